// Stand-in for Google's API client; the sign-in service itself is not rebuilt. See README,
// "Stand-ins".
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.os.Handler;
import android.os.Looper;

import com.google.b.a.a.a;

/**
 * A sign-in succeeds when the device has an account of type "com.google" and fails otherwise; the
 * activity hears of it on the main thread.
 */
public class k {
    private final a activity;
    private volatile boolean connected = false;

    public k(a activity) {
        this.activity = activity;
    }

    public boolean d() {
        return connected;
    }

    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The account check stands in for the whole sign-in: no consent screen or network
                // call takes place, though the real client needs both.
                connected = AccountManager.get(activity).getAccountsByType("com.google").length > 0;
                if (connected) {
                    activity.m();
                } else {
                    activity.l();
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }
}

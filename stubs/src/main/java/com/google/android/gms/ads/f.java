// Stand-in for Google's interstitial ad; no ad is fetched, a shown one is a plain dialog with the
// word "Ad". See README, "Stand-ins".
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f {
    private final Context context;
    private String unitId = null;
    private a_2 listener = new a_2();
    private boolean loaded = false;

    public f(Context context) {
        this.context = context;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Loads an ad for the unit id; it is ready, and the listener hears of it, on the main thread.
     */
    public void a(b_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A missing unit id only leaves the ad unloaded with no callback, unlike the real
                // interstitial, which throws when it is loaded before its unit id is set.
                loaded = unitId != null;
                if (loaded) {
                    listener.a();
                }
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (loaded) {
            loaded = false;
            new AlertDialog.Builder(context).setMessage("Ad").show();
        }
    }
}

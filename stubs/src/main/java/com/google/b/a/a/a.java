// Stand-in for Google's Play Games base activity (its sign-in helper and client); the sign-in
// service itself is not rebuilt. See README, "Stand-ins".
package com.google.b.a.a;

import android.app.Activity;

import com.google.android.gms.common.api.k;

/**
 * An activity with a Play Games client. The client signs in when the player asks (p()) or, while
 * the helper allows automatic sign-ins, when the activity starts; it is disconnected when the
 * activity stops. The result comes back as m() (signed in) or l() (failed).
 */
public abstract class a extends Activity {

    /**
     * Keeps how many automatic sign-ins are left.
     */
    public static class SignInHelper {
        /**
         * The count lives only in this activity instance, so each new activity starts again at 3,
         * while the real helper keeps its count in shared preferences.
         */
        private int autoSignIns = 3;

        public void b(int maxAutoSignIns) {
            autoSignIns = maxAutoSignIns;
        }
    }

    private final SignInHelper helper = new SignInHelper();
    private final k client = new k(this);

    public SignInHelper n() {
        return helper;
    }

    public k o() {
        return client;
    }

    /**
     * Starts a sign-in the player asked for.
     */
    public void p() {
        client.c();
    }

    public abstract void l();

    public abstract void m();

    @Override
    protected void onStart() {
        super.onStart();
        if (helper.autoSignIns > 0 && !client.d()) {
            helper.autoSignIns--;
            client.c();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        client.disconnect();
    }
}

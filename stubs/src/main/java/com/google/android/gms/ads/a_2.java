// Stand-in for Google's ad listener; the ad service itself is not rebuilt. See README, "Stand-ins".
package com.google.android.gms.ads;

public class a_2 {

    /**
     * Called when an ad has loaded.
     */
    public void a() {
    }
}

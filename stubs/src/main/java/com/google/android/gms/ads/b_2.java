// Stand-in for Google's ad request; the ad service itself is not rebuilt. See README, "Stand-ins".
package com.google.android.gms.ads;

public class b_2 {
    /**
     * The id that marks the emulator as a test device.
     */
    public static final String a = "TEST_EMULATOR";
}

// Stand-in for Google's ad request builder; no ad is fetched, so the test devices it is given
// change nothing. See README, "Stand-ins".
package com.google.android.gms.ads;

public class d_2 {

    public d_2 b(String testDevice) {
        return this;
    }

    public b_2 a() {
        return new b_2();
    }
}

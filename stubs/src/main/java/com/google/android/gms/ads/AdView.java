// Stand-in for Google's banner ad view; no ad is fetched, a loaded banner shows the word "Ad".
// See README, "Stand-ins".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    private a_2 listener = new a_2();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Loads a banner; it shows, and the listener hears of it, on the main thread.
     */
    public void a(b_2 request) {
        // The request is ignored and every load succeeds, while the real banner can also report a
        // failed load.
        post(new Runnable() {
            @Override
            public void run() {
                setText("Ad");
                listener.a();
            }
        });
    }
}

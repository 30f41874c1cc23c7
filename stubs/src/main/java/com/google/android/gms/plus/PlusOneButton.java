// Stand-in for Google's +1 button; the +1 service itself is not rebuilt. See README, "Stand-ins".
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PlusOneButton extends TextView {

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the page that a +1 is for.
     */
    public void a(String url, int requestCode) {
        // Only keeps the url as the view's tag; the request code is ignored.
        setTag(url);
    }
}

/*
 * Counts calls to rateIfNeeded in the private "apprater" preferences and, from the fourth call on,
 * shows a dialog asking the user to rate the game. showRateDialog builds that dialog in code and
 * passes the same SharedPreferences.Editor to the Rate and Don't Ask Again listeners, which set
 * "dontshowagain" through it. Once that flag is stored, rateIfNeeded returns before touching
 * anything else. "Remind me later" only dismisses, so the dialog comes back on the next call.
 */
package com.renlazo.thesurvivalgame;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
    /**
     * Derived from this class's own package; RateClickListener appends it to the store details
     * URI.
     */
    final static String PACKAGE_NAME = AppRater.class.getPackage().getName();

    public static void rateIfNeeded(final Context context) {

        final SharedPreferences prefs = context.getSharedPreferences(
                "apprater", Context.MODE_PRIVATE);

        // After the user rates or declines, the counter and first-launch time are no longer
        // updated.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first-launch time was recorded yet, so the current time is saved
        // once and then kept on later calls.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait for at least four launches
        if (launch_count >= 4) {
            // No minimum delay since the first launch
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (0 * 24 * 60 * 60 * 1000)) {
                // Example: the first three calls store counts 1 to 3 and skip this; the fourth
                // call and later ones reach here until the flag is set.
                showRateDialog(context, editor);
            }
        }
        // Runs after show returns, so the count and date are saved whether or not a button is
        // pressed; the listeners later commit this same editor again when they add the flag.
        editor.commit();
    }

    public static void showRateDialog(final Context context,
                                      final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate Survival Game");

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tv = new TextView(context);
        tv.setText("If you enjoy using Survival Game, please take a moment to rate it. Thanks for your support!");
        tv.setTextSize(16);
        tv.setPadding(4, 0, 4, 10);
        tv.setTextColor(Color.WHITE);
        ll.addView(tv);

        Button b1 = new Button(context);
        b1.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        b1.setText("Rate Survival Game");
        b1.setOnClickListener(new RateClickListener(editor,context,dialog));
        ll.addView(b1);

        Button b2 = new Button(context);
        b2.setText("Don't Ask Again");
        b2.setOnClickListener(new DontAskAgainClickListener(editor,dialog));
        ll.addView(b2);

        Button b3 = new Button(context);
        b3.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        b3.setText("Remind me later");
        b3.setOnClickListener(new DismissClickListener(dialog));
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }
}

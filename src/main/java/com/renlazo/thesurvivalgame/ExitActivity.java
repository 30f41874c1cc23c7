/*
 * Shows an exit screen with four promoted-app images that pulse between zoom-in and zoom-out
 * animations, plus exit and cancel images. onCreate advances a counter kept in the "ExitActivity"
 * SharedPreferences file and uses it to pick a window of four consecutive images. It then starts
 * the first zoom, and onAnimationEnd keeps the two animations alternating. The six image views get
 * their click handlers in setupClickListeners. The public request and result codes are the ones
 * PlayScreenActivity uses to start this screen and to decide whether to finish itself.
 */
package com.renlazo.thesurvivalgame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class ExitActivity extends Activity implements Animation.AnimationListener {
    /**
     * PlayScreenActivity finishes itself only when this screen reports RESULT_EXIT_CODE for a
     * request started with REQUEST_EXIT_CODE.
     */
    public static int RESULT_EXIT_CODE = 52441;
    public static int RESULT_CANCEL_CODE = 52442;
    public static int REQUEST_EXIT_CODE = 52443;
    private Animation zoomInAnimation, zoomOutAnimation;
    private ImageView adOneView, adTwoView, adThreeView, adFourView;
    private ImageView exitView, cancelView;
    private int[] adImages;
    /**
     * Holds 19 package names, the same count as adImages.
     */
    String[] adPackages = {
            "com.renlazo.game2048",
            "com.renlazo.powerfulcalculatorunitconvertor",
            "com.renlazo.colorstriplivewallpaper",
            "com.renlazo.connectingdots",
            "com.renlazo.sokoban",
            "com.bhimaapps.photoblur",
            "com.bhimaapps.smscollection",
            "com.bhimaapps.transparentscreen",
            "com.renlazo.siminfo",
            "com.renlazo.photobackground",
            "com.bhimaapps.mobilenumbertraker",
            "com.bhimaapps.callernamespeaker",
            "com.bhimaapps.analogclock",
            "com.bhimaapps.applock",
            "com.bhimaapps.photopencilsketchfree",
            "com.bhimaapps.fancytextfree",
            "com.bhimaapps.lovelivewallpaper",
            "com.bhimaapps.smspopupspeaker",
            "com.bhimaapps.mobilenumbertraker"

    };
    long adCount = 1;

    /**
     * Must run after onCreate has looked up all six image views, because each listener is attached
     * to a field assigned there.
     */
    private void setupClickListeners() {
        adOneView.setOnClickListener(new FirstOptionClickListener(this));
        adTwoView.setOnClickListener(new SecondOptionClickListener(this));
        adThreeView.setOnClickListener(new ThirdOptionClickListener(this));
        adFourView.setOnClickListener(new FourthOptionClickListener(this));
        exitView.setOnClickListener(new ExitResultFirstListener(this));
        cancelView.setOnClickListener(new ExitResultSecondListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds a market details URI for the given package and hands it to startActivity as an
     * ACTION_VIEW intent.
     */
    final void openMarket(String packageName) {
        startActivity(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));

    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Ending one animation starts the other on all four images, so the images pulse in and out
        // without end. Both animations have this activity as their listener.
        if (animation == zoomInAnimation) {
            adOneView.startAnimation(zoomOutAnimation);
            adTwoView.startAnimation(zoomOutAnimation);
            adThreeView.startAnimation(zoomOutAnimation);
            adFourView.startAnimation(zoomOutAnimation);
        }
        if (animation == zoomOutAnimation) {
            adOneView.startAnimation(zoomInAnimation);
            adTwoView.startAnimation(zoomInAnimation);
            adThreeView.startAnimation(zoomInAnimation);
            adFourView.startAnimation(zoomInAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        adImages = new int[]{R.drawable.ad_2048, R.drawable.ad_calculator, R.drawable.ad_color_strip, R.drawable.ad_dots, R.drawable.ad_pengben, R.drawable.ad_photo_blur, R.drawable.ad_sms_collection, R.drawable.ad_transparent_scr, R.drawable.ad_sim_info, R.drawable.ad_photo_back, R.drawable.ad_call_tracker, R.drawable.ad_caller_name, R.drawable.ad_analog_clock, R.drawable.ad_app_lock, R.drawable.ad_pencil_sketch, R.drawable.ad_fancy_text, R.drawable.ad_my_name, R.drawable.ad_taking_sms, R.drawable.ad_call_tracker};
        // Each exit advances the shown set of promoted apps, wrapping back to the start past 30.
        SharedPreferences adPreference = getSharedPreferences("ExitActivity", MODE_PRIVATE);
        SharedPreferences.Editor editor = adPreference.edit();
        // Stored values run 0, 3, 6 and so on up to 30. Adding 3 to a stored 30 gives 33, which is
        // reset to 0 and saved, so the cycle starts over.
        adCount = adPreference.getLong("exit_ad_count", 0) + 3;
        if (adCount <= 30) {
            editor.putLong("exit_ad_count", adCount);
        } else {
            adCount = 0;
            editor.putLong("exit_ad_count", adCount);
        }
        // commit writes synchronously, so the next exit screen reads the advanced value.
        editor.commit();
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        zoomInAnimation.setAnimationListener(this);
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        zoomOutAnimation.setAnimationListener(this);

        adOneView = (ImageView) findViewById(R.id.imageViewAdOne);
        adTwoView = (ImageView) findViewById(R.id.imageViewAdTwo);
        adThreeView = (ImageView) findViewById(R.id.imageViewAdThree);
        adFourView = (ImageView) findViewById(R.id.imageViewAdFour);
        // The window starts at adCount / 2 with integer division. adCount 3 shows images 1 to 4,
        // and adCount 30 shows 15 to 18, the last valid index of the 19 entries. adCount 0 shows 0
        // to 3.
        adOneView.setImageResource(adImages[(int) (adCount / 2) + 0]);
        adTwoView.setImageResource(adImages[(int) (adCount / 2) + 1]);
        adThreeView.setImageResource(adImages[(int) (adCount / 2) + 2]);
        adFourView.setImageResource(adImages[(int) (adCount / 2) + 3]);
        adOneView.startAnimation(zoomInAnimation);
        adTwoView.startAnimation(zoomInAnimation);
        adThreeView.startAnimation(zoomInAnimation);
        adFourView.startAnimation(zoomInAnimation);
        exitView = (ImageView) findViewById(R.id.imageViewExit);
        cancelView = (ImageView) findViewById(R.id.imageViewCancel);
        setupClickListeners();
    }
}

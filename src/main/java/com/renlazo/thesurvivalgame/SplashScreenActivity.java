/*
 * Shows the splash layout and posts a SplashLaunchRunnable, given this activity, to the main
 * thread's Handler to run 1500 ms after creation.
 */
package com.renlazo.thesurvivalgame;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher: shows the splash, then SplashLaunchRunnable opens the game screen.
 */
public class SplashScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		new Handler().postDelayed(new SplashLaunchRunnable(this), 1500);
	}
}

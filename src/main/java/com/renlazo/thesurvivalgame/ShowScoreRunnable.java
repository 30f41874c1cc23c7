/*
 * Plays the end-of-game sequence. Over 3.5 seconds the board view zooms threefold, turns 45
 * degrees and fades to 0.4 opacity while the caption reads the score. A score above the stored one
 * is saved and flagged with its own animation. Half a second later a DialogOpenRunnable is posted.
 */
package com.renlazo.thesurvivalgame;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

class ShowScoreRunnable implements Runnable {

	final PlayScreenActivity activity;

	ShowScoreRunnable(PlayScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// Putting the pivot at the centre makes the board scale and rotate about its middle rather
		// than its top-left corner.
		activity.gameView.setPivotX(activity.gameView.getWidth() / 2);
		activity.gameView.setPivotY(activity.gameView.getHeight() / 2);

		ObjectAnimator scaleX = ObjectAnimator.ofFloat(
				activity.gameView, "scaleX", 1.0f, 3.0f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(
				activity.gameView, "scaleY", 1.0f, 3.0f);
		ObjectAnimator rotation = ObjectAnimator.ofFloat(
				activity.gameView, "rotation", 0.0f,
				45.0f);
		ObjectAnimator fade = ObjectAnimator.ofFloat(
				activity.gameView, "alpha", 1.0f, 0.4f);

		scaleX.setDuration(3500L);
		scaleY.setDuration(3500L);
		rotation.setDuration(3500L);
		fade.setDuration(3500L);

		activity.restartAnimator = new AnimatorSet();
		activity.restartAnimator
				.setInterpolator(new DecelerateInterpolator());

		activity.restartAnimator.playTogether(scaleX, scaleY, rotation, fade);
		activity.restartAnimator.start();
		activity.scoreText.setText("Your Score");

		// Any earlier high-score animation is cancelled so it does not keep running on the
		// caption.
		if (activity.highScoreAnimation != null) {
			activity.highScoreAnimation.cancel();
		}

		// Only a strictly greater score replaces the stored highScore; for example, a stored 40
		// and 41 hits save 41, while a tie keeps the Your Score caption.
		if (activity.gameBoard.getHits() > GamePrefs.getInstance(
				activity.getApplicationContext()).getInt(
				"highScore")) {
			GamePrefs.getInstance(activity.getApplicationContext()).putInt(
					"highScore", activity.gameBoard.getHits());
			activity.highScoreAnimation = AnimationUtils.loadAnimation(
					activity.getApplicationContext(),
					R.anim.heigh_score_anim);
			activity.scoreText.setText("New High Score");
			activity.highScoreAnimation.reset();
			activity.scoreText.startAnimation(activity.highScoreAnimation);
		}

		// A Handler made with no arguments binds to the calling thread's looper, so this runnable
		// must run on a thread that has one, such as the UI thread.
		new Handler().postDelayed(new DialogOpenRunnable(this), 500);

	}
}

/*
 * Starts a new game on the play screen activity when the animator it listens to ends; the other
 * callbacks do nothing. Android calls onAnimationEnd after a cancel too, so a cancelled animation
 * also starts a new game.
 */
package com.renlazo.thesurvivalgame;

import android.animation.Animator;
import android.util.Log;

class NewGameAnimatorListener implements Animator.AnimatorListener {

	final PlayScreenActivity activity;

	NewGameAnimatorListener(PlayScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		Log.d("set new game model","set new game model");
		activity.startNewGame();
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}

package com.renlazo.thesurvivalgame;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	final PlayScreenActivity activity;

	HideAnimationListener(PlayScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// When the hide animation ends, the pause panel leaves the layout and both view and model
		// updates stop.
		activity.pauseLayout.setVisibility(View.GONE);
		activity.gameView.stopUpdates();
		activity.gameBoard.stopUpdates();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}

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
		// When the hide animation ends, the pause panel leaves the layout, the view's blade updates
		// stop and the same game goes on.
		activity.pauseLayout.setVisibility(View.GONE);
		activity.gameView.stopUpdates();
		activity.gameBoard.resume();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}

/*
 * Passes GameBoardView callbacks to the play screen activity. When the title finishes, the model
 * becomes active and waves start moving. Pause taps open the pause dialog, and settings taps also
 * open the settings dialog after it.
 */
package com.renlazo.thesurvivalgame;

import android.content.Context;

class PlayScreenTouchHandler extends GameBoardView {

	final PlayScreenActivity activity;

	PlayScreenTouchHandler(PlayScreenActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onTitleShown() {
		activity.gameBoard.setActive(true);
	}

	@Override
	protected void onSettingsClick() {
		// Once the game is over, settings and pause taps are ignored.
		if (!activity.gameBoard.isGameOver()) {
			activity.showPauseDialog();
			activity.showSettingsDialog();
		}
	}

	@Override
	protected void onPauseClick() {
		if (!activity.gameBoard.isGameOver()) {
			activity.showPauseDialog();
		}
	}

}

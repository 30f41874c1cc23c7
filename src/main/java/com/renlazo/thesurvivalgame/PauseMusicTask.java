/*
 * When GameUtils reports that the app's package is not on top, this timer task pauses the
 * background music if it is playing. Exceptions from the player are swallowed, so the timer thread
 * keeps running.
 */
package com.renlazo.thesurvivalgame;

import java.util.TimerTask;

class PauseMusicTask extends TimerTask {

	final PlayScreenActivity activity;

	PauseMusicTask(PlayScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!GameUtils.isPackageOnTop(activity.getApplicationContext(),
				activity.getPackageName())) {
			try {
				if (activity.bgMusicPlayer.isPlaying()) {
					activity.bgMusicPlayer.pause();
				}
			} catch (Exception e) {
			}
		}
	}
}

/*
 * Keeps the play screen activity and overrides a() only to call super.
 */
package com.renlazo.thesurvivalgame;

class RewardAdListener extends com.google.android.gms.ads.a_2 {

	final PlayScreenActivity activity;

	RewardAdListener(PlayScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		super.a();
	}
}

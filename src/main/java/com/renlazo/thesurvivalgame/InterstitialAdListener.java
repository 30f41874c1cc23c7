/*
 * Holds the play screen activity and overrides a() only to call the superclass version.
 */
package com.renlazo.thesurvivalgame;

class InterstitialAdListener extends com.google.android.gms.ads.a_2 {

	final PlayScreenActivity activity;

	InterstitialAdListener(PlayScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		super.a();
	}
}

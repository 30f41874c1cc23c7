/*
 * Click handler that opens the market for the package at index adCount/2 in adPackages; for
 * example, adCount 5 gives index 2.
 */
package com.renlazo.thesurvivalgame;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener{
	final ExitActivity activity;

	FirstOptionClickListener(ExitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.openMarket(activity.adPackages[0+(int)(activity.adCount/2)]);
	}
}

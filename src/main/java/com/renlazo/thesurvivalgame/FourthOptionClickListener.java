/*
 * Click handler that opens the market for the package three slots past index adCount/2; for
 * example, adCount 5 gives index 5.
 */
package com.renlazo.thesurvivalgame;

import android.view.View;

class FourthOptionClickListener implements View.OnClickListener{
	final ExitActivity activity;

	FourthOptionClickListener(ExitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.openMarket(activity.adPackages[3+(int)(activity.adCount/2)]);
	}
}

package com.renlazo.thesurvivalgame;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener{
	final ExitActivity activity;

	SecondOptionClickListener(ExitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		// The index shifts by half of adCount; with adCount 5, this opens adPackages[3].
		activity.openMarket(activity.adPackages[1+(int)(activity.adCount/2)]);
	}
}

package com.renlazo.thesurvivalgame;

import android.view.View;

class ThirdOptionClickListener implements View.OnClickListener{
	final ExitActivity activity;

	ThirdOptionClickListener(ExitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		// The index shifts by half of adCount; with adCount 5, this opens adPackages[4].
		activity.openMarket(activity.adPackages[2+(int)(activity.adCount/2)]);
	}
}

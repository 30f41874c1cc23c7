/*
 * Click handler that finishes the exit activity with its cancel result code, which is delivered to
 * the activity that started it for a result.
 */
package com.renlazo.thesurvivalgame;

import android.view.View;

class ExitResultSecondListener implements View.OnClickListener{
	final ExitActivity activity;

	ExitResultSecondListener(ExitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.setResult(ExitActivity.RESULT_CANCEL_CODE);
		activity.finish();
	}
}

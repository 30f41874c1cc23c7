/*
 * Click handler that finishes the exit activity with its exit result code, which is delivered to
 * the activity that started it for a result.
 */
package com.renlazo.thesurvivalgame;

import android.view.View;

class ExitResultFirstListener implements View.OnClickListener{
	final ExitActivity activity;

	ExitResultFirstListener(ExitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.setResult(ExitActivity.RESULT_EXIT_CODE);
		activity.finish();
	}
}

/*
 * Dialog button listener that finishes the Activity given to its constructor when clicked,
 * whatever button index arrives.
 */
package com.telveren.ecar.dbHelper;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	FinishOnClickListener(ViolationDatabase viorationDatabase, Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

package com.telveren.ecar.activities;

import android.view.View;

/** onClick listener that starts the update download */
final class UpdateButtonListener implements View.OnClickListener {

	final UpdateActivity activity;

	UpdateButtonListener(UpdateActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// download
		activity.startUpdateDownload();

	}
}

/*
 * Dialog button handler that tries to cancel the update activity's running download through its
 * status holder, prints any failure, and then always finishes the activity.
 */
package com.telveren.ecar.activities;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {

	final UpdateActivity activity;

	DownloadCancelListener(UpdateActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// interrupt download
		try {
			activity.statusHolder.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// close activity
		activity.finish();
	}
}

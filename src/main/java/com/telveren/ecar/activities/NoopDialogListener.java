/*
 * Dialog button handler whose click does nothing; the activity reference it stores is never read
 * here.
 */
package com.telveren.ecar.activities;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {

	final UpdateActivity activity;

	NoopDialogListener(UpdateActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// no operation
	}
}

/*
 * Does nothing on click, so choosing cancel in the exit dialog only dismisses it and the welcome
 * screen stays open.
 */
package com.telveren.ecar.activities;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final ActivityWelcome welcome;

	CancelClickListener(ActivityWelcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {

	}
}

/*
 * Positive button of the welcome exit dialog. It finishes the activity, shuts logging down, and
 * then ends the whole process with status 0, stopping every thread.
 */
package com.telveren.ecar.activities;

import android.content.DialogInterface;

import cn.melvono.log.LogManager;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final ActivityWelcome welcome;

	ExitClickListener(ActivityWelcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		welcome.finish();
		LogManager.shutdown();
		System.exit(0);
	}
}

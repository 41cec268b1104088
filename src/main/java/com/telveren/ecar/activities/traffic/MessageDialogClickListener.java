/*
 * Reloads MessageActivity's messages when any button of the dialog it is attached to is clicked;
 * which button does not matter.
 */
package com.telveren.ecar.activities.traffic;

import android.content.DialogInterface;

final class MessageDialogClickListener implements DialogInterface.OnClickListener {
	final MessageActivity activity;

	MessageDialogClickListener(MessageActivity paramMessageActivity) {
		this.activity = paramMessageActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MessageActivity.loadMessages(activity);
	}
}

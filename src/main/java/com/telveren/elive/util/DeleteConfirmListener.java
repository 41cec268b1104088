/*
 * Runs when the user confirms a delete: it announces START_DEL, then starts a BindCarThread for
 * the row so the network unbind happens off the UI thread.
 */
package com.telveren.elive.util;

import android.content.DialogInterface;

import com.telveren.elive.http.bean.StateBean;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CarNoClickListener clickOwner;

	DeleteConfirmListener(CarNoClickListener clickOwner) {
		this.clickOwner = clickOwner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		clickOwner.owner.broadcastState(StateBean.START_DEL);
		new BindCarThread(clickOwner.owner, clickOwner.position).start();
	}
}

package com.telveren.elive.util;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CarNoClickListener clickOwner;

	DeleteConfirmListener(CarNoClickListener clickOwner) {
		this.clickOwner = clickOwner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		clickOwner.owner.broadcastState(16);
		new BindCarThread(clickOwner.owner, clickOwner.position).start();
	}
}

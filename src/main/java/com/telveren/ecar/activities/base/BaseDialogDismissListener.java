/*
 * Dialog button listener for ActivityBase that simply dismisses whichever dialog was clicked; the
 * stored activity is not read here.
 */
package com.telveren.ecar.activities.base;

import android.content.DialogInterface;

/**
 * ActivityBase的对话框关闭监听器
 */
final class BaseDialogDismissListener implements
		android.content.DialogInterface.OnClickListener {

	/**
	 * 基类对象
	 */
	final ActivityBase activity;

	BaseDialogDismissListener(ActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}

/*
 * Handles ListActivityBase's exit confirmation dialog: the positive button clears the signed-in
 * state of the shared session, saves it, shuts down logging and kills the process. Unlike
 * BaseExitListener, it makes no ActivityManager call first.
 */
package com.telveren.ecar.activities.base;

import android.content.DialogInterface;
import android.os.Process;

import cn.melvono.log.LogManager;

import com.telveren.ecar.account.bean.ArchivesBean;
import com.telveren.ecar.account.bean.S_LoginResponse;
import com.telveren.elive.common.SessionStore;

/**
 * ListActivityBase的退出确认监听器
 */
final class ListExitListener implements
		android.content.DialogInterface.OnClickListener {

	/**
	 * 基类对象
	 */
	final ListActivityBase activity;

	ListExitListener(ListActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// 退出时重置
			ListActivityBase.session.setArchives(new ArchivesBean());
			ListActivityBase.session.setVisitor(new S_LoginResponse());
			// the next start finds no feature code and signs in again (auto-login or guest)
			ListActivityBase.session.getReqCommon().setF_code(null);
			// Saved before the process is killed, since nothing after killProcess runs.
			SessionStore.saveSession(activity, ListActivityBase.session);
			LogManager.shutdown();
			Process.killProcess(Process.myPid());
			break;

		default:
			break;
		}
	}
}

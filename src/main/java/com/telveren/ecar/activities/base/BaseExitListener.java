/*
 * Handles ActivityBase's exit confirmation dialog: the positive button clears the signed-in state
 * of the shared session, saves it, shuts down logging and kills the process, while any other
 * button does nothing.
 */
package com.telveren.ecar.activities.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;

import cn.melvono.log.LogManager;

import com.telveren.ecar.account.bean.ArchivesBean;
import com.telveren.ecar.account.bean.S_LoginResponse;
import com.telveren.elive.common.SessionStore;

/**
 * ActivityBase的退出确认监听器
 */
final class BaseExitListener implements
		android.content.DialogInterface.OnClickListener {

	/**
	 * 基类对象
	 */
	final ActivityBase activity;

	BaseExitListener(ActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// 退出时重置
			ActivityBase.session.setArchives(new ArchivesBean());
			ActivityBase.session.setVisitor(new S_LoginResponse());
			// the next start finds no feature code and signs in again (auto-login or guest)
			ActivityBase.session.getReqCommon().setF_code(null);
			// Saved before the process is killed, since nothing after killProcess runs.
			SessionStore.saveSession(activity, ActivityBase.session);
			LogManager.shutdown();
			// 结束应用
			ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks the system to stop this package's work before this process is killed.
			am.restartPackage(activity.getPackageName());
			Process.killProcess(Process.myPid());
			break;

		default:
			break;
		}
	}
}

/*
 * Starts the welcome screen after the device finishes booting, but only when the stored session's
 * platform setting has auto-launch turned on; other broadcast actions are ignored.
 */
package com.telveren.ecar.setting.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telveren.ecar.activities.ActivityWelcome;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;

public class AutoStartIntentReceiver extends BroadcastReceiver{
	private SessionBean session;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			// 获取会话
			session = SessionStore.getSession(context);
			Log.d("AutoStartIntentReceiver", session.toString());
			// 判断用户是否需要自动启动
			if(session.getPlatformSetting().isAutoLaunchStatus()){
				// 获取启动intent
				Intent newIntent=new Intent(context,ActivityWelcome.class);
				// A receiver's context is not an activity, so starting an activity from it needs a
				// new task.
				newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// 启动activity
				context.startActivity(newIntent);
			}
		}
	}

}

/*
 * Posts code 32 to MessageActivity's handler when the timer fires, so the handler's work runs on
 * the handler's thread instead of the Timer thread.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时任务，向 handler 发送消息
 *
 */
final class MessageTimerTask extends TimerTask {
	final MessageActivity activity;

	MessageTimerTask(MessageActivity paramMessageActivity) {
		this.activity = paramMessageActivity;
	}

	@Override
	public final void run() {
		Message m = this.activity.handler.obtainMessage();
		m.arg1 = 32;
		this.activity.handler.sendMessage(m);
	}
}

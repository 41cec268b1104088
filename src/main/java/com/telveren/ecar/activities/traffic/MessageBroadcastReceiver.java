/*
 * Reacts to three broadcast actions for MessageActivity by starting background tasks. new_msg
 * refreshes the unread count in the foot view, while get_new_msg and get_old_msg load messages
 * with the progress dialog showing a loading text. The tasks are handed the activity's own list,
 * adapter and dialog, so their results land directly in the activity.
 */
package com.telveren.ecar.activities.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telveren.ecar.message.MessageLoadTask;
import com.telveren.ecar.message.MessageLoadTask2;
import com.telveren.ecar.message.UnreadCountTask;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.Param;

final class MessageBroadcastReceiver extends BroadcastReceiver {
	final MessageActivity activity;

	private MessageBroadcastReceiver(MessageActivity paramMessageActivity) {
		this.activity = paramMessageActivity;
	}

	/**
	 * The byte argument is unused; it only gives package code a constructor over the private one.
	 */
	MessageBroadcastReceiver(MessageActivity paramMessageActivity, byte marker) {
		this(paramMessageActivity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("new_msg")) {
			UnreadCountTask countTask = new UnreadCountTask(activity,
					activity.footView);
			countTask.execute(new Param[] {});
		} else if (action.equals("get_new_msg")) {
			// Asks for the first page of ten messages with msg_type 1 and status 0.
			Param param = new Param();
			param.setMsg_type(1);
			param.setPage_no(1);
			param.setStatus(0);
			param.setPage_size(10);
			activity.progressDialog.setMessage(activity
					.getString(R.string.getting_msg));
			MessageLoadTask loadTask = new MessageLoadTask(activity,
					MessageActivity.session, activity.messageList,
					activity.adapter, activity.progressDialog,
					activity.footView, activity.isLoading);
			loadTask.execute(new Param[] { param });
		} else if (action.equals("get_old_msg")) {
			activity.progressDialog.setMessage(activity
					.getString(R.string.getting_msg));
			MessageLoadTask2 loadTask2 = new MessageLoadTask2(activity,
					activity.messageList, activity.adapter,
					activity.progressDialog);
			loadTask2.execute(new Param[] {});
		}
	}
}

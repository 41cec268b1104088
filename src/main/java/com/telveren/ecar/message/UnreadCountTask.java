/*
 * Counts stored push records in the background, updates the message badge and broadcasts which
 * message load should run. A positive count shows the badge and, when message status is not
 * accepted, asks for old messages. A result of -1 asks for new messages, and zero hides the badge
 * and asks for old messages.
 */
package com.telveren.ecar.message;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.dao.PushRepository;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.ui.ToolView;

import java.util.List;

public final class UnreadCountTask extends AsyncTask {
	private Context context;
	private ToolView toolView;

	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes that write visible on
	 * the UI thread.
	 */
	private SessionBean sessionBean;

	public UnreadCountTask(Context context, ToolView toolView) {
		this.context = context;
		this.toolView = toolView;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		PushRepository pr = new PushRepository();
		List pl = pr.loadPushes();
		pr.close();

		this.sessionBean = SessionStore.getSession(context);

		// -1 tells onPostExecute to fetch new messages directly
		if (pl.size() > 0 && sessionBean.getPlatformSetting().isAcceptMessageStatus())
			if (context.getClass().equals(MessageActivity.class)) {
				// Only reached when the context's class is exactly MessageActivity; a subclass
				// gets the plain count instead.
				return -1;
			}

		return pl.size();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Integer unreadCount = (Integer) obj;
		if (unreadCount > 0) {
			toolView.addMsgRemind(unreadCount + "", toolView.getMessageIndex());
			if (!sessionBean.getPlatformSetting().isAcceptMessageStatus()) {
				Intent intent = new Intent();
				intent.setAction("get_old_msg");
				context.sendBroadcast(intent);
			}
		} else if (unreadCount == -1) {
			Intent intent = new Intent();
			intent.setAction("get_new_msg");
			context.sendBroadcast(intent);
		} else {
			toolView.hideMsgRemind(toolView.getMessageIndex());
			Intent intent = new Intent();
			intent.setAction("get_old_msg");
			context.sendBroadcast(intent);
		}
	}

	@Override
	protected final void onPreExecute() {

	}
}

/*
 * Fetches the user's messages page by page in the background, stores them in MessageRepository and
 * then shows the resulting rows. onPreExecute shows the progress dialog and copies the adapter's
 * current rows into rows. loadMessages requests pages, clears stored push records, builds one map
 * per message and recurses until a short page arrives. onPostExecute moves rows into the adapter,
 * scrolls to the end, cancels notifications and hides the message badge. A null result at any step
 * reports failure and leaves the adapter's rows unchanged.
 */
package com.telveren.ecar.message;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.animation.ListAnimations;
import com.telveren.ecar.dao.MessageRepository;
import com.telveren.ecar.dao.PushRepository;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.GetMsgReq;
import com.telveren.elive.http.bean.GetMsgResp;
import com.telveren.elive.http.bean.Message;
import com.telveren.elive.http.bean.Param;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.ResponseInfo;
import com.telveren.elive.ui.ToolView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageLoadTask extends AsyncTask {

	private Activity activity;
	private SessionBean sessionBean;
	private ListView listView;
	private MessageAdapter adapter;
	/**
	 * Working copy of the rows, filled off the UI thread and copied into the adapter only in
	 * onPostExecute.
	 */
	private List rows;
	private ProgressDialog progressDialog;

	private ToolView toolView;

	private int status_filter;

	/**
	 * Once true, no further page is requested; the constructor's current argument presets it, so
	 * passing true fetches a single page even when that page is full.
	 */
	private boolean reached_end = false;

	private NotificationManager notificationManager;

	public MessageLoadTask(Activity activity, SessionBean sessionBean,
			ListView listView, MessageAdapter adapter,
			ProgressDialog progressDialog, ToolView toolView, boolean current) {
		this.activity = activity;
		this.sessionBean = sessionBean;
		this.listView = listView;
		this.adapter = adapter;
		this.progressDialog = progressDialog;
		this.toolView = toolView;
		this.reached_end = current;
	}

	private MessageAdapter loadMessages(Param... params) {

		GetMsgReq req = new GetMsgReq();
		GetMsgResp resp = new GetMsgResp();

		req.setParam(params[0]);

		// Kept in a field because how rows are built after the fetch, and whether they are
		// reversed at the end, depends on this filter.
		status_filter = params[0].getStatus();

		ResponseHeader header = null;
		try {
			header = HttpServiceFactory.createService(activity).requestService(
					"getUserMessages", req, resp, sessionBean.getReqCommon());
		} catch (Exception e) {

			return null;

		}

		ResponseInfo[] resp_infos = header.getResp_info();
		if (resp_infos == null || resp_infos.length == 0) {
			return null;
		}

		resp = (GetMsgResp) resp_infos[0].getContent();

		if (resp == null) {
			return null;
		}

		if (resp.getMessage() != null) {
			// a page shorter than the page size is the last one
			if (resp.getMessage().length != 10) {

				reached_end = true;

			}
		} else {

			return null;

		}


		PushRepository pr = new PushRepository();
		pr.clearPushes();
		pr.close();

		MessageRepository rep = new MessageRepository();

		// With filter 4 the first page starts from scratch: the working rows and the stored
		// messages are both cleared before the new ones are added.
		if (status_filter == 4 && params[0].getPage_no() == 1) {
			rows.clear();

			rep.clearMessages();

		}

		for (Message mes : resp.getMessage()) {

			Map<String, String> map = new HashMap<String, String>();

			map.put("id", mes.getSender() + "");
			map.put("timestamp", formatTimestamp(mes.getTimestamp()));
			map.put("msg", mes.getMsg_content());
			map.put("state", "1");
			map.put("message_id", mes.getMessage_id() + "");

			// Saved even if a later page fails; in that case null is returned and the gathered
			// rows are never shown.
			rep.saveMessage(mes);

			rows.add(map);

		}


		// With filter 0 the rows are rebuilt after each page from all stored messages, in the
		// reverse of the order loadMessages gives them.
		if (status_filter == 0) {

			List<Message> message_list = rep.loadMessages();

			rows.clear();

			for (Message mes : message_list) {

				Map<String, String> map = new HashMap<String, String>();

				map.put("id", mes.getSender() + "");
				map.put("timestamp", formatTimestamp(mes.getTimestamp()));
				map.put("msg", mes.getMsg_content());
				map.put("state", "1");
				map.put("message_id", mes.getMessage_id() + "");
				rows.add(map);
			}

			Collections.reverse(rows);
		}

		rep.close();

		if (!reached_end) {

			// fetch the next page until the last one has arrived
			params[0].setPage_no(params[0].getPage_no() + 1);

			// Each recursive call appends to the same row list, and its result is returned.
			// For example, 25 messages fetch pages 1, 2 and 3 with 10, 10 and 5 rows.
			return this.loadMessages(params);
		} else {

			// With filter 4 the gathered rows are reversed once, after the last page, so the list
			// shows them opposite to the order they arrived in.
			if (status_filter == 4 && reached_end) {

				Collections.reverse(rows);
			}

		}
		// The adapter itself is not changed here; returning it only signals success, while the
		// data travels in rows.
		return adapter;
	}

	private static String formatTimestamp(long mss) {

		Date date = new Date();
		date.setTime(mss);
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日  HH:mm:ss");
		return formatter.format(date);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// copied: a raw execute(param) hands over an Object[], not a Param[]
		return this.loadMessages(java.util.Arrays.copyOf(params, params.length, Param[].class));
	}

	@Override
	protected final void onPostExecute(Object obj) {
		MessageAdapter adapter = (MessageAdapter) obj;
		if (progressDialog.isShowing()) {
			try{
			progressDialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Cancels every notification this app has posted, even when loading failed.
		notificationManager.cancelAll();

		if (adapter == null) {
			Toast.makeText(activity, R.string.fail_get_msg,
					Toast.LENGTH_SHORT).show();
		} else {

			// Cleared and refilled in place so the adapter keeps the same backing list.
			adapter.getData().clear();
			adapter.getData().addAll(rows);
			adapter.notifyDataSetChanged();
			ListAnimations.applyFadeSlideLayout(listView);

			listView.setSelection(adapter.getCount() - 1);
			toolView.hideMsgRemind(toolView.getMessageIndex());

			MessageActivity mea = (MessageActivity) activity;

			if (adapter.getData() == null || adapter.getData().size() == 0) {
				Toast.makeText(activity, R.string.still_no_msg,
						Toast.LENGTH_SHORT).show();

				mea.getHeadView().removeBtnBack();
			} else {
				mea.getHeadView().showBtnBack();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		if (!progressDialog.isShowing()) {
			try {
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Copied so the background work edits its own list instead of the one the adapter is
		// showing.
		rows = new ArrayList(adapter.getData());
		notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}

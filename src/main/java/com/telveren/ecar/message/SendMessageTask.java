/*
 * Sends one text message and reflects the outcome in its row. onPreExecute appends a pending row
 * through adapter.sendMsg and keeps its index. sendMessage posts the text to the sendUserMessage
 * service and, on a zero result_id, builds a Message carrying the server's id and saves it in
 * MessageRepository. onPostExecute then marks the row sent (state 1) or failed (state 2) and shows
 * or removes the header's back button.
 */
package com.telveren.ecar.message;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ListView;

import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.dao.MessageRepository;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.Message;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.ResponseInfo;
import com.telveren.elive.http.bean.SendMsgReq;
import com.telveren.elive.http.bean.SendMsgResp;

import java.util.Date;

public final class SendMessageTask extends AsyncTask {
	private Activity activity;
	private SessionBean sessionBean;
	private MessageAdapter adapter;
	private ListView listView;
	private String content;
	/**
	 * Row index from sendMsg, set on the UI thread before the background work and used afterwards
	 * to update that same row.
	 */
	private int position;
	/**
	 * Stays null unless the send succeeds; changeMsgState only reads it for state 1.
	 */
	private Message message;

	public SendMessageTask(Activity activity, SessionBean sessionBean,
			String content, MessageAdapter adapter, ListView listView) {
		this.activity = activity;
		this.content = content;
		this.sessionBean = sessionBean;
		this.adapter = adapter;
		this.listView = listView;
	}

	private String sendMessage() {

		SendMsgReq req = new SendMsgReq();
		SendMsgResp resp = new SendMsgResp();

		req.setPeer_id(10000L);
		req.setMessage_type(1);

		req.setMessage_content(content);

		ResponseHeader header = null;
		try {
			header = HttpServiceFactory.createService(activity).requestService(
					"sendUserMessage", req, resp, sessionBean.getReqCommon());
		} catch (Exception e) {

			return null;

		}

		ResponseInfo[] resp_infos = header.getResp_info();
		if (resp_infos == null || resp_infos.length == 0) {
			return null;
		}

		resp = (SendMsgResp) resp_infos[0].getContent();
		// A result_id other than 0 or 1 leaves result null, which is shown as a plain failure.
		String result = null;
		if (resp == null || resp.getResult_id() == null) {
			return null;
		} else if (resp.getResult_id() == 0) {
			result = "success";
			message = new Message();
			message.setMsg_content(content);
			message.setSender(sessionBean.getVisitor()
					.getU_info().getU_id());
			message.setTimestamp(new Date().getTime());
			// On success the detail text must hold the new message id as a number for this parse.
			message.setMessage_id(Long.parseLong(resp.getResult_detail()));
			message.setMsg_status(1);

			MessageRepository rep = new MessageRepository();
			rep.saveMessage(message);
			rep.close();

		} else if (resp.getResult_id() == 1) {
			result = resp.getResult_detail();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return this.sendMessage();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String state = (String) obj;
		// "success" is the marker set in sendMessage; any other non-null string is server error
		// text shown under the row.
		if (state != null && state.equals("success")) {

			this.adapter.changeMsgState(position, 1, null, message);

			listView.setSelection(listView.getCount() - 1);
		} else {

			if (state != null) {
				this.adapter.changeMsgState(position, 2, state, message);
			} else {
				this.adapter.changeMsgState(position, 2, null, message);
			}

			listView.setSelection(listView.getCount() - 1);
		}

		MessageActivity mea = (MessageActivity) activity;

		if (adapter.getData() == null || adapter.getData().size() == 0) {

			mea.getHeadView().removeBtnBack();
		} else {
			mea.getHeadView().showBtnBack();
		}

		super.onPostExecute(state);
	}

	@Override
	protected final void onPreExecute() {

		position = this.adapter.sendMsg(content);
		this.listView.setSelection(position);

		super.onPreExecute();

	}

	@Override
	protected final void onProgressUpdate(Object... progress) {
		((Integer[]) progress)[0].intValue();
	}
}

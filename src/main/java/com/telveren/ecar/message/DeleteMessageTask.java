/*
 * Sends a delete request for one message in the background and updates the list when it returns.
 * onPreExecute shows the progress dialog. deleteMessage calls the modifyUserMessages service and,
 * on a zero result_id, also deletes the message from the local MessageRepository. onPostExecute
 * dismisses the dialog, clears the adapter's isRunning flag and either removes the row or shows a
 * toast. The outcome travels as a string: null for any failure, the success text, or the server's
 * detail text.
 */
package com.telveren.ecar.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.telveren.ecar.dao.MessageRepository;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.ModifyMsgReq;
import com.telveren.elive.http.bean.ModifyMsgResp;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.ResponseInfo;

public final class DeleteMessageTask extends AsyncTask {

	private Activity activity;
	private SessionBean sessionBean;
	private MessageAdapter adapter;
	private ProgressDialog progressDialog;
	private int position;

	public DeleteMessageTask(Activity activity, SessionBean sessionBean,
			MessageAdapter adapter, ProgressDialog progressDialog, int position) {
		this.activity = activity;
		this.sessionBean = sessionBean;
		this.adapter = adapter;
		this.progressDialog = progressDialog;
		this.position = position;
	}

	/**
	 * Only the first request and its first message id are used; a thrown exception, an empty or
	 * null resp_info array, or a missing result_id all yield null.
	 */
	private String deleteMessage(ModifyMsgReq... req) {

		ModifyMsgResp resp = new ModifyMsgResp();

		ResponseHeader header = null;
		try {

			header = HttpServiceFactory.createService(activity).requestService(
					"modifyUserMessages", req[0], resp, sessionBean.getReqCommon());
		} catch (Exception e) {

			return null;

		}

		ResponseInfo[] resp_infos = header.getResp_info();
		if (resp_infos == null || resp_infos.length == 0) {
			return null;
		}

		resp = (ModifyMsgResp) resp_infos[0].getContent();
		String result = null;
		if (resp == null || resp.getResult_id() == null) {
			return null;
		} else if (resp.getResult_id() == 0) {

			MessageRepository rep = new MessageRepository();
			rep.deleteMessage(req[0].getMessage_ids()[0]);
			rep.close();

			// onPostExecute recognises success by comparing the result with this same resource
			// string.
			result = activity.getString(R.string.suc_msg_del);
		} else {
			result = resp.getResult_detail();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// copied: the array reaching a raw AsyncTask may be an Object[]
		return this.deleteMessage(java.util.Arrays.copyOf(params, params.length, ModifyMsgReq[].class));
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String result = (String) obj;
		if (progressDialog.isShowing()) {
			try{
			progressDialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Null means the request or its response failed, so the flag is cleared to allow another
		// attempt.
		if (result == null) {
			adapter.isRunning = false;
			Toast.makeText(activity, R.string.fail_del_msg,
					Toast.LENGTH_SHORT).show();
		} else if (result.equals("is_running")) {
			Toast.makeText(activity, "正在删除消息请稍后", 1000).show();
		} else {
			adapter.isRunning = false;
			if (result.equals(activity.getString(R.string.suc_msg_del))) {

				// Guards against the list having shrunk while the request ran.
				if (position < adapter.getCount()) {
					adapter.removeItem(position);
				}

			} else {
				Toast.makeText(activity, result, Toast.LENGTH_SHORT)
						.show();
			}
		}

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage(activity.getString(R.string.modify_msg));
		if (!progressDialog.isShowing()) {
			try {
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onPreExecute();
	}

}

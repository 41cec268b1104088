/*
 * Changes the user's password in the background and shows the outcome as a toast. onPreExecute
 * shows a spinner dialog. doInBackground builds the request from the params map, with userId as a
 * Long and both passwords as Strings, and calls the alterPassword service with the session's
 * request header. onPostExecute dismisses the dialog and shows the message. The server's message
 * id decides the result: 2 means success, 1 means a wrong old password, and any other value gives
 * a generic failure.
 */
package com.telveren.ecar.account.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telveren.ecar.account.bean.AlterPasswordRequest;
import com.telveren.ecar.account.bean.AlterPasswordResponse;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.ToastAndMessage;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.ResponseHeader;

import java.util.Map;

public final class AlterPasswordTask extends AsyncTask {

	private ActivityBase activity;

	private Map params;
	private ProgressDialog progressDialog;

	/**
	 * Codes stored in the TaskResult; onPostExecute shows only its message.
	 */
	private final Integer successResult = 1;

	private final Integer failureResult = 0;

	public AlterPasswordTask(ActivityBase activity, Map params) {
		this.activity = activity;
		this.params = params;
	}

	/**
	 * Any exception from the service turns into a failure with the exception string; a null header
	 * or nonzero result falls through to the generic failure branch.
	 */
	private TaskResult requestAlterPassword() {
		TaskResult taskResult = new TaskResult();

		AlterPasswordRequest request = new AlterPasswordRequest();
		request.setUserId((Long) params.get("userId"));
		request.setOldPassword((String) params.get("oldPassword"));
		request.setNewPassword((String) params.get("newPassword"));

		AlterPasswordResponse response = new AlterPasswordResponse();

		ResponseHeader header;
		try {
			header = HttpServiceFactory.createService(activity)
					.requestService("alterPassword", request, response, ActivityBase.session.getReqCommon());
		} catch (Exception e) {
			taskResult.setCode(failureResult);
			taskResult.setMessage(activity.getString(R.string.alter_password_exception));
			return taskResult;
		}

		// Success needs header result 0 and msgId 2, and the shown message then comes from the
		// first resp_info entry.
		if (header != null && header.getResult() == 0 && response.getMsgId() == 2) {
			taskResult.setCode(successResult);
			taskResult.setMessage(header.getResp_info()[0].getR_mesg());
		} else if (header != null && header.getResult() == 0 && response.getMsgId() == 1) {
			taskResult.setCode(failureResult);
			taskResult.setMessage(activity.getString(R.string.old_password_error));
		} else {
			taskResult.setCode(failureResult);
			taskResult.setMessage(activity.getString(R.string.alter_password_failure));
		}

		return taskResult;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestAlterPassword();
	}

	@Override
	protected final void onPostExecute(Object result) {
		TaskResult taskResult = (TaskResult) result;
		super.onPostExecute(taskResult);

		// The dialog was created in onPreExecute, which AsyncTask runs before this method.
		progressDialog.dismiss();
		ToastAndMessage.showToast(activity, taskResult.getMessage());
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(null);
		progressDialog.setMessage(activity.getString(R.string.alter_password_loading));
		progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		// values must be a String[]; its first item replaces the dialog text.
		String[] progressInfo = (String[]) values;
		super.onProgressUpdate(progressInfo);
		progressDialog.setMessage(progressInfo[0]);
	}
}

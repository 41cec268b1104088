/*
 * Logs in and then fetches the user's archives, both in the background, and saves the session only
 * when both calls succeed. performLogin fills the s_login request from the LoginSetting and the
 * phone info, copies the login response into the session's request header with
 * SessionStore.fillReqCommon, and then calls retrieveArchives with that header. For any login type
 * other than LoginModes.loginModeDefault, the task shows a dialog, toasts the result and, on
 * success, opens ArchivesActivity; in the default mode it shows nothing. The outcome passes as a
 * TaskResult from doInBackground to onPostExecute.
 */
package com.telveren.ecar.account.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telveren.ecar.account.activities.ArchivesActivity;
import com.telveren.ecar.account.bean.RetrieveArchivesRequest;
import com.telveren.ecar.account.bean.RetrieveArchivesResponse;
import com.telveren.ecar.account.bean.S_LoginRequest;
import com.telveren.ecar.account.bean.S_LoginResponse;
import com.telveren.ecar.account.helper.AccountUtils;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.LoginModes;
import com.telveren.elive.common.LoginSetting;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.common.ToastAndMessage;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.Phone;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.helper.PhoneInfoHelper;

import cn.melvono.property.PropertyAccessor;

public final class LoginTask extends AsyncTask {

	private Activity activity;
	private LoginSetting loginSetting;
	private ProgressDialog progressDialog;

	private SessionBean sessionBean;

	/**
	 * Codes placed in the TaskResult; onPostExecute checks for successCode to decide whether to
	 * open ArchivesActivity.
	 */
	private final Integer successCode = 1;

	private final Integer failureCode = 0;

	public LoginTask(Activity activity, SessionBean sessionBean, LoginSetting loginSetting) {
		this.activity = activity;
		this.loginSetting = loginSetting;
		this.sessionBean = sessionBean;
	}

	private TaskResult performLogin() {
		TaskResult taskResult = new TaskResult();

		// login
		S_LoginRequest request = new S_LoginRequest();
		request.setUsername(loginSetting.getAccount());
		request.setUsernameType(loginSetting.getAccountType());
		request.setPassword(loginSetting.getPassword());
		request.setType(loginSetting.getLoginType());
		// The IMEI field is filled from the phone's serial value, and the whole phone description
		// is sent as well.
		Phone phone = PhoneInfoHelper.buildPhone(activity);
		request.setImei(phone.getP_serial());
		request.setPhone(phone);
		// software_id comes from PropertyAccessor and is widened to long; every login sends online
		// status 1.
		request.setSoftware_id((long) PropertyAccessor.getIntegerProperty("software_id").intValue());
		request.setOnline_status(1L);

		S_LoginResponse response = new S_LoginResponse();
		ResponseHeader header;
		try {
			header = HttpServiceFactory.createService(activity).requestService("s_login", request, response, sessionBean.getReqCommon());
		} catch (Exception e) {
			taskResult.setCode(failureCode);
			taskResult.setMessage(activity.getString(R.string.login_exception));			
			return taskResult;
		}

		if (header != null && header.getResult() == 0) {
			// This must run before the archives request, which is sent with the same ReqCommon and
			// so carries the fields filled from the login response.
			SessionStore.fillReqCommon(sessionBean.getReqCommon(), response);

			// 檔案profile
			RetrieveArchivesRequest archivesRequest = new RetrieveArchivesRequest();
			// The user id for the archives lookup comes from the login response.
			archivesRequest.setUserId(response.getU_info().getU_id());
			RetrieveArchivesResponse archivesResponse = new RetrieveArchivesResponse();
			ResponseHeader archivesHeader;

			try {
				archivesHeader = HttpServiceFactory.createService(activity).requestService("retrieveArchives", archivesRequest, archivesResponse, sessionBean.getReqCommon());
			} catch (Exception e) {
				taskResult.setCode(failureCode);
				taskResult.setMessage(activity.getString(R.string.retrieve_archives_exception));
				return taskResult;
			}

			if (archivesHeader != null && archivesHeader.getResult() == 0) {
				// Session fields are set only after both calls succeed, and
				// SessionStore.saveSession then persists them.
				sessionBean.setArchives(archivesResponse.getArchives());
				sessionBean.setVisitor(response);
				sessionBean.setLoginSetting(loginSetting);
				SessionStore.saveSession(activity, sessionBean);

				taskResult.setCode(successCode);
				taskResult.setMessage(activity.getString(R.string.login_success));
			} else if (archivesHeader != null && archivesHeader.getResp_info()[0] != null) {
				taskResult.setCode(failureCode);
				taskResult.setMessage(archivesHeader.getResp_info()[0].getR_mesg());
			} else {
				taskResult.setCode(failureCode);
				taskResult.setMessage(activity.getString(R.string.retrieve_archives_failure));
			}
		} else if (header != null && header.getResp_info()[0] != null) {
			taskResult.setCode(failureCode);
			taskResult.setMessage(header.getResp_info()[0].getR_mesg());
		} else {
			taskResult.setCode(failureCode);
			taskResult.setMessage(activity.getString(R.string.login_failure));
		}		
		return taskResult;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return performLogin();
	}

	@Override
	protected final void onPostExecute(Object result) {
		TaskResult taskResult = (TaskResult) result;
		super.onPostExecute(taskResult);

		// Default-mode logins created no dialog in onPreExecute, so they skip the dialog, the
		// toast and the navigation here.
		if (!loginSetting.getLoginType().equals(LoginModes.loginModeDefault)) {
			progressDialog.dismiss();
			ToastAndMessage.showToast(activity, taskResult.getMessage());

			if (taskResult.getCode() == successCode) {
				AccountUtils.startActivityOptionalFinish(activity, ArchivesActivity.class, true);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		if (!loginSetting.getLoginType().equals(LoginModes.loginModeDefault)) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle(null);
			progressDialog.setMessage(activity.getString(R.string.login_loading));
			progressDialog.show();
		}
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		// values must be a String[]; its first item replaces the dialog text.
		String[] progressInfo = (String[]) values;
		super.onProgressUpdate(progressInfo);
		progressDialog.setMessage(progressInfo[0]);
	}
}

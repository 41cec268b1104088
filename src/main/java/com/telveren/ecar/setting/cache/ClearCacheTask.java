/*
 * Clears cached data in the background by saving a null session, deleting the update folder and
 * then the database directory, and returning 1 or 0. A progress dialog is shown in onPreExecute
 * and cancelled in onPostExecute. onPostExecute then toasts the outcome and, on success, starts
 * ActivityWelcome through AccountUtils.startActivityOptionalFinish. The first failed delete stops
 * the work, so the database directory is kept if the update folder could not be removed.
 */
package com.telveren.ecar.setting.cache;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.telveren.ecar.account.helper.AccountUtils;
import com.telveren.ecar.activities.ActivityWelcome;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.common.StoragePaths;
import com.telveren.elive.http.bean.PathBean;
import com.telveren.elive.util.FileUtils;

public final class ClearCacheTask extends AsyncTask<Object, Object, Object> {
	private final Integer successResult = 1;
	private final Integer failureResult = 0;

	private Activity activity;

	public ClearCacheTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... objs) {

		// The session is cleared before any deletion, so it stays cleared even when a later delete
		// fails.
		SessionStore.saveSession(activity, null);

		String updateDir = StoragePaths.getUpdateFolder(activity);
		if (!FileUtils.deleteDir(updateDir)) {
			return failureResult;
		}
		String dbDir = PathBean.databaseFile;
		if (!FileUtils.deleteDir(dbDir)) {
			return failureResult;
		}
		return successResult;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		progressDialog.cancel();
		// equals compares Integer values, so 1 here means both directories were deleted.
		if (result.equals(successResult)) {
			Toast.makeText(activity, R.string.cache_clear, Toast.LENGTH_SHORT)
					.show();
			AccountUtils.startActivityOptionalFinish(activity,
					ActivityWelcome.class, true);
		} else {
			Toast.makeText(activity, R.string.cache_not_clear,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("清除缓存");
		progressDialog.setMessage("正在清除缓存，请稍后！");
		progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object... params) {
		super.onProgressUpdate((String[]) params);
		progressDialog.setMessage(((String[]) params)[0]);
	}

	/**
	 * Assigned in onPreExecute, which AsyncTask runs on the UI thread before doInBackground, so it
	 * exists when onPostExecute cancels it.
	 */
	private ProgressDialog progressDialog;

}

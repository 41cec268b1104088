/*
 * Message handler for the update screen that turns numeric codes into UI changes. 257 hides the
 * progress bar, 258 updates progress, 259 fills the bar and closes the screen, 513 shows a service
 * failure text, and 769 shows the progress view and loads the description page. Cases 257 and 513
 * set the current thread's interrupt flag. Cases 258 and 259 check that flag, so they ignore late
 * progress and skip finishing, and 769 clears it.
 */
package com.telveren.ecar.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.telveren.elive.common.SessionParams;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.common.StoragePaths;

import java.io.File;

/** handler to handle message from update layout */
public final class UpdateHandler extends Handler {

	final UpdateActivity activity;

	/**
	 * The session bean, description view and update info are read through activity, and the
	 * widgets through updateActivity.
	 */
	private UpdateActivity updateActivity;

	public UpdateHandler(UpdateActivity activity,
			UpdateActivity updateActivity) {
		this.activity = activity;
		this.updateActivity = updateActivity;
	}

	@Override
	public final void handleMessage(Message msg) {

		// handle message
		switch (msg.what) {

		// hide progress bar
		case 257:

			updateActivity.getProgressBar().setVisibility(View.GONE);

			Thread.currentThread().interrupt();
			break;

		// progress text
		case 258:

			// Skipped once 257 or 513 has set the interrupt flag, so progress posted after an
			// error cannot move the bar.
			if (!Thread.currentThread().isInterrupted()) {
				updateActivity.setDefaultUpdateText();
				// reset progress
				updateActivity.getProgressBar().setProgress(msg.arg1);
			}
			break;

		// download complete
		case 259:

			// show percent 100%
			updateActivity.getProgressBar().setProgress(
					updateActivity.getProgressBar().getMax());

			if (!Thread.currentThread().isInterrupted()) {

				updateActivity.finish();
			}
			break;

		// progress error
		case 513:

			// show progress text
			updateActivity.setUpdateText("服务调用失败："+msg.obj);
			updateActivity.getUpdateText().setVisibility(View.VISIBLE);

			// close progress bar
			updateActivity.getProgressBar().setVisibility(View.GONE);

			Thread.currentThread().interrupt();
			break;

		// //////////////////////////////////////////////////
		// special messages for download activity
		// //////////////////////////////////////////////////
		// download_ready
		case 769:

			// clear the stop flag left by an earlier error or hidden progress
			Thread.interrupted();
			updateActivity.getProgressBar().setVisibility(View.VISIBLE);
			updateActivity.getUpdateButtonLayout().setVisibility(View.GONE);
			updateActivity.getUpdateText().setVisibility(View.GONE);

			String mainUrl = SessionStore.getTypeTwoVarValue(activity.sessionBean, "download_advertising_area");
			// A null setting yields an empty URL. Otherwise the session query parameters are
			// appended after "?", or after "&" when the URL already contains a "?", such as one
			// ending in "?a=1".
			mainUrl = (mainUrl == null ? "" : (mainUrl.indexOf("?") == -1 ? mainUrl + "?"
					+ SessionParams.buildQueryParams(activity)
					: mainUrl + "&" + SessionParams.buildQueryParams(activity)));

			Log.i("test", "mainUrl:" + mainUrl);
			try {

				String sharedLocation = "file:" + File.separator + StoragePaths.getWebCacheFolder(activity);
				activity.descriptionView.loadUrlAndData(mainUrl, sharedLocation,
						activity.updateInfo.getUpdate_desc());

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}

		// process base message
		super.handleMessage(msg);
	}
}

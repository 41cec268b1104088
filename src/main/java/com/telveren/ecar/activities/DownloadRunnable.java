/*
 * Background download loop for the update screen. It creates a status holder on the activity,
 * points it at the download URL from the session bean and starts the download. It then polls every
 * 100 ms until the download finishes or the activity is finishing. Progress, completion (259) and
 * errors (513) are posted as messages to the activity's handler.
 */
package com.telveren.ecar.activities;

import com.telveren.ecar.activities.update.UpdateStatusHolder;
import com.telveren.elive.common.ToastAndMessage;

final class DownloadRunnable implements Runnable {

	final UpdateActivity activity;

	DownloadRunnable(UpdateActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void run() {

		// create status holder
		activity.statusHolder = new UpdateStatusHolder(activity);

		// obtain download url
		String downloadUrl = activity.sessionBean.getSoftVerAndCacheVar()
				.getSoftware_cont().getUpdate_info().getDownload_url();
		activity.statusHolder.setUrl(downloadUrl);

		// start download
		try {
			activity.statusHolder.startDownload();
		} catch (Exception e) {

			ToastAndMessage.sendWhatWithText(activity.handler, 513,
					e.getMessage());
			return;
		}

		// setup progress bar and check download status
		boolean downloadComplete = false;
		// The bar's maximum comes from the declared software size; intValue narrows it to an int.
		int softwareSize = activity.updateInfo.getSoftware_size().intValue();
		activity.progressBar.setMax(softwareSize);
		while (!downloadComplete && !activity.isFinishing()) {

			// check download interval
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

			// get download status
			downloadComplete = activity.statusHolder.isFinished();
			// An error recorded by the status holder ends the loop after one 513 message. It is
			// checked before the completion branch, so an error seen on the same poll as
			// completion is never reported as 259.
			if (activity.statusHolder.error != null) {
				ToastAndMessage.sendWhatWithText(activity.handler, 513,
						activity.statusHolder.error.getMessage());
				return;
			}
			if (downloadComplete) {

				// notify download complete
				ToastAndMessage.sendWhat(activity.handler, 259);
			} else {

				// show download progress
				activity.statusHolder.getDownloadedBytes();
				ToastAndMessage.sendSuccess(activity.handler,
						activity.statusHolder.getDownloadedBytes());
			}
		}
	}
}

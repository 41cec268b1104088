package com.telveren.ecar.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telveren.ecar.account.task.VersionCheckTask;
import com.telveren.ecar.activities.traffic.CarListActivity;
import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.activities.traffic.NearbySearchActivity;
import com.telveren.ecar.activities.traffic.SpecialServiceActivity;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.ToastAndMessage;

/** Handle messages from worker thread(s) */
public final class WelcomeHandler extends Handler {

	final ActivityWelcome activity;

	private ActivityWelcome welcomeActivity;

	public WelcomeHandler(ActivityWelcome activity,
			ActivityWelcome welcomeActivity) {
		this.activity = activity;
		this.welcomeActivity = welcomeActivity;
	}

	@Override
	public final void handleMessage(Message msg) {

		// handle message
		switch (msg.what) {

		case 257:

			// enable button
			ActivityWelcome.allowExit(welcomeActivity);
			break;

		case 258:

			if (!Thread.currentThread().isInterrupted()) {
				// show progress text
				if (msg.obj != null) {

					welcomeActivity.setWelcomeText("" + msg.obj);
				}

				// show progress
				welcomeActivity.getProgressBar().setProgress(msg.arg1);
			}

			break;

		case 259:

			// clear progress bar except text
			ActivityWelcome.showProgress(activity);

			// Show text "no network connection" at the label area
			activity.welcomeText.setVisibility(View.VISIBLE);
			welcomeActivity.setWelcomeText(activity.getResources().getString(
					R.string.network_error));

			// no progress bar
			welcomeActivity.getProgressBar().setVisibility(View.GONE);

			// enable option button and open option menu
			activity.enableOptionsMenu();
			welcomeActivity.openOptionsMenu();

			break;

		case 260:

			// show the text of the message
			ToastAndMessage.showToast(activity,
					ToastAndMessage.getMessageText(msg));
			break;

		case 261:

			// set progress to maximum
			welcomeActivity.getProgressBar().setProgress(
					welcomeActivity.getProgressBar().getMax());

			SharedPreferences switchPrefs = activity
					.getSharedPreferences("switch", Context.MODE_PRIVATE);
			int index = switchPrefs.getInt("index", 0);
			switch (index) {
			case 0:
				Intent carListIntent = new Intent(welcomeActivity,
						CarListActivity.class);
				welcomeActivity.startActivity(carListIntent);
				break;
			case 1:
				Intent nearbyIntent = new Intent(welcomeActivity,
						NearbySearchActivity.class);
				nearbyIntent.putExtra("index", 0);
				welcomeActivity.startActivity(nearbyIntent);
				break;
			case 2:
				Intent specialServiceIntent = new Intent(welcomeActivity,
						SpecialServiceActivity.class);
				welcomeActivity.startActivity(specialServiceIntent);
				break;
			case 3:
				Intent messageIntent = new Intent(welcomeActivity,
						MessageActivity.class);
				welcomeActivity.startActivity(messageIntent);
				break;
			}
			activity.finish();
			break;

		case 262:

			// set progress to maximum
			welcomeActivity.getProgressBar().setProgress(
					welcomeActivity.getProgressBar().getMax());

			if (!Thread.currentThread().isInterrupted()) {

				// start update activity to download apk
				try {
					Intent intent = new Intent(welcomeActivity, UpdateActivity.class);
					welcomeActivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				welcomeActivity.finish();
			}

			break;

		case 263:

			// clear progress bar except text
			ActivityWelcome.showProgress(activity);

			// show the message text at the label area
			activity.welcomeText.setVisibility(View.VISIBLE);
			welcomeActivity.setWelcomeText("" + msg.obj);

			// no progress bar
			welcomeActivity.getProgressBar().setVisibility(View.GONE);

			activity.enableOptionsMenu();
			break;

		case 264:

			new VersionCheckTask(activity, activity.sessionBean).execute();
			break;

		}

		// process base message
		super.handleMessage(msg);
	}
}

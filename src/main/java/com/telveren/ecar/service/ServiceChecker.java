package com.telveren.ecar.service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether a service of this app is running, by its full class name.
 */
public final class ServiceChecker {

	/**
	 * Looks through at most 30 running services for one whose class name equals className.
	 * Returns false when the list is empty.
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);

		if (!(serviceList.size() > 0)) {
			return false;
		}

		for (int i = 0; i < serviceList.size(); i++) {

			if (serviceList.get(i).service.getClassName().equals(
					className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
}

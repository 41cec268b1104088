/*
 * Reports device facts: build brand, model and release, a fixed OS name, telephony identifiers,
 * the active network's type name and the screen size of an Activity. The telephony getters turn a
 * SecurityException from a missing permission into null. The screen getters return 0 for any
 * context that is not an Activity.
 */
package com.telveren.elive.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备类型信息
 */

public final class DeviceInfo {
	/** 网络类型码 */
	private static final int[] networkTypeCodes = { 0x00, 0x01, 0x02, 0x03,
			0x04, 0x05, 0x06, 0x07 };
	/** 网络类型名称 */
	private static final String[] networkTypeNames = { "unknown", "GPRS",
			"EDGE", "UMTS", "HSDPA", "HSUPA", "HSPA", "CDMA", "EVDO_0",
			"EVDO_A", "1xRTT" };

	public static String getDeviceBrand() {
		return android.os.Build.BRAND;
	}

	public static String getDeviceImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Only SecurityException is caught, so a refused phone-state permission gives null, while
		// other failures still propagate.
		try {
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	public static String getNetworkTypeName(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and then so does this.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		return info == null ? null : info.getTypeName();
	}

	public static String getOsName() {
		return "Android";
	}

	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/** 获得手机号码 */
	public static String getPhoneNumber(Context context) {
		// "phone" is the value of Context.TELEPHONY_SERVICE, so this is the same manager that
		// getDeviceImei obtains.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService("phone");
		String strLocalPhoneNumber = null;
		// The number stays null when the permission is refused or when getLine1Number itself has
		// none.
		try {
			strLocalPhoneNumber = telephonyManager.getLine1Number();
		} catch (SecurityException e) {
		}

		return strLocalPhoneNumber;
	}

	/** 获取屏幕高度 */
	public static int getScreenHeight(Context context) {
		// Returns 0 unless the context is an Activity; otherwise heightPixels, already in pixels.
		float screenHeight = 0l;

		if (context instanceof android.app.Activity) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);

			screenHeight = dm.heightPixels;

			// heightPixels is already a whole number, so adding 0.5 before the int cast changes
			// nothing: 1920 becomes 1920.5, then 1920.
			screenHeight = (float) (screenHeight + 0.5);
		}

		return (int) screenHeight;
	}

	/** 获取屏幕宽度 */
	public static int getScreenWidth(Context context) {
		// As getScreenHeight: widthPixels, or 0 when the context is not an Activity.
		float screenWidth = 0l;

		if (context instanceof android.app.Activity) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			screenWidth = dm.widthPixels;

			// Same rounding step as the height, with the same result: 1080 becomes 1080.5, then
			// 1080.
			screenWidth = (float) (screenWidth + 0.5);
		}

		return (int) screenWidth;
	}

	public static String getSimSubscriberId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService("phone");
		// Stays null when the SecurityException is caught or when getSubscriberId returns null.
		String mobileId = null;
		try {
			mobileId = telephonyManager.getSubscriberId();
		} catch (SecurityException e) {
		}

		return mobileId;
	}
}

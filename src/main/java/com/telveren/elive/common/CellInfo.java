/*
 * Reads the GSM cell id, location area code and network operator code through one TelephonyManager
 * that is fetched on first use, returning -1 or an empty string when a read throws.
 */
package com.telveren.elive.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

/**
 * 基站信息
 */

public final class CellInfo {
	/**
	 * Set by ensureTelephony on the first call and then reused, whichever context made that call.
	 */
	private static TelephonyManager telephonyManager = null;

	/** 获取基站ID，失败时返回-1 */
	public static int getCellId(Context context) {
		GsmCellLocation location = null;
		int strResult = -1;

		try {
			ensureTelephony(context);

			// A non-GSM location fails the cast, and a null location fails on getCid; both end in
			// the catch and leave -1.
			location = (GsmCellLocation) telephonyManager.getCellLocation();

			strResult = location.getCid();

		} catch (Exception e) {
		}

		return strResult;
	}

	/** 获取区域码，失败时返回-1 */
	public static int getLocationAreaCode(Context context) {
		GsmCellLocation location = null;

		int strResult = -1;

		try {
			ensureTelephony(context);

			location = (GsmCellLocation) telephonyManager.getCellLocation();

			strResult = location.getLac();

		} catch (Exception e) {
		}

		return strResult;
	}

	/** 获取网络运营商编码 */
	public static String getNetworkOperatorCode(Context context) {
		String strResult = "";

		try {
			ensureTelephony(context);

			strResult = telephonyManager.getNetworkOperator();

		} catch (Exception e) {
		}

		return strResult;
	}

	private static void ensureTelephony(Context context) {
		if (telephonyManager == null) {

			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
	}
}

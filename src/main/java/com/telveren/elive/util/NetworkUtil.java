/*
 * True only when an active network exists and reports itself connected; with no active network the
 * info is null and the result is false.
 */
package com.telveren.elive.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 网络状态 */
public final class NetworkUtil {

	/** 是否有已连接的网络 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

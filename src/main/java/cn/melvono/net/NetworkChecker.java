/*
 * True when the current proxy host, read through the deprecated Proxy API, equals one fixed
 * address.
 */
package cn.melvono.net;

import android.content.Context;

/** 网络接入方式检查 */
public final class NetworkChecker {

	/** 当前接入点是否经由 WAP 网关代理 */
	@SuppressWarnings("deprecation")
	public static boolean isIntranet(Context context) {
		return "10.0.0.172".equals(android.net.Proxy.getHost(context));
	}
}

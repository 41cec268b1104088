/*
 * Sends POST requests through a shared HttpConnection and then copies the cookies held by its
 * Apache client into the Android WebView cookie manager.
 */
package com.telveren.elive.http;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.melvono.http.HttpConnection;

import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 访问后台接口时处理cookie
 */
public final class CookieHttpClient {
	private HttpConnection  requestClient;
	
	private Context context;
	
	public CookieHttpClient(HttpConnection httpClient, Context context) {
		this.requestClient = httpClient;
		this.context = context;
	}
	
	public final String requestAndSyncCookies(String postLink, String params) {
		String result = requestClient.post(postLink, params);
		syncCookies();
		return result;
	}
	
	public final void syncCookies() {
		try {
			CookieSyncManager.createInstance(context);
		    CookieManager cookieManager = CookieManager.getInstance();
			HttpClient client = requestClient.getHttpClient();
			// Only a DefaultHttpClient exposes a cookie store here; any other client type leaves
			// WebView cookies unchanged.
			if (client instanceof DefaultHttpClient) {
				DefaultHttpClient dhc = (DefaultHttpClient) client;
				List<Cookie> cookies = dhc.getCookieStore().getCookies();
				if (!cookies.isEmpty()) {
					// Each cookie is set on its own domain as name=value only, so path, expiry and
					// secure attributes are not copied.
					for (Cookie c : cookies) {
						// 设置cookie
						cookieManager.setCookie(c.getDomain(), c.getName() + "=" + c.getValue());
					}
				}
			}
		} catch (Exception e) {
			// Failures are printed and swallowed, so a cookie copy error never changes the result
			// returned by requestAndSyncCookies.
			e.printStackTrace();
		}
	}
}

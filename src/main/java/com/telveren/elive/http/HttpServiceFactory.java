/*
 * Hands out request services and cookie clients that all share one lazily created HttpConnection,
 * whose encoding is read from the encode property (default utf-8) once at creation; only the first
 * caller's Context builds it.
 */
package com.telveren.elive.http;

import android.content.Context;

import cn.melvono.http.HttpConnection;
import cn.melvono.property.PropertyAccessor;

/**
 * HTTPService 服务对象生产工厂
 */
public final class HttpServiceFactory {
	private static HttpConnection httpClient;

	/** 创建服务访问接口 */
	public static RequestService createService(Context context) {
		return new RequestServiceImpl(getHttpClient(context), context);
	}
	
	/** 创建内置cookie的访问类 */
	public static CookieHttpClient createCookieClient(Context context) {
		return new CookieHttpClient(getHttpClient(context), context);
	}
	
	private static HttpConnection getHttpClient(Context context) {
		if(httpClient == null) {
			httpClient = new HttpConnection(context);
			String encode = PropertyAccessor.getPropertyWithDefault(
					"encode", "utf-8");
			httpClient.setEncoding(encode);
		}
		return httpClient;
	}
}

/*
 * Extends a library web widget so a page is first fetched through the app's cookie HTTP client and
 * its text shown with a given base URL. When that fetch yields nothing, the widget falls back to
 * plain loadUrl.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.telveren.elive.http.HttpServiceFactory;

public class WebWidget extends cn.melvono.widget.web.WebWidget {

	public WebWidget(Context context) {
		super(context);
	}
	
	public WebWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Returns the trimmed response body, or null when the request returns null or throws anything;
	 * failures are only printed and never rethrown.
	 */
	private String getData(String url) {
		String result = null;
		
		try {
        	// The request runs on the calling thread, so callers wait until it ends.
        	String temp = HttpServiceFactory.createCookieClient(getContext()).requestAndSyncCookies(url, "");
        	Log.i("http", temp);
        	if (temp != null) {
        		temp = temp.trim();
        	}
        	result = temp;		
		}catch (Throwable t) {
			t.printStackTrace();
		}
    	
		return result;
	}
	/**
	 * Loads the fetched content with baseUrl as base URL. If the fetch fails, the first
	 * argument is loaded as a URL instead.
	 */
	public void loadUrlAndData(String url, String baseUrl) {
		String temp = getData(url);
		
		if (temp != null) {
			loadDataWithBaseURL(baseUrl, temp);
		}
		else {
			loadUrl(url);
		}
	}
	
	public void loadUrlAndData(String url, String baseUrl, String description) {
		String temp = getData(url);
		
		if (temp != null) {
			loadDataWithBaseURL(baseUrl, temp);
		} else {
			loadUrl(url);
		}
		
		loadDataWithBaseURL(baseUrl, description);
	}
}

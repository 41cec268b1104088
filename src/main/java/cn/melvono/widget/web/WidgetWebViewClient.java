/*
 * In the widget's cache mode, each link click opens the URL in a new WebView added to the widget
 * and is reported as handled; otherwise the default WebViewClient behaviour applies.
 */
package cn.melvono.widget.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WidgetWebViewClient extends WebViewClient {

	final WebWidget widget;

	WidgetWebViewClient(WebWidget widget) {
		this.widget = widget;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean overrideUrlLoading;
		if (widget.useCache) {
			widget.openNewWebView().loadUrl(url);
			overrideUrlLoading = true;
		} else
			overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
		return overrideUrlLoading;
	}
}

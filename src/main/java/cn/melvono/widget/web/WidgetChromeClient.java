/*
 * Forwards a WebView's load progress to its WebWidget, but only once the widget has a handler,
 * because updateLoadingProcess posts to it.
 */
package cn.melvono.widget.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WidgetChromeClient extends WebChromeClient {

	final WebWidget widget;

	WidgetChromeClient(WebWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (widget.handler != null)
			widget.updateLoadingProcess(newProgress);
		super.onProgressChanged(view, newProgress);
	}
}

/*
 * Hosts a list of WebViews in a LinearLayout, next to a thin horizontal progress bar, and keeps
 * only the WebView at currentLocation attached. openNewWebView detaches that view, appends a new
 * one and makes it current. With useCache on, link clicks open a fresh WebView through
 * WidgetWebViewClient, and back/forward move through the list rather than a page's history.
 * Progress reported by WidgetChromeClient reaches updateLoadingProcess, which posts this Runnable
 * to the supplied Handler so that run updates the bar and dialog on that handler's thread.
 */
package cn.melvono.widget.web;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.melvono.widget.attr.AttributeResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Web布局，包含一个WebView，<br>
 * 如果使用缓存模式，点击某个资源链接则会新打开另一个WebView，<br>
 * 使用BACK命令和FORWARD命令可以实现WebView的切换。<br>
 * 默认不使用缓存模式，加载时显示progressBar进度条<br>
 * 更新progress:{@link WebWidget#updateLoadingProcess(int)}<br>
 */
public class WebWidget extends LinearLayout implements Runnable {

	/**
	 * 控件属性的命名空间
	 */
	private static final String namespace = null;

	/**
	 * 如果加载WebView时没有指定mimeType和encoding，<br>
	 * 也没在控件属性中指定，则使用该默认值
	 */
	private String mimeType = "text/html";
	private String encoding = "ISO-8859-1";

	/**
	 * 状态
	 */
	boolean useCache = false;
	/**
	 * Latest load percentage stored by updateLoadingProcess and read later by run on the handler's
	 * thread.
	 */
	private int progress;

	/**
	 * WebView视图列表
	 */
	private List webViewList;

	/**
	 * 当前WebView视图位置
	 */
	private int currentLocation = -1;

	/**
	 * 记录JavaScriptInterface是防止添加到新开启的WebView时丢失
	 */
	private Map javascriptInterfaceMap;

	/**
	 * 添加WebView时使用
	 */
	private LayoutParams webLayoutParams;

	/**
	 * 用于更新进度条
	 */
	private ProgressBar progressBar;
	/**
	 * Spinner dialog shown when progress reports exactly 10 and cancelled by run at 100.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Target of the posted run calls; WidgetChromeClient drops progress updates while it is null,
	 * so it must be set through setHandler.
	 */
	Handler handler;

	public WebWidget(Context context) {
		super(context);
		initVariables();
		initDraw(context, null);
	}

	/**
	 * The lists are created first because initDraw ends in openNewWebView, which reads
	 * javascriptInterfaceMap and appends to webViewList.
	 */
	public WebWidget(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initVariables();
		setAttributes(attributeSet);
		initDraw(context, attributeSet);
	}

	/**
	 * JavaScript and zoom are on, password and form saving off, and both clients report back to
	 * this widget.
	 */
	private WebView createWebView(Context context) {
		WebView webView = new WebView(context);

		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);

		webView.setWebViewClient(new WidgetWebViewClient(this));
		webView.setWebChromeClient(new WidgetChromeClient(this));

		Set<Map.Entry> javascriptInterfaceEntries = javascriptInterfaceMap.entrySet();
		for (Map.Entry entry : javascriptInterfaceEntries)
			webView.addJavascriptInterface(entry.getValue(), (String) entry.getKey());

		return webView;
	}

	/**
	 * 初始化进度条、进度对话框并打开第一个WebView
	 */
	private void initDraw(Context context, AttributeSet attributeSet) {
		// Weight 1 lets each WebView take the space the progress bar leaves.
		webLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);

		// The horizontal style gives a 0 to 100 bar; it starts hidden and run reveals it while
		// loading.
		progressBar = new ProgressBar(context, attributeSet, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setProgress(1);
		progressBar.setVisibility(GONE);
		LayoutParams progressBarParams = new LayoutParams(LayoutParams.FILL_PARENT, 3);

		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载页面···");
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setProgress(1);
		progressDialog.setCancelable(true);

		addView(progressBar, progressBarParams);
		openNewWebView();
	}

	private void initVariables() {
		webViewList = new ArrayList();
		javascriptInterfaceMap = new HashMap();
	}

	/**
	 * Null while currentLocation is -1, that is, before the first WebView is saved.
	 */
	private WebView getCurrentWebView() {
		return currentLocation < 0 ? null : (WebView) webViewList.get(currentLocation);
	}

	/**
	 * Swaps the attached view for the one displacement steps away and ignores targets outside the
	 * list. Example: with 3 views and currentLocation 2, goCache(-1) shows index 1, while
	 * goCache(1) does nothing.
	 */
	private void goCache(int displacement) {
		int location = currentLocation + displacement;
		if (location >= 0 && location < webViewList.size()) {
			removeView(getCurrentWebView());
			addView((View) webViewList.get(location), webLayoutParams);
			currentLocation = location;
		}
	}

	/**
	 * Package-visible so WidgetWebViewClient can load a clicked link in a new view; the size check
	 * skips removeView for the first WebView, when none is attached.
	 */
	final WebView openNewWebView() {
		WebView webView = createWebView(getContext());

		if (webViewList.size() > 0)
			removeView(getCurrentWebView());

		addView(webView, webLayoutParams);
		saveWebView(webView);

		return webView;
	}

	private void saveWebView(WebView webView) {
		webViewList.add(webView);
		currentLocation = webViewList.size() - 1;
	}

	/**
	 * Reads attributes with a null namespace and keeps the field defaults when they are absent;
	 * for a literal useCache, Boolean.valueOf yields true only for "true", ignoring case.
	 */
	private void setAttributes(AttributeSet attributeSet) {
		Context context = getContext();
		mimeType = AttributeResolver.getAttributeString(context, attributeSet, namespace, "mimeType", mimeType);
		encoding = AttributeResolver.getAttributeString(context, attributeSet, namespace, "encoding", encoding);

		String attribute = "useCache";
		Boolean useCache = this.useCache;
		Integer resourceId = AttributeResolver.getAttributeResourceId(attributeSet, namespace, attribute);
		if (resourceId == null) {
			String attributeValue = attributeSet.getAttributeValue(namespace, attribute);
			if (attributeValue != null)
				useCache = Boolean.valueOf(attributeValue);
		} else
			useCache = context.getResources().getBoolean(resourceId);
		this.useCache = useCache.booleanValue();
	}

	/**
	 * Only recorded here; createWebView adds it to each WebView created after this call.
	 */
	public void addJavascriptInterface(Object object, String name) {
		javascriptInterfaceMap.put(name, object);
	}

	/**
	 * @see android.webkit.WebView#canGoBack()
	 */
	public boolean canGoBack() {
		return getCurrentWebView().canGoBack();
	}

	/**
	 * @see android.webkit.WebView#goBack()
	 */
	public void goBack() {
		// In cache mode this steps to the previous cached WebView; at index 0 nothing happens.
		if (useCache)
			goCache(-1);
		else
			getCurrentWebView().goBack();
	}

	/**
	 * @see android.webkit.WebView#goBackOrForward(int)
	 */
	public void goBackOrForward(int steps) {
		if (useCache)
			goCache(steps);
		else
			getCurrentWebView().goBackOrForward(steps);
	}

	/**
	 * @see android.webkit.WebView#goForward()
	 */
	public void goForward() {
		if (useCache)
			goCache(1);
		else
			getCurrentWebView().goForward();
	}

	/**
	 * @see android.webkit.WebView#loadData(String, String, String)
	 *      loadData(data, mimeType, encoding)
	 */
	public void loadData(String data) {
		// Falls back to the widget's mimeType and encoding, taken from XML, the setters or the
		// field defaults.
		loadData(data, mimeType, encoding);
	}

	/**
	 * @see android.webkit.WebView#loadData(String, String, String)
	 */
	public void loadData(String data, String mimeType, String encoding) {
		getCurrentWebView().loadData(data, mimeType, encoding);
	}

	/**
	 * @see android.webkit.WebView#loadDataWithBaseURL(String, String, String,
	 *      String, String) loadDataWithBaseURL(baseUrl, data, mimeType, encoding,
	 *      historyUrl)
	 */
	public void loadDataWithBaseURL(String baseUrl, String data) {
		loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);
	}

	/**
	 * @see android.webkit.WebView#loadDataWithBaseURL(String, String, String,
	 *      String, String) loadDataWithBaseURL(baseUrl, data, mimeType, encoding,
	 *      historyUrl)
	 */
	public void loadDataWithBaseURL(String baseUrl, String data, String historyUrl) {
		loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	/**
	 * @see android.webkit.WebView#loadDataWithBaseURL(String, String, String,
	 *      String, String)
	 */
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		getCurrentWebView().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	/**
	 * @see android.webkit.WebView#loadUrl(String)
	 */
	public void loadUrl(String url) {
		getCurrentWebView().loadUrl(url);
	}

	/**
	 * @see android.webkit.WebView#reload()
	 */
	public void reload() {
		getCurrentWebView().reload();
	}

	@Override
	public void run() {
		// Below 100, the bar is shown only while the current WebView is visible and then takes the
		// value; at 100 the bar hides and the dialog is cancelled.
		if (progress < 100) {
			if (getCurrentWebView().getVisibility() == VISIBLE && progressBar.getVisibility() == GONE)
				progressBar.setVisibility(VISIBLE);
			progressBar.setProgress(progress);
		} else {
			progressBar.setVisibility(GONE);
			progressDialog.cancel();
		}
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	/**
	 * The dialog appears only on a report of exactly 10. While the WebView is visible, the UI
	 * update is posted to handler; otherwise a visible bar is hidden at once.
	 */
	final void updateLoadingProcess(int newProgress) {
		progress = newProgress;
		if (newProgress == 10)
			progressDialog.show();

		if (getCurrentWebView().getVisibility() == VISIBLE)
			handler.post(this);
		else if (progressBar.getVisibility() == VISIBLE)
			progressBar.setVisibility(GONE);
	}
}

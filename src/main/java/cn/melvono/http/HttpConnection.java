package cn.melvono.http;

import android.content.Context;

import com.telveren.elive.http.client.HttpRequester;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;

/** 共享的 HTTP 连接：一个客户端（含 cookie）及其编码 */
public final class HttpConnection {

	private final DefaultHttpClient httpClient;

	private String encoding = "ISO-8859-1";

	public HttpConnection(Context context) {
		// Shared by every service call, which may run on several threads at once.
		httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(), new BasicHttpParams());
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/** 以 POST 方式发送文本，返回响应文本 */
	public String post(String url, String params) {
		return new HttpRequester(this).request(url, params).getResponseText();
	}
}

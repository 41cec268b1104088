/*
 * Holds a response body with null stored as an empty string, so getResponseText never gives null;
 * getResponseBody parses the text afresh on each call, and an empty body throws JSONException.
 */
package cn.melvono.http.result;

import org.json.JSONException;
import org.json.JSONObject;

/** HTTP 访问结果 */
public final class HttpResult {

	private final String responseText;

	public HttpResult(String responseText) {
		this.responseText = responseText == null ? "" : responseText;
	}

	public String getResponseText() {
		return responseText;
	}

	public JSONObject getResponseBody() throws JSONException {
		return new JSONObject(responseText);
	}
}

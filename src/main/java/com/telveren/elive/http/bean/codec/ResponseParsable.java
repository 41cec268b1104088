/*
 * Beans that fill their own fields from a parsed XML node or JSON object.
 */
package com.telveren.elive.http.bean.codec;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public interface ResponseParsable {

	public void fromResponseXml(Node root);

	public void fromResponseJson(JSONObject body) throws JSONException;

}

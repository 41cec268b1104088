/*
 * Holds one name, type and value triple and fills it from either a JSON object or the child
 * elements of an XML node, reading the same three keys in both formats.
 */
package com.telveren.ecar.account.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public final class NameValueItem {

	private String name;
	private String type;
	private String value;


	public final void fromJson(JSONObject jo) throws JSONException {
		name = JsonUtils.getString(jo, "name");
		type = JsonUtils.getString(jo, "type");
		value = JsonUtils.getString(jo, "value");
	}

	public final void fromXml(Node e) {
		name = XmlNodes.getChildText(e, "name");
		type = XmlNodes.getChildText(e, "type");
		value = XmlNodes.getChildText(e, "value");
	}

}

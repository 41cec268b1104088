/*
 * Carries a city id and name in both directions. It parses them from a JSON object or a DOM node
 * and writes them back as a JSON or XML request body through RequestWriter. Parsing and writing
 * use the same two keys, so a value read from a response can be sent unchanged in a later request.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class SettingBean implements RequestSerializable,ResponseParsable,Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive int, so it is 0 until parsed or set, and it is always written as a number, never
	 * as null.
	 */
	private int city_id;
	private String city_name;
	
	@Override
	public void fromResponseJson(JSONObject json) throws JSONException {
		this.city_id = JsonUtils.getInteger(json, "city_id");
		this.city_name = JsonUtils.getString(json, "city_name");
	}

	@Override
	public void fromResponseXml(Node node) {
		// The XML text is converted with NumberParser.parseInteger before it is stored in the int
		// field.
		this.city_id = NumberParser.parseInteger(XmlNodes.getChildText(node, "city_id"));
		this.city_name = XmlNodes.getChildText(node, "city_name");
	}

	public int getCity_id() {
		return city_id;
	}
	
	public String getCity_name() {
		return city_name;
	}
	
	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
	
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	@Override
	public String toRequestJson() {
		StringBuffer buffer = new StringBuffer();     
        RequestWriter.appendJson(buffer, "city_id", this.city_id); 
        RequestWriter.appendJson(buffer, "city_name", this.city_name);     
        return buffer.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer buffer = new StringBuffer();     
        RequestWriter.appendXml(buffer, "city_id", this.city_id); 
        RequestWriter.appendXml(buffer, "city_name", this.city_name);     
        return buffer.toString();
	}
	
	
}

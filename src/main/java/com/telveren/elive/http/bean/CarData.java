/*
 * Describes one car by province, city character, car number, car type and car id, and works in
 * both directions. It parses these fields from a JSON object or an XML node and writes them back
 * as a JSON or XML request fragment. All four methods use the same five keys, so a parsed instance
 * can be sent on unchanged. Every field is a string, so no number conversion happens on either
 * path.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class CarData implements RequestSerializable, ResponseParsable,
		Serializable {
	private static final long serialVersionUID = 1L;
	private String car_id;
	private String car_number;
	private String car_type;
	private String city_char;
	private String province;

	/**
	 * Each of the five fields is overwritten on every call, and none keeps a value from an earlier
	 * parse.
	 */
	public void fromResponseJson(JSONObject json) throws JSONException {
		this.province = JsonUtils.getString(json, "province");
		this.city_char = JsonUtils.getString(json, "city_char");
		this.car_number = JsonUtils.getString(json, "car_number");
		this.car_type = JsonUtils.getString(json, "car_type");
		this.car_id = JsonUtils.getString(json, "car_id");
	}

	public void fromResponseXml(Node xml) {
		this.province = XmlNodes.getChildText(xml, "province");
		this.city_char = XmlNodes.getChildText(xml, "city_char");
		this.car_number = XmlNodes.getChildText(xml, "car_number");
		this.car_type = XmlNodes.getChildText(xml, "car_type");
		this.car_id = XmlNodes.getChildText(xml, "car_id");
	}

	public String getCar_id() {
		return car_id;
	}

	public String getCar_number() {
		return car_number;
	}

	public String getCar_type() {
		return car_type;
	}

	public String getCity_char() {
		return city_char;
	}

	public String getProvince() {
		return province;
	}

	/**
	 * The setters let a caller build an instance by hand for a request without parsing a response
	 * first.
	 */
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public void setCity_char(String city_char) {
		this.city_char = city_char;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * Keys are written in the same order they are parsed, with province first and car_id last, and
	 * the XML writer below uses this order too.
	 */
	public String toRequestJson() {
		StringBuffer buff = new StringBuffer();
		RequestWriter.appendJson(buff, "province", this.province);
		RequestWriter.appendJson(buff, "city_char", this.city_char);
		RequestWriter.appendJson(buff, "car_number", this.car_number);
		RequestWriter.appendJson(buff, "car_type", this.car_type);
		RequestWriter.appendJson(buff, "car_id", this.car_id);
		return buff.toString();
	}

	public String toRequestXml() {
		StringBuffer buff = new StringBuffer();
		RequestWriter.appendXml(buff, "province", this.province);
		RequestWriter.appendXml(buff, "city_char", this.city_char);
		RequestWriter.appendXml(buff, "car_number", this.car_number);
		RequestWriter.appendXml(buff, "car_type", this.car_type);
		RequestWriter.appendXml(buff, "car_id", this.car_id);
		return buff.toString();
	}
}

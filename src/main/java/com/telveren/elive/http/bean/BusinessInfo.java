/*
 * Parses one business entry (an id, a discount flag value, a full name and a short name) from a
 * JSON object or an XML node and exposes the values through accessors. The JSON and XML paths read
 * the same four keys, so either format fills the same fields.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class BusinessInfo implements ResponseParsable, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Static accessor that returns the serialVersionUID constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private Integer business_id;
	private String business_name;
	/**
	 * have_discount is an Integer, not a boolean, and holds whatever value the response sends.
	 */
	private Integer have_discount;
	private String short_name;

	public void fromResponseJson(JSONObject json) throws JSONException {
		this.business_id = JsonUtils.getInteger(json, "business_id");
		this.have_discount = JsonUtils.getInteger(json, "have_discount");
		this.business_name = JsonUtils.getString(json, "business_name");
		this.short_name = JsonUtils.getString(json, "short_name");
	}

	public void fromResponseXml(Node xml) {
		// The two numeric fields arrive from XML as text and pass through
		// NumberParser.parseInteger, while the names are kept as text.
		this.business_id = NumberParser.parseInteger(XmlNodes.getChildText(xml,
				"business_id"));
		this.have_discount = NumberParser.parseInteger(XmlNodes.getChildText(xml,
				"have_discount"));
		this.business_name = XmlNodes.getChildText(xml, "business_name");
		this.short_name = XmlNodes.getChildText(xml, "short_name");
	}

	public Integer getBusiness_id() {
		return business_id;
	}

	public String getBusiness_name() {
		return business_name;
	}

	public Integer getHave_discount() {
		return have_discount;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setBusiness_id(Integer business_id) {
		this.business_id = business_id;
	}

	public void setBusiness_name(String business_name) {
		this.business_name = business_name;
	}

	public void setHave_discount(Integer have_discount) {
		this.have_discount = have_discount;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}
}

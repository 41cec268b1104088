/*
 * Reads the outcome of a bind request, a numeric result id and a detail text, from a JSON object
 * or an XML node.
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

/**
 * @Title: BindCarInfoResp.java
 * @Package com.telveren.elive.http.bean
 * @Description:(绑定车辆信息响应类)
 */
public class BindCarInfoResp implements ResponseParsable, Serializable {
	private static final long serialVersionUID = 1L;
	private String result_detail;
	private Integer result_id;

	public void fromResponseJson(JSONObject json) throws JSONException {
		// Each parse call overwrites both fields, so values from an earlier response do not
		// survive.
		this.result_id = JsonUtils.getInteger(json, "result_id");
		this.result_detail = JsonUtils.getString(json, "result_detail");
	}

	public void fromResponseXml(Node xml) {
		// XML yields only text, so result_id is converted with NumberParser.parseInteger while
		// result_detail is kept as the raw child text.
		this.result_id = NumberParser.parseInteger(XmlNodes.getChildText(xml,
				"result_id"));
		this.result_detail = XmlNodes.getChildText(xml, "result_detail");
	}

	public String getResult_detail() {
		return result_detail;
	}

	public Integer getResult_id() {
		return result_id;
	}

	public void setResult_detail(String result_detail) {
		this.result_detail = result_detail;
	}

	public void setResult_id(Integer result_id) {
		this.result_id = result_id;
	}
}

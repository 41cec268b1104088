/*
 * Holds the result of a send-message call, read from either a JSON object or a DOM node. Each call
 * to either parse method sets both result_id and result_detail. Earlier values are overwritten
 * with whatever the helpers return.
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

public class SendMsgResp implements ResponseParsable,Serializable {
	private static final long serialVersionUID = 1L;
	private Integer result_id;
	private String result_detail;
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
	
	@Override
	public void fromResponseJson(JSONObject json) throws JSONException {
		this.result_id = JsonUtils.getInteger(json, "result_id");
		this.result_detail = JsonUtils.getString(json, "result_detail");
	}
	
	@Override
	public void fromResponseXml(Node node) {
		// In XML the id comes as child text, so it passes through NumberParser.parseInteger; the
		// JSON path reads it directly with JsonUtils.getInteger.
		this.result_id = NumberParser.parseInteger(XmlNodes.getChildText(node, "result_id"));
		this.result_detail = XmlNodes.getChildText(node, "result_detail");
	}
}

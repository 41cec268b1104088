/*
 * Carries a user profile record (ids, names, signature, type, message and alarm counts, and a
 * service version) and converts it between parsed responses and request text. Both parsers assign
 * all ten fields on every call, so no value from an earlier parse survives. XML numbers arrive as
 * child text and go through NumberParser into boxed Long or Integer values. The JSON and XML
 * writers use the same keys as the parsers, so a written record can be read back.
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

public class UInfo implements RequestSerializable, ResponseParsable,
		Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The fields are boxed types, so each stays null until it is set or parsed.
	 */
	private Long u_id;//用户id, int64类型
	private String u_feature;//个性签名
	private Integer type;
	private Long p_id;//省编码 int64类型
	private String u_name;//姓名
	private String u_nick;//昵称
	private String u_inte;
	private Integer message;//短消息数
	private Integer alarm_flag;//紧急信息条数
	private String s_ver;//服务的版本号

	/**
	 * Static accessor for the serialization version constant, which is not part of the record's
	 * data.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public void fromResponseJson(JSONObject json) throws JSONException {
		u_id = JsonUtils.getLong(json, "u_id");
		u_feature = JsonUtils.getString(json, "u_feature");
		type = JsonUtils.getInteger(json, "type");
		p_id = JsonUtils.getLong(json, "p_id");
		u_name = JsonUtils.getString(json, "u_name");
		u_nick = JsonUtils.getString(json, "u_nick");
		u_inte = JsonUtils.getString(json, "u_inte");
		message = JsonUtils.getInteger(json, "message");
		alarm_flag = JsonUtils.getInteger(json, "alarm_flag");
		s_ver = JsonUtils.getString(json, "s_ver");
	}

	@Override
	public void fromResponseXml(Node node) {
		// This assignment order differs from the JSON parser (s_ver comes before message here).
		// That has no effect, because each child is looked up by name.
		u_id = NumberParser.parseLong(XmlNodes.getChildText(node,
				"u_id"));
		u_feature = XmlNodes.getChildText(node, "u_feature");
		type = NumberParser.parseInteger(XmlNodes.getChildText(node,
				"type"));
		p_id = NumberParser.parseLong(XmlNodes.getChildText(node,
				"p_id"));
		u_name = XmlNodes.getChildText(node, "u_name");
		u_nick = XmlNodes.getChildText(node, "u_nick");
		u_inte = XmlNodes.getChildText(node, "u_inte");
		s_ver = XmlNodes.getChildText(node, "s_ver");
		message = NumberParser.parseInteger(XmlNodes.getChildText(node,
				"message"));
		alarm_flag = NumberParser.parseInteger(XmlNodes.getChildText(node,
				"alarm_flag"));
	}

	public Integer getAlarm_flag() {
		return alarm_flag;
	}

	public Integer getMessage() {
		return message;
	}

	public Long getP_id() {
		return p_id;
	}

	public String getS_ver() {
		return s_ver;
	}

	public Integer getType() {
		return type;
	}

	public String getU_feature() {
		return u_feature;
	}

	public Long getU_id() {
		return u_id;
	}

	public String getU_inte() {
		return u_inte;
	}

	public String getU_name() {
		return u_name;
	}

	public String getU_nick() {
		return u_nick;
	}

	public void setAlarm_flag(Integer alarm_flag) {
		this.alarm_flag = alarm_flag;
	}

	public void setMessage(Integer message) {
		this.message = message;
	}

	public void setP_id(Long p_id) {
		this.p_id = p_id;
	}
	
	public void setS_ver(String s_ver) {
		this.s_ver = s_ver;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setU_feature(String u_feature) {
		this.u_feature = u_feature;
	}

	public void setU_id(Long u_id) {
		this.u_id = u_id;
	}

	public void setU_inte(String u_inte) {
		this.u_inte = u_inte;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

	public void setU_nick(String u_nick) {
		this.u_nick = u_nick;
	}

	@Override
	public String toRequestJson() {
		// The order of these calls fixes the order of keys in the output text, and toRequestXml
		// keeps the same order.
		StringBuffer s = new StringBuffer();
		RequestWriter.appendJson(s, "u_id", u_id);
		RequestWriter.appendJson(s, "u_feature", u_feature);
		RequestWriter.appendJson(s, "type", type);
		RequestWriter.appendJson(s, "p_id", p_id);
		RequestWriter.appendJson(s, "u_name", u_name);
		RequestWriter.appendJson(s, "u_nick", u_nick);
		RequestWriter.appendJson(s, "u_inte", u_inte);
		RequestWriter.appendJson(s, "message", message);
		RequestWriter.appendJson(s, "alarm_flag", alarm_flag);
		RequestWriter.appendJson(s, "s_ver", s_ver);
		return s.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer s = new StringBuffer();
		RequestWriter.appendXml(s, "u_id", u_id);
		RequestWriter.appendXml(s, "u_feature", u_feature);
		RequestWriter.appendXml(s, "type", type);
		RequestWriter.appendXml(s, "p_id", p_id);
		RequestWriter.appendXml(s, "u_name", u_name);
		RequestWriter.appendXml(s, "u_nick", u_nick);
		RequestWriter.appendXml(s, "u_inte", u_inte);
		RequestWriter.appendXml(s, "message", message);
		RequestWriter.appendXml(s, "alarm_flag", alarm_flag);
		RequestWriter.appendXml(s, "s_ver", s_ver);
		return s.toString();
	}
}

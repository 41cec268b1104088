/*
 * Describes one application entry: id, name, type, icon, open flag, order sequence, address and
 * description. It converts both ways between JSON or XML responses and JSON or XML request
 * fragments. All four conversion methods walk the same eight keys in the same order, so the JSON
 * and XML forms carry the same content. The three numeric fields are Integer objects that can hold
 * null when unset, while order_seq is kept as text.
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

public class AppInfo  implements RequestSerializable, ResponseParsable, Serializable {
	
	private static final long serialVersionUID = 1L;

	private Integer app_id ;	
	private String app_name; 	
	private Integer app_type; 	
	private String app_icon;	
	private Integer open_flag; 	
	private String order_seq;	
	private String address;		
	private String app_desc;	
	
	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	@Override
	public void fromResponseJson(JSONObject diclist) throws JSONException {
		
		// JSON values are read with typed helpers: integers for id, type and open flag, and
		// strings for the other five keys.
		app_id = JsonUtils.getInteger(diclist,"app_id");
		app_name = JsonUtils.getString(diclist,"app_name");
		app_type = JsonUtils.getInteger(diclist,"app_type");
		app_icon = JsonUtils.getString(diclist,"app_icon");
		open_flag = JsonUtils.getInteger(diclist,"open_flag");
		order_seq = JsonUtils.getString(diclist,"order_seq");
		address = JsonUtils.getString(diclist,"address");
		app_desc = JsonUtils.getString(diclist,"app_desc");
	}

	@Override
	public void fromResponseXml(Node diclist) {
		// XML yields only element text, so the three numeric fields are converted with
		// NumberParser and the rest are stored unchanged.
		app_id = NumberParser.parseInteger(XmlNodes.getChildText(diclist,"app_id"));
		app_name = XmlNodes.getChildText(diclist,"app_name");
		app_type = NumberParser.parseInteger(XmlNodes.getChildText(diclist,"app_type"));
		app_icon = XmlNodes.getChildText(diclist,"app_icon");
		open_flag = NumberParser.parseInteger(XmlNodes.getChildText(diclist,"open_flag"));
		order_seq = XmlNodes.getChildText(diclist,"order_seq");
		address = XmlNodes.getChildText(diclist,"address");
		app_desc = XmlNodes.getChildText(diclist,"app_desc");
	}

	
	public String getAddress() {
		return address;
	}

	public String getApp_desc() {
		return app_desc;
	}
	public String getApp_icon() {
		return app_icon;
	}
	public Integer getApp_id() {
		return app_id;
	}
	public String getApp_name() {
		return app_name;
	}
	public Integer getApp_type() {
		return app_type;
	}
	public Integer getOpen_flag() {
		return open_flag;
	}
	public String getOrder_seq() {
		return order_seq;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setApp_desc(String appDesc) {
		app_desc = appDesc;
	}
	public void setApp_icon(String appIcon) {
		app_icon = appIcon;
	}
	public void setApp_id(Integer appId) {
		app_id = appId;
	}
	public void setApp_name(String appName) {
		app_name = appName;
	}
	public void setApp_type(Integer appType) {
		app_type = appType;
	}
	public void setOpen_flag(Integer openFlag) {
		open_flag = openFlag;
	}
	public void setOrder_seq(String orderSeq) {
		order_seq = orderSeq;
	}
	
	@Override
	public String toRequestJson() {
		StringBuffer sb = new StringBuffer();
		
		// The Integer fields are passed as objects, so RequestWriter receives null for any of them
		// that was never set.
		RequestWriter.appendJson(sb,"app_id",app_id);
		RequestWriter.appendJson(sb,"app_name",app_name);
		RequestWriter.appendJson(sb,"app_type",app_type);
		RequestWriter.appendJson(sb,"app_icon",app_icon);
		RequestWriter.appendJson(sb,"open_flag",open_flag);
		RequestWriter.appendJson(sb,"order_seq",order_seq);
		RequestWriter.appendJson(sb,"address",address);
		RequestWriter.appendJson(sb,"app_desc",app_desc);
		
		return sb.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer sb = new StringBuffer();
		
		// Same key order as the JSON writer.
		RequestWriter.appendXml(sb,"app_id",app_id);
		RequestWriter.appendXml(sb,"app_name",app_name);
		RequestWriter.appendXml(sb,"app_type",app_type);
		RequestWriter.appendXml(sb,"app_icon",app_icon);
		RequestWriter.appendXml(sb,"open_flag",open_flag);
		RequestWriter.appendXml(sb,"order_seq",order_seq);
		RequestWriter.appendXml(sb,"address",address);
		RequestWriter.appendXml(sb,"app_desc",app_desc);
		
		return sb.toString();
	}

}

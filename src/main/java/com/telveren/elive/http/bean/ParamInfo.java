/*
 * Holds one parameter entry of four strings (param_class, param_name, param_value and show_name)
 * and converts it from a JSON or XML response and back into a request string. PInfo's parse
 * methods create these per array position and call fromResponseJson or fromResponseXml on each. No
 * field is converted or checked: every value is stored and emitted as text.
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

public class ParamInfo implements RequestSerializable,ResponseParsable, Serializable{
	
	private static final long serialVersionUID = 1L;
	private String param_class;
	private String param_name;
	private String param_value;
	private String show_name;

	/**
	 * Reassigns all four fields on each call, so a reused instance keeps no value from its
	 * previous parse.
	 */
	@Override
	public void fromResponseJson(JSONObject jo) throws JSONException {
		this.param_class = JsonUtils.getString(jo, "param_class");
		this.param_name = JsonUtils.getString(jo, "param_name");
		this.param_value = JsonUtils.getString(jo, "param_value");
		this.show_name = JsonUtils.getString(jo, "show_name");
	}
	/**
	 * The XML form reads the same four names as child-element text, so both formats map to the
	 * same fields.
	 */
	@Override
	public void fromResponseXml(Node n) {
		this.param_class = XmlNodes.getChildText(n, "param_class");
		this.param_name = XmlNodes.getChildText(n, "param_name");
		this.param_value = XmlNodes.getChildText(n, "param_value");
		this.show_name = XmlNodes.getChildText(n, "show_name");
	}
	/**
	 * @return the param_class
	 */
	public String getParam_class() {
		return param_class;
	}
	/**
	 * @return the param_name
	 */
	public String getParam_name() {
		return param_name;
	}
	/**
	 * @return the param_value
	 */
	public String getParam_value() {
		return param_value;
	}
	/**
	 * @return the show_name
	 */
	public String getShow_name() {
		return show_name;
	}
	/**
	 * @param param_class the param_class to set
	 */
	public void setParam_class(String param_class) {
		this.param_class = param_class;
	}
	/**
	 * @param param_name the param_name to set
	 */
	public void setParam_name(String param_name) {
		this.param_name = param_name;
	}
	/**
	 * @param param_value the param_value to set
	 */
	public void setParam_value(String param_value) {
		this.param_value = param_value;
	}
	/**
	 * @param show_name the show_name to set
	 */
	public void setShow_name(String show_name) {
		this.show_name = show_name;
	}
	@Override
	public String toRequestJson() {
		// Both writers emit the fields in declaration order under the same key names the parsers
		// read, so a JSON string from here uses the keys fromResponseJson expects.
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendJson(sb, "param_class", param_class);
		RequestWriter.appendJson(sb, "param_name", param_name);
		RequestWriter.appendJson(sb, "param_value", param_value);
		RequestWriter.appendJson(sb, "show_name", show_name);
		return sb.toString();
	}
	@Override
	public String toRequestXml() {
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendXml(sb, "param_class", param_class);
		RequestWriter.appendXml(sb, "param_name", param_name);
		RequestWriter.appendXml(sb, "param_value", param_value);
		RequestWriter.appendXml(sb, "show_name", show_name);
		return sb.toString();
	}
}

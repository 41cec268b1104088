/*
 * Holds a device profile and converts it from a JSON or XML response and into a request string.
 * The profile covers model, ID, serial, IMSI, screen width and height, brand, network, system and
 * system version. Eight fields are text, while p_width and p_height are Long values read with
 * JsonUtils.getLong or NumberParser.parseLong. Every parse call reassigns all ten fields. All four
 * conversion methods list them in one order from p_model to p_sysver, so request keys match the
 * ones the parsers read.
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

/**
 * 手机的基础信息，用于记录手机型号等基本信息
 */
public class Phone implements RequestSerializable, ResponseParsable,Serializable
{
	private static final long serialVersionUID = 1L;

	/** 手机型号 */
	private String p_model;
	
	/** 手机唯一号 */
	private String p_id;
	
	/** 序列号 */
	private String p_serial;
	
	/** Imsi号 */
	private String p_imsi;
	
	/** 宽 */
	private Long p_width;
	
	/** 高 */
	private Long p_height;
	
	/** 品牌 */
	private String p_brand;
	
	/** 网络类型 */
	private String p_network;
	
	/** 系统类型 */
	private String p_system;
	
	/** 系统版本 */
	private String p_sysver;
	
	/**
	 * Each key is read once in declaration order. None of the strings is checked or trimmed here,
	 * so an empty or absent key stores whatever JsonUtils.getString returns.
	 */
	@Override
	public void fromResponseJson(JSONObject jo) throws JSONException {
		p_model = JsonUtils.getString(jo, "p_model");
		p_id = JsonUtils.getString(jo, "p_id");
		p_serial = JsonUtils.getString(jo, "p_serial");
		p_imsi = JsonUtils.getString(jo, "p_imsi");
		p_width = JsonUtils.getLong(jo, "p_width");
		p_height = JsonUtils.getLong(jo, "p_height");
		p_brand = JsonUtils.getString(jo, "p_brand");
		p_network = JsonUtils.getString(jo, "p_network");
		p_system = JsonUtils.getString(jo, "p_system");
		p_sysver = JsonUtils.getString(jo, "p_sysver");
	}
	
	/**
	 * XML values are the text of same-named child elements. Only the two dimension fields go
	 * through NumberParser.parseLong, and the others keep the element text unchanged.
	 */
	@Override
	public void fromResponseXml(Node n) {
		p_model = XmlNodes.getChildText(n, "p_model");
		p_id = XmlNodes.getChildText(n, "p_id");
		p_serial = XmlNodes.getChildText(n, "p_serial");
		p_imsi = XmlNodes.getChildText(n, "p_imsi");
		p_width = NumberParser.parseLong(XmlNodes.getChildText(n, "p_width"));
		p_height = NumberParser.parseLong(XmlNodes.getChildText(n, "p_height"));
		p_brand = XmlNodes.getChildText(n, "p_brand");
		p_network = XmlNodes.getChildText(n, "p_network");
		p_system = XmlNodes.getChildText(n, "p_system");
		p_sysver = XmlNodes.getChildText(n, "p_sysver");
	}
	
	public String getP_brand() {
		return p_brand;
	}
	/**
	 * Returns a boxed Long that is null until set or parsed, so unboxing it to long before then
	 * throws NullPointerException.
	 */
	public Long getP_height() {
		return p_height;
	}
	public String getP_id() {
		return p_id;
	}
	public String getP_imsi() {
		return p_imsi;
	}
	public String getP_model() {
		return p_model;
	}
	public String getP_network() {
		return p_network;
	}
	public String getP_serial() {
		return p_serial;
	}
	public String getP_system() {
		return p_system;
	}
	public String getP_sysver() {
		return p_sysver;
	}
	public Long getP_width() {
		return p_width;
	}
	public void setP_brand(String p_brand) {
		this.p_brand = p_brand;
	}
	public void setP_height(Long p_height) {
		this.p_height = p_height;
	}
	public void setP_id(String p_id) {
		this.p_id = p_id;
	}
	public void setP_imsi(String p_imsi) {
		this.p_imsi = p_imsi;
	}
	public void setP_model(String p_model) {
		this.p_model = p_model;
	}
	public void setP_network(String p_network) {
		this.p_network = p_network;
	}
	public void setP_serial(String p_serial) {
		this.p_serial = p_serial;
	}
	public void setP_system(String p_system) {
		this.p_system = p_system;
	}
	public void setP_sysver(String p_sysver) {
		this.p_sysver = p_sysver;
	}
	public void setP_width(Long p_width) {
		this.p_width = p_width;
	}
	@Override
	public String toRequestJson() {
		// A fresh StringBuffer per call keeps each result independent. The ten appends follow the
		// parser order, so the JSON written here uses the same keys fromResponseJson reads.
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendJson(sb, "p_model",p_model );
		RequestWriter.appendJson(sb, "p_id",p_id );
		RequestWriter.appendJson(sb, "p_serial",p_serial );
		RequestWriter.appendJson(sb, "p_imsi",p_imsi );
		RequestWriter.appendJson(sb, "p_width",p_width );
		RequestWriter.appendJson(sb, "p_height",p_height );
		RequestWriter.appendJson(sb, "p_brand",p_brand );
		RequestWriter.appendJson(sb, "p_network",p_network );
		RequestWriter.appendJson(sb, "p_system",p_system );
		RequestWriter.appendJson(sb, "p_sysver",p_sysver );
		return sb.toString();
	}
	@Override
	public String toRequestXml() {
		// Writes the same ten keys in the same order as the JSON writer, with
		// RequestWriter.appendXml producing each entry.
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendXml(sb, "p_model",p_model );
		RequestWriter.appendXml(sb, "p_id",p_id );
		RequestWriter.appendXml(sb, "p_serial",p_serial );
		RequestWriter.appendXml(sb, "p_imsi",p_imsi );
		RequestWriter.appendXml(sb, "p_width",p_width );
		RequestWriter.appendXml(sb, "p_height",p_height );
		RequestWriter.appendXml(sb, "p_brand",p_brand );
		RequestWriter.appendXml(sb, "p_network",p_network );
		RequestWriter.appendXml(sb, "p_system",p_system );
		RequestWriter.appendXml(sb, "p_sysver",p_sysver );
		return sb.toString();
	}
}

/*
 * A name/value pair of extended data that travels both ways: it is parsed from JSON or XML
 * responses and written into request bodies. All four conversion methods use the same two keys in
 * the same order, data_name then data_value. The writers return only the fragment for these two
 * fields and leave the surrounding syntax to RequestWriter.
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

/**
 * 扩展数据 
 */
public class AdditionalData  implements RequestSerializable,ResponseParsable,Serializable {
	
	private static final long serialVersionUID = 1L;
	
   private String data_name ;  //数据名称
   
   private String data_value; //数据值
   
	@Override
	public void fromResponseJson(JSONObject diclist) throws JSONException {
		// Both fields are reassigned on every parse, so values from a previous response never
		// survive.
		data_name = JsonUtils.getString(diclist,"data_name");
		data_value = JsonUtils.getString(diclist,"data_value");
	}

	@Override
	public void fromResponseXml(Node diclist) {
		data_name = XmlNodes.getChildText(diclist,"data_name");
		data_value = XmlNodes.getChildText(diclist,"data_value");
	}

	@Override
	public String toRequestJson() {
		// A fresh buffer per call means the returned fragment contains only this object's fields,
		// in the order they are appended.
		StringBuffer sb = new StringBuffer();
		
		RequestWriter.appendJson(sb,"data_name",data_name);
		RequestWriter.appendJson(sb,"data_value",data_value);
		
		return sb.toString();
	}

	public String getData_name() {
		return data_name;
	}

	public String getData_value() {
		return data_value;
	}

	public void setData_name(String dataName) {
		data_name = dataName;
	}

	public void setData_value(String dataValue) {
		data_value = dataValue;
	}

	@Override
	public String toRequestXml() {
		// Same two keys in the same order as the JSON writer, so both forms carry identical
		// content.
		StringBuffer sb = new StringBuffer();
		
		RequestWriter.appendXml(sb,"data_name",data_name);
		RequestWriter.appendXml(sb,"data_value",data_value);
		
		return sb.toString();
	}
}

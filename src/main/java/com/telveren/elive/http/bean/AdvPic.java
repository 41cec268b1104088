/*
 * A named picture whose content is carried as a base64 string, parsed from JSON or XML responses
 * and written into request fragments. The string is stored and written as received; nothing here
 * encodes or decodes it.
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

public class AdvPic implements RequestSerializable, ResponseParsable, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String pic_name;//名称
	
	private String pic_base64;//内容
	
	@Override
	public void fromResponseJson(JSONObject diclist) throws JSONException {
		
		// Both fields are reassigned on every parse, even when a key is missing from the response.
		pic_name = JsonUtils.getString(diclist,"pic_name");
		pic_base64 = JsonUtils.getString(diclist,"pic_base64");
		
	}

	@Override
	public void fromResponseXml(Node diclist) {
		pic_name = XmlNodes.getChildText(diclist, "pic_name");
		pic_base64 = XmlNodes.getChildText(diclist, "pic_base64");
	}
	
	public String getPic_base64() {
		return pic_base64;
	}
	
	public String getPic_name() {
		return pic_name;
	}
	
	
	public void setPic_base64(String picBase64) {
		pic_base64 = picBase64;
	}
	public void setPic_name(String picName) {
		pic_name = picName;
	}


	@Override
	public String toRequestJson() {
		StringBuffer sb = new StringBuffer();
		
		// Name first, then content, the same order the parsers read them.
		RequestWriter.appendJson(sb,"pic_name",pic_name);
		RequestWriter.appendJson(sb,"pic_base64",pic_base64);
		
		return sb.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer sb = new StringBuffer();
		
		RequestWriter.appendXml(sb,"pic_name",pic_name);
		RequestWriter.appendXml(sb,"pic_base64",pic_base64);
		
		return sb.toString();
	}
}

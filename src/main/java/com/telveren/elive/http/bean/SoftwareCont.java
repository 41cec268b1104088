/*
 * Holds a software-update check result, an integer flag plus an optional nested UpdateInfo, filled
 * from a JSON object or an XML node and written back out as JSON or XML request text through
 * RequestWriter. Parsing hands the nested block to UpdateInfo's own parser, so the two classes
 * share one key scheme in both formats.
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

public class SoftwareCont implements RequestSerializable, ResponseParsable,
		Serializable {
	private static final long serialVersionUID = 1L;

	private Integer update_flag;
	private UpdateInfo update_info;

	@Override
	public void fromResponseJson(JSONObject json) throws JSONException {
		update_flag = JsonUtils.getInteger(json, "update_flag");
		JSONObject update_infoJson = JsonUtils.getJSONObject(json, "update_info");
		// The nested object is built only when the response carries an update_info block.
		// Otherwise the field keeps whatever it held before, so a reused instance can keep an
		// earlier value.
		if(update_infoJson != null){
			update_info = new UpdateInfo();
			update_info.fromResponseJson(update_infoJson);
		}
		
	}

	@Override
	public void fromResponseXml(Node node) {
		update_flag = NumberParser.parseInteger(XmlNodes.getChildText(node,
				"update_flag"));
		
		Node[] support_element_node = XmlNodes.getChildElements(node, "update_info");
		if(support_element_node != null){
			update_info = new UpdateInfo();
			// Only the first update_info element is parsed, and any further ones are ignored.
			update_info.fromResponseXml(support_element_node[0]);
		}
	}

	public Integer getUpdate_flag() {
		return update_flag;
	}

	public UpdateInfo getUpdate_info() {
		return update_info;
	}

	public void setUpdate_flag(Integer update_flag) {
		this.update_flag = update_flag;
	}

	public void setUpdate_info(UpdateInfo update_info) {
		this.update_info = update_info;
	}

	@Override
	public String toRequestJson() {
		StringBuffer s = new StringBuffer();
		RequestWriter.appendJson(s, "update_flag", update_flag);
		RequestWriter.appendJson(s, "update_info", update_info);
		return s.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer s = new StringBuffer();
		RequestWriter.appendXml(s, "update_flag", update_flag);
		RequestWriter.appendXml(s, "update_info", update_info);
		return s.toString();
	}
		
}

/*
 * Fills a login response from either a parsed JSON object or a DOM node, passing the two nested
 * blocks, u_info and param_info, on to UInfo and ParamInfo. A block is built only when its lookup
 * returns non-null. Otherwise the field keeps its earlier value, which is null on a new instance.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class S_LoginResponse implements ResponseParsable,Serializable {
	
	private static final long serialVersionUID = 1L;
	private UInfo u_info;
	private ParamInfo param_info;
	
	@Override
	public void fromResponseJson(JSONObject json) throws JSONException {
		// A new UInfo is created on each parse, so an object handed out earlier by getU_info is
		// not changed by a later parse.
		JSONObject u_infoJsonObj = JsonUtils.getJSONObject(json, "u_info");
		if (u_infoJsonObj != null) {
			this.u_info = new UInfo();
			this.u_info.fromResponseJson(u_infoJsonObj);
		}
		JSONObject param_infoJsonObj = JsonUtils.getJSONObject(json, "param_info");
		if (param_infoJsonObj != null) {
			this.param_info = new ParamInfo();
			this.param_info.fromResponseJson(param_infoJsonObj);
		}
		
	}

	@Override
	public void fromResponseXml(Node node) {
		Node[] u_infoNodes = XmlNodes.getChildElements(node, "u_info");
		if (u_infoNodes != null) {
			this.u_info = new UInfo();
			// Only the first matching child element is read; any further u_info elements are
			// ignored.
			this.u_info.fromResponseXml(u_infoNodes[0]);
		}
		Node[] param_infoNodes = XmlNodes.getChildElements(node, "param_info");
		if (param_infoNodes != null) {
			this.param_info = new ParamInfo();
			this.param_info.fromResponseXml(param_infoNodes[0]);
		}
		
	}

	public ParamInfo getParam_info() {
		return param_info;
	}

	public UInfo getU_info() {
		return u_info;
	}

	public void setParam_info(ParamInfo param_info) {
		this.param_info = param_info;
	}

	public void setU_info(UInfo u_info) {
		this.u_info = u_info;
	}

}

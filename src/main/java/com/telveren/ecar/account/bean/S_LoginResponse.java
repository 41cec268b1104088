/*
 * Parses a login response in JSON or XML into two optional parts, user info and parameter info.
 * Each part is built fresh, only when its section appears in the response.
 */
package com.telveren.ecar.account.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.ParamInfo;
import com.telveren.elive.http.bean.UInfo;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class S_LoginResponse implements ResponseParsable,Serializable{

	/**
	 * 登录软件 Response
	 */
	private static final long serialVersionUID = 1L;
	
	private UInfo u_info;
	private ParamInfo param_info;
	
	@Override
	public void fromResponseJson(JSONObject rootJO) throws JSONException {
		
			// A new UInfo replaces the old one only when the key is present and the lookup returns
			// a non-null object. Otherwise the earlier value, possibly null, stays in place.
			if (rootJO.has("u_info")) {
				JSONObject uInfoJo = JsonUtils.getJSONObject(rootJO, "u_info");
				if (uInfoJo != null) {
					u_info = new UInfo();
					u_info.fromResponseJson(uInfoJo);
				}
			}
			if (rootJO.has("param_info")) {
				JSONObject uInfoJo = JsonUtils.getJSONObject(rootJO, "param_info");
				if (uInfoJo != null) {
					param_info = new ParamInfo();
					param_info.fromResponseJson(uInfoJo);
				}
			}
		
	}

	@Override
	public void fromResponseXml(Node rootElement) {

			// For XML, only the first "u_info" and the first "param_info" child elements are read.
			// A missing element leaves its field unchanged.
			Node[] uinfos = XmlNodes.getChildElements(rootElement, "u_info");
			if (uinfos != null) {
				u_info = new UInfo();
				u_info.fromResponseXml(uinfos[0]);
			}
			Node[] paramInfos = XmlNodes.getChildElements(rootElement, "param_info");
			if (paramInfos != null) {
				param_info = new ParamInfo();
				param_info.fromResponseXml(paramInfos[0]);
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

/*
 * Carries a list of ParamInfo entries in both directions: it is parsed from a JSON or XML response
 * and written into a request string under the single key param_info. Parsing resizes the held
 * array to the response and hands each element to ParamInfo's own parser, reusing entries by
 * position. The request methods pass the whole array to RequestWriter in one call.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class PInfo implements RequestSerializable, ResponseParsable, Serializable {
	private static final long serialVersionUID = 1L;

	private ParamInfo[] param_info;

	@Override
	public void fromResponseJson(JSONObject jo) throws JSONException {
		// A missing param_info leaves the field untouched. A null field, or one of a different length,
		// gets an array sized to the response; existing non-null entries are reused.
		JSONArray ea = JsonUtils.getJSONArray(jo, "param_info");
		if (null != ea) {
			if (null == param_info) {
				param_info = new ParamInfo[ea.length()];
			} else if (param_info.length != ea.length()) {
				// Example: a held length of 2 and a response length of 3 reuse slots 0 and 1 and
				// create slot 2, while held 3 and response 1 keep only slot 0. An empty response
				// array leaves a zero-length array, not null.
				param_info = Arrays.copyOf(param_info, ea.length());
			}
			for (int i = 0; i < param_info.length; i++) {
				if (null == param_info[i])
					param_info[i] = new ParamInfo();

				param_info[i].fromResponseJson(ea.getJSONObject(i));
			}
		}
	}

	/**
	 * Mirrors the JSON path using the param_info child elements. A null result from
	 * getChildElements leaves param_info untouched.
	 */
	@Override
	public void fromResponseXml(Node n) {
		Node[] numNodeArray = XmlNodes.getChildElements(n, "param_info");
		if (null != numNodeArray) {
			if (null == param_info) {
				param_info = new ParamInfo[numNodeArray.length];
			} else if (param_info.length != numNodeArray.length) {
				param_info = Arrays.copyOf(param_info, numNodeArray.length);
			}
			for (int i = 0; i < param_info.length; i++) {
				if (null == param_info[i])
					param_info[i] = new ParamInfo();

				param_info[i].fromResponseXml(numNodeArray[i]);
			}
		}
	}

	/**
	 * @return the param_info
	 */
	public ParamInfo[] getParam_info() {
		return param_info;
	}

	/**
	 * @param param_info
	 *            the param_info to set
	 */
	public void setParam_info(ParamInfo[] param_info) {
		this.param_info = param_info;
	}

	/**
	 * 序列化请求体为Json格式字符串
	 */
	@Override
	public String toRequestJson() {
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendJson(sb, "param_info", param_info);
		return sb.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendXml(sb, "param_info", param_info);
		return sb.toString();
	}
}

/*
 * Wraps an array of VarInfo entries that is filled from a JSON object or an XML node and written
 * back out as JSON or XML. Parsing takes the "var_info" children in order and hands each one to
 * VarInfo. The held array and its VarInfo objects are reused when the incoming count matches, so
 * one instance can be parsed again and again. When the lookup for "var_info" returns null, the
 * current entries are left exactly as they were.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class VarCont implements RequestSerializable, ResponseParsable, Serializable {
	private static final long serialVersionUID = 1L;
	private VarInfo[] var_info;

	@Override
	public void fromResponseJson(JSONObject jsonObject) throws JSONException {
		JSONArray var_infoJsonArray = JsonUtils.getJSONArray(jsonObject, "var_info");
		if (var_infoJsonArray != null) {
			// An existing array of the same length is reused, and its entries are parsed again in place.
			if (this.var_info == null || this.var_info.length != var_infoJsonArray.length()) {
				// For example, an instance holding 3 entries that receives 2 gets a new array of 2
				// empty slots, and all 3 old VarInfo objects are dropped. Receiving 3 again would
				// keep and refill them.
				this.var_info = new VarInfo[var_infoJsonArray.length()];
			}

			// The loop runs over the held array's length, which equals the number of entries
			// supplied.
			for (int i = 0; i < this.var_info.length; i++) {
				// A reused array can hold null slots, for instance one passed in through
				// setVar_info. Such slots get a fresh VarInfo before parsing.
				if (this.var_info[i] == null)
					this.var_info[i] = new VarInfo();
				this.var_info[i].fromResponseJson(var_infoJsonArray.getJSONObject(i));
			}
		}
		JsonUtils.getJSONObject(jsonObject, "company_info");
	}

	@Override
	public void fromResponseXml(Node varNode) {
		Node[] var_infoNodes = XmlNodes.getChildElements(varNode, "var_info");
		if (var_infoNodes != null) {
			// Same reuse rule as the JSON path, keyed on the number of child elements named
			// var_info.
			if (this.var_info == null || this.var_info.length != var_infoNodes.length) {
				this.var_info = new VarInfo[var_infoNodes.length];
			}

			// Bounded by the held array, which has one slot per node.
			for (int i = 0; i < this.var_info.length; i++) {
				if (this.var_info[i] == null)
					this.var_info[i] = new VarInfo();
				this.var_info[i].fromResponseXml(var_infoNodes[i]);
			}
		}
		XmlNodes.getChildElements(varNode, "company_info");
	}

	public VarInfo[] getVar_info() {
		return this.var_info;
	}

	/**
	 * Stores the caller's array itself. A later parse with the same length writes into that same
	 * array and its VarInfo objects.
	 */
	public void setVar_info(VarInfo[] var_info) {
		this.var_info = var_info;
	}

	@Override
	public String toRequestJson() {
		StringBuffer out = new StringBuffer();
		// The whole array goes to RequestWriter under the single key var_info, and each element
		// renders its own members.
		RequestWriter.appendJson(out, "var_info", this.var_info);
		return out.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer out = new StringBuffer();
		RequestWriter.appendXml(out, "var_info", this.var_info);
		return out.toString();
	}
}

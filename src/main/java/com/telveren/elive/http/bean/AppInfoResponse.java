/*
 * Fills a city id, a city name and two lists of AppInfo entries from a JSON object or an XML node,
 * and exposes them through getters and setters. Both parse methods read the same keys (city_id,
 * city_name, m_app_info and l_app_info), so one instance can be filled from either format. Each
 * list entry is passed to AppInfo's own parse method for the same format, so the nested layout is
 * defined there. Calling a parse method again on the same instance overwrites the scalars and
 * refills the lists in place.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class AppInfoResponse implements ResponseParsable, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so it reads 0 before any parse or set call.
	 */
	private int city_id;
	private String city_name;
	private AppInfo l_app_info[];
	private AppInfo m_app_info[];

	public void fromResponseJson(JSONObject json) throws JSONException {
		this.city_id = JsonUtils.getInteger(json, "city_id");
		this.city_name = JsonUtils.getString(json, "city_name");
		JSONArray m_app_info = JsonUtils.getJSONArray(json, "m_app_info");
		// When the helper yields null for m_app_info, the previous array and its entries are left
		// as they were.
		if (m_app_info != null) {
			// An array already present with the same length is reused and its entries are
			// refilled in place. New AppInfo objects are made only for null slots.
			if (this.m_app_info == null
					|| this.m_app_info.length != m_app_info.length()) {
				this.m_app_info = new AppInfo[m_app_info.length()];
			}
			for (int i = 0; i < this.m_app_info.length; ++i) {
				if (this.m_app_info[i] == null) {
					this.m_app_info[i] = new AppInfo();
				}
				// getJSONObject throws JSONException when element i is not a JSON object, which
				// stops the parse with later slots and l_app_info untouched.
				this.m_app_info[i]
						.fromResponseJson(m_app_info.getJSONObject(i));
			}
		}
		// l_app_info is parsed only after m_app_info and follows the same reuse rule; for example,
		// an old array of 3 and a new JSON array of 2 give a fresh AppInfo[2].
		JSONArray l_app_info = JsonUtils.getJSONArray(json, "l_app_info");
		if (l_app_info != null) {
			if (this.l_app_info == null
					|| this.l_app_info.length != l_app_info.length()) {
				this.l_app_info = new AppInfo[l_app_info.length()];
			}
			for (int i = 0; i < this.l_app_info.length; ++i) {
				if (this.l_app_info[i] == null) {
					this.l_app_info[i] = new AppInfo();
				}
				this.l_app_info[i]
						.fromResponseJson(l_app_info.getJSONObject(i));
			}
		}
	}

	public void fromResponseXml(Node xml) {
		this.city_id = NumberParser.parseInteger(XmlNodes.getChildText(xml,
				"city_id"));
		this.city_name = XmlNodes.getChildText(xml, "city_name");
		// In the XML path, a node array of length 0 set against an old array of length 3 gives a
		// new AppInfo[0], which empties the list.
		Node m_app_info[] = XmlNodes.getChildElements(xml, "m_app_info");
		if (m_app_info != null) {
			if (this.m_app_info == null
					|| this.m_app_info.length != m_app_info.length) {
				this.m_app_info = new AppInfo[m_app_info.length];
			}
			for (int i = 0; i < this.m_app_info.length; ++i) {
				if (this.m_app_info[i] == null) {
					this.m_app_info[i] = new AppInfo();
				}
				this.m_app_info[i].fromResponseXml(m_app_info[i]);
			}
		}
		Node l_app_info[] = XmlNodes.getChildElements(xml, "l_app_info");
		if (l_app_info != null) {
			if (this.l_app_info == null
					|| this.l_app_info.length != l_app_info.length) {
				this.l_app_info = new AppInfo[l_app_info.length];
			}
			for (int i = 0; i < this.l_app_info.length; ++i) {
				if (this.l_app_info[i] == null) {
					this.l_app_info[i] = new AppInfo();
				}
				this.l_app_info[i].fromResponseXml(l_app_info[i]);
			}
		}
	}

	public int getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	/**
	 * Returns the internal array itself, so changes to its slots also change what a later parse
	 * refills.
	 */
	public AppInfo[] getL_app_info() {
		return l_app_info;
	}

	public AppInfo[] getM_app_info() {
		return m_app_info;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setL_app_info(AppInfo[] l_app_info) {
		this.l_app_info = l_app_info;
	}

	public void setM_app_info(AppInfo[] m_app_info) {
		this.m_app_info = m_app_info;
	}

}

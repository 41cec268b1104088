/*
 * Carries one record of an application ID, a name and an array of CardInfo entries in both
 * directions. fromResponseJson and fromResponseXml fill it from a parsed response, and
 * toRequestJson and toRequestXml write it back through RequestWriter in the same field order. Both
 * parse methods reassign app_id and name on every call. They keep and reuse the card_info array
 * between calls, so one instance can be refreshed from successive responses.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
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

public class MshipInfo implements RequestSerializable, ResponseParsable,
		Serializable {
	private static final long serialVersionUID = 1L;

	/** 所属应用ID */
	private Integer app_id;

	/** 会员卡名称 */
	private String name;

	/** 会员卡明细 */
	private CardInfo[] card_info;

	@Override
	public void fromResponseJson(JSONObject jo) throws JSONException {
		app_id = JsonUtils.getInteger(jo, "app_id");
		name = JsonUtils.getString(jo, "name");

		// When card_info is absent, the field keeps its previous value. A new array sized to the
		// response is made if the field is null; otherwise the existing array is resized to the
		// response if needed and refilled, and its non-null entries are reused.
		JSONArray ea = JsonUtils.getJSONArray(jo, "card_info");
		if (null != ea) {
			if (null == card_info) {
				card_info = new CardInfo[ea.length()];
			} else if (card_info.length != ea.length()) {
				// Example: a held array of 3 and a response of 2 truncates to the first 2 entries,
				// while a response of 5 keeps the 3 and adds 2 null slots that the loop fills with
				// new CardInfo objects.
				card_info = Arrays.copyOf(card_info, ea.length());
			}
			for (int i = 0; i < card_info.length; i++) {
				if (null == card_info[i]) {
					card_info[i] = new CardInfo();
				}
				// A card_info element that is not a JSON object makes getJSONObject throw
				// JSONException here, and entries before it are already updated.
				card_info[i].fromResponseJson(ea.getJSONObject(i));
			}
		}

	}

	/**
	 * Uses the same resizing and reuse as the JSON path, driven by the card_info child elements.
	 * When getChildElements returns null the array is left unchanged, but app_id and name are
	 * still reassigned.
	 */
	@Override
	public void fromResponseXml(Node n) {
		app_id = NumberParser.parseInteger(XmlNodes.getChildText(n, "app_id"));
		name = XmlNodes.getChildText(n, "name");

		Node[] numNodeArray = XmlNodes.getChildElements(n, "card_info");
		if (null != numNodeArray) {
			if (null == card_info) {
				card_info = new CardInfo[numNodeArray.length];
			} else if (card_info.length != numNodeArray.length) {
				card_info = Arrays.copyOf(card_info, numNodeArray.length);
			}
			for (int i = 0; i < card_info.length; i++) {
				if (null == card_info[i]) {
					card_info[i] = new CardInfo();
				}
				card_info[i].fromResponseXml(numNodeArray[i]);
			}
		}
	}

	public Integer getApp_id() {
		return app_id;
	}

	public CardInfo[] getCard_info() {
		return card_info;
	}

	public String getName() {
		return name;
	}

	public void setApp_id(Integer app_id) {
		this.app_id = app_id;
	}

	/**
	 * The array is stored as given, so a later parse call writes into its entries in place when
	 * the response has the same length.
	 */
	public void setCard_info(CardInfo[] card_info) {
		this.card_info = card_info;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toRequestJson() {
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendJson(sb, "app_id", app_id);
		RequestWriter.appendJson(sb, "name", name);
		RequestWriter.appendJson(sb, "card_info", card_info);
		return sb.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendXml(sb, "app_id", app_id);
		RequestWriter.appendXml(sb, "name", name);
		RequestWriter.appendXml(sb, "card_info", card_info);
		return sb.toString();
	}
}

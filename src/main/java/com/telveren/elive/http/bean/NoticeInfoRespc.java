/*
 * Receives a list of AdvPageArea entries from a JSON or XML response and exposes it through a
 * getter and setter, with parsing only and no request serialization. Each parse call resizes the
 * held array to the response and hands every element to AdvPageArea's own parser. The same
 * instance can therefore be refreshed across responses.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class NoticeInfoRespc implements ResponseParsable, Serializable{
	private static final long serialVersionUID = 1L;

	private com.telveren.elive.http.bean.AdvPageArea[] adv_page_area;
	
	public com.telveren.elive.http.bean.AdvPageArea[] getAdv_page_area() {
		return adv_page_area;
	}

	public void setAdv_page_area(com.telveren.elive.http.bean.AdvPageArea[] adv_page_area) {
		this.adv_page_area = adv_page_area;
	}

	@Override
	public void fromResponseJson(JSONObject jo) throws JSONException
	{
		// A missing adv_page_area leaves the array as it was. The array is sized to match the
		// response; existing slots are refilled and non-null elements are reused.
		JSONArray ea = JsonUtils.getJSONArray(jo, "adv_page_area");
		if(null != ea)
		{
			if(null == adv_page_area)
			{
				adv_page_area = new com.telveren.elive.http.bean.AdvPageArea[ea.length()];
			}
			else if(adv_page_area.length != ea.length())
			{
				// Example: holding 4 entries and receiving 2 keeps the first two objects and drops
				// the rest, while receiving 6 adds two null slots that the loop fills with new
				// AdvPageArea objects.
				adv_page_area = Arrays.copyOf(adv_page_area, ea.length());
			}
			for(int i = 0; i < adv_page_area.length; i++)
			{
				if(null == adv_page_area[i])
				{
					adv_page_area[i] = new com.telveren.elive.http.bean.AdvPageArea();
				}
				adv_page_area[i].fromResponseJson(ea.getJSONObject(i));
			}
		}
	}

	/**
	 * Works like the JSON path, with the adv_page_area child elements setting the length. A null
	 * result from getChildElements leaves the array as it was, and entries reused by position are
	 * refilled from the node at the same index.
	 */
	@Override
	public void fromResponseXml(Node n)
	{
		Node[] numNodeArray = XmlNodes.getChildElements(n,"adv_page_area");
		if(null != numNodeArray)
		{
			if(null == adv_page_area)
			{
				adv_page_area = new com.telveren.elive.http.bean.AdvPageArea[numNodeArray.length];
			}
			else if(adv_page_area.length != numNodeArray.length)
			{
				adv_page_area = Arrays.copyOf(adv_page_area, numNodeArray.length);
			}
			for(int i = 0; i < adv_page_area.length; i++)
			{
				if(null == adv_page_area[i])
				{
					adv_page_area[i] = new com.telveren.elive.http.bean.AdvPageArea();
				}
				adv_page_area[i].fromResponseXml(numNodeArray[i]);
			}
		}
	}
	
	
}

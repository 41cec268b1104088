/*
 * Holds one shop's details, parsed from either a JSON object or a DOM node. Both parse methods
 * overwrite every scalar field on each call, but shop_image works differently. Its array is
 * allocated only while the field is still null, so a first parse or an earlier setShop_image call
 * fixes its length. Images beyond that length are dropped, and slots with no incoming value keep
 * their old content.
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

public class ShopInfo implements ResponseParsable,Serializable {
	private static final long serialVersionUID = 1L;
	private Integer shop_id;
	private String shop_name;
	private String shop_desc;
	private String province_name;
	private String city_name;
	private String shop_address;
	private String shop_addr_image;
	private String shop_phone;
	/**
	 * The parse methods write into this array in place, so an array passed to setShop_image is
	 * itself changed by a later parse.
	 */
	private String[] shop_image;
	private Integer online_join;
	
	public String getCity_name() {
		return city_name;
	}
	public Integer getOnline_join() {
		return online_join;
	}
	public String getProvince_name() {
		return province_name;
	}
	public String getShop_addr_image() {
		return shop_addr_image;
	}
	public String getShop_address() {
		return shop_address;
	}
	public String getShop_desc() {
		return shop_desc;
	}
	public Integer getShop_id() {
		return shop_id;
	}
	public String[] getShop_image() {
		return shop_image;
	}
	public String getShop_name() {
		return shop_name;
	}
	public String getShop_phone() {
		return shop_phone;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public void setOnline_join(Integer online_join) {
		this.online_join = online_join;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
	public void setShop_addr_image(String shop_addr_image) {
		this.shop_addr_image = shop_addr_image;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public void setShop_desc(String shop_desc) {
		this.shop_desc = shop_desc;
	}
	public void setShop_id(Integer shop_id) {
		this.shop_id = shop_id;
	}
	public void setShop_image(String[] shop_image) {
		this.shop_image = shop_image;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}
	
	@Override
	public void fromResponseJson(JSONObject json) throws JSONException {
		this.shop_id = JsonUtils.getInteger(json, "shop_id");
		this.shop_name = JsonUtils.getString(json, "shop_name");
		this.shop_desc = JsonUtils.getString(json, "shop_desc");
		this.province_name = JsonUtils.getString(json, "province_name");
		this.city_name = JsonUtils.getString(json, "city_name");
		this.shop_address = JsonUtils.getString(json, "shop_address");
		this.shop_addr_image = JsonUtils.getString(json, "shop_addr_image");
		this.shop_phone = JsonUtils.getString(json, "shop_phone");
		// When this returns null, the existing shop_image array is left untouched.
		JSONArray shop_imageJsonArray = JsonUtils.getJSONArray(json, "shop_image");
		if (shop_imageJsonArray != null) {
			if (this.shop_image == null)
				this.shop_image = new String[shop_imageJsonArray.length()];
			// The loop runs over the existing array's length. With an array of length 2 and three
			// incoming images, only the first two are copied. With one incoming image, slot 1
			// keeps its earlier value.
			for (int i=0; i<shop_image.length; i++) {
				if (i < shop_imageJsonArray.length()) {
					// Null is the fallback when the JSON array has no value at index i.
					shop_image[i] = shop_imageJsonArray.optString(i, null);
				}
			}
		}
		this.online_join = JsonUtils.getInteger(json, "online_join");
		
	}
	
	@Override
	public void fromResponseXml(Node node) {
		this.shop_id = NumberParser.parseInteger(XmlNodes.getChildText(node, "shop_id"));
		this.shop_name = XmlNodes.getChildText(node, "shop_name");
		this.shop_desc = XmlNodes.getChildText(node, "shop_desc");
		this.province_name = XmlNodes.getChildText(node, "province_name");
		this.city_name = XmlNodes.getChildText(node, "city_name");
		this.shop_address = XmlNodes.getChildText(node, "shop_address");
		this.shop_addr_image = XmlNodes.getChildText(node, "shop_addr_image");
		this.shop_phone = XmlNodes.getChildText(node, "shop_phone");
		Node[] shop_imageJNodes = XmlNodes.getChildElements(node, "shop_image");
		// Each shop_image child element is one image, read with DOM getTextContent, which returns
		// the text of the element and all its descendants.
		if (shop_imageJNodes != null) {
			if (this.shop_image == null)
				this.shop_image = new String[shop_imageJNodes.length];
			// This is the same fixed-length copy as the JSON path: only the parse that finds the
			// field null sets the array's size.
			for (int i=0; i<shop_image.length; i++) {
				if (i < shop_imageJNodes.length) {
					shop_image[i] = shop_imageJNodes[i].getTextContent();
				}
			}
		}
		this.online_join = NumberParser.parseInteger(XmlNodes.getChildText(node, "online_join"));
	}
}

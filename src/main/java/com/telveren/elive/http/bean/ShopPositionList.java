/*
 * Holds one shop position, parsed from a JSON object or a DOM node: two ids, x and y integers, and
 * the store's name, address, phone, city and traffic text. Both parse methods assign all nine
 * fields on every call, so no value from an earlier parse survives. Numeric fields go through
 * JsonUtils.getInteger on the JSON path and through NumberParser.parseInteger on child text on the
 * XML path.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class ShopPositionList implements ResponseParsable,Serializable{
	private static final long serialVersionUID = 1L;
	private Integer shop_position_id;
	private Integer seller_id;
	/**
	 * Boxed Integer, so unlike a primitive field it can hold null when the parse helpers return
	 * null.
	 */
	private Integer x;
	private Integer y;
	private String store_name;
	private String address;
	private String phone;
	private String city;
	private String traffic;
	
	public String getAddress() {
		return address;
	}
	public String getCity() {
		return city;
	}
	public String getPhone() {
		return phone;
	}
	public Integer getSeller_id() {
		return seller_id;
	}
	public Integer getShop_position_id() {
		return shop_position_id;
	}
	public String getStore_name() {
		return store_name;
	}
	public String getTraffic() {
		return traffic;
	}
	public Integer getX() {
		return x;
	}
	public Integer getY() {
		return y;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setSeller_id(Integer seller_id) {
		this.seller_id = seller_id;
	}
	public void setShop_position_id(Integer shop_position_id) {
		this.shop_position_id = shop_position_id;
	}
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}
	public void setX(Integer x) {
		this.x = x;
	}
	public void setY(Integer y) {
		this.y = y;
	}
	
	@Override
	public void fromResponseJson(JSONObject json) throws JSONException {
		// Keys are string literals that match the field names; renaming a field leaves the wire
		// key unchanged, so both must be edited together.
		this.shop_position_id = JsonUtils.getInteger(json, "shop_position_id");
		this.seller_id = JsonUtils.getInteger(json, "seller_id");
		this.x = JsonUtils.getInteger(json, "x");
		this.y = JsonUtils.getInteger(json, "y");
		this.store_name = JsonUtils.getString(json, "store_name");
		this.address = JsonUtils.getString(json, "address");
		this.phone = JsonUtils.getString(json, "phone");
		this.city = JsonUtils.getString(json, "city");
		this.traffic = JsonUtils.getString(json, "traffic");
	}
	
	@Override
	public void fromResponseXml(Node node) {
		// Each field is read on its own from its own child element, so the order of these
		// assignments does not affect the result.
		this.shop_position_id = NumberParser.parseInteger(XmlNodes.getChildText(node, "shop_position_id"));
		this.seller_id = NumberParser.parseInteger(XmlNodes.getChildText(node, "seller_id"));
		this.x = NumberParser.parseInteger(XmlNodes.getChildText(node, "x"));
		this.y = NumberParser.parseInteger(XmlNodes.getChildText(node, "y"));
		this.store_name = XmlNodes.getChildText(node, "store_name");
		this.address = XmlNodes.getChildText(node, "address");
		this.phone = XmlNodes.getChildText(node, "phone");
		this.city = XmlNodes.getChildText(node, "city");
		this.traffic = XmlNodes.getChildText(node, "traffic");
	}
}

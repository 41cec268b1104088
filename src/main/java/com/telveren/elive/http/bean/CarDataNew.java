/*
 * Describes a car by province, city character, car number, a list of car locations and a list of
 * AdditionalData. It parses these from JSON or XML and writes them as a JSON or XML request
 * fragment. The scalar fields are replaced on each parse, while the two lists are refilled into
 * arrays already held where possible. Car locations are plain strings, and each AdditionalData
 * element is parsed by that class's own method for the same format.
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

public class CarDataNew implements RequestSerializable, ResponseParsable,
		Serializable {
	private static final long serialVersionUID = 1L;
	private AdditionalData additional_data[];
	private String car_location[];
	private String car_number;
	private String city_char;
	private String province;

	public void fromResponseJson(JSONObject json) throws JSONException {
		this.province = JsonUtils.getString(json, "province");
		this.city_char = JsonUtils.getString(json, "city_char");
		this.car_number = JsonUtils.getString(json, "car_number");
		JSONArray car_location = JsonUtils.getJSONArray(json, "car_location");
		// When the helper yields null for car_location, the old array is kept unchanged.
		if (car_location != null) {
			// The array is sized from the input only when none is held yet, and an existing array
			// keeps its length whatever the input holds.
			if (this.car_location == null) {
				this.car_location = new String[car_location.length()];
			}
			// The loop runs over the held array and copies only the indices the input also has.
			// For example, a held array of 2 and an input of 3 keep the first two values and drop
			// the third. A held array of 3 and an input of 1 set slot 0 and leave slots 1 and 2
			// with their old values.
			for (int i = 0; i < this.car_location.length; ++i) {
				if (i < car_location.length()) {
					// optString with a null fallback yields null for an index that has no value.
					this.car_location[i] = car_location.optString(i, null);
				}
			}
		}
		// An existing additional_data array of matching length is reused and refilled in place.
		// Only null slots get a new AdditionalData.
		JSONArray additional_data = JsonUtils
				.getJSONArray(json, "additional_data");
		if (additional_data != null) {
			if (this.additional_data == null
					|| this.additional_data.length != additional_data.length()) {
				this.additional_data = new AdditionalData[additional_data
						.length()];
			}
			for (int i = 0; i < this.additional_data.length; ++i) {
				if (this.additional_data[i] == null) {
					this.additional_data[i] = new AdditionalData();
				}
				// getJSONObject throws JSONException if element i is not a JSON object, which
				// stops the parse partway.
				this.additional_data[i].fromResponseJson(additional_data
						.getJSONObject(i));
			}
		}
	}

	public void fromResponseXml(Node xml) {
		this.province = XmlNodes.getChildText(xml, "province");
		this.city_char = XmlNodes.getChildText(xml, "city_char");
		this.car_number = XmlNodes.getChildText(xml, "car_number");
		Node car_location[] = XmlNodes.getChildElements(xml, "car_location");
		if (car_location != null) {
			if (this.car_location == null) {
				this.car_location = new String[car_location.length];
			}
			for (int i = 0; i < this.car_location.length; ++i) {
				if (i < car_location.length) {
					// getTextContent returns the text of the element and all its descendants
					// joined together.
					this.car_location[i] = car_location[i].getTextContent();
				}
			}
		}
		Node additional_data[] = XmlNodes
				.getChildElements(xml, "additional_data");
		// Unlike car_location, a length mismatch here replaces the array; for example, held 3 and
		// incoming 2 give a new AdditionalData[2].
		if (additional_data != null) {
			if (this.additional_data == null
					|| this.additional_data.length != additional_data.length) {
				this.additional_data = new AdditionalData[additional_data.length];
			}
			for (int i = 0; i < this.additional_data.length; ++i) {
				if (this.additional_data[i] == null) {
					this.additional_data[i] = new AdditionalData();
				}
				this.additional_data[i].fromResponseXml(additional_data[i]);
			}
		}
	}

	public AdditionalData[] getAdditional_data() {
		return additional_data;
	}

	public String[] getCar_location() {
		return car_location;
	}

	public String getCar_number() {
		return car_number;
	}

	public String getCity_char() {
		return city_char;
	}

	public String getProvince() {
		return province;
	}

	public void setAdditional_data(AdditionalData[] additional_data) {
		this.additional_data = additional_data;
	}

	public void setCar_location(String[] car_location) {
		this.car_location = car_location;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}

	public void setCity_char(String city_char) {
		this.city_char = city_char;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String toRequestJson() {
		StringBuffer buff = new StringBuffer();
		RequestWriter.appendJson(buff, "province", this.province);
		RequestWriter.appendJson(buff, "city_char", this.city_char);
		RequestWriter.appendJson(buff, "car_number", this.car_number);
		RequestWriter.appendJson(buff, "car_location", this.car_location);
		RequestWriter.appendJson(buff, "additional_data", this.additional_data);
		return buff.toString();
	}

	public String toRequestXml() {
		StringBuffer buff = new StringBuffer();
		RequestWriter.appendXml(buff, "province", this.province);
		RequestWriter.appendXml(buff, "city_char", this.city_char);
		RequestWriter.appendXml(buff, "car_number", this.car_number);
		RequestWriter.appendXml(buff, "car_location", this.car_location);
		RequestWriter.appendXml(buff, "additional_data", this.additional_data);
		return buff.toString();
	}
}

/*
 * Carries the fields of a request that binds vehicle information: province, city character, car
 * number, a list of car locations, a bind operation code and a list of AdditionalData. It turns
 * them into a JSON or XML request fragment. The two writers emit the same keys in the same order,
 * so a field added to one must be added to the other. The class only sends data and has no parse
 * methods.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

/**
 * @Package com.telveren.elive.http.bean
 * @Description:(绑定车辆信息请求类)
 */
public class BindCarInfoReqNew implements RequestSerializable, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Array fields are stored by reference, because setAdditional_data and setCar_location keep
	 * the caller's array, so later edits by the caller change what is written.
	 */
	private AdditionalData additional_data[];
	private Integer bind_op;
	private String car_location[];
	private String car_number;
	private String city_char;
	private String province;

	public AdditionalData[] getAdditional_data() {
		return additional_data;
	}

	public Integer getBind_op() {
		return bind_op;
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

	public void setBind_op(Integer bind_op) {
		this.bind_op = bind_op;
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
		RequestWriter.appendJson(buff, "bind_op", this.bind_op);
		// additional_data is written last, after bind_op, and its elements are encoded by
		// whichever RequestWriter overload accepts this array type.
		RequestWriter.appendJson(buff, "additional_data", this.additional_data);
		return buff.toString();
	}

	public String toRequestXml() {
		StringBuffer buff = new StringBuffer();
		RequestWriter.appendXml(buff, "province", this.province);
		RequestWriter.appendXml(buff, "city_char", this.city_char);
		RequestWriter.appendXml(buff, "car_number", this.car_number);
		RequestWriter.appendXml(buff, "car_location", this.car_location);
		RequestWriter.appendXml(buff, "bind_op", this.bind_op);
		RequestWriter.appendXml(buff, "additional_data", this.additional_data);
		return buff.toString();
	}
}

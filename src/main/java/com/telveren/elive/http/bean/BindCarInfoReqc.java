/*
 * Carries a vehicle bind operation request that names the car by province, city character, car
 * number, car type and car id, together with a bind operation code, and writes it as a JSON or XML
 * request fragment. Unlike BindCarInfoReqNew, it sends a car type and id instead of locations and
 * additional data. Both writers use one key order: province, city_char, car_number, car_type,
 * car_id, bind_op.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

/**
 * @Package com.telveren.elive.http.bean
 * @Description:(车辆绑定操作请求类)
 */
public class BindCarInfoReqc implements RequestSerializable, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * bind_op is a boxed Integer with no default, so it stays null unless setBind_op is called.
	 */
	private Integer bind_op;
	private String car_id;
	private String car_number;
	private String car_type;
	private String city_char;
	private String province;

	public Integer getBind_op() {
		return bind_op;
	}

	public String getCar_id() {
		return car_id;
	}

	public String getCar_number() {
		return car_number;
	}

	public String getCar_type() {
		return car_type;
	}

	public String getCity_char() {
		return city_char;
	}

	public String getProvince() {
		return province;
	}

	public void setBind_op(Integer bind_op) {
		this.bind_op = bind_op;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public void setCity_char(String city_char) {
		this.city_char = city_char;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * Each call builds a fresh buffer from the current field values, so setters called between two
	 * calls change only the second output.
	 */
	public String toRequestJson() {
		StringBuffer buff = new StringBuffer();
		RequestWriter.appendJson(buff, "province", this.province);
		RequestWriter.appendJson(buff, "city_char", this.city_char);
		RequestWriter.appendJson(buff, "car_number", this.car_number);
		RequestWriter.appendJson(buff, "car_type", this.car_type);
		RequestWriter.appendJson(buff, "car_id", this.car_id);
		RequestWriter.appendJson(buff, "bind_op", this.bind_op);
		return buff.toString();
	}

	public String toRequestXml() {
		StringBuffer buff = new StringBuffer();
		RequestWriter.appendXml(buff, "province", this.province);
		RequestWriter.appendXml(buff, "city_char", this.city_char);
		RequestWriter.appendXml(buff, "car_number", this.car_number);
		RequestWriter.appendXml(buff, "car_type", this.car_type);
		RequestWriter.appendXml(buff, "car_id", this.car_id);
		RequestWriter.appendXml(buff, "bind_op", this.bind_op);
		return buff.toString();
	}
}

/*
 * Holds a circular area as a radius plus an origin latitude and longitude, and writes them as a
 * request fragment in JSON or XML.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class Area implements RequestSerializable, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Integer fields start as null until their setters are called.
	 */
	private Integer area_radius;
	private Integer origin_latitude;
	private Integer origin_longitude;

	public Integer getArea_radius() {
		return area_radius;
	}

	public Integer getOrigin_latitude() {
		return origin_latitude;
	}

	public Integer getOrigin_longitude() {
		return origin_longitude;
	}

	public void setArea_radius(Integer area_radius) {
		this.area_radius = area_radius;
	}

	public void setOrigin_latitude(Integer origin_latitude) {
		this.origin_latitude = origin_latitude;
	}

	public void setOrigin_longitude(Integer origin_longitude) {
		this.origin_longitude = origin_longitude;
	}

	/**
	 * Both writers append in the order area_radius, origin_longitude, origin_latitude, which
	 * differs from the field order, so keep the two methods in step when adding a key.
	 */
	public String toRequestJson() {
		// The StringBuffer collects each appended fragment, and the method returns only the joined
		// fields, with no enclosing wrapper added here.
		StringBuffer buff = new StringBuffer();
		RequestWriter.appendJson(buff, "area_radius", this.area_radius);
		RequestWriter.appendJson(buff, "origin_longitude",
				this.origin_longitude);
		RequestWriter.appendJson(buff, "origin_latitude", this.origin_latitude);
		return buff.toString();
	}

	public String toRequestXml() {
		StringBuffer buff = new StringBuffer();
		RequestWriter.appendXml(buff, "area_radius", this.area_radius);
		RequestWriter.appendXml(buff, "origin_longitude", this.origin_longitude);
		RequestWriter.appendXml(buff, "origin_latitude", this.origin_latitude);
		return buff.toString();
	}
}

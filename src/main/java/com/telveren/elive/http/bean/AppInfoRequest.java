/*
 * Request-only payload holding a city id and a software version, written as JSON or XML fragments
 * through RequestWriter; it has no response parsing.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class AppInfoRequest implements RequestSerializable, Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so an unset city id is 0 rather than null, and both writers receive that 0.
	 */
	private int city_id;

	private String software_ver;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCity_id() {
		return city_id;
	}

	public String getSoftware_ver() {
		return software_ver;
	}

	public void setCity_id(int cityId) {
		city_id = cityId;
	}

	public void setSoftware_ver(String softwareVer) {
		software_ver = softwareVer;
	}

	@Override
	public String toRequestJson() {
		StringBuffer sb = new StringBuffer();
		
		// Appended as an int, while software_ver may still be null when never set.
		RequestWriter.appendJson(sb,"city_id",city_id);
		RequestWriter.appendJson(sb,"software_ver",software_ver);
		
		return sb.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer sb = new StringBuffer();
		
		RequestWriter.appendXml(sb,"city_id",city_id);
		RequestWriter.appendXml(sb,"software_ver",software_ver);
		
		return sb.toString();
	}

}

/*
 * Holds the fields of a login request and turns them into a request body, in either JSON or XML
 * form, through RequestWriter. Callers fill the fields with the setters and then call
 * toRequestJson or toRequestXml. Both methods walk the same eight fields in the same order and
 * return only what RequestWriter appended, so how each value, including null, is written is
 * decided by that writer.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class S_LoginRequest implements RequestSerializable,Serializable {

	private static final long serialVersionUID = 1L;
	
	private String username;
	/**
	 * Written to both output forms exactly as it was set; this class does not transform it.
	 */
	private String password;
	private Long type;
	private String imei;
	private Long software_id;
	private Long online_status;
	private Long show_home_page;
	/**
	 * Nested value passed to the same appendJson and appendXml calls as the scalar fields, so how
	 * it nests inside the body is up to RequestWriter.
	 */
	private Phone phone;
	
	public String getImei() {
		return imei;
	}

	public Long getOnline_status() {
		return online_status;
	}

	public String getPassword() {
		return password;
	}

	public Phone getPhone() {
		return phone;
	}

	public Long getShow_home_page() {
		return show_home_page;
	}

	public Long getSoftware_id() {
		return software_id;
	}

	public Long getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setOnline_status(Long online_status) {
		this.online_status = online_status;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(Phone phone) {
		this.phone = phone;
	}

	public void setShow_home_page(Long show_home_page) {
		this.show_home_page = show_home_page;
	}

	public void setSoftware_id(Long software_id) {
		this.software_id = software_id;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toRequestJson() {
		// Each call starts a new buffer, so repeated calls give the same text as long as no field
		// has changed in between.
		StringBuffer buffer = new StringBuffer();
        RequestWriter.appendJson(buffer, "username", this.username);
        RequestWriter.appendJson(buffer, "password", this.password);
        RequestWriter.appendJson(buffer, "type", this.type);
        RequestWriter.appendJson(buffer, "imei", this.imei);
        RequestWriter.appendJson(buffer, "software_id", this.software_id);
        RequestWriter.appendJson(buffer, "online_status", this.online_status);
        RequestWriter.appendJson(buffer, "show_home_page", this.show_home_page);
        // The phone object goes last, after all scalar fields, keeping the key order fixed for
        // every request.
        RequestWriter.appendJson(buffer, "phone", this.phone);
        return buffer.toString();
	}

	@Override
	public String toRequestXml() {
		// Mirrors toRequestJson key for key, so a field added to one method must also be added to
		// the other to keep both forms in step.
		StringBuffer buffer = new StringBuffer();
        RequestWriter.appendXml(buffer, "username", this.username);
        RequestWriter.appendXml(buffer, "password", this.password);
        RequestWriter.appendXml(buffer, "type", this.type);
        RequestWriter.appendXml(buffer, "imei", this.imei);
        RequestWriter.appendXml(buffer, "software_id", this.software_id);
        RequestWriter.appendXml(buffer, "online_status", this.online_status);
        RequestWriter.appendXml(buffer, "show_home_page", this.show_home_page);
        RequestWriter.appendXml(buffer, "phone", this.phone);
        return buffer.toString();
	}

}

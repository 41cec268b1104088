/*
 * Collects the client login parameters and serializes them as a JSON or XML request fragment.
 * Those parameters are the credentials, the login and username types, the device and software
 * identifiers, two status flags and a phone object. Callers fill the setters first. Each
 * serializer then writes all nine fields, in one fixed order, through the shared request writer.
 */
package com.telveren.ecar.account.bean;

import com.telveren.elive.http.bean.Phone;
import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class S_LoginRequest implements RequestSerializable,Serializable{

	/**
	 * 客户端登录
	 */
	private static final long serialVersionUID = 1L;
	private String username;//用户名
	private Integer usernameType;//用户名类型
	private String password;//用户密码
	private Integer type;//登录类型
	private String imei;//设备ID
	private Long software_id;//软件ID
	private Long online_status;//在线状态
	private Long show_home_page;//是否显示 活动首页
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
	public Integer getType() {
		return type;
	}
	public String getUsername() {
		return username;
	}
	public Integer getUsernameType() {
		return usernameType;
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
	public void setType(Integer type) {
		this.type = type;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUsernameType(Integer usernameType) {
		this.usernameType = usernameType;
	}
	@Override
	public String toRequestJson() {
		StringBuffer builder = new StringBuffer();
		// Each field is appended under its fixed key in the order shown. The returned string holds
		// only what these calls append, with no wrapper added in this method.
		RequestWriter.appendJson(builder, "username", username);
		// The JSON key is the lowercase "usernametype", while the XML tag written below is
		// "usernameType", so this one name differs between the two formats.
		RequestWriter.appendJson(builder, "usernametype", usernameType);
		RequestWriter.appendJson(builder, "password", password);
		RequestWriter.appendJson(builder, "type", type);
		RequestWriter.appendJson(builder, "imei", imei);
		RequestWriter.appendJson(builder, "software_id", software_id);
		RequestWriter.appendJson(builder, "online_status", online_status);
		RequestWriter.appendJson(builder, "show_home_page", show_home_page);
		RequestWriter.appendJson(builder, "phone", phone);
		
		return builder.toString();
	}
	@Override
	public String toRequestXml() {
		// Mirrors the JSON serializer field for field and in the same order. A key renamed or
		// added in one method needs the same change here to keep both formats aligned.
		StringBuffer builder = new StringBuffer();
		RequestWriter.appendXml(builder, "username", username);
		RequestWriter.appendXml(builder, "usernameType", usernameType);
		RequestWriter.appendXml(builder, "password", password);
		RequestWriter.appendXml(builder, "type", type);
		RequestWriter.appendXml(builder, "imei", imei);
		RequestWriter.appendXml(builder, "software_id", software_id);
		RequestWriter.appendXml(builder, "online_status", online_status);
		RequestWriter.appendXml(builder, "show_home_page", show_home_page);
		RequestWriter.appendXml(builder, "phone", phone);
		
		return builder.toString();
	}
	
}

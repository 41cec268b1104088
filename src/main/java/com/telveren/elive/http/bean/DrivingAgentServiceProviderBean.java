package com.telveren.elive.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 代驾服务商: id, name, mobile (one or more numbers joined by "|"), description and the other
 * info rows (maps of attribute name to value).
 */
public class DrivingAgentServiceProviderBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String mobile;
	private String desc;
	private List other_info;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List getOther_info() {
		return other_info;
	}

	public void setOther_info(List other_info) {
		this.other_info = other_info;
	}
}

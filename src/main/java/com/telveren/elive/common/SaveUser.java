package com.telveren.elive.common;

import java.io.Serializable;

/**
 * 用户保存信息
 */
public class SaveUser implements Serializable {

	/**
	 * Field and accessor names use underscores, for example getUser_name and setSave_password.
	 */
	private static final long serialVersionUID = 1L;
	/** 是否自动登录 */
	private Boolean auto_login = false;
	/** 默认哪页 */
	private Integer default_page;
	/** 是否跑马灯 */
	private Boolean is_marquee = false;
	/** 密码 */
	private String password;
	/** 是否保存密码 */
	private Boolean save_password = false;
	/** 用户名 */
	private String user_name;
	/** 用户状态 */
	private Integer user_status;
	/** 用户账户类型 */
	private Integer user_type;

	/**
	 * A new instance has no null fields: password and name are empty strings, type, status and
	 * default page are 1, and every flag is false.
	 * The setters still accept null.
	 */
	public SaveUser() {
		save_password = false;
		auto_login = false;
		password = "";
		user_name = "";
		user_type = 1;
		user_status = 1;
		default_page = 1;
		is_marquee = false;
	}

	public Boolean getAuto_login() {
		return auto_login;
	}

	public Integer getDefault_page() {
		return default_page;
	}

	public Boolean getIs_marquee() {
		return is_marquee;
	}

	public String getPassword() {
		return password;
	}

	public Boolean getSave_password() {
		return save_password;
	}

	public String getUser_name() {
		return user_name;
	}

	public Integer getUser_status() {
		return user_status;
	}

	public Integer getUser_type() {
		return user_type;
	}

	public void setAuto_login(Boolean auto_login) {
		this.auto_login = auto_login;
	}

	public void setDefault_page(Integer default_page) {
		this.default_page = default_page;
	}

	public void setIs_marquee(Boolean is_marquee) {
		this.is_marquee = is_marquee;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSave_password(Boolean save_password) {
		this.save_password = save_password;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_status(Integer user_status) {
		this.user_status = user_status;
	}

	public void setUser_type(Integer user_type) {
		this.user_type = user_type;
	}

}

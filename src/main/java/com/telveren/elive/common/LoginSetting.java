/*
 * Serializable holder for login choices: account, password, account type, login type and the
 * auto-login, remember-account and remember-password flags, each with a plain getter and setter. A
 * new instance has all flags false, login type LoginModes.loginModeDefault (1), account type 0,
 * and account and password null. SessionBean.getLoginSetting creates one when none is set.
 */
package com.telveren.elive.common;

import java.io.Serializable;

/**
 * 登录设置
 * 
 */

public class LoginSetting implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 帐户 */
	private String account;
	/** 密码 */
	private String password;
	/** 帐户类型 */
	private int accountType;
	/** 是否自动登录 */
	private Boolean autoLogin = false;
	/** 登录类型 */
	private Integer loginType = LoginModes.loginModeDefault;
	/** 是否记住帐号 */
	private Boolean rememberAccount = false;
	/** 是否记住密码 */
	private Boolean rememberPassword = false;

	public String getAccount() {
		return account;
	}

	public int getAccountType() {
		return accountType;
	}

	/**
	 * The flags are Boolean wrappers and the setters accept null, so unboxing a getter's result
	 * can throw NullPointerException.
	 */
	public Boolean getAutoLogin() {
		return autoLogin;
	}

	public Integer getLoginType() {
		return loginType;
	}

	public String getPassword() {
		return password;
	}

	public Boolean getRememberAccount() {
		return rememberAccount;
	}

	public Boolean getRememberPassword() {
		return rememberPassword;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setAutoLogin(Boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public void setLoginType(Integer loginType) {
		this.loginType = loginType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRememberAccount(Boolean rememberAccount) {
		this.rememberAccount = rememberAccount;
	}

	public void setRememberPassword(Boolean rememberPassword) {
		this.rememberPassword = rememberPassword;
	}

}

/*
 * Serializable set of user platform flags, each a primitive boolean with a getter and setter.
 * Accepting messages and message reminders start true; auto-launch, auto-login, remember-account
 * and remember-password start false. SessionBean.getPlatformSetting creates one when none is set.
 */
package com.telveren.elive.common;

import java.io.Serializable;

/**
 * 用户设置Bean
 */

public class PlatformSettingBean implements Serializable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2550567464427829920L;

	/** 是否接收消息 */
	private boolean acceptMessageStatus = true;
	/** 是否自动运行 */
	private boolean autoLaunchStatus;
	/** 是否自动登录 */
	private boolean autoLoginStatus;
	/** 是否消息提醒 */
	private boolean messageRemindStatus = true;
	/** 是否记住帐号 */
	private boolean remeberAccountStatus;
	/** 是否记住密码 */
	private boolean rememberPasswordStatus;

	/**
	 * The fields are primitives, so none of these getters can return null, unlike the Boolean
	 * getters of LoginSetting.
	 */
	public boolean isAcceptMessageStatus() {
		return acceptMessageStatus;
	}

	public boolean isAutoLaunchStatus() {
		return autoLaunchStatus;
	}

	public boolean isAutoLoginStatus() {
		return autoLoginStatus;
	}

	public boolean isMessageRemindStatus() {
		return messageRemindStatus;
	}

	public boolean isRemeberAccountStatus() {
		return remeberAccountStatus;
	}

	public boolean isRememberPasswordStatus() {
		return rememberPasswordStatus;
	}

	public void setAcceptMessageStatus(boolean acceptMessageStatus) {
		this.acceptMessageStatus = acceptMessageStatus;
	}

	public void setAutoLaunchStatus(boolean autoLaunchStatus) {
		this.autoLaunchStatus = autoLaunchStatus;
	}

	public void setAutoLoginStatus(boolean autoLoginStatus) {
		this.autoLoginStatus = autoLoginStatus;
	}

	public void setMessageRemindStatus(boolean messageRemindStatus) {
		this.messageRemindStatus = messageRemindStatus;
	}

	public void setRemeberAccountStatus(boolean remeberAccountStatus) {
		this.remeberAccountStatus = remeberAccountStatus;
	}

	public void setRememberPasswordStatus(boolean rememberPasswordStatus) {
		this.rememberPasswordStatus = rememberPasswordStatus;
	}

}

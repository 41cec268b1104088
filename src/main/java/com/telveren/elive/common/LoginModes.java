/*
 * Integer login mode codes: 0 for none, 1 for the default mode.
 */
package com.telveren.elive.common;

/**
 * 登录模式
 */

public final class LoginModes {
	public static final Integer loginModeNone = 0;
	/** 默认登录方式 */
	public static final Integer loginModeDefault = 1;
}

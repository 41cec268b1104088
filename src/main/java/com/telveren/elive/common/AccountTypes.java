/*
 * Integer gender codes: 1 for male, 2 for female.
 */
package com.telveren.elive.common;

/**
 * 帐户类型
 */
public final class AccountTypes {
	public static final Integer genderMale = 1;
	public static final Integer genderFemale = 2;
}

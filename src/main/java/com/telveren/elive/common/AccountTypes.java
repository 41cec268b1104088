package com.telveren.elive.common;

/**
 * 帐户类型
 */
public final class AccountTypes {
	/**
	 * Boxed Integer constants. Compare them with equals, because == on Integer compares
	 * references.
	 */
	public static final Integer accountTypeOne = 1;
	public static final Integer accountTypeTwo = 2;
}

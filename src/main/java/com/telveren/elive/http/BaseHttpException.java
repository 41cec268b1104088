/*
 * Unchecked exception for service access failures, carrying only a message.
 */
package com.telveren.elive.http;

/** 服务访问异常 */
public class BaseHttpException extends RuntimeException {

	public BaseHttpException(String message) {
		super(message);
	}
}

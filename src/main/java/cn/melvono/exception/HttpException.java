/*
 * Checked exception for network failures; it carries a fixed default message, a given message, or
 * a message with its cause.
 */
package cn.melvono.exception;

/** 网络异常 */
public class HttpException extends Exception {
	private static final long serialVersionUID = -3071139141178309929L;

	public HttpException() {
		super("HttpException");
	}

	public HttpException(String message) {
		super(message);
	}

	public HttpException(String message, Exception exception) {
		super(message, exception);
	}
}

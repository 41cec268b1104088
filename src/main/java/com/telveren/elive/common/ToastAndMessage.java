/*
 * Shows a short Toast and posts Messages to a Handler, each with a what code, an optional text or
 * object in obj and an optional integer in arg1; getMessageText turns a message's obj back into
 * text.
 */
package com.telveren.elive.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 提示框与消息
 */

public final class ToastAndMessage {

	private static Toast toast = null;

	/** 获取消息文本内容 */
	public static String getMessageText(Message aMessage) {
		if (aMessage == null) {
			return null;
		}

		if (aMessage.obj == null) {
			return null;
		}

		return aMessage.obj.toString();
	}

	/** 短时显示提示框 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 发送消息 */
	public static void sendResult(Handler handler, Object aObj,
			Integer responseType) {
		Message message = new Message();
		// sendResult always uses what 4097 and sendSuccess always uses 258, so receiving handlers
		// must check for these values.
		message.what = 4097;
		message.obj = aObj;

		// A null responseType leaves arg1 at its default 0, so a handler cannot tell null apart
		// from 0.
		if (responseType != null) {
			message.arg1 = responseType;
		}

		handler.sendMessage(message);
	}

	/** 发送消息 */
	public static void sendSuccess(Handler handler, Integer responseType) {
		Message message = new Message();
		message.what = 258;

		if (responseType != null) {
			message.arg1 = responseType;
		}

		handler.sendMessage(message);
	}

	/** 发送消息 */
	public static void sendWhat(Handler handler, int aWhat) {
		// With null text and a null arg, the message carries only its what code.
		sendWhatWithTextAndArg(handler, aWhat, null, null);
	}

	public static void sendWhatWithText(Handler handler, int aWhat, String text) {
		Message message = new Message();
		message.what = aWhat;

		if (text != null) {
			message.obj = text;
		}

		handler.sendMessage(message);
	}

	/** 发送消息 */
	public static void sendWhatWithTextAndArg(Handler handler, int aWhat,
			String text, Integer arg) {
		Message message = new Message();
		message.what = aWhat;

		if (text != null) {
			message.obj = text;
		}

		if (arg != null) {
			message.arg1 = arg;
		}

		handler.sendMessage(message);
	}
}

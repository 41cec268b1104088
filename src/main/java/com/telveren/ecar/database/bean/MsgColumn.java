/*
 * Names the six columns for a Message and copies one Message into ContentValues under them. Four
 * of the names match PushColumn's; sender and receiver appear only here.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import com.telveren.elive.http.bean.Message;

import java.io.Serializable;

public class MsgColumn implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public static String		MESSAGE_ID			= "message_id";

	public static String		SENDER				= "sender";

	public static String		RECEIVER			= "receiver";

	public static String		TIMESTAMP			= "timestamp";

	public static String		MSG_CONTENT			= "msg_content";
	
	public static String		MSG_STATUS			= "msg_status";

	public MsgColumn() {
	}

	/**
	 * Returns a new array on each call, listing the same six names that getValues fills.
	 */
	public static String[] getColumnArray() {

		return new String[] { MESSAGE_ID, SENDER, RECEIVER, TIMESTAMP, MSG_CONTENT, MSG_STATUS };
	}

	public static long getSerialversionuid() {

		return serialVersionUID;
	}

	/**
	 * Each Message getter fills the column of the same meaning with no conversion, so the stored
	 * types follow those getters.
	 */
	public static ContentValues getValues(Message message) {

		ContentValues values = new ContentValues();
		values.put(MESSAGE_ID, message.getMessage_id());
		values.put(SENDER, message.getSender());
		values.put(RECEIVER, message.getReceiver());
		values.put(TIMESTAMP, message.getTimestamp());
		values.put(MSG_CONTENT, message.getMsg_content());
		values.put(MSG_STATUS, message.getMsg_status());
		return values;
	}

}

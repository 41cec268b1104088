/*
 * Names the four columns for a PushBean and copies one into ContentValues. The names are the same
 * strings MsgColumn uses for these values, without sender and receiver.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import java.io.Serializable;

public class PushColumn implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public static String		MESSAGE_ID			= "message_id";

	public static String		TIMESTAMP			= "timestamp";

	public static String		MSG_CONTENT			= "msg_content";

	public static String		MSG_STATUS			= "msg_status";

	public PushColumn() {
	}

	public static String[] getColumnArray() {

		return new String[] { MESSAGE_ID, TIMESTAMP, MSG_CONTENT, MSG_STATUS };
	}

	public static long getSerialversionuid() {

		return serialVersionUID;
	}

	/**
	 * Copies all four fields as they are, so a null id or status from PushBean goes into the row
	 * as null. A null pushBean throws.
	 */
	public static ContentValues getValues(PushBean pushBean) {

		ContentValues values = new ContentValues();
		values.put(MESSAGE_ID, pushBean.getMessage_id());
		values.put(TIMESTAMP, pushBean.getTimestamp());
		values.put(MSG_CONTENT, pushBean.getMsg_content());
		values.put(MSG_STATUS, pushBean.getMsg_status());
		return values;
	}

}

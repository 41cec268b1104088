/*
 * Serializable holder for one pushed message's id, time, text and status, read by
 * PushColumn.getValues.
 */
package com.telveren.ecar.database.bean;

import java.io.Serializable;

public class PushBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public static long getSerialversionuid() {

		return serialVersionUID;
	}

	/**
	 * The id and status use boxed Long and Integer, so both stay null until set and can carry null
	 * into ContentValues. The timestamp is kept as a String.
	 */
	private Long	message_id;

	private String	timestamp;

	private String	msg_content;

	private Integer	msg_status;

	public Long getMessage_id() {

		return message_id;
	}

	public String getMsg_content() {

		return msg_content;
	}

	public Integer getMsg_status() {

		return msg_status;
	}

	public String getTimestamp() {

		return timestamp;
	}

	public void setMessage_id(Long message_id) {

		this.message_id = message_id;
	}

	public void setMsg_content(String msg_content) {

		this.msg_content = msg_content;
	}

	public void setMsg_status(Integer msg_status) {

		this.msg_status = msg_status;
	}

	public void setTimestamp(String timestamp) {

		this.timestamp = timestamp;
	}

}

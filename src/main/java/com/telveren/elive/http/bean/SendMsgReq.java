/*
 * Carries the peer, type and content of one message and writes them as a request body in JSON or
 * XML through RequestWriter. Both writers emit peer_id, message_type and message_content in that
 * order into a new buffer. They return only what RequestWriter appended.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class SendMsgReq implements RequestSerializable,Serializable {
	private static final long serialVersionUID = 1L;
	private Long peer_id;
	/**
	 * Kept as an Integer, so an unset type stays null instead of 0; how null is written is left to
	 * RequestWriter.
	 */
	private Integer message_type;
	private String message_content;
	public String getMessage_content() {
		return message_content;
	}
	public Integer getMessage_type() {
		return message_type;
	}
	public Long getPeer_id() {
		return peer_id;
	}
	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}
	public void setMessage_type(Integer message_type) {
		this.message_type = message_type;
	}
	public void setPeer_id(Long peer_id) {
		this.peer_id = peer_id;
	}
	
	@Override
	public String toRequestJson() {
		StringBuffer buffer = new StringBuffer();     
        RequestWriter.appendJson(buffer, "peer_id", this.peer_id); 
        RequestWriter.appendJson(buffer, "message_type", this.message_type);     
        RequestWriter.appendJson(buffer, "message_content", this.message_content);     
        return buffer.toString();
	}
	@Override
	public String toRequestXml() {
		// Uses the same keys in the same order as toRequestJson; keep the two methods in step when
		// a field changes.
		StringBuffer buffer = new StringBuffer();     
        RequestWriter.appendXml(buffer, "peer_id", this.peer_id); 
        RequestWriter.appendXml(buffer, "message_type", this.message_type);     
        RequestWriter.appendXml(buffer, "message_content", this.message_content);     
        return buffer.toString();
	}

}

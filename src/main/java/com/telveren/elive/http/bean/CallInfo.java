/*
 * Holds a call request (a sequence string, a name, a mode and a payload) and writes it as a JSON
 * or XML request fragment in the order seq, s_name, mode, content.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class CallInfo implements RequestSerializable, Serializable {
	private static final long serialVersionUID = 1L;
	private Object content;
	/**
	 * mode starts at 2 for every new instance, so it is written as 2 unless setMode changes it.
	 */
	private Integer mode = 2;
	private String s_name;
	private String seq;

	public Object getContent() {
		return content;
	}

	public Integer getMode() {
		return mode;
	}

	public String getS_name() {
		return s_name;
	}

	public String getSeq() {
		return seq;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String toRequestJson() {
		StringBuffer buff = new StringBuffer();
		RequestWriter.appendJson(buff, "seq", this.seq);
		RequestWriter.appendJson(buff, "s_name", this.s_name);
		RequestWriter.appendJson(buff, "mode", this.mode);
		// content is declared Object, so Java picks the RequestWriter overload by that static type
		// rather than by the runtime type of the payload.
		RequestWriter.appendJson(buff, "content", this.content);
		return buff.toString();
	}

	public String toRequestXml() {
		StringBuffer buff = new StringBuffer();
		RequestWriter.appendXml(buff, "seq", this.seq);
		RequestWriter.appendXml(buff, "s_name", this.s_name);
		RequestWriter.appendXml(buff, "mode", this.mode);
		RequestWriter.appendXml(buff, "content", this.content);
		return buff.toString();
	}
}

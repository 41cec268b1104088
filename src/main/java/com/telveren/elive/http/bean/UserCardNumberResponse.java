/*
 * Response type with empty JSON and XML parsers, so parsing a reply stores nothing and the
 * instance stays empty.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONObject;
import org.w3c.dom.Node;

public class UserCardNumberResponse implements ResponseParsable, Serializable {
	private static final long serialVersionUID = 1L;


	@Override
	public void fromResponseJson(JSONObject json) {
	}

	@Override
	public void fromResponseXml(Node element) {
	}

}

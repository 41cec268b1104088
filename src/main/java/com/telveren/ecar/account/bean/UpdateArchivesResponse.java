/*
 * Accepts an archive-update response in JSON or XML but reads nothing from it, so parsing succeeds
 * for any body and leaves no data to query.
 */
package com.telveren.ecar.account.bean;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONObject;
import org.w3c.dom.Node;

public class UpdateArchivesResponse implements ResponseParsable,Serializable{

	/**
	 * 修改用户信息 Response
	 */
	private static final long serialVersionUID = 1L;
	

	@Override
	public void fromResponseJson(JSONObject rootJO) {
		
	}

	@Override
	public void fromResponseXml(Node rootElement) {
		
	}

	
}

/*
 * Carries a single user ID for an archive lookup and writes it as a JSON or XML request fragment
 * through the shared request writer.
 */
package com.telveren.ecar.account.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class RetrieveArchivesRequest implements RequestSerializable,Serializable{

	/**
	 * 查询用户信息 Request
	 */
	private static final long serialVersionUID = 1L;
	private Long userId;//用户ID
	
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	@Override
	public String toRequestJson() {
		StringBuffer builder = new StringBuffer();
		// The user ID goes out under the key "id", not "userId", in both formats.
		RequestWriter.appendJson(builder, "id", userId);
		return builder.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer builder = new StringBuffer();
		RequestWriter.appendXml(builder, "id", userId);
		return builder.toString();
	}

}

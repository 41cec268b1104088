/*
 * Request body with a user id and an array of MshipInfo entries, written as JSON or XML request
 * text through RequestWriter.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class UserCardNumberRequest implements RequestSerializable, Serializable {
	private static final long serialVersionUID = 1L;

    // 用户id
    private Integer u_id;
    // 会员卡信息
    private MshipInfo[] mship_info;
    
	public MshipInfo[] getMship_info() {
		return mship_info;
	}

	public Integer getU_id() {
		return u_id;
	}

	/**
	 * Stores the caller's array itself, so later changes to its elements appear in the next
	 * serialization.
	 */
	public void setMship_info(MshipInfo[] mship_info) {
		this.mship_info = mship_info;
	}

	public void setU_id(Integer u_id) {
		this.u_id = u_id;
	}

	@Override
	public String toRequestJson() {
		StringBuffer s = new StringBuffer();
		RequestWriter.appendJson(s, "u_id", u_id);
		// The whole array is passed to RequestWriter as one value under the key mship_info.
		RequestWriter.appendJson(s, "mship_info", mship_info);
		return s.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer s = new StringBuffer();
		RequestWriter.appendXml(s, "u_id", u_id);
		RequestWriter.appendXml(s, "mship_info", mship_info);
		return s.toString();
	}

}

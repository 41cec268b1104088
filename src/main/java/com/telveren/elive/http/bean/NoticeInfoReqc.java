/*
 * Wraps a single AdvInfo as a request body. toRequestJson and toRequestXml each build a fresh
 * string holding only the adv_info entry through RequestWriter. The class has no response parsing.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class NoticeInfoReqc implements RequestSerializable, Serializable
{
	private static final long serialVersionUID = 1L;
	private com.telveren.elive.http.bean.AdvInfo adv_info;
	
	public com.telveren.elive.http.bean.AdvInfo getAdv_info() {
		return adv_info;
	}
	
	public void setAdv_info(com.telveren.elive.http.bean.AdvInfo adv_info) {
		this.adv_info = adv_info;
	}

	@Override
	public String toRequestJson()
	{
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendJson(sb, "adv_info", adv_info);
		return sb.toString();
	}

	@Override
	public String toRequestXml()
	{
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendXml(sb, "adv_info", adv_info);
		return sb.toString();
	}
}

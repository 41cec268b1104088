/*
 * Request-only bean of five Integer values: u_id, msg_type, status, page_no and page_size. They
 * are set through setters and written out by toRequestJson or toRequestXml, and the class has no
 * response parsing. All five are null until set.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class Param implements RequestSerializable, Serializable
{
	private static final long serialVersionUID = 1L;
	private Integer u_id;
	private Integer msg_type;
	private Integer status;
	private Integer page_no;
	private Integer page_size;
	
	public Integer getMsg_type()
	{
		return msg_type;
	}
	public Integer getPage_no()
	{
		return page_no;
	}
	public Integer getPage_size()
	{
		return page_size;
	}
	public Integer getStatus()
	{
		return status;
	}
	public Integer getU_id()
	{
		return u_id;
	}
	public void setMsg_type(Integer msg_type)
	{
		this.msg_type = msg_type;
	}
	public void setPage_no(Integer page_no)
	{
		this.page_no = page_no;
	}
	public void setPage_size(Integer page_size)
	{
		this.page_size = page_size;
	}
	public void setStatus(Integer status)
	{
		this.status = status;
	}
	public void setU_id(Integer u_id)
	{
		this.u_id = u_id;
	}
	@Override
	public String toRequestJson()
	{
		// Fields are appended in a fixed order, u_id first and page_size last. The XML writer uses
		// the same order and key names, so the two outputs carry identical entries.
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendJson(sb, "u_id", u_id);
		RequestWriter.appendJson(sb, "msg_type", msg_type);
		RequestWriter.appendJson(sb, "status", status);
		RequestWriter.appendJson(sb, "page_no", page_no);
		RequestWriter.appendJson(sb, "page_size", page_size);
		return sb.toString();
	}
	@Override
	public String toRequestXml()
	{
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendXml(sb, "u_id", u_id);
		RequestWriter.appendXml(sb, "msg_type", msg_type);
		RequestWriter.appendXml(sb, "status", status);
		RequestWriter.appendXml(sb, "page_no", page_no);
		RequestWriter.appendXml(sb, "page_size", page_size);
		return sb.toString();
	}
	
}

/*
 * Describes one page area, made of its name plus adv_type and adv_class codes, and moves it
 * between responses and requests in JSON or XML form. Both parse methods reassign all three fields
 * on each call and read the two codes as Integers. Both writers emit the fields in the order
 * page_area_name, adv_type, adv_class.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class PageArea implements RequestSerializable, ResponseParsable, Serializable {
	private static final long serialVersionUID = 1L;
	
	private String page_area_name;      // 页面区域
	
	private Integer adv_type;           // 广告类型
	
	private Integer adv_class;          // 广告类别

	@Override
	public void fromResponseJson(JSONObject jo) throws JSONException {
		this.page_area_name = JsonUtils.getString(jo,"page_area_name");
		this.adv_type = JsonUtils.getInteger(jo,"adv_type");
		this.adv_class = JsonUtils.getInteger(jo,"adv_class");
	}

	/**
	 * In XML the codes arrive as child-element text and are converted by
	 * NumberParser.parseInteger, while the name is stored as the text itself.
	 */
	@Override
	public void fromResponseXml(Node n) {
		this.page_area_name = XmlNodes.getChildText(n,"page_area_name");
		this.adv_type = NumberParser.parseInteger(XmlNodes.getChildText(n,"adv_type"));
		this.adv_class = NumberParser.parseInteger(XmlNodes.getChildText(n,"adv_class"));
	}
	
	public Integer getAdv_class()
	{
		return adv_class;
	}

	public Integer getAdv_type()
	{
		return adv_type;
	}

	public String getPage_area_name()
	{
		return page_area_name;
	}

	public void setAdv_class(Integer adv_class)
	{
		this.adv_class = adv_class;
	}

	public void setAdv_type(Integer adv_type)
	{
		this.adv_type = adv_type;
	}

	public void setPage_area_name(String page_area_name)
	{
		this.page_area_name = page_area_name;
	}

	@Override
	public String toRequestJson() {
		// Each writer starts from a new StringBuffer, so the output holds only these three entries
		// and calls do not accumulate.
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendJson(sb,"page_area_name",page_area_name);
		RequestWriter.appendJson(sb,"adv_type",adv_type);
		RequestWriter.appendJson(sb,"adv_class",adv_class);
		return sb.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendXml(sb,"page_area_name",page_area_name);
		RequestWriter.appendXml(sb,"adv_type",adv_type);
		RequestWriter.appendXml(sb,"adv_class",adv_class);
		return sb.toString();
	}
}

/*
 * Advertisement entry carrying its page areas, body text, title, time, address and an optional
 * nested picture. It converts from JSON or XML responses and into JSON or XML request fragments.
 * Parsing fills the page_area string array element by element and delegates the picture to a fresh
 * AdvPic. Writing hands every field, including the array and the nested picture, to RequestWriter
 * in one fixed order. Instances are mutable, and the parse methods may run on an object that
 * already holds data.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class AdvInfo  implements RequestSerializable, ResponseParsable, Serializable {
	
	private static final long serialVersionUID = 1L;

	private String[]  page_area; //展示页面
	
	private String adv_content;  //广告正文
	
	private String title; //广告标题
	
	private String time; //时间
	
	private String address;//地址
	
	private AdvPic adv_pic;
	
	@Override
	public void fromResponseJson(JSONObject diclist) throws JSONException {
		// Page areas arrive as a JSON array of strings; when the lookup yields null, page_area is
		// left exactly as it was.
		JSONArray area = JsonUtils.getJSONArray(diclist,"page_area");
		
		if(area != null){
			// The array is allocated only when none exists, so an earlier array keeps its length:
			// with an existing length of 3 and a response of 5 entries only the first 3 are
			// stored, and with a response of 2, elements 0 and 1 are replaced while element 2
			// keeps its old value.
			if( page_area == null ) {
				page_area = new String[area.length()];
			}
			
			for( int i=0; i < page_area.length; i++) {
				if( i < area.length() ) {
					// optString stores non-string values in their string form and turns JSON null
					// into null.
					page_area[i] = area.optString(i, null);
				}
			}
		};
		
		adv_content =  JsonUtils.getString(diclist,"adv_content");
		title =  JsonUtils.getString(diclist,"title");
		time =  JsonUtils.getString(diclist,"time");
		address =  JsonUtils.getString(diclist,"address");
		
		// A picture object replaces adv_pic with a new instance; without one the previous adv_pic
		// stays.
		JSONObject pic = JsonUtils.getJSONObject(diclist, "adv_pic");
		
		if( pic != null ) {
			adv_pic = new AdvPic();
			adv_pic.fromResponseJson(pic);
		}
	}

	@Override
	public void fromResponseXml(Node diclist) {
		// Each repeated page_area child element supplies one entry, under the same
		// keep-the-existing-length rule as the JSON branch.
		Node[] area = XmlNodes.getChildElements(diclist, "page_area");
		
		if( area != null ) {
			if( page_area == null ) {
				page_area = new String[area.length];
			}
			for( int i=0; i < page_area.length; i++ ) {
				if( i < area.length ) {
					page_area[i] = area[i].getTextContent();
				}
			}
		}
		
		adv_content = XmlNodes.getChildText(diclist, "adv_content");
		title = XmlNodes.getChildText(diclist, "title");
		time = XmlNodes.getChildText(diclist, "time");
		address = XmlNodes.getChildText(diclist, "address");
		
		// Only the first adv_pic child element is parsed; any further ones are ignored.
		Node[] pic = XmlNodes.getChildElements(diclist, "adv_pic");
		if( pic != null ) {
			adv_pic = new AdvPic();
			adv_pic.fromResponseXml(pic[0]);
		}
	}

	public String getAddress() {
		return address;
	}
	
	public String getAdv_content() {
		return adv_content;
	}
	
	public AdvPic getAdv_pic() {
		return adv_pic;
	}
	
	public String[] getPage_area() {
		return page_area;
	}
	
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setAdv_content(String advContent) {
		adv_content = advContent;
	}
	public void setAdv_pic(AdvPic advPic) {
		adv_pic = advPic;
	}
	
	public void setPage_area(String[] pageArea) {
		page_area = pageArea;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toRequestJson() {
		StringBuffer sb = new StringBuffer();
		
		// Fields are appended in the same order as they are parsed, and the array and nested
		// AdvPic are passed to RequestWriter just like the plain strings.
		RequestWriter.appendJson(sb,"page_area",page_area);
		RequestWriter.appendJson(sb,"adv_content",adv_content);
		RequestWriter.appendJson(sb,"title",title);
		RequestWriter.appendJson(sb,"time",time);
		RequestWriter.appendJson(sb,"address",address);
		RequestWriter.appendJson(sb,"adv_pic",adv_pic);
		
		return sb.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer sb = new StringBuffer();
		
		RequestWriter.appendXml(sb,"page_area",page_area);
		RequestWriter.appendXml(sb,"adv_content",adv_content);
		RequestWriter.appendXml(sb,"title",title);
		RequestWriter.appendXml(sb,"time",time);
		RequestWriter.appendXml(sb,"address",address);
		RequestWriter.appendXml(sb,"adv_pic",adv_pic);
		
		return sb.toString();
	}

}

/*
 * Groups one PageArea with the advertisements shown in it, parsed from JSON or XML responses and
 * written back as request fragments. Each time a page area is present, parsing builds a new
 * PageArea. The adv_info array and its AdvInfo elements are reused when the response has the same
 * number of entries, and each entry is delegated to AdvInfo's own parser.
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

public class AdvPageArea  implements RequestSerializable, ResponseParsable, Serializable  {
	
	private static final long serialVersionUID = 1L;
	
	private PageArea page_area;
	
	private AdvInfo[] adv_info; 
	
	@Override
	public void fromResponseJson(JSONObject diclist) throws JSONException {
		// A page_area object is parsed into a new PageArea; when it is absent the previous one
		// stays.
		JSONObject area = JsonUtils.getJSONObject(diclist, "page_area");
		if( area != null ) {
			page_area = new PageArea();
			page_area.fromResponseJson(area);
		}
		
		JSONArray infos = JsonUtils.getJSONArray(diclist,"adv_info");
		
		if(infos!= null){
			// An existing array of the response's length keeps its elements, which are reused and
			// overwritten.
			if( adv_info == null || adv_info.length != infos.length() ) {
				adv_info = new AdvInfo[infos.length()]; 
			}
			
			// After the size check the array length equals the response length, so every index has
			// a matching entry: for 3 entries and a fresh array, three AdvInfo objects are created
			// and each parses its own element. getJSONObject throws JSONException for an element
			// that is not an object, leaving earlier elements already updated.
			for( int i=0; i < adv_info.length; i++) {
				if( adv_info[i] == null ) {
					adv_info[i] = new AdvInfo(); 
				}
				adv_info[i].fromResponseJson(infos.getJSONObject(i));
			}
		};
		
	}

	@Override
	public void fromResponseXml(Node diclist) {
		
		// Only the first page_area child element is read.
		Node[] area = XmlNodes.getChildElements(diclist, "page_area");
		if( area != null ) {
			page_area = new PageArea();
			page_area.fromResponseXml(area[0]);
		}
		
		Node[] children = XmlNodes.getChildElements(diclist, "adv_info");
		if(children != null){
			// Same rule as the JSON branch: the array is reallocated only on a length mismatch, so
			// equal counts overwrite the existing AdvInfo objects, and those keep the lengths of
			// their own page_area arrays.
			if( adv_info == null || adv_info.length != children.length ) {
				adv_info = new AdvInfo[children.length]; 
			}
			
			for( int i=0; i < adv_info.length; i++) {
				if( adv_info[i] == null ) {
					adv_info[i] = new AdvInfo(); 
				}
				adv_info[i].fromResponseXml(children[i]);
			}
		};
	}
	
	public AdvInfo[] getAdv_info() {
		return adv_info;
	}
	public PageArea getPage_area() {
		return page_area;
	}
	public void setAdv_info(AdvInfo[] advInfo) {
		adv_info = advInfo;
	}
	public void setPage_area(PageArea pageArea) {
		page_area = pageArea;
	}

	@Override
	public String toRequestJson() {
		StringBuffer sb = new StringBuffer();
		
		// Writes the PageArea fragment before the adv_info array, matching the parse order.
		RequestWriter.appendJson(sb,"page_area",page_area);
		RequestWriter.appendJson(sb,"adv_info",adv_info);
		
		return sb.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer sb = new StringBuffer();

		RequestWriter.appendXml(sb,"page_area",page_area);
		RequestWriter.appendXml(sb,"adv_info",adv_info);
		
		return sb.toString();
	}
	
}

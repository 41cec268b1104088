/*
 * Holds one additional-information record (type, type name, item id, item name, data type, item
 * data) filled from a server response in either JSON or XML form. Both parse methods assign the
 * same six fields from same-named keys, so whichever runs last decides the contents. The class has
 * only response parsing and plain getters and setters, with no request serialization.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.XmlNodes;
import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * 附加信息
 */
public class AdditionInfo implements ResponseParsable, Serializable {

	private static final long serialVersionUID = 1L;

	/** 附加信息类型 */
    private Integer addition_type;
    
    /** 附加信息类型名称 */
    private String addition_type_name;
    
    /** 项目ID */
    private Integer item_id; 
    
    /** 项目名称 */
    private String item_name; 
    
    /** 数据类型 */
    private Integer data_type;
        
    /** 项目数据 */
    private String item_data;
    
    @Override
    public void fromResponseJson(JSONObject diclist) throws JSONException {
    	// Every call assigns all six fields, so a reused instance keeps nothing from an earlier
    	// parse; integer fields are read with the typed Integer helper and the rest as strings.
    	addition_type = JsonUtils.getInteger(diclist, "addition_type");
    	addition_type_name = JsonUtils.getString(diclist, "addition_type_name");
    	
    	item_id = JsonUtils.getInteger(diclist, "item_id");
    	item_name = JsonUtils.getString(diclist, "item_name");
    	data_type = JsonUtils.getInteger(diclist, "data_type");
    	item_data = JsonUtils.getString(diclist, "item_data");
    }
    
    @Override
    public void fromResponseXml(Node diclist)  {
    	// XML carries every value as element text, so the three integer fields are converted
    	// through NumberParser while the three text fields are stored exactly as read.
    	addition_type = NumberParser.parseInteger(XmlNodes.getChildText(diclist, "addition_type"));
    	addition_type_name = XmlNodes.getChildText(diclist, "addition_type_name");
    	
    	item_id = NumberParser.parseInteger(XmlNodes.getChildText(diclist, "item_id"));
    	item_name = XmlNodes.getChildText(diclist, "item_name");
    	data_type = NumberParser.parseInteger(XmlNodes.getChildText(diclist, "data_type"));
    	item_data = XmlNodes.getChildText(diclist, "item_data");
    }

	public Integer getAddition_type() {
		return addition_type;
	}
	
	public String getAddition_type_name() {
		return addition_type_name;
	}
	
	public Integer getData_type() {
		return data_type;
	}
	
	public String getItem_data() {
		return item_data;
	}
	public Integer getItem_id() {
		return item_id;
	}
	public String getItem_name() {
		return item_name;
	}
	public void setAddition_type(Integer additionType) {
		addition_type = additionType;
	}
	public void setAddition_type_name(String additionTypeName) {
		addition_type_name = additionTypeName;
	}
	public void setData_type(Integer dataType) {
		data_type = dataType;
	}
	public void setItem_data(String itemData) {
		item_data = itemData;
	}
	public void setItem_id(Integer itemId) {
		item_id = itemId;
	}
	public void setItem_name(String itemName) {
		item_name = itemName;
	}

    
}

package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * @Title: CarProject.java
 * @Package com.telveren.elive.http.bean
 * @Description:(项目详情)
 */
public class CarProject implements ResponseParsable, Serializable {
	/**
	 * Response bean with a project name and description, read the same way from JSON or XML.
	 */
	private static final long serialVersionUID = 1L;
	private String project_desc;
	private String project_name;

	/** 
	* @Title: fromResponseJson
	* @Description: (json解析)     
	* @param json
	* @throws JSONException    
	*/ 
	public void fromResponseJson(JSONObject json) throws JSONException {
		// Both fields are assigned on every call, so a reused instance never keeps a value from a
		// previous response.
		this.project_name =JsonUtils.getString(json, "project_name");
		this.project_desc = JsonUtils.getString(json, "project_desc");
	}

	/** 
	* @Title: fromResponseXml
	* @Description: (xml解析)     
	* @param xml    
	*/ 
	public void fromResponseXml(Node xml) {
		// Uses the same child names as the JSON keys, so the two formats fill identical fields.
		this.project_name = XmlNodes.getChildText(xml, "project_name");
		this.project_desc = XmlNodes.getChildText(xml, "project_desc");
	}

	/** 
	* @Title: getProject_desc
	* @Description: (详情介绍)
	* @return    
	*/ 
	public String getProject_desc() {
		return project_desc;
	}

	/** 
	* @Title: getProject_name
	* @Description: (项目名称)
	* @return    
	*/ 
	public String getProject_name() {
		return project_name;
	}

	/** 
	* @Title: setProject_desc
	* @Description: (详情介绍)     
	* @param project_desc    
	*/ 
	public void setProject_desc(String project_desc) {
		this.project_desc = project_desc;
	}

	/** 
	* @Title: setProject_name
	* @Description: (项目名称)     
	* @param project_name    
	*/ 
	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}
}

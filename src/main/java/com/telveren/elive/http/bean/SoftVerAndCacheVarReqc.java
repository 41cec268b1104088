/*
 * Builds a request carrying the software id and version, two update flags and a nested VarCont,
 * written as JSON or XML through RequestWriter. Both writers emit the five keys in the same order
 * into a new buffer and return only what RequestWriter appended. var_cont is passed to the same
 * writer as the scalar values, so how it nests is decided there.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class SoftVerAndCacheVarReqc implements RequestSerializable,Serializable {
	private static final long serialVersionUID = 1L;
	
	private Integer software_id;
	private String software_ver;
	/**
	 * update_ver_flag and update_var_flag differ by one letter and are separate keys. Each getter,
	 * setter and writer line belongs to its own field, so check the spelling when editing.
	 */
	private Integer update_ver_flag;
	private Integer update_var_flag;
	/**
	 * This is the same VarCont type that SoftVerAndCacheVarRespc parses, so a value read from that
	 * response can be set here for the next request.
	 */
	private VarCont var_cont;
	public Integer getSoftware_id() {
		return software_id;
	}
	public String getSoftware_ver() {
		return software_ver;
	}
	public Integer getUpdate_var_flag() {
		return update_var_flag;
	}
	public Integer getUpdate_ver_flag() {
		return update_ver_flag;
	}
	public VarCont getVar_cont() {
		return var_cont;
	}
	public void setSoftware_id(Integer software_id) {
		this.software_id = software_id;
	}
	public void setSoftware_ver(String software_ver) {
		this.software_ver = software_ver;
	}
	public void setUpdate_var_flag(Integer update_var_flag) {
		this.update_var_flag = update_var_flag;
	}
	public void setUpdate_ver_flag(Integer update_ver_flag) {
		this.update_ver_flag = update_ver_flag;
	}
	public void setVar_cont(VarCont var_cont) {
		this.var_cont = var_cont;
	}
	@Override
	public String toRequestJson() {
		StringBuffer buffer = new StringBuffer();     
        RequestWriter.appendJson(buffer, "software_id", this.software_id); 
        RequestWriter.appendJson(buffer, "software_ver", this.software_ver);     
        RequestWriter.appendJson(buffer, "update_ver_flag", this.update_ver_flag);     
        RequestWriter.appendJson(buffer, "update_var_flag", this.update_var_flag);     
        RequestWriter.appendJson(buffer, "var_cont", this.var_cont);     
        return buffer.toString();
	}
	@Override
	public String toRequestXml() {
		StringBuffer buffer = new StringBuffer();     
        RequestWriter.appendXml(buffer, "software_id", this.software_id); 
        RequestWriter.appendXml(buffer, "software_ver", this.software_ver);     
        RequestWriter.appendXml(buffer, "update_ver_flag", this.update_ver_flag);     
        RequestWriter.appendXml(buffer, "update_var_flag", this.update_var_flag);     
        RequestWriter.appendXml(buffer, "var_cont", this.var_cont);     
        return buffer.toString();
	}
}

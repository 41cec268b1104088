/*
 * Reads a response holding two optional nested blocks, var_cont and software_cont, from JSON or
 * XML, passing each on to VarCont or SoftwareCont. A block is rebuilt only when its lookup returns
 * non-null. Otherwise the field keeps its previous value, which is null on a new instance.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class SoftVerAndCacheVarRespc implements ResponseParsable,Serializable{
	private static final long serialVersionUID = 1L;
	private VarCont var_cont;
	private SoftwareCont software_cont;
	public SoftwareCont getSoftware_cont() {
		return software_cont;
	}
	public VarCont getVar_cont() {
		return var_cont;
	}
	public void setSoftware_cont(SoftwareCont software_cont) {
		this.software_cont = software_cont;
	}
	public void setVar_cont(VarCont var_cont) {
		this.var_cont = var_cont;
	}
	
	@Override
	public void fromResponseJson(JSONObject json) throws JSONException {
		JSONObject var_contJsonObj = JsonUtils.getJSONObject(json, "var_cont");
		if (var_contJsonObj != null) {
			// A new VarCont is created on each parse, so an object returned earlier by getVar_cont
			// is left unchanged.
			this.var_cont = new VarCont();
			this.var_cont.fromResponseJson(var_contJsonObj);
		}
		JSONObject software_contJsonObj = JsonUtils.getJSONObject(json, "software_cont");
		if (software_contJsonObj != null) {
			this.software_cont = new SoftwareCont();
			this.software_cont.fromResponseJson(software_contJsonObj);
		}
		
	}
	
	@Override
	public void fromResponseXml(Node node) {
		Node[] var_contNodes = XmlNodes.getChildElements(node, "var_cont");
		if (var_contNodes != null) {
			this.var_cont = new VarCont();
			// Only the first var_cont element is parsed; any further ones are ignored.
			this.var_cont.fromResponseXml(var_contNodes[0]);
		}
		Node[] software_contNodes = XmlNodes.getChildElements(node, "software_cont");
		if (software_contNodes != null) {
			this.software_cont = new SoftwareCont();
			// In the same way, only the first software_cont element is read.
			this.software_cont.fromResponseXml(software_contNodes[0]);
		}
		
	}
}

/*
 * Describes one available client update (version strings, update type, description, download
 * location and size) with an optional nested CompanyInfo block. It reads these from JSON or XML
 * and writes them back as request text. SoftwareCont parses it as its nested update_info, and it
 * in turn passes company_info to CompanyInfo's own parser, so parsing runs top-down through the
 * three classes. Scalar fields are reassigned on every parse, but company_info is replaced only
 * when the block is present.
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

public class UpdateInfo implements RequestSerializable, ResponseParsable,
		Serializable {
	private static final long serialVersionUID = 1L;

	private String new_ver;//客户端新版本号
	private String new_ver_name;//新版本名称
	private Integer ver_type;//更新类型
	private String update_desc;//更新说明
	private String download_url;//新版本下载地址
	/**
	 * Boxed Integer, so the size stays null when unset. Its unit is not fixed by this class.
	 */
	private Integer software_size;//新版本大小
	private CompanyInfo company_info;

	@Override
	public void fromResponseJson(JSONObject json) throws JSONException {
		new_ver = JsonUtils.getString(json, "new_ver");
		new_ver_name = JsonUtils.getString(json, "new_ver_name");
		ver_type = JsonUtils.getInteger(json, "ver_type");
		update_desc = JsonUtils.getString(json, "update_desc");
		download_url = JsonUtils.getString(json, "download_url");
		software_size = JsonUtils.getInteger(json, "software_size");
		JSONObject company_info_json = JsonUtils.getJSONObject(json, "company_info");
		// Skipped when the response has no company_info object, which leaves any earlier
		// company_info in place on a reused instance.
		if(company_info_json != null){
			company_info = new CompanyInfo();
			company_info.fromResponseJson(company_info_json);
		}
		
	}

	@Override
	public void fromResponseXml(Node node) {
		new_ver = XmlNodes.getChildText(node, "new_ver");
		new_ver_name = XmlNodes.getChildText(node, "new_ver_name");
		// Only ver_type and software_size go through NumberParser, because XML child text is a
		// string. The other fields stay as text.
		ver_type = NumberParser.parseInteger(XmlNodes.getChildText(node,
				"ver_type"));
		update_desc = XmlNodes.getChildText(node, "update_desc");
		download_url = XmlNodes.getChildText(node, "download_url");
		software_size = NumberParser.parseInteger(XmlNodes.getChildText(node,
				"software_size"));
		
		Node[] support_element_node = XmlNodes.getChildElements(node, "company_info");
		if(support_element_node != null){
			company_info = new CompanyInfo();
			// Only the first company_info element is read.
			company_info.fromResponseXml(support_element_node[0]);
		}
	}

	public CompanyInfo getCompany_info() {
		return company_info;
	}

	public String getDownload_url() {
		return download_url;
	}

	public String getNew_ver() {
		return new_ver;
	}

	public String getNew_ver_name() {
		return new_ver_name;
	}

	public Integer getSoftware_size() {
		return software_size;
	}

	public String getUpdate_desc() {
		return update_desc;
	}

	public Integer getVer_type() {
		return ver_type;
	}

	public void setCompany_info(CompanyInfo company_info) {
		this.company_info = company_info;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public void setNew_ver(String new_ver) {
		this.new_ver = new_ver;
	}

	public void setNew_ver_name(String new_ver_name) {
		this.new_ver_name = new_ver_name;
	}

	public void setSoftware_size(Integer software_size) {
		this.software_size = software_size;
	}

	public void setUpdate_desc(String update_desc) {
		this.update_desc = update_desc;
	}

	public void setVer_type(Integer ver_type) {
		this.ver_type = ver_type;
	}

	@Override
	public String toRequestJson() {
		// The nested company_info is passed to RequestWriter as a whole object alongside the
		// scalar fields. Each key matches the one the parsers read.
		StringBuffer s = new StringBuffer();
		RequestWriter.appendJson(s, "new_ver", new_ver);
		RequestWriter.appendJson(s, "new_ver_name", new_ver_name);
		RequestWriter.appendJson(s, "ver_type", ver_type);
		RequestWriter.appendJson(s, "update_desc", update_desc);
		RequestWriter.appendJson(s, "download_url", download_url);
		RequestWriter.appendJson(s, "software_size", software_size);
		RequestWriter.appendJson(s, "company_info", company_info);
		return s.toString();
	}

	@Override
	public String toRequestXml() {
		// Uses the same keys in the same order as toRequestJson, so both formats must be changed
		// together when a field is added.
		StringBuffer s = new StringBuffer();
		RequestWriter.appendXml(s, "new_ver", new_ver);
		RequestWriter.appendXml(s, "new_ver_name", new_ver_name);
		RequestWriter.appendXml(s, "ver_type", ver_type);
		RequestWriter.appendXml(s, "update_desc", update_desc);
		RequestWriter.appendXml(s, "download_url", download_url);
		RequestWriter.appendXml(s, "software_size", software_size);
		RequestWriter.appendXml(s, "company_info", company_info);
		return s.toString();
	}

}

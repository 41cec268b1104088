/*
 * Holds another user's cust_name, birthday, gender and privacy_setting, filled from a JSON or XML
 * response and written back to a request string. gender and privacy_setting are boxed Integer
 * values, and birthday is kept as raw text with no date parsing. Both parse methods assign all
 * four fields on every call. Both writers emit the fields in the same order: cust_name, birthday,
 * gender, privacy_setting.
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

public class OtherUserInfo implements RequestSerializable, ResponseParsable,
		Serializable {
	private static final long serialVersionUID = 1L;

	/** 客户姓名 */
	private String cust_name;

	/** 生日 */
	private String birthday;

	/** 性别 */
	private Integer gender;

	/** 私密设置 */
	private Integer privacy_setting;

	/**
	 * Every field is reassigned from the object, so a key absent from jo replaces the earlier
	 * value with whatever JsonUtils returns for it rather than keeping it.
	 */
	@Override
	public void fromResponseJson(JSONObject jo) throws JSONException {
		this.cust_name = JsonUtils.getString(jo, "cust_name");
		this.birthday = JsonUtils.getString(jo, "birthday");
		this.gender = JsonUtils.getInteger(jo, "gender");
		this.privacy_setting = JsonUtils.getInteger(jo, "privacy_setting");
	}

	/**
	 * XML values arrive as child-element text. The two numeric fields pass through
	 * NumberParser.parseInteger, while cust_name and birthday keep the text as returned.
	 */
	@Override
	public void fromResponseXml(Node n) {
		this.cust_name = XmlNodes.getChildText(n, "cust_name");
		this.birthday = XmlNodes.getChildText(n, "birthday");
		this.gender = NumberParser.parseInteger(XmlNodes
				.getChildText(n, "gender"));
		this.privacy_setting = NumberParser.parseInteger(XmlNodes.getChildText(
				n, "privacy_setting"));
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCust_name() {
		return cust_name;
	}

	public Integer getGender() {
		return gender;
	}

	public Integer getPrivacy_setting() {
		return privacy_setting;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setPrivacy_setting(Integer privacy_setting) {
		this.privacy_setting = privacy_setting;
	}

	@Override
	public String toRequestJson() {
		// A new StringBuffer is built per call, so the result reflects the fields at call time and
		// repeated calls do not accumulate.
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendJson(sb, "cust_name", cust_name);
		RequestWriter.appendJson(sb, "birthday", birthday);
		RequestWriter.appendJson(sb, "gender", gender);
		RequestWriter.appendJson(sb, "privacy_setting", privacy_setting);
		return sb.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer sb = new StringBuffer();
		RequestWriter.appendXml(sb, "cust_name", cust_name);
		RequestWriter.appendXml(sb, "birthday", birthday);
		RequestWriter.appendXml(sb, "gender", gender);
		RequestWriter.appendXml(sb, "privacy_setting", privacy_setting);
		return sb.toString();
	}
}

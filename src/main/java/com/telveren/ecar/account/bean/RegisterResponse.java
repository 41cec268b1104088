package com.telveren.ecar.account.bean;

import com.telveren.elive.http.bean.CommonUserInfo;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * User registration response body bean.
 */
public class RegisterResponse implements ResponseParsable, Serializable {

	private static final long serialVersionUID = 1L;

	private CommonUserInfo u_info;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telveren.elive.http.bean.codec.ResponseParsable#fromResponseJson(org
	 * .json.JSONObject)
	 */
	@Override
	public void fromResponseJson(JSONObject json) throws JSONException {
		// u_info is created on first parse and then reused, so a later parse updates the same
		// object. It is never null after parsing.
		if (this.u_info == null) {
			this.u_info = new CommonUserInfo();
		}
		// Without a "u_info" key the object stays as it was, which is empty on a first parse.
		if (json.has("u_info")) {
			JSONObject info = json.getJSONObject("u_info");
			this.u_info.fromResponseJson(info);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telveren.elive.http.bean.codec.ResponseParsable#fromResponseXml(org
	 * .w3c.dom.Node)
	 */
	@Override
	public void fromResponseXml(Node xml) {
		if (this.u_info == null) {
			this.u_info = new CommonUserInfo();
		}
		// XML passes the whole node to u_info, whereas JSON descends into the "u_info" object
		// first.
		this.u_info.fromResponseXml(xml);
	}

	/**
	 * Gets the u info.
	 * <p>
	 * <b>Property: u_info CommonUserInfo </b>
	 * 
	 * @return the u_info
	 */
	public CommonUserInfo getU_info() {
		return u_info;
	}

	/**
	 * Sets the u info.
	 * <p>
	 * <b>Property: u_info CommonUserInfo </b>
	 * 
	 * @param u_info
	 *            the u_info to set
	 */
	public void setU_info(CommonUserInfo u_info) {
		this.u_info = u_info;
	}
}

package com.telveren.ecar.account.bean;

import com.telveren.elive.http.bean.CommonUserInfo;
import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

/**
 * User registration request body bean.
 */
public class RegisterRequest implements RequestSerializable, Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	private String phone_id;
	/**
	 * password is held and written exactly as given; nothing here hashes or checks it.
	 */
	private String password;
	private String nick_name;
	private String imei;
	private String mail;
	/**
	 * Two nested beans: u_info, a CommonUserInfo, and user_info, a RegisterUserInfo; both are
	 * passed whole to RequestWriter.
	 */
	private CommonUserInfo u_info;
	/**
	 * nick_name exists both here and inside user_info; the two are set independently and each is
	 * written.
	 */
	private RegisterUserInfo user_info;

	/**
	 * Gets the imei.
	 * <p>
	 * <b>Property: imei String </b>
	 * 
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * Gets the mail.
	 * <p>
	 * <b>Property: mail String </b>
	 * 
	 * @return the mail
	 */
	public String getMail() {
		return mail;
	}

	/**
	 * Gets the nick name.
	 * <p>
	 * <b>Property: nick_name String </b>
	 * 
	 * @return the nick_name
	 */
	public String getNick_name() {
		return nick_name;
	}

	/**
	 * Gets the password.
	 * <p>
	 * <b>Property: password String </b>
	 * 
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Gets the phone id.
	 * <p>
	 * <b>Property: phone_id String </b>
	 * 
	 * @return the phone_id
	 */
	public String getPhone_id() {
		return phone_id;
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
	 * Gets the user info.
	 * <p>
	 * <b>Property: user_info RegisterUserInfo </b>
	 * 
	 * @return the user_info
	 */
	public RegisterUserInfo getUser_info() {
		return user_info;
	}

	/**
	 * Gets the username.
	 * <p>
	 * <b>Property: username String </b>
	 * 
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Sets the imei.
	 * <p>
	 * <b>Property: imei String </b>
	 * 
	 * @param imei
	 *            the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * Sets the mail.
	 * <p>
	 * <b>Property: mail String </b>
	 * 
	 * @param mail
	 *            the mail to set
	 */
	public void setMail(String mail) {
		this.mail = mail;
	}

	/**
	 * Sets the nick name.
	 * <p>
	 * <b>Property: nick_name String </b>
	 * 
	 * @param nick_name
	 *            the nick_name to set
	 */
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	/**
	 * Sets the password.
	 * <p>
	 * <b>Property: password String </b>
	 * 
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Sets the phone id.
	 * <p>
	 * <b>Property: phone_id String </b>
	 * 
	 * @param phone_id
	 *            the phone_id to set
	 */
	public void setPhone_id(String phone_id) {
		this.phone_id = phone_id;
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

	/**
	 * Sets the user info.
	 * <p>
	 * <b>Property: user_info RegisterUserInfo </b>
	 * 
	 * @param user_info
	 *            the user_info to set
	 */
	public void setUser_info(RegisterUserInfo user_info) {
		this.user_info = user_info;
	}

	/**
	 * Sets the username.
	 * <p>
	 * <b>Property: username String </b>
	 * 
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telveren.elive.http.bean.codec.RequestSerializable#toRequestJson()
	 */
	@Override
	public String toRequestJson() {
		// Keys are these literals, not field names, in a fixed order; renaming a field leaves the
		// written key unchanged.
		StringBuffer buffer = new StringBuffer();
		RequestWriter.appendJson(buffer, "username", this.username);
		RequestWriter.appendJson(buffer, "phone_id", this.phone_id);
		RequestWriter.appendJson(buffer, "password", this.password);
		RequestWriter.appendJson(buffer, "nick_name", this.nick_name);
		RequestWriter.appendJson(buffer, "imei", this.imei);
		RequestWriter.appendJson(buffer, "mail", this.mail);
		RequestWriter.appendJson(buffer, "u_info", this.u_info);
		RequestWriter.appendJson(buffer, "user_info", this.user_info);
		return buffer.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telveren.elive.http.bean.codec.RequestSerializable#toRequestXml()
	 */
	@Override
	public String toRequestXml() {
		// Writes the same eight keys in the same order as toRequestJson; keep both lists aligned
		// when fields change.
		StringBuffer buffer = new StringBuffer();
		RequestWriter.appendXml(buffer, "username", this.username);
		RequestWriter.appendXml(buffer, "phone_id", this.phone_id);
		RequestWriter.appendXml(buffer, "password", this.password);
		RequestWriter.appendXml(buffer, "nick_name", this.nick_name);
		RequestWriter.appendXml(buffer, "imei", this.imei);
		RequestWriter.appendXml(buffer, "mail", this.mail);
		RequestWriter.appendXml(buffer, "u_info", this.u_info);
		RequestWriter.appendXml(buffer, "user_info", this.user_info);
		return buffer.toString();
	}
}

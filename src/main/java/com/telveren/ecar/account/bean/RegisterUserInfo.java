package com.telveren.ecar.account.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.ResponseParsable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * User info part of the registration request body.
 */
public class RegisterUserInfo implements RequestSerializable, 
        ResponseParsable, Serializable{
    
    private static final long serialVersionUID = 1L;

    /**
     * Serves both directions: written inside RegisterRequest and readable back from JSON or XML
     * with the same six keys.
     */
    private String cust_name;
    private String birthday;
    /**
     * gender and privacy_setting are boxed so they can stay null when not given.
     */
    private Integer gender;
    private String signature;
    private Integer privacy_setting;
    private String nick_name;
    
    /* (non-Javadoc)
     * @see com.telveren.elive.http.bean.codec.ResponseParsable#fromResponseJson(org.json.JSONObject)
     */
    @Override
    public void fromResponseJson(JSONObject json) throws JSONException {
        // JSON and XML reads use identical keys; every field is reassigned on each parse.
        this.cust_name = JsonUtils.getString(json, "cust_name");
        this.birthday = JsonUtils.getString(json, "birthday");
        this.gender = JsonUtils.getInteger(json, "gender");
        this.signature = JsonUtils.getString(json, "signature");
        this.privacy_setting = JsonUtils.getInteger(json, "privacy_setting");
        this.nick_name = JsonUtils.getString(json, "nick_name");
    }
    
    /* (non-Javadoc)
     * @see com.telveren.elive.http.bean.codec.ResponseParsable#fromResponseXml(org.w3c.dom.Node)
     */
    @Override
    public void fromResponseXml(Node xml) {
        // gender and privacy_setting come as child text and go through NumberParser; the rest stay
        // strings.
        this.cust_name = XmlNodes.getChildText(xml, "cust_name");
        this.birthday = XmlNodes.getChildText(xml, "birthday");
        this.gender = NumberParser.parseInteger(XmlNodes.getChildText(xml, "gender"));
        this.signature = XmlNodes.getChildText(xml, "signature");
        this.privacy_setting = NumberParser.parseInteger(XmlNodes.getChildText(xml, "privacy_setting"));
        this.nick_name = XmlNodes.getChildText(xml, "nick_name");
    }
    
    /**
     * Gets the birthday.
     * <p>
     * <b>Property: birthday String </b> 
     * 
     * @return the birthday
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * Gets the cust name.
     * <p>
     * <b>Property: cust_name String </b> 
     * 
     * @return the cust_name
     */
    public String getCust_name() {
        return cust_name;
    }

    /**
     * Gets the gender.
     * <p>
     * <b>Property: gender Integer </b> 
     * 
     * @return the gender
     */
    public Integer getGender() {
        return gender;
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
     * Gets the privacy setting.
     * <p>
     * <b>Property: privacy_setting Integer </b> 
     * 
     * @return the privacy_setting
     */
    public Integer getPrivacy_setting() {
        return privacy_setting;
    }

    /**
     * Gets the signature.
     * <p>
     * <b>Property: signature String </b> 
     * 
     * @return the signature
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Sets the birthday.
     * <p>
     * <b>Property: birthday String </b> 
     * 
     * @param birthday the birthday to set
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Sets the cust name.
     * <p>
     * <b>Property: cust_name String </b> 
     * 
     * @param cust_name the cust_name to set
     */
    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    /**
     * Sets the gender.
     * <p>
     * <b>Property: gender Integer </b> 
     * 
     * @param gender the gender to set
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * Sets the nick name.
     * <p>
     * <b>Property: nick_name String </b> 
     * 
     * @param nick_name the nick_name to set
     */
    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * Sets the privacy setting.
     * <p>
     * <b>Property: privacy_setting Integer </b> 
     * 
     * @param privacy_setting the privacy_setting to set
     */
    public void setPrivacy_setting(Integer privacy_setting) {
        this.privacy_setting = privacy_setting;
    }

    /**
     * Sets the signature.
     * <p>
     * <b>Property: signature String </b> 
     * 
     * @param signature the signature to set
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /* (non-Javadoc)
     * @see com.telveren.elive.http.bean.codec.RequestSerializable#toRequestJson()
     */
    @Override
    public String toRequestJson() {
        // Keys match those read in fromResponseJson; keep the two lists in step so the bean
        // round-trips.
        StringBuffer buffer = new StringBuffer();
        RequestWriter.appendJson(buffer, "cust_name", this.cust_name);
        RequestWriter.appendJson(buffer, "birthday", this.birthday);
        RequestWriter.appendJson(buffer, "gender", this.gender);
        RequestWriter.appendJson(buffer, "signature", this.signature);
        RequestWriter.appendJson(buffer, "privacy_setting", this.privacy_setting);
        RequestWriter.appendJson(buffer, "nick_name", this.nick_name);
        return buffer.toString();
    }
    
    /* (non-Javadoc)
     * @see com.telveren.elive.http.bean.codec.RequestSerializable#toRequestXml()
     */
    @Override
    public String toRequestXml() {
        // Same keys and order as toRequestJson and fromResponseXml.
        StringBuffer buffer = new StringBuffer();
        RequestWriter.appendXml(buffer, "cust_name", this.cust_name);
        RequestWriter.appendXml(buffer, "birthday", this.birthday);
        RequestWriter.appendXml(buffer, "gender", this.gender);
        RequestWriter.appendXml(buffer, "signature", this.signature);
        RequestWriter.appendXml(buffer, "privacy_setting", this.privacy_setting);
        RequestWriter.appendXml(buffer, "nick_name", this.nick_name);
        return buffer.toString();
    }
}

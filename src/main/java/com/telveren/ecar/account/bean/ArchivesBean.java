package com.telveren.ecar.account.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * User archives bean: account, nickname, gender, birthday, address,
 * mobile and other profile fields.
 */
public class ArchivesBean implements Serializable {
    
    private static final long serialVersionUID = 1L;

    private Long userId;
    private String account;
    private String nickName;
    private String registerTime;
    private String mobile;
    private String email;
    /**
     * Boxed so null can mean not parsed; validate also treats 0 as unset.
     */
    private Integer gender;
    private String realName;
    private String birthday;
    private String address;
    /**
     * Neither parse method allocates this array; it must be set with enough items before parsing.
     */
    private NameValueItem[] option;

    /**
     * Overwrites every field from the JSON body except gender, which is touched only when present.
     */
    public void fromResponseJson(JSONObject json) throws JSONException {
        userId = JsonUtils.getLong(json, "userId");
        account = JsonUtils.getString(json, "account");
        nickName = JsonUtils.getString(json, "nickName");
        registerTime = JsonUtils.getString(json, "registerTime");
        mobile = JsonUtils.getString(json, "mobile");
        email = JsonUtils.getString(json, "email");
        // A missing gender keeps whatever value the bean already held. The XML path, unlike this
        // one, always assigns it.
        if (JsonUtils.getString(json, "gender") != null) {
            gender = JsonUtils.getInteger(json, "gender");
        }
        realName = JsonUtils.getString(json, "realName");
        birthday = JsonUtils.getString(json, "birthday");
        // address is filled from the "birthplace" key, in both JSON and XML.
        address = JsonUtils.getString(json, "birthplace");
        // Each item is filled in place at the same index. option must already hold at least as
        // many non-null items as the response array.
        JSONArray array = JsonUtils.getJSONArray(json, "option");
        for (int i = 0; array != null && i < array.length(); i++) {
            option[i].fromJson(array.getJSONObject(i));
        }
    }

    /**
     * Reads the same keys as fromResponseJson. Numbers arrive as child text and are parsed by
     * NumberParser.
     */
    public void fromResponseXml(Node xml) {
        userId = NumberParser.parseLong(XmlNodes.getChildText(xml, "userId"));
        account =  XmlNodes.getChildText(xml, "account");
        nickName = XmlNodes.getChildText(xml, "nickName");
        registerTime =  XmlNodes.getChildText(xml, "registerTime");
        mobile = XmlNodes.getChildText(xml, "mobile");
        email = XmlNodes.getChildText(xml, "email");
        // gender is assigned on every XML parse, unlike the JSON path.
        gender = NumberParser.parseInteger(XmlNodes.getChildText(xml, "gender"));
        realName =  XmlNodes.getChildText(xml, "realName");
        birthday =  XmlNodes.getChildText(xml, "birthday");
        address =  XmlNodes.getChildText(xml, "birthplace");
        // Same in-place rule as the JSON loop: option needs an item for every option element.
        Node[] options = XmlNodes.getChildElements(xml, "option");
        if(options != null) {
            for (int i = 0; i < options.length; i++) {
                option[i].fromXml(options[i]);
            }
        }
    }

    /**
     * Gets the account.
     * <p>
     * <b>Property: account String </b>
     * 
     * @return the account
     */
    public String getAccount() {
        return account;
    }

    /**
     * Gets the address.
     * <p>
     * <b>Property: address String </b>
     * 
     * @return the address
     */
    public String getAddress() {
        return address;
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
     * Gets the email.
     * <p>
     * <b>Property: email String </b>
     * 
     * @return the email
     */
    public String getEmail() {
        return email;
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
     * Gets the mobile phone.
     * <p>
     * <b>Property: mobile String </b>
     * 
     * @return the mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * Gets the nick name.
     * <p>
     * <b>Property: nickName String </b>
     * 
     * @return the nickName
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * Gets the option.
     * <p>
     * <b>Property: option NameValueItem[] </b>
     * 
     * @return the option
     */
    public NameValueItem[] getOption() {
        return option;
    }

    /**
     * Gets the real name.
     * <p>
     * <b>Property: realName String </b>
     * 
     * @return the realName
     */
    public String getRealName() {
        return realName;
    }

    /**
     * Gets the register time.
     * <p>
     * <b>Property: registerTime String </b>
     * 
     * @return the registerTime
     */
    public String getRegisterTime() {
        return registerTime;
    }

    /**
     * Gets the user id.
     * <p>
     * <b>Property: userId Long </b>
     * 
     * @return the userId
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * Sets the account.
     * <p>
     * <b>Property: account String </b>
     * 
     * @param account the account to set
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Sets the address.
     * <p>
     * <b>Property: address String </b>
     * 
     * @param address the address to set
     */
    public void setAddress(String address) {
        this.address = address;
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
     * Sets the email.
     * <p>
     * <b>Property: email String </b>
     * 
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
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
     * Sets the mobile phone.
     * <p>
     * <b>Property: mobile String </b>
     * 
     * @param mobilePhone the mobile to set
     */
    public void setMobile(String mobilePhone) {
        this.mobile = mobilePhone;
    }

    /**
     * Sets the nick name.
     * <p>
     * <b>Property: nickName String </b>
     * 
     * @param nickName the nickName to set
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Sets the option.
     * <p>
     * <b>Property: option NameValueItem[] </b>
     * 
     * @param option the option to set
     */
    public void setOption(NameValueItem[] option) {
        this.option = option;
    }

    /**
     * Sets the real name.
     * <p>
     * <b>Property: realName String </b>
     * 
     * @param realName the realName to set
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Sets the register time.
     * <p>
     * <b>Property: registerTime String </b>
     * 
     * @param registerTime the registerTime to set
     */
    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Sets the user id.
     * <p>
     * <b>Property: userId Long </b>
     * 
     * @param userId the userId to set
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    
    /**
     * True when at least one profile field holds content: a non-empty string, or a gender other
     * than 0. userId and account are not checked.
     */
    public boolean validate() {
        if((nickName != null && !"".equals(nickName)) ||
                (registerTime != null && !"".equals(registerTime)) ||
                (mobile != null && !"".equals(mobile)) ||
                (email != null && !"".equals(email)) ||
                (gender != null && !gender.equals(0)) ||
                (realName != null && !"".equals(realName)) ||
                (birthday != null && !"".equals(birthday)) ||
                (address != null && !"".equals(address)) ||
                (option != null && option.length > 0)) {
            return true;
        }
        // Reached only when every checked field is null, empty or zero.
        return false;
    }
}

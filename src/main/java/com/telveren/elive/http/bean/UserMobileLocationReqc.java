/*
 * Holds the four string members of the UserMobileLocation request (cid, lac, networkoperator and
 * username), which callers fill through plain setters. It renders them either as JSON or as XML
 * through the RequestSerializable methods. Both methods hand every field to RequestWriter in the
 * same fixed order, so a new field needs a matching call in each method.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

/**
 * 根据手机所在地基站信息，获取对于的地理位置信息
 * 接口：
 * UserMobileLocation
 */

public class UserMobileLocationReqc implements RequestSerializable,
        Serializable {
    private static final long serialVersionUID = 1L;
    private String cid;
    private String lac;
    private String networkoperator;
    private String username;

    public String getCid() {
        return cid;
    }

    public String getLac() {
        return lac;
    }

    public String getNetworkoperator() {
        return networkoperator;
    }

    public String getUsername() {
        return username;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public void setNetworkoperator(String networkoperator) {
        this.networkoperator = networkoperator;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toRequestJson() {
        // The buffer starts empty and this method adds no enclosing braces of its own. The result
        // is only what the four appendJson calls write.
        StringBuffer out = new StringBuffer();
        RequestWriter.appendJson(out, "cid", this.cid);
        RequestWriter.appendJson(out, "lac", this.lac);
        RequestWriter.appendJson(out, "networkoperator", this.networkoperator);
        RequestWriter.appendJson(out, "username", this.username);
        return out.toString();
    }

    @Override
    public String toRequestXml() {
        // Mirrors toRequestJson key for key, so both wire formats carry the same members in the
        // same order.
        StringBuffer out = new StringBuffer();
        RequestWriter.appendXml(out, "cid", this.cid);
        RequestWriter.appendXml(out, "lac", this.lac);
        RequestWriter.appendXml(out, "networkoperator", this.networkoperator);
        RequestWriter.appendXml(out, "username", this.username);

        return out.toString();
    }

}

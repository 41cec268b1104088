/*
 * Carries an old and a new password as a pair for a password change, readable from a response and
 * writable to a request in JSON or XML. The parse methods overwrite both fields on every call. The
 * toRequest methods write them, old then new, into a fresh buffer through RequestWriter and return
 * its text. Setters and getters store and return the strings as given.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * 密码更改数据结构
 * 
 */
public class PwdInfo implements RequestSerializable, ResponseParsable,
        Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 原密码
     */
    private String pwd_old;

    /**
     * 新密码
     */
    private String pwd_new;

    /**
     * Both keys are assigned unconditionally, so a response lacking one still replaces that field
     * with whatever JsonUtils returns for it.
     */
    @Override
    public void fromResponseJson(JSONObject jsonObj) throws JSONException
    {
        this.pwd_old = JsonUtils.getString(jsonObj, "pwd_old");
        this.pwd_new = JsonUtils.getString(jsonObj, "pwd_new");
    }

    @Override
    public void fromResponseXml(Node xmlNode)
    {
        this.pwd_old = XmlNodes.getChildText(xmlNode, "pwd_old");
        this.pwd_new = XmlNodes.getChildText(xmlNode, "pwd_new");
    }

    public String getPwd_new()
    {
        return pwd_new;
    }

    public String getPwd_old()
    {
        return pwd_old;
    }

    public void setPwd_new(String pwd_new)
    {
        this.pwd_new = pwd_new;
    }

    public void setPwd_old(String pwd_old)
    {
        this.pwd_old = pwd_old;
    }

    /**
     * The keys written here and in toRequestXml mirror the ones read in the parse methods, so the
     * same names serve both directions.
     */
    @Override
    public String toRequestJson()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendJson(buffer, "pwd_old", pwd_old);
        RequestWriter.appendJson(buffer, "pwd_new", pwd_new);

        return buffer.toString();
    }

    @Override
    public String toRequestXml()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendXml(buffer, "pwd_old", pwd_old);
        RequestWriter.appendXml(buffer, "pwd_new", pwd_new);

        return buffer.toString();
    }

}

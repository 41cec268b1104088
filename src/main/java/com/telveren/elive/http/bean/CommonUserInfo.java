/*
 * Minimal user identity, an id string and an account string, carried both ways: parsed from JSON
 * or XML responses and written into JSON or XML requests under the same u_id and u_account keys.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.XmlNodes;
import cn.melvono.util.JsonUtils;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class CommonUserInfo implements RequestSerializable, ResponseParsable, Serializable {

    private static final long serialVersionUID = 1L;
    
    /**可唯一标识用户的id**/
    private String u_id;
    
    /**用户名，手机号或者邮箱**/
    private String u_account;
    
    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        u_id = JsonUtils.getString(jobj, "u_id");
        u_account = JsonUtils.getString(jobj, "u_account");
    }

    @Override
    public void fromResponseXml(Node node) {
        u_id = XmlNodes.getChildText(node, "u_id");
        u_account = XmlNodes.getChildText(node, "u_account");
    }

    public String getU_account() {
        return u_account;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_account(String u_account) {
        this.u_account = u_account;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    /**
     * u_id is appended before u_account in both request encodings; the key names match what the
     * parse methods read, so a parsed instance can be sent back unchanged.
     */
    @Override
    public String toRequestJson() {
        StringBuffer sb=new StringBuffer();
        RequestWriter.appendJson(sb, "u_id", u_id);
        RequestWriter.appendJson(sb, "u_account", u_account);
        return sb.toString();
    }

    @Override
    public String toRequestXml() {
        StringBuffer sb=new StringBuffer();
        RequestWriter.appendXml(sb, "u_id", u_id);
        RequestWriter.appendXml(sb, "u_account", u_account);
        return sb.toString();
    }    

}

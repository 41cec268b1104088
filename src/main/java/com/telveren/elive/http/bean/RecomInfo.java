package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * <p>Description: 朋友推荐用户. </p>
 *
 */
public class RecomInfo implements RequestSerializable, ResponseParsable,
        Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Both fields are plain strings with the same key names on request and response, so one class
     * serves both directions.
     */
    private String phone_id;                        // 手机号
    private String friend_name;                     // 用户名
    
    /**
     * <p>Returns the value of phone_id attribute.</p>
     *
     * @return the value of phone_id.
     */
    public String getPhone_id() {
        return phone_id;
    }
    
    /**
     * <p>Sets the phone_id attribute value.</p>
     *
     * @param phone_id The phone_id to set.
     */
    public void setPhone_id(String phone_id) {
        this.phone_id = phone_id;
    }
    
    /**
     * <p>Returns the value of friend_name attribute.</p>
     *
     * @return the value of friend_name.
     */
    public String getFriend_name() {
        return friend_name;
    }
    
    /**
     * <p>Sets the friend_name attribute value.</p>
     *
     * @param friend_name The friend_name to set.
     */
    public void setFriend_name(String friend_name) {
        this.friend_name = friend_name;
    }
    
    /**
     * Writes phone_id, then friend_name. The key names match those read in fromResponseJson.
     */
    @Override
    public String toRequestJson() {
        StringBuffer json = new StringBuffer();
        RequestWriter.appendJson(json, "phone_id", this.phone_id);
        RequestWriter.appendJson(json, "friend_name", this.friend_name);
        return json.toString();
    }

    /**
     * Both fields are replaced on every call.
     */
    @Override
    public void fromResponseJson(JSONObject json) throws JSONException {
        this.phone_id = JsonUtils.getString(json, "phone_id");
        this.friend_name = JsonUtils.getString(json, "friend_name");
    }

    /**
     * XML counterpart of toRequestJson, with the same element names in the same order.
     */
    @Override
    public String toRequestXml() {
        StringBuffer xml = new StringBuffer();
        
        RequestWriter.appendXml(xml, "phone_id", this.phone_id);
        RequestWriter.appendXml(xml, "friend_name", this.friend_name);
        
        return xml.toString();
    }

    @Override
    public void fromResponseXml(Node node) {
        this.phone_id = XmlNodes.getChildText(node, "phone_id");
        this.friend_name = XmlNodes.getChildText(node, "friend_name");
    }
}

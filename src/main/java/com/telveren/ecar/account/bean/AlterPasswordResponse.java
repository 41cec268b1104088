package com.telveren.ecar.account.bean;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * Modify password response body bean.
 */
public class AlterPasswordResponse implements ResponseParsable, Serializable{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * msgId is the only value parsed from either format; it stays null until a parse or setter
     * sets it.
     */
    private Integer msgId;
    
    /* (non-Javadoc)
     * @see com.telveren.elive.http.bean.codec.ResponseParsable#fromResponseJson(org.json.JSONObject)
     */
    @Override
    public void fromResponseJson(JSONObject json) throws JSONException {
        this.msgId = JsonUtils.getInteger(json, "msgId");
    }
    
    /* (non-Javadoc)
     * @see com.telveren.elive.http.bean.codec.ResponseParsable#fromResponseXml(org.w3c.dom.Node)
     */
    @Override
    public void fromResponseXml(Node xml) {
        // XML carries msgId as child text, so it is parsed to an Integer here, unlike the JSON
        // path.
        String msgId = XmlNodes.getChildText(xml, "msgId");
        this.msgId = NumberParser.parseInteger(msgId);
    }
    
    /**
     * Gets the msg id.
     * <p>
     * <b>Property: msgId Integer </b> 
     * 
     * @return the msgId
     */
    public Integer getMsgId() {
        return msgId;
    }
    
    /**
     * Sets the msg id.
     * <p>
     * <b>Property: msgId Integer </b> 
     * 
     * @param msgId the msgId to set
     */
    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }
}

/*
 * Message list from a user-messages response, filled either from JSON or from XML. Both parsers
 * build one Message per array element or child element, keep their order, and let each Message
 * parse its own element.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.XmlNodes;
import cn.melvono.util.JsonUtils;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * 获取用户消息响应数据
 * 
 */
public class GetMsgResp implements ResponseParsable, Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * 消息列表; stays null when the response has no message array.
     */
    private Message[] message;

    @Override
    public void fromResponseJson(JSONObject jsonObj) throws JSONException
    {
        JSONArray arrayVal = JsonUtils.getJSONArray(jsonObj, "message");
        // In both parsers the field is only assigned when the lookup gives an array, so on a
        // reused object a response without one leaves the earlier messages in place rather than
        // clearing them.
        if (arrayVal != null)
        {
            message = new Message[arrayVal.length()];
            for (int i = 0; i < message.length; i++)
            {
                message[i] = new Message();
                message[i].fromResponseJson(arrayVal.getJSONObject(i));
            }
        }
    }

    @Override
    public void fromResponseXml(Node xmlNode)
    {
        Node[] arrayNode = XmlNodes.getChildElements(xmlNode, "message");
        if (arrayNode != null)
        {
            message = new Message[arrayNode.length];
            for (int i = 0; i < message.length; i++)
            {
                message[i] = new Message();
                message[i].fromResponseXml(arrayNode[i]);
            }
        }
    }

    public Message[] getMessage()
    {
        return message;
    }

    public void setMessage(Message[] message)
    {
        this.message = message;
    }

}

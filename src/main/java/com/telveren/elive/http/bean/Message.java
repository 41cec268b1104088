/*
 * Reads one message from a response: its ID, sender and receiver, timestamp, content and a status
 * code. JSON values come from typed getters. XML values arrive as element text, and the numeric
 * fields go through NumberParser. There is no request writer, so after parsing, instances change
 * only through the setters.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class Message implements ResponseParsable, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The four Long fields and msg_status are boxed, so each can be null.
     */
    private Long message_id;// (long)消息ID
    private Long sender;// (long)发送者用户ID
    private Long receiver;// (long)接受者用户ID
    private Long timestamp;// (long)时间戳
    private String msg_content;// (string)消息内容
    private Integer msg_status;// (int)消息状态


    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        // All six fields are overwritten on each call, in the same order as the XML path.
        message_id = JsonUtils.getLong(jobj, "message_id");
        sender = JsonUtils.getLong(jobj, "sender");
        receiver = JsonUtils.getLong(jobj, "receiver");
        timestamp = JsonUtils.getLong(jobj, "timestamp");
        msg_content = JsonUtils.getString(jobj, "msg_content");
        msg_status = JsonUtils.getInteger(jobj, "msg_status");
    }

    @Override
    public void fromResponseXml(Node node) {
        // Five of the six fields are numeric: four are parsed as Long and msg_status as Integer;
        // only msg_content is taken as raw text.
        message_id = NumberParser.parseLong(XmlNodes.getChildText(node,
                "message_id"));
        sender = NumberParser.parseLong(XmlNodes.getChildText(node, "sender"));
        receiver = NumberParser
                .parseLong(XmlNodes.getChildText(node, "receiver"));
        timestamp = NumberParser.parseLong(XmlNodes.getChildText(node,
                "timestamp"));
        msg_content = XmlNodes.getChildText(node, "msg_content");
        msg_status = NumberParser.parseInteger(XmlNodes.getChildText(node,
                "msg_status"));
    }

    public Long getMessage_id() {
        return message_id;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public Integer getMsg_status() {
        return msg_status;
    }

    public Long getReceiver() {
        return receiver;
    }

    public Long getSender() {
        return sender;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setMessage_id(Long message_id) {
        this.message_id = message_id;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setMsg_status(Integer msg_status) {
        this.msg_status = msg_status;
    }

    public void setReceiver(Long receiver) {
        this.receiver = receiver;
    }

    public void setSender(Long sender) {
        this.sender = sender;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}

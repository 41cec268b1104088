package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * <p>Description: http响应头. </p>
 *
 */
public class ResponseHeader implements ResponseParsable, Serializable {
    /**
     * Response header parsed from JSON or XML. It is never serialised as a request.
     */
    private static final long serialVersionUID = 1L;
    
    private String resp_id;         // 回复号
    /**
     * Boxed, so a header without result stays null. Check for null before comparing with 0.
     */
    private Integer result;         // 结果标识：0表示成功，其它为错误码
    private ResponseInfo[] resp_info;  // 返回体
    private String message;         // 错误详情，可以为null
    
    /**
     * Reads resp_id and result, then resp_info, then message. A response with no resp_info leaves
     * the current array untouched.
     */
    @Override
    public void fromResponseJson(JSONObject json) throws JSONException {
        this.resp_id = JsonUtils.getString(json, "resp_id");
        this.result = JsonUtils.getInteger(json, "result");
        JSONArray jsonArray = JsonUtils.getJSONArray(json, "resp_info");
        if (jsonArray != null) {
            // An existing resp_info array is kept. Its length, not jsonArray.length(), bounds the
            // loop.
            if (this.resp_info == null) {
                this.resp_info = new ResponseInfo[jsonArray.length()];
            }
            for (int i = 0; i < this.resp_info.length; i++) {
                // Entries already present are parsed over. Only null slots get a new ResponseInfo.
                if (this.resp_info[i] == null) {
                    this.resp_info[i] = new ResponseInfo();
                }
                this.resp_info[i].fromResponseJson(jsonArray.getJSONObject(i));
            }
        }
        this.message = JsonUtils.getString(json, "message");
    }
    
    /**
     * XML twin of the JSON path. result is read as text and converted by NumberParser.
     */
    @Override
    public void fromResponseXml(Node node) {
        this.resp_id = XmlNodes.getChildText(node, "resp_id");
        this.result = NumberParser.parseInteger(XmlNodes.getChildText(node, "result"));
        Node[] childNodes = XmlNodes.getChildElements(node, "resp_info");
        if (childNodes != null) {
            // Same reuse rule: an existing array is refilled, not resized.
            if (this.resp_info == null) {
                this.resp_info = new ResponseInfo[childNodes.length];
            }
            for (int i = 0; i < this.resp_info.length; i++) {
                if (this.resp_info[i] == null) {
                    this.resp_info[i] = new ResponseInfo();
                }
                this.resp_info[i].fromResponseXml(childNodes[i]);
            }
        }
        this.message = XmlNodes.getChildText(node, "message");
    }
    
    /**
     * <p>Returns the value of message attribute.</p>
     *
     * @return the value of message.
     */
    public String getMessage() {
        return message;
    }
    
    /**
     * <p>Returns the value of resp_id attribute.</p>
     *
     * @return the value of resp_id.
     */
    public String getResp_id() {
        return resp_id;
    }
    
    /**
     * <p>Returns the value of resp_info attribute.</p>
     *
     * @return the value of resp_info.
     */
    public ResponseInfo[] getResp_info() {
        return resp_info;
    }
    
    /**
     * <p>Returns the value of result attribute.</p>
     *
     * @return the value of result.
     */
    public Integer getResult() {
        return result;
    }
    
    /**
     * <p>Sets the message attribute value.</p>
     *
     * @param message The message to set.
     */
    public void setMessage(String message) {
        this.message = message;
    }
    
    /**
     * <p>Sets the resp_id attribute value.</p>
     *
     * @param resp_id The resp_id to set.
     */
    public void setResp_id(String resp_id) {
        this.resp_id = resp_id;
    }
    
    /**
     * <p>Sets the resp_info attribute value.</p>
     *
     * @param resp_info The resp_info to set.
     */
    public void setResp_info(ResponseInfo[] resp_info) {
        this.resp_info = resp_info;
    }
    
    /**
     * <p>Sets the result attribute value.</p>
     *
     * @param result The result to set.
     */
    public void setResult(Integer result) {
        this.result = result;
    }
}

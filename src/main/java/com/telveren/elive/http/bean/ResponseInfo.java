package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * <p>Description: 返回体. </p>
 *
 */
public class ResponseInfo implements ResponseParsable, Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * content is never created here. Callers set it to a ResponseParsable of the expected type,
     * and the body is read into that object.
     */
    private String seq;             // 请求序列号
    private Integer r_code;         // 结果返回码：0代表成功
    private String r_mesg;          // 错误详情
    private Object content;         // 返回内容，可以为null
    
    /**
     * seq, r_code and r_mesg are replaced on every call. content is only filled when the response
     * has a content object.
     */
    @Override
    public void fromResponseJson(JSONObject json) throws JSONException {
        this.seq = JsonUtils.getString(json, "seq");
        this.r_code = JsonUtils.getInteger(json, "r_code");
        this.r_mesg = JsonUtils.getString(json, "r_mesg");
        JSONObject jsonObject = JsonUtils.getJSONObject(json, "content");
        // The cast requires content to already hold a ResponseParsable whenever the response
        // carries content.
        if (jsonObject != null) {
            ((ResponseParsable)this.content).fromResponseJson(jsonObject);
        }
    }
    
    /**
     * XML path, with the same precondition on content as the JSON one.
     */
    @Override
    public void fromResponseXml(Node node) {
        this.seq = XmlNodes.getChildText(node, "seq");
        this.r_code = NumberParser.parseInteger(XmlNodes.getChildText(node, "r_code"));
        this.r_mesg = XmlNodes.getChildText(node, "r_mesg");
        Node[] childNodes = XmlNodes.getChildElements(node, "content");
        // Only the first content element is parsed into content. Any further ones are ignored.
        if (childNodes != null) {
            ((ResponseParsable)this.content).fromResponseXml(childNodes[0]);
        }
    }
    
    /**
     * <p>Returns the value of content attribute.</p>
     *
     * @return the value of content.
     */
    public Object getContent() {
        return content;
    }
    
    /**
     * <p>Returns the value of r_code attribute.</p>
     *
     * @return the value of r_code.
     */
    public Integer getR_code() {
        return r_code;
    }
    
    /**
     * <p>Returns the value of r_mesg attribute.</p>
     *
     * @return the value of r_mesg.
     */
    public String getR_mesg() {
        return r_mesg;
    }
    
    /**
     * <p>Returns the value of seq attribute.</p>
     *
     * @return the value of seq.
     */
    public String getSeq() {
        return seq;
    }
    
    /**
     * <p>Sets the content attribute value.</p>
     *
     * @param content The content to set.
     */
    public void setContent(Object content) {
        this.content = content;
    }
    
    /**
     * <p>Sets the r_code attribute value.</p>
     *
     * @param r_code The r_code to set.
     */
    public void setR_code(Integer r_code) {
        this.r_code = r_code;
    }
    
    /**
     * <p>Sets the r_mesg attribute value.</p>
     *
     * @param r_mesg The r_mesg to set.
     */
    public void setR_mesg(String r_mesg) {
        this.r_mesg = r_mesg;
    }
    
    /**
     * <p>Sets the seq attribute value.</p>
     *
     * @param seq The seq to set.
     */
    public void setSeq(String seq) {
        this.seq = seq;
    }
}

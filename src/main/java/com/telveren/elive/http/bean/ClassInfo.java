/*
 * Activity category record filled only from responses, either JSON through JsonUtils or XML
 * through child-element text, with both id fields held as Long. It has no request encoding, so
 * besides its setters the parse methods are the only way its fields change.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.XmlNodes;
import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/** 活动分类 **/
public class ClassInfo implements ResponseParsable, Serializable{

    private static final long serialVersionUID = 1L;
    
    /**活动分类id**/
    private Long class_id;
    
    /**活动类别名称**/
    private String class_name;
    
    /**活动类别描述**/
    private String class_desc;
    
    /**二级分类id**/
    private Long super_class_id;

    /**
     * Reads the same four keys as the XML path, so either format yields the same set of fields.
     */
    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        class_id = JsonUtils.getLong(jobj, "class_id");
        class_name = JsonUtils.getString(jobj, "class_name");
        class_desc = JsonUtils.getString(jobj, "class_desc");
        super_class_id = JsonUtils.getLong(jobj, "super_class_id");
    }

    /**
     * Ids pass through NumberParser.parseLong on the raw child text, while the name and
     * description are stored as the text itself; every call overwrites all four fields.
     */
    @Override
    public void fromResponseXml(Node node) {
        class_id = NumberParser.parseLong(XmlNodes.getChildText(node, "class_id"));
        class_name = XmlNodes.getChildText(node, "class_name");
        class_desc = XmlNodes.getChildText(node, "class_desc");
        super_class_id = NumberParser.parseLong(XmlNodes.getChildText(node, "super_class_id"));
    }

    public String getClass_desc() {
        return class_desc;
    }

    public Long getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public Long getSuper_class_id() {
        return super_class_id;
    }

    public void setClass_desc(String class_desc) {
        this.class_desc = class_desc;
    }

    public void setClass_id(Long class_id) {
        this.class_id = class_id;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setSuper_class_id(Long super_class_id) {
        this.super_class_id = super_class_id;
    }
    

}

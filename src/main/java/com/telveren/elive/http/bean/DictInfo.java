/*
 * Holds one dictionary entry, a class ID and a subclass ID with their labels, and converts it
 * between response objects and request fragments. JSON responses are read with typed getters. XML
 * responses arrive as child text, and the two integer fields are converted through NumberParser,
 * so both paths end with the same four boxed fields. Writing uses the same four keys in the same
 * order for JSON and XML.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class DictInfo implements RequestSerializable, ResponseParsable,
        Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The two ID fields are boxed Integer, so an entry can hold null as well as a number.
     */
    private Integer class_id;// (int)字典类别
    private String name;// (string)标签名
    private Integer subclass_id;// (int)子字典ID
    private String subclass_name;// (string)子字典内容

    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        class_id = JsonUtils.getInteger(jobj, "class_id");
        name = JsonUtils.getString(jobj, "name");
        subclass_id = JsonUtils.getInteger(jobj, "subclass_id");
        subclass_name = JsonUtils.getString(jobj, "subclass_name");
    }

    @Override
    public void fromResponseXml(Node node) {
        // class_id and subclass_id come from element text and pass through
        // NumberParser.parseInteger; the two string fields are taken as the text itself.
        class_id = NumberParser.parseInteger(XmlNodes
                .getChildText(node, "class_id"));
        name = XmlNodes.getChildText(node, "name");
        subclass_id = NumberParser.parseInteger(XmlNodes.getChildText(node,
                "subclass_id"));
        subclass_name = XmlNodes.getChildText(node, "subclass_name");
    }

    public Integer getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }

    public Integer getSubclass_id() {
        return subclass_id;
    }

    public String getSubclass_name() {
        return subclass_name;
    }

    public void setClass_id(Integer class_id) {
        this.class_id = class_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubclass_id(Integer subclass_id) {
        this.subclass_id = subclass_id;
    }

    public void setSubclass_name(String subclass_name) {
        this.subclass_name = subclass_name;
    }

    @Override
    public String toRequestJson() {
        StringBuffer sb = new StringBuffer();
        // Keys are written in declaration order: class_id, name, subclass_id, subclass_name.
        // toRequestXml mirrors this order, so the two formats carry the same fields.
        RequestWriter.appendJson(sb, "class_id", class_id);
        RequestWriter.appendJson(sb, "name", name);
        RequestWriter.appendJson(sb, "subclass_id", subclass_id);
        RequestWriter.appendJson(sb, "subclass_name", subclass_name);
        return sb.toString();
    }

    @Override
    public String toRequestXml() {
        StringBuffer sb = new StringBuffer();
        RequestWriter.appendXml(sb, "class_id", class_id);
        RequestWriter.appendXml(sb, "name", name);
        RequestWriter.appendXml(sb, "subclass_id", subclass_id);
        RequestWriter.appendXml(sb, "subclass_name", subclass_name);
        return sb.toString();
    }
}

/*
 * Holds one variable entry of the kind VarCont keeps in its array: name, version, numeric type,
 * value, dict_cont and base64_value. It is filled from a JSON object or an XML element by looking
 * up each member by key. It is written out again as JSON or XML fragments through RequestWriter,
 * in one fixed order. The same six keys appear in all four methods, so renaming a key means
 * changing it in each of them.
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

public class VarInfo implements RequestSerializable, ResponseParsable,
        Serializable {
    private static final long serialVersionUID = 1L;
    private String var_name;
    private String var_ver;
    private Integer var_type;
    private String var_value;
    private String dict_cont;
    private String base64_value;

    @Override
    public void fromResponseJson(JSONObject jsonObject) throws JSONException {
        // Every field is reassigned on each call from the helper's result, so whatever JsonUtils
        // returns for an absent key replaces the value from any earlier parse. VarCont depends on
        // this when it reparses a reused VarInfo.
        this.var_name = JsonUtils.getString(jsonObject, "var_name");

        this.var_ver = JsonUtils.getString(jsonObject, "var_ver");

        // The JSON path gets an Integer straight from JsonUtils, while the XML path below has to
        // convert text.
        this.var_type = JsonUtils.getInteger(jsonObject, "var_type");

        this.var_value = JsonUtils.getString(jsonObject, "var_value");

        this.dict_cont = JsonUtils.getString(jsonObject, "dict_cont");

        this.base64_value = JsonUtils.getString(jsonObject, "base64_value");
    }

    @Override
    public void fromResponseXml(Node varNode) {
        // As in the JSON path, all six fields are overwritten on every call, including those whose
        // elements are absent.
        this.var_name = XmlNodes.getChildText(varNode, "var_name");

        this.var_ver = XmlNodes.getChildText(varNode, "var_ver");

        // XML gives the type as element text, so NumberParser turns it into an Integer here.
        this.var_type = NumberParser.parseInteger(XmlNodes.getChildText(
                varNode, "var_type"));

        this.var_value = XmlNodes.getChildText(varNode, "var_value");

        this.dict_cont = XmlNodes.getChildText(varNode, "dict_cont");

        this.base64_value = XmlNodes.getChildText(varNode, "base64_value");
    }

    public String getBase64_value() {
        return this.base64_value;
    }

    public String getDict_cont() {
        return this.dict_cont;
    }

    public String getVar_name() {
        return this.var_name;
    }

    /**
     * The field is an Integer, not an int, so it can be null, for example after setVar_type(null).
     * Unboxing the result into an int would then throw NullPointerException.
     */
    public Integer getVar_type() {
        return this.var_type;
    }

    public String getVar_value() {
        return this.var_value;
    }

    public String getVar_ver() {
        return this.var_ver;
    }

    public void setBase64_value(String base64_value) {
        this.base64_value = base64_value;
    }

    public void setDict_cont(String dict_cont) {
        this.dict_cont = dict_cont;
    }

    public void setVar_name(String var_name) {
        this.var_name = var_name;
    }

    public void setVar_type(Integer var_type) {
        this.var_type = var_type;
    }

    public void setVar_value(String var_value) {
        this.var_value = var_value;
    }

    public void setVar_ver(String var_ver) {
        this.var_ver = var_ver;
    }

    @Override
    public String toRequestJson() {
        StringBuffer out = new StringBuffer();
        // Member order in the output follows the order of these calls.
        RequestWriter.appendJson(out, "var_name", this.var_name);
        RequestWriter.appendJson(out, "var_ver", this.var_ver);
        RequestWriter.appendJson(out, "var_type", this.var_type);
        RequestWriter.appendJson(out, "var_value", this.var_value);
        RequestWriter.appendJson(out, "dict_cont", this.dict_cont);
        RequestWriter.appendJson(out, "base64_value", this.base64_value);
        return out.toString();
    }

    @Override
    public String toRequestXml() {
        StringBuffer out = new StringBuffer();
        // Same six keys, in the same order, as toRequestJson and the keys fromResponseXml reads.
        RequestWriter.appendXml(out, "var_name", this.var_name);
        RequestWriter.appendXml(out, "var_ver", this.var_ver);
        RequestWriter.appendXml(out, "var_type", this.var_type);
        RequestWriter.appendXml(out, "var_value", this.var_value);
        RequestWriter.appendXml(out, "dict_cont", this.dict_cont);
        RequestWriter.appendXml(out, "base64_value", this.base64_value);
        return out.toString();
    }
}

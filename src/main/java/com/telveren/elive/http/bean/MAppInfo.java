/*
 * Describes one application entry: its ID, name, type, icon, an open flag, an order sequence and
 * an access address. It reads these seven fields from a JSON object or an XML element and writes
 * the same seven back out as a request fragment. The keys are identical in both directions and
 * both formats. The integer fields are boxed so they can hold null, and on the XML path they come
 * from element text through NumberParser. MInfo fills instances in place and may reparse the same
 * object more than once.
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

public class MAppInfo implements RequestSerializable, ResponseParsable,
        Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * app_id, app_type and open_flag are the three numeric fields; the other four are strings,
     * read and written unchanged.
     */
    private Integer app_id;// (int)应用编号
    private String app_name;// (string)应用名称
    private Integer app_type;// (int)应用类型
    private String app_icon;// (string)应用显示图标信息
    private Integer open_flag;// (int)是否开通
    private String order_seq;// (string)用户订购ID
    private String address;//业务接入地址

    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        // Every field is reassigned, so reparsing an object held by MInfo replaces all seven
        // values, including any set through the setters.
        app_id = JsonUtils.getInteger(jobj, "app_id");
        app_name = JsonUtils.getString(jobj, "app_name");
        app_type = JsonUtils.getInteger(jobj, "app_type");
        app_icon = JsonUtils.getString(jobj, "app_icon");
        open_flag = JsonUtils.getInteger(jobj, "open_flag");
        order_seq = JsonUtils.getString(jobj, "order_seq");
        address = JsonUtils.getString(jobj, "address");
    }

    @Override
    public void fromResponseXml(Node node) {
        // Each integer is parsed from the child element's text; the string fields take that text
        // directly.
        app_id = NumberParser
                .parseInteger(XmlNodes.getChildText(node, "app_id"));
        app_name = XmlNodes.getChildText(node, "app_name");
        app_type = NumberParser.parseInteger(XmlNodes.getChildText(node,
                "app_type"));
        app_icon = XmlNodes.getChildText(node, "app_icon");
        open_flag = NumberParser.parseInteger(XmlNodes.getChildText(node,
                "open_flag"));
        order_seq = XmlNodes.getChildText(node, "order_seq");
        address = XmlNodes.getChildText(node, "address");
    }

    public String getAddress() {
        return address;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public Integer getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public Integer getApp_type() {
        return app_type;
    }

    public Integer getOpen_flag() {
        return open_flag;
    }

    public String getOrder_seq() {
        return order_seq;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public void setApp_id(Integer app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_type(Integer app_type) {
        this.app_type = app_type;
    }

    public void setOpen_flag(Integer open_flag) {
        this.open_flag = open_flag;
    }

    public void setOrder_seq(String order_seq) {
        this.order_seq = order_seq;
    }

    @Override
    public String toRequestJson() {
        StringBuffer sb = new StringBuffer();
        // The keys match those read in fromResponseJson one for one, so a parsed entry written
        // back out keeps its field names.
        RequestWriter.appendJson(sb, "app_id", app_id);
        RequestWriter.appendJson(sb, "app_name", app_name);
        RequestWriter.appendJson(sb, "app_type", app_type);
        RequestWriter.appendJson(sb, "app_icon", app_icon);
        RequestWriter.appendJson(sb, "open_flag", open_flag);
        RequestWriter.appendJson(sb, "order_seq", order_seq);
        RequestWriter.appendJson(sb, "address", address);
        return sb.toString();
    }

    @Override
    public String toRequestXml() {
        StringBuffer sb = new StringBuffer();
        // Uses the same order and keys as toRequestJson, ending with address.
        RequestWriter.appendXml(sb, "app_id", app_id);
        RequestWriter.appendXml(sb, "app_name", app_name);
        RequestWriter.appendXml(sb, "app_type", app_type);
        RequestWriter.appendXml(sb, "app_icon", app_icon);
        RequestWriter.appendXml(sb, "open_flag", open_flag);
        RequestWriter.appendXml(sb, "order_seq", order_seq);
        RequestWriter.appendXml(sb, "address", address);
        return sb.toString();
    }
}

/*
 * Holds one handset's description (model, serial, IMSI, screen width and height, brand, network,
 * system and system version) and moves it between the object and the wire in both directions. The
 * two fromResponse methods assign all nine fields from a JSON object or from an XML node's
 * children. Width and height are read as Integer and the other seven as String. The two toRequest
 * methods pass the same nine fields, under the same key names, to RequestWriter with a fresh
 * StringBuffer and return its text. Key names are repeated as literals in all four methods, so
 * renaming one means changing it in each of them.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * 手机设备信息
 * 
 */
public class PhoneInfo implements RequestSerializable, ResponseParsable,
        Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 手机型号
     */
    private String p_model;

    /**
     * 手机序列号
     */
    private String p_serial;

    /**
     * IMSI-国际移动用户识别码
     */
    private String p_imsi;

    /**
     * 屏幕宽度
     */
    private Integer p_width;

    /**
     * 屏幕高度
     */
    private Integer p_height;

    /**
     * 手机品牌
     */
    private String p_brand;

    /**
     * 网络类型
     */
    private String p_network;

    /**
     * 系统类型
     */
    private String p_system;

    /**
     * 操作系统版本号
     */
    private String p_sysver;

    /**
     * Every one of the nine fields is assigned unconditionally by this call, so values from an
     * earlier parse or from setters do not survive it, whatever JsonUtils returns for a key.
     */
    @Override
    public void fromResponseJson(JSONObject jsonObj) throws JSONException
    {
        this.p_model = JsonUtils.getString(jsonObj, "p_model");
        this.p_serial = JsonUtils.getString(jsonObj, "p_serial");

        this.p_imsi = JsonUtils.getString(jsonObj, "p_imsi");
        // Width and height go through getInteger into Integer fields, unlike the seven keys read
        // as text.
        this.p_width = JsonUtils.getInteger(jsonObj, "p_width");
        this.p_height = JsonUtils.getInteger(jsonObj, "p_height");
        
        this.p_brand = JsonUtils.getString(jsonObj, "p_brand");
        this.p_network = JsonUtils.getString(jsonObj, "p_network");

        this.p_system = JsonUtils.getString(jsonObj, "p_system");
        this.p_sysver = JsonUtils.getString(jsonObj, "p_sysver");
    }

    /**
     * XML counterpart of fromResponseJson: each field takes the text of the child element of the
     * same name, and all nine are assigned on every call.
     */
    @Override
    public void fromResponseXml(Node xmlNode)
    {
        this.p_model = XmlNodes.getChildText(xmlNode, "p_model");
        this.p_serial = XmlNodes.getChildText(xmlNode, "p_serial");
        
        this.p_imsi = XmlNodes.getChildText(xmlNode, "p_imsi");
        // XML children carry only text, so width and height are converted with
        // NumberParser.parseInteger; each lookup reads a different child, so the order of these
        // statements does not matter.
        this.p_width = NumberParser.parseInteger(XmlNodes.getChildText(xmlNode,
                "p_width"));
        this.p_height = NumberParser.parseInteger(XmlNodes.getChildText(
                xmlNode, "p_height"));
        
        this.p_brand = XmlNodes.getChildText(xmlNode, "p_brand");
        this.p_network = XmlNodes.getChildText(xmlNode, "p_network");
        
        this.p_system = XmlNodes.getChildText(xmlNode, "p_system");
        this.p_sysver = XmlNodes.getChildText(xmlNode, "p_sysver");
    }

    public String getP_brand()
    {
        return p_brand;
    }

    public Integer getP_height()
    {
        return p_height;
    }

    public String getP_imsi()
    {
        return p_imsi;
    }

    public String getP_model()
    {
        return p_model;
    }

    public String getP_network()
    {
        return p_network;
    }

    public String getP_serial()
    {
        return p_serial;
    }

    public String getP_system()
    {
        return p_system;
    }

    public String getP_sysver()
    {
        return p_sysver;
    }

    public Integer getP_width()
    {
        return p_width;
    }

    public void setP_brand(String p_brand)
    {
        this.p_brand = p_brand;
    }

    public void setP_height(Integer p_height)
    {
        this.p_height = p_height;
    }

    public void setP_imsi(String p_imsi)
    {
        this.p_imsi = p_imsi;
    }

    public void setP_model(String p_model)
    {
        this.p_model = p_model;
    }

    public void setP_network(String p_network)
    {
        this.p_network = p_network;
    }

    public void setP_serial(String p_serial)
    {
        this.p_serial = p_serial;
    }

    public void setP_system(String p_system)
    {
        this.p_system = p_system;
    }

    public void setP_sysver(String p_sysver)
    {
        this.p_sysver = p_sysver;
    }

    public void setP_width(Integer p_width)
    {
        this.p_width = p_width;
    }

    /**
     * The nine calls run in this order against one buffer, matching the field declarations; the
     * keys here must stay the same as those read in fromResponseJson for a round trip to use the
     * same names.
     */
    @Override
    public String toRequestJson()
    {
        // A new buffer per call keeps no state between calls, so the result holds only what these
        // nine appends produce.
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendJson(buffer, "p_model", p_model);
        RequestWriter.appendJson(buffer, "p_serial", p_serial);
        RequestWriter.appendJson(buffer, "p_imsi", p_imsi);
        RequestWriter.appendJson(buffer, "p_width", p_width);
        RequestWriter.appendJson(buffer, "p_height", p_height);
        RequestWriter.appendJson(buffer, "p_brand", p_brand);
        RequestWriter.appendJson(buffer, "p_network", p_network);
        RequestWriter.appendJson(buffer, "p_system", p_system);
        RequestWriter.appendJson(buffer, "p_sysver", p_sysver);

        return buffer.toString();
    }

    /**
     * Uses the same nine keys in the same order as toRequestJson but through appendXml, so the two
     * formats stay alike only if edits are made to both methods.
     */
    @Override
    public String toRequestXml()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendXml(buffer, "p_model", p_model);
        RequestWriter.appendXml(buffer, "p_serial", p_serial);
        RequestWriter.appendXml(buffer, "p_imsi", p_imsi);
        RequestWriter.appendXml(buffer, "p_width", p_width);
        RequestWriter.appendXml(buffer, "p_height", p_height);
        RequestWriter.appendXml(buffer, "p_brand", p_brand);
        RequestWriter.appendXml(buffer, "p_network", p_network);
        RequestWriter.appendXml(buffer, "p_system", p_system);
        RequestWriter.appendXml(buffer, "p_sysver", p_sysver);

        return buffer.toString();
    }

}

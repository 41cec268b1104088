/*
 * Holds one published image: its id, its URL and the id of the publish it belongs to. It
 * implements only the response side, so it is filled by parsing or setters and never written as a
 * request. Both parse methods assign all three fields on every call, with the two ids as Long and
 * the URL as text.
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

/**
 * 发布的图片信息
 * 
 */
public class PublishImage implements ResponseParsable, Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 图片编号
     */
    private Long imgid;

    /**
     * 图片Url
     */
    private String imgirl;

    /**
     * 动态发布编号
     */
    private Long useriublishid;

    @Override
    public void fromResponseJson(JSONObject jsonObj) throws JSONException
    {
        // The key strings, including imgirl and useriublishid, must match the server's keys
        // exactly and are the same literals used in fromResponseXml.
        this.imgid = JsonUtils.getLong(jsonObj, "imgid");
        this.useriublishid = JsonUtils.getLong(jsonObj, "useriublishid");

        this.imgirl = JsonUtils.getString(jsonObj, "imgirl");
    }

    @Override
    public void fromResponseXml(Node xmlNode)
    {
        // XML children carry text, so both ids pass through NumberParser.parseLong while the URL
        // is stored as read.
        this.imgid = NumberParser.parseLong(XmlNodes.getChildText(xmlNode,
                "imgid"));
        this.useriublishid = NumberParser.parseLong(XmlNodes.getChildText(xmlNode, "useriublishid"));
        this.imgirl = XmlNodes.getChildText(xmlNode, "imgirl");
    }

    public Long getImgid()
    {
        return imgid;
    }

    public String getImgirl()
    {
        return imgirl;
    }

    public Long getUseriublishid()
    {
        return useriublishid;
    }

    public void setImgid(Long imgid)
    {
        this.imgid = imgid;
    }

    public void setImgirl(String imgirl)
    {
        this.imgirl = imgirl;
    }

    public void setUseriublishid(Long useriublishid)
    {
        this.useriublishid = useriublishid;
    }

}

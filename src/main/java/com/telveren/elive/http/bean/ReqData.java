package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * <p>Description: 请求参数. </p>
 *
 */
public class ReqData implements RequestSerializable, ResponseParsable,
        Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Holds page source, cookies, version and location. The same four keys are used when writing a
     * request and when reading a response.
     */
    private String html_content;                        // 网页源文件
    /**
     * Stored as one string, exactly as given or received. No splitting or parsing happens here.
     */
    private String cookies;
    private String version;                             
    private String location;
    
    /**
     * Every call replaces all four fields.
     */
    @Override
    public void fromResponseJson(JSONObject json) throws JSONException {
        this.html_content = JsonUtils.getString(json, "html_content");
        this.cookies = JsonUtils.getString(json, "cookies");
        this.version = JsonUtils.getString(json, "version");
        this.location = JsonUtils.getString(json, "location");
    }
    
    /**
     * Same four fields as the JSON path, read from child element text.
     */
    @Override
    public void fromResponseXml(Node node) {
        this.html_content = XmlNodes.getChildText(node, "html_content");
        this.cookies = XmlNodes.getChildText(node, "cookies");
        this.version = XmlNodes.getChildText(node, "version");
        this.location = XmlNodes.getChildText(node, "location");
    }
    
    /**
     * <p>Returns the value of html_content attribute.</p>
     *
     * @return the value of html_content.
     */
    public String getHtml_content() {
        return html_content;
    }
    
    /**
     * <p>Sets the html_content attribute value.</p>
     *
     * @param html_content The html_content to set.
     */
    public void setHtml_content(String html_content) {
        this.html_content = html_content;
    }
    
    /**
     * <p>Returns the value of cookies attribute.</p>
     *
     * @return the value of cookies.
     */
    public String getCookies() {
        return cookies;
    }
    
    /**
     * <p>Sets the cookies attribute value.</p>
     *
     * @param cookies The cookies to set.
     */
    public void setCookies(String cookies) {
        this.cookies = cookies;
    }
    
    /**
     * <p>Returns the value of version attribute.</p>
     *
     * @return the value of version.
     */
    public String getVersion() {
        return version;
    }
    
    /**
     * <p>Sets the version attribute value.</p>
     *
     * @param version The version to set.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Writes the fields in the order fromResponseJson reads them. Keep the key names in step with
     * both parsers so data written here can be read back.
     */
    @Override
    public String toRequestJson() {
        StringBuffer json = new StringBuffer();
        RequestWriter.appendJson(json, "html_content", this.html_content);
        RequestWriter.appendJson(json, "cookies", this.cookies);
        RequestWriter.appendJson(json, "version", this.version);
        RequestWriter.appendJson(json, "location", this.location);
        return json.toString();
    }
    
    /**
     * XML form, with the same names and order as toRequestJson. Change the two together.
     */
    @Override
    public String toRequestXml() {
        StringBuffer xml = new StringBuffer();
        RequestWriter.appendXml(xml, "html_content", this.html_content);
        RequestWriter.appendXml(xml, "cookies", this.cookies);
        RequestWriter.appendXml(xml, "version", this.version);
        RequestWriter.appendXml(xml, "location", this.location);
        return xml.toString();
    }
}

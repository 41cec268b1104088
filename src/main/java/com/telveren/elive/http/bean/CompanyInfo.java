/*
 * Maps a two-field record, an image variable name and a description, between server responses and
 * request bodies in both JSON and XML. The parse methods overwrite both fields from a response,
 * and the two writers emit the same fields under the same keys. A value parsed from one format can
 * therefore be sent back out in either.
 */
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

public class CompanyInfo implements RequestSerializable, ResponseParsable,
        Serializable {

    private static final long serialVersionUID = 1L;
    private String image_var_name;// (string)企业图片
    private String company_desc;// (string)企业描述信息

    /**
     * Both fields are reassigned on every call, so values set earlier through the setters are
     * replaced by what the response holds for those keys.
     */
    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        image_var_name = JsonUtils.getString(jobj, "image_var_name");
        company_desc = JsonUtils.getString(jobj, "company_desc");
    }

    @Override
    public void fromResponseXml(Node node) {
        image_var_name = XmlNodes.getChildText(node, "image_var_name");
        company_desc = XmlNodes.getChildText(node, "company_desc");
    }

    public String getCompany_desc() {
        return company_desc;
    }

    public String getImage_var_name() {
        return image_var_name;
    }

    public void setCompany_desc(String company_desc) {
        this.company_desc = company_desc;
    }

    public void setImage_var_name(String image_var_name) {
        this.image_var_name = image_var_name;
    }

    /**
     * The result is what RequestWriter appends for each key, image_var_name first, then
     * company_desc; toRequestXml keeps the same order.
     */
    @Override
    public String toRequestJson() {
        StringBuffer sb = new StringBuffer();
        RequestWriter.appendJson(sb, "image_var_name", image_var_name);
        RequestWriter.appendJson(sb, "company_desc", company_desc);
        return sb.toString();
    }

    @Override
    public String toRequestXml() {
        StringBuffer sb = new StringBuffer();
        RequestWriter.appendXml(sb, "image_var_name", image_var_name);
        RequestWriter.appendXml(sb, "company_desc", company_desc);
        return sb.toString();
    }
}

/*
 * Reads a single image URL from a JSON or XML response under the key image_url. It has no request
 * writer, so data flows through it only from server to client.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class ImageInfo implements ResponseParsable, Serializable {

    private static final long serialVersionUID = 1L;
    private String image_url;// (string) 返回图片地址


    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        // Reassigned on every parse, replacing any value set through setImage_url.
        image_url = JsonUtils.getString(jobj, "image_url");
    }

    @Override
    public void fromResponseXml(Node node) {
        image_url = XmlNodes.getChildText(node, "image_url");
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}

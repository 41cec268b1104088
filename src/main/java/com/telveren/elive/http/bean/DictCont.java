package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * Wraps the dict_info list of a dictionary response and reads it from JSON or XML.
 */
public class DictCont implements RequestSerializable, ResponseParsable,
        Serializable {

    private static final long serialVersionUID = 1L;
    private DictInfo[] dict_info;// (array)

    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        JSONArray jar = JsonUtils.getJSONArray(jobj, "dict_info");
        // A response without dict_info leaves the current array as it was.
        if (jar != null) {
            // The array is sized from the response. An array set earlier is resized to match,
            // and its non-null entries are refilled in place.
            if (dict_info == null) {
                dict_info = new DictInfo[jar.length()];
            } else if (dict_info.length != jar.length()) {
                dict_info = Arrays.copyOf(dict_info, jar.length());
            }
            // The loop bound is the array's length, which matches the response's.
            for (int i = 0; i < dict_info.length; i++) {
                if (dict_info[i] == null) {
                    dict_info[i] = new DictInfo();
                }
                dict_info[i].fromResponseJson(jar.getJSONObject(i));
            }
        }
    }

    @Override
    public void fromResponseXml(Node node) {
        Node[] dict_infoNodes = XmlNodes.getChildElements(node, "dict_info");
        if (dict_infoNodes != null) {
            // This follows the same rule as the JSON path: the array is sized to match
            // dict_infoNodes, and existing entries are refilled in place.
            if (dict_info == null) {
                dict_info = new DictInfo[dict_infoNodes.length];
            } else if (dict_info.length != dict_infoNodes.length) {
                dict_info = Arrays.copyOf(dict_info, dict_infoNodes.length);
            }
            for (int i = 0; i < dict_info.length; i++) {
                if (dict_info[i] == null) {
                    dict_info[i] = new DictInfo();
                }
                dict_info[i].fromResponseXml(dict_infoNodes[i]);
            }
        }
    }

    public DictInfo[] getDict_info() {
        return dict_info;
    }

    public void setDict_info(DictInfo[] dict_info) {
        this.dict_info = dict_info;
    }

    @Override
    public String toRequestJson() {
        StringBuffer sb = new StringBuffer();
        RequestWriter.appendJson(sb, "dict_info", dict_info);
        return sb.toString();
    }

    @Override
    public String toRequestXml() {
        StringBuffer sb = new StringBuffer();
        RequestWriter.appendXml(sb, "dict_info", dict_info);
        return sb.toString();
    }
}

/*
 * Holds a list of application entries and keeps it in step with the m_app_info array of a JSON or
 * XML response, reusing MAppInfo objects it already holds. Writing passes the whole array to
 * RequestWriter under the same key.
 */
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

public class MInfo implements RequestSerializable, ResponseParsable,
        Serializable {

    private static final long serialVersionUID = 1L;
    private MAppInfo[] m_app_info;// (array)


    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        JSONArray jar = JsonUtils.getJSONArray(jobj, "m_app_info");
        // When jar is null, m_app_info keeps its previous contents unchanged.
        if (jar != null) {
            // The array is sized from the response. Entries already held are kept and
            // reparsed in place.
            if (m_app_info == null) {
                m_app_info = new MAppInfo[jar.length()];
            } else if (m_app_info.length != jar.length()) {
                // For example, with 3 entries held and 5 in the response, copyOf returns a new
                // array with two trailing nulls. The loop then creates MAppInfo objects at indices
                // 3 and 4 and reparses 0 to 2 in place. With 2 in the response, the third entry is
                // dropped.
                m_app_info = Arrays.copyOf(m_app_info, jar.length());
            }
            // The loop bound is the array's length, which matches the response.
            for (int i = 0; i < m_app_info.length; i++) {
                if (m_app_info[i] == null) {
                    m_app_info[i] = new MAppInfo();
                }
                // Reparsing in place means a caller holding an element sees its values change. A
                // caller holding the old array does not see a resize, because copyOf builds a new
                // array.
                m_app_info[i].fromResponseJson(jar.getJSONObject(i));
            }
        }
    }

    @Override
    public void fromResponseXml(Node node) {
        Node[] m_app_infoNodes = XmlNodes.getChildElements(node, "m_app_info");
        // A null result leaves m_app_info as it was, the same as a null jar on the JSON path.
        if (m_app_infoNodes != null) {
            // This follows the same rule as the JSON path: the array is sized to
            // m_app_infoNodes, and entries already held are reparsed in place.
            if (m_app_info == null) {
                m_app_info = new MAppInfo[m_app_infoNodes.length];
            } else if (m_app_info.length != m_app_infoNodes.length) {
                m_app_info = Arrays.copyOf(m_app_info, m_app_infoNodes.length);
            }
            for (int i = 0; i < m_app_info.length; i++) {
                if (m_app_info[i] == null) {
                    m_app_info[i] = new MAppInfo();
                }
                // Index i is valid in m_app_infoNodes because the array was sized to its length
                // above.
                m_app_info[i].fromResponseXml(m_app_infoNodes[i]);
            }
        }
    }

    public MAppInfo[] getM_app_info() {
        return m_app_info;
    }

    public void setM_app_info(MAppInfo[] m_app_info) {
        this.m_app_info = m_app_info;
    }

    @Override
    public String toRequestJson() {
        StringBuffer sb = new StringBuffer();
        RequestWriter.appendJson(sb, "m_app_info", m_app_info);
        return sb.toString();
    }

    @Override
    public String toRequestXml() {
        StringBuffer sb = new StringBuffer();
        RequestWriter.appendXml(sb, "m_app_info", m_app_info);
        return sb.toString();
    }
}

/*
 * Wraps a single Param object as the request body for a message query, rendering it under the key
 * param in JSON or XML.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class GetMsgReq implements RequestSerializable, Serializable {

    private static final long serialVersionUID = 1L;
    private Param param;// (object) 请求参数


    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }


    @Override
    public String toRequestJson() {
        StringBuffer sb = new StringBuffer();
        // The nested content comes from how RequestWriter renders the Param value; this class adds
        // only the key param.
        RequestWriter.appendJson(sb, "param", param);
        return sb.toString();
    }

    @Override
    public String toRequestXml() {
        StringBuffer sb = new StringBuffer();
        RequestWriter.appendXml(sb, "param", param);
        return sb.toString();
    }
}

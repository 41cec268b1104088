/*
 * Reads the outcome of a message modification, a result code and a detail string, from JSON or
 * XML. It has no request side. result_id is read as an Integer in both formats, through
 * NumberParser on the XML path.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class ModifyMsgResp implements ResponseParsable, Serializable {

    private static final long serialVersionUID = 1L;
    private Integer result_id;// (int)消息修改结果
    private String result_detail;// (string) 异常指出具体原因


    public Integer getResult_id() {
        return result_id;
    }

    public String getResult_detail() {
        return result_detail;
    }

    public void setResult_id(Integer result_id) {
        this.result_id = result_id;
    }

    public void setResult_detail(String result_detail) {
        this.result_detail = result_detail;
    }

    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        // Both fields are overwritten on each call, so a reused instance carries only the latest
        // response's values.
        result_id = JsonUtils.getInteger(jobj, "result_id");
        result_detail = JsonUtils.getString(jobj, "result_detail");
    }

    @Override
    public void fromResponseXml(Node node) {
        // The code is parsed from the text of the result_id element; result_detail is kept as the
        // raw text.
        result_id = NumberParser.parseInteger(XmlNodes.getChildText(node,
                "result_id"));
        result_detail = XmlNodes.getChildText(node, "result_detail");
    }
}

package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * 实时查询返回结果数据
 */
public class QueryViolationsRespCustomized implements ResponseParsable, Serializable {
    /**
     * Parsed from either JSON or XML. Both parsers fill the same fields, so callers read the
     * result the same way whatever the wire format was.
     */
    private static final long serialVersionUID = 1L;
    
    private Integer result_id;      // 返回码
    private String result_detail;   // 错误原因
    private String car_no;          // 车牌号
    /**
     * Kept as the text the server sent, not as a number. Nothing here checks it against the length
     * of record_data.
     */
    private String record_count;    // 记录条数
    private RecordNewData[] record_data;  // 记录列表
    
    /**
     * Every scalar field is overwritten on each call. record_data is only touched when the
     * response carries a record_data array.
     */
    @Override
    public void fromResponseJson(JSONObject json) throws JSONException {
        result_id = JsonUtils.getInteger(json, "result_id");
        result_detail = JsonUtils.getString(json, "result_detail");
        car_no = JsonUtils.getString(json, "car_no");
        record_count = JsonUtils.getString(json, "record_count");
        JSONArray jsonArray = JsonUtils.getJSONArray(json, "record_data");
        if (jsonArray != null) {
            // An array that is already present, from the setter or an earlier parse, is kept and
            // refilled in place when its length is the incoming array's.
            if (record_data == null || record_data.length != jsonArray.length()) {
                record_data = new RecordNewData[jsonArray.length()];
            }
            for (int i = 0; i < record_data.length; i++) {
                // Existing elements are reused and parsed over. New ones are created only for
                // empty slots.
                if (record_data[i] == null) {
                    record_data[i] = new RecordNewData();
                }
                record_data[i].fromResponseJson(jsonArray.getJSONObject(i));
            }
        }
    }
    /**
     * Same steps as the JSON path. result_id arrives as element text and goes through
     * NumberParser.
     */
    @Override
    public void fromResponseXml(Node node) {
        result_id = NumberParser.parseInteger(XmlNodes.getChildText(node, "result_id"));
        result_detail = XmlNodes.getChildText(node, "result_detail");
        car_no = XmlNodes.getChildText(node, "car_no");
        record_count = XmlNodes.getChildText(node, "record_count");
        Node[] childNodes = XmlNodes.getChildElements(node, "record_data");
        if (childNodes != null) {
            // As in the JSON path, an existing array of the same length is refilled rather than
            // replaced.
            if (record_data == null || record_data.length != childNodes.length) {
                record_data = new RecordNewData[childNodes.length];
            }
            for (int i = 0; i < record_data.length; i++) {
                if (record_data[i] == null) {
                    record_data[i] = new RecordNewData();
                }
                record_data[i].fromResponseXml(childNodes[i]);
            }
        }
    }
    /**
     * @return the car_no
     */
    public String getCar_no() {
        return car_no;
    }
    /**
     * @return the record_count
     */
    public String getRecord_count() {
        return record_count;
    }
    /**
     * @return the record_data
     */
    public RecordNewData[] getRecord_data() {
        return record_data;
    }
    /**
     * @return the result_detail
     */
    public String getResult_detail() {
        return result_detail;
    }
    /**
     * @return the result_id
     */
    public Integer getResult_id() {
        return result_id;
    }
    /**
     * @param car_no the car_no to set
     */
    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }
    /**
     * @param record_count the record_count to set
     */
    public void setRecord_count(String record_count) {
        this.record_count = record_count;
    }
    /**
     * @param record_data the record_data to set
     */
    public void setRecord_data(RecordNewData[] record_data) {
        this.record_data = record_data;
    }
    /**
     * @param result_detail the result_detail to set
     */
    public void setResult_detail(String result_detail) {
        this.result_detail = result_detail;
    }
    /**
     * @param result_id the result_id to set
     */
    public void setResult_id(Integer result_id) {
        this.result_id = result_id;
    }
}

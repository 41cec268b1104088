/*
 * Parses a violations lookup into a result code, a record count, a detail text, the submitted
 * plate and an array of RecordData. Both parse methods set the four scalar fields on every call,
 * then fill the record array from a JSON array or from repeated XML elements named record_data.
 * The array follows the reuse rule of the other list responses. An equal count reparses the
 * existing RecordData objects and a different count builds new ones. A null lookup leaves the
 * previous records in place even though the scalars have been replaced.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.XmlNodes;
import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * 查询车辆违章网络响应请求数据
 * 
 */
public class QueryViolationsResp implements ResponseParsable, Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 返回值编码
     */
    private Integer result_id;

    /**
     * 违章记录数
     */
    private String record_count;

    /**
     * 详细信息
     */
    private String result_detail;

    /**
     * 提交的车牌号码
     */
    private String car_no;

    /**
     * 违章记录
     */
    private RecordData[] record_data;

    /**
     * Static accessor that returns the class's serialVersionUID constant, 1L.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    @Override
    public void fromResponseJson(JSONObject jsonObj) throws JSONException
    {
        // result_id is the only number read here; record_count stays a String, and nothing here
        // checks it against the length of record_data.
        this.result_id = JsonUtils.getInteger(jsonObj, "result_id");
        this.record_count = JsonUtils.getString(jsonObj, "record_count");
        this.result_detail = JsonUtils.getString(jsonObj, "result_detail");
        this.car_no = JsonUtils.getString(jsonObj, "car_no");

        // Records are read after the scalars, so a JSONException from an entry that is not an
        // object leaves the scalars already updated and the records before it reparsed.
        JSONArray arrayVal = JsonUtils.getJSONArray(jsonObj, "record_data");
        if (arrayVal != null)
        {
            // A new array sized to the response is made when record_data is null or of another
            // length.
            if (record_data == null || record_data.length != arrayVal.length())
                record_data = new RecordData[arrayVal.length()];

            // For 3 records after a previous parse of 3, the same array and its three RecordData
            // objects are reused and filled again.
            for (int i = 0; i < record_data.length; i++)
            {
                if (record_data[i] == null)
                    record_data[i] = new RecordData();

                record_data[i].fromResponseJson(arrayVal.getJSONObject(i));
            }
        }
    }

    /**
     * XML form: it sets result_id, record_count, result_detail, car_no and record_data.
     */
    @Override
    public void fromResponseXml(Node xmlNode)
    {
        // The code arrives as text and is converted with NumberParser.parseInteger, while the
        // other three scalars are stored as read.
        this.result_id = NumberParser.parseInteger(XmlNodes.getChildText(xmlNode, "result_id"));
        this.record_count = XmlNodes.getChildText(xmlNode, "record_count");
        this.result_detail = XmlNodes.getChildText(xmlNode, "result_detail");
        this.car_no = XmlNodes.getChildText(xmlNode, "car_no");
        
         // Same sizing rule as the JSON path, keyed on the count of record_data children; a
         // non-null result of 0 elements after 2 records replaces them with an empty array.
         Node[] arrayNode = XmlNodes.getChildElements(xmlNode, "record_data");
         if (arrayNode != null)
         {
             if (record_data == null || record_data.length != arrayNode.length)
                 record_data = new RecordData[arrayNode.length];

             for (int i = 0; i < record_data.length; i++)
             {
                 // New RecordData objects are made only for null slots, so records returned
                 // earlier by getRecord_data may be overwritten in place by the next parse.
                 if (record_data[i] == null)
                     record_data[i] = new RecordData();

                 record_data[i].fromResponseXml(arrayNode[i]);
             }
         }
    }

    public String getCar_no()
    {
        return car_no;
    }

    public String getRecord_count()
    {
        return record_count;
    }

    /**
     * Returns the stored array itself, not a copy, so its entries are the ones a later parse may
     * refill.
     */
    public RecordData[] getRecord_data()
    {
        return record_data;
    }

    public String getResult_detail()
    {
        return result_detail;
    }

    public Integer getResult_id()
    {
        return result_id;
    }

    public void setCar_no(String car_no)
    {
        this.car_no = car_no;
    }

    public void setRecord_count(String record_count)
    {
        this.record_count = record_count;
    }

    public void setRecord_data(RecordData[] record_data)
    {
        this.record_data = record_data;
    }

    public void setResult_detail(String result_detail)
    {
        this.result_detail = result_detail;
    }

    public void setResult_id(Integer result_id)
    {
        this.result_id = result_id;
    }

}

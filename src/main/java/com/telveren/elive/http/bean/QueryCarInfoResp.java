/*
 * Turns a response's car list into a CarData array, from a JSON array or from repeated XML
 * elements named car_data. The array field persists between parses. A matching count reuses it and
 * reparses its existing entries, a different count replaces it, and a null lookup leaves it
 * untouched. Only the response side exists; there are no request methods.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.XmlNodes;
import cn.melvono.util.JsonUtils;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * 查询车辆信息网络响应
 * 
 */
public class QueryCarInfoResp implements ResponseParsable, Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 返回车辆信息数据数组
     */
    private CarData[] car_data;

    @Override
    public void fromResponseJson(JSONObject jsonObj) throws JSONException
    {

        JSONArray arrayVal = JsonUtils.getJSONArray(jsonObj, "car_data");
        if (arrayVal != null)
        {
            // A fresh array sized to the response is made when car_data is null or of another
            // length. An array set earlier of the same length is reused.
            if (car_data == null || car_data.length != arrayVal.length())
                car_data = new CarData[arrayVal.length()];

            // After the size check the length equals arrayVal.length(), so every index read
            // exists; an entry that is not a JSON object makes getJSONObject throw with earlier
            // slots already reparsed.
            for (int i = 0; i < car_data.length; i++)
            {
                // Only null slots get a new CarData, so objects handed out earlier by getCar_data
                // can change when the next response of the same size is parsed.
                if (car_data[i] == null)
                    car_data[i] = new CarData();

                car_data[i].fromResponseJson(arrayVal.getJSONObject(i));
            }
        }
    }

    @Override
    public void fromResponseXml(Node xmlNode)
    {
        Node[] arrayNode = XmlNodes.getChildElements(xmlNode, "car_data");
        if (arrayNode != null)
        {
            // XML applies the same rule by the count of car_data children: 2 children after a
            // parse of 2 keep both CarData objects and reparse them.
            if (car_data == null || car_data.length != arrayNode.length)
                car_data = new CarData[arrayNode.length];

            for (int i = 0; i < car_data.length; i++)
            {
                if (car_data[i] == null)
                    car_data[i] = new CarData();

                car_data[i].fromResponseXml(arrayNode[i]);
            }
        }
    }

    public CarData[] getCar_data()
    {
        return car_data;
    }

    public void setCar_data(CarData[] car_data)
    {
        this.car_data = car_data;
    }

}

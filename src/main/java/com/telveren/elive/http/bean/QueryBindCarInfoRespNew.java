/*
 * Parses the list of bound cars from a response into a CarDataNew array, from a JSON array or from
 * repeated XML child elements named car_data. The field is reused across parses. When the incoming
 * count equals its length, the existing entries are parsed again in place; otherwise a fresh array
 * is built. When a lookup returns null, the field keeps its previous contents.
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
 * 查询绑定车辆信息响应数据
 * 
 */
public class QueryBindCarInfoRespNew implements ResponseParsable, Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 绑定车辆信息
     */
    private CarDataNew[] car_data;

    @Override
    public void fromResponseJson(JSONObject jsonObj) throws JSONException
    {
        JSONArray arrayVal = JsonUtils.getJSONArray(jsonObj, "car_data");
        if (arrayVal != null)
        {
            // The array is allocated while car_data is null or of another length, sized to the
            // response. An array set earlier of the same length is reused.
            if (car_data == null || car_data.length != arrayVal.length())
                car_data = new CarDataNew[arrayVal.length()];

            // After the size check the array's length always equals arrayVal.length(), so every
            // index i read below exists.
            for (int i = 0; i < car_data.length; i++)
            {
                // A freshly allocated array holds nulls that get new objects, while a reused one
                // keeps its old CarDataNew objects to be overwritten; two parses of two cars each
                // thus reuse the same two objects.
                if (car_data[i] == null)
                    car_data[i] = new CarDataNew();

                // getJSONObject throws JSONException when an entry is not an object, leaving the
                // slots before it already updated.
                car_data[i].fromResponseJson(arrayVal.getJSONObject(i));
            }
        }
    }

    @Override
    public void fromResponseXml(Node xmlNode)
    {
        // Same reuse rule as the JSON path, keyed on the number of car_data children; 3 children
        // after a parse of 2 yield a new array of 3 new objects.
        Node[] arrayNode = XmlNodes.getChildElements(xmlNode, "car_data");
        if (arrayNode != null)
        {
            if (car_data == null || car_data.length != arrayNode.length)
                car_data = new CarDataNew[arrayNode.length];

            for (int i = 0; i < car_data.length; i++)
            {
                if (car_data[i] == null)
                    car_data[i] = new CarDataNew();

                car_data[i].fromResponseXml(arrayNode[i]);
            }
        }
    }

    public CarDataNew[] getCar_data()
    {
        return car_data;
    }

    public void setCar_data(CarDataNew[] car_data)
    {
        this.car_data = car_data;
    }

}

/*
 * Reads a single car shop out of a response, from a JSON object or from XML child elements named
 * car_shop, and keeps it in one field.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.XmlNodes;
import cn.melvono.util.JsonUtils;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * 查询车店详情响应数据
 * 
 */
public class QueryCarShopDetailResp implements ResponseParsable, Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 车店信息
     */
    private CarShop car_shop;

    @Override
    public void fromResponseJson(JSONObject jsonObj) throws JSONException
    {
        JSONObject objectVal = JsonUtils.getJSONObject(jsonObj, "car_shop");
        if (objectVal != null)
        {
            // A new CarShop is made on each successful lookup, unlike the list responses, so a
            // previously held shop is replaced rather than reparsed; with no car_shop found, the
            // old value remains.
            car_shop = new CarShop();
            car_shop.fromResponseJson(objectVal);
        }
    }

    @Override
    public void fromResponseXml(Node xmlNode)
    {
        // XML is fetched as an array of child elements, and only the first is parsed; any further
        // car_shop elements are ignored.
        Node[] arrayNode = XmlNodes.getChildElements(xmlNode, "car_shop");
        if (arrayNode != null)
        {
            car_shop = new CarShop();
            car_shop.fromResponseXml(arrayNode[0]);
        }
    }

    public CarShop getCar_shop()
    {
        return car_shop;
    }

    public void setCar_shop(CarShop car_shop)
    {
        this.car_shop = car_shop;
    }

}

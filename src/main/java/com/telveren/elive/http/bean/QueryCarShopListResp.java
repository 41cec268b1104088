/*
 * Parses the car shop list of a response into a CarShop array, from a JSON array or from repeated
 * XML elements named car_shop. The field survives between parses. An equal count keeps the array
 * and reparses each shop in place, a different count builds a new array of new shops, and a null
 * lookup changes nothing.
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
 * 查询车店列表响应数据
 * 
 */
public class QueryCarShopListResp implements ResponseParsable, Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 车店基本信息
     */
    private CarShop[] car_shop;

    @Override
    public void fromResponseJson(JSONObject jsonObj) throws JSONException
    {
        JSONArray arrayVal = JsonUtils.getJSONArray(jsonObj, "car_shop");
        if (arrayVal != null)
        {
            // The array is allocated when car_shop is null or of another length, sized to the
            // response. An existing array of the same length and its entries are reused.
            if (car_shop == null || car_shop.length != arrayVal.length())
                car_shop = new CarShop[arrayVal.length()];

            // The bound is the array's own length, equal to arrayVal.length() after the check
            // above; for 4 shops, indices 0 to 3 are read.
            for (int i = 0; i < car_shop.length; i++)
            {
                // Only null slots get a new CarShop; a reused array keeps its earlier objects, so
                // a shop handed out before by getCar_shop can change when the next response is
                // parsed.
                if (car_shop[i] == null)
                    car_shop[i] = new CarShop();

                car_shop[i].fromResponseJson(arrayVal.getJSONObject(i));
            }
        }
    }

    @Override
    public void fromResponseXml(Node xmlNode)
    {

        Node[] arrayNode = XmlNodes.getChildElements(xmlNode, "car_shop");
        if (arrayNode != null)
        {
            // Same rule by child count: 5 car_shop elements after a list of 5 reuse all five
            // objects, while 6 after 5 build six new ones.
            if (car_shop == null || car_shop.length != arrayNode.length)
                car_shop = new CarShop[arrayNode.length];

            for (int i = 0; i < car_shop.length; i++)
            {
                if (car_shop[i] == null)
                    car_shop[i] = new CarShop();

                car_shop[i].fromResponseXml(arrayNode[i]);
            }
        }

    }

    public CarShop[] getCar_shop()
    {
        return car_shop;
    }

    public void setCar_shop(CarShop[] car_shop)
    {
        this.car_shop = car_shop;
    }

}

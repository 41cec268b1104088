/*
 * Holds one car shop attribute group: a type string and an array of CarShopAttrInfo name/value
 * entries, filled from a JSON object or an XML node. Unlike CarShop, a length change discards the
 * old array and its elements instead of copying the ones it still covers.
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

public class CarShopAttr implements ResponseParsable, Serializable{

    private static final long serialVersionUID = 1L;
    
    /**车店主分类**/
    private String car_shop_type;
    
    /**车店属性信息**/
    private CarShopAttrInfo[] car_shop_attr_info;
    
    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        car_shop_type = JsonUtils.getString(jobj, "car_shop_type");
        JSONArray jcar_shop_attr_info = JsonUtils.getJSONArray(jobj, "car_shop_attr_info");
        // A missing list keeps the old array. An existing array is refilled in place when its
        // length matches the response; otherwise a new array of the response's length is made.
        if (jcar_shop_attr_info != null) {
            // Example: an existing array of 2 and a response of 2 reuses both elements; a response
            // of 3 allocates a fresh array of 3 and builds three new elements.
            if (car_shop_attr_info == null || car_shop_attr_info.length != jcar_shop_attr_info.length())
                car_shop_attr_info = new CarShopAttrInfo[jcar_shop_attr_info.length()];
            for (int i = 0; i < car_shop_attr_info.length; i++) {
                if (car_shop_attr_info[i] == null)
                    car_shop_attr_info[i] = new CarShopAttrInfo();
                car_shop_attr_info[i].fromResponseJson(jcar_shop_attr_info.getJSONObject(i));
            }
        }
    }

    @Override
    public void fromResponseXml(Node node) {
        car_shop_type = XmlNodes.getChildText(node, "car_shop_type");
        Node[] nodes = XmlNodes.getChildElements(node, "car_shop_attr_info");
        // Same rule as the JSON path: null keeps the old array, and a different node count
        // replaces it with a new array of that size.
        if (nodes != null) {
            if (car_shop_attr_info == null || car_shop_attr_info.length != nodes.length)
                car_shop_attr_info = new CarShopAttrInfo[nodes.length];
            for (int i = 0; i < car_shop_attr_info.length; i++) {
                if (car_shop_attr_info[i] == null)
                    car_shop_attr_info[i] = new CarShopAttrInfo();
                car_shop_attr_info[i].fromResponseXml(nodes[i]);
            }
        }
        
    }

    /**
     * Returns the live array, which later parses may refill in place.
     */
    public CarShopAttrInfo[] getCar_shop_attr_info() {
        return car_shop_attr_info;
    }

    public String getCar_shop_type() {
        return car_shop_type;
    }

    public void setCar_shop_attr_info(CarShopAttrInfo[] car_shop_attr_info) {
        this.car_shop_attr_info = car_shop_attr_info;
    }

    public void setCar_shop_type(String car_shop_type) {
        this.car_shop_type = car_shop_type;
    }
    
    
    

}

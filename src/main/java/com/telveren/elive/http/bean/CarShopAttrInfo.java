/*
 * One name/value attribute pair, read from matching keys in JSON or matching child elements in
 * XML; each parse overwrites both fields.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.XmlNodes;
import cn.melvono.util.JsonUtils;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class CarShopAttrInfo implements ResponseParsable, Serializable{

    private static final long serialVersionUID = 1L;
    
    /**车店属性名称**/
    private String car_shop_typeattr_name;
    
    /**车店属性值**/
    private String car_shop_typeattr_value;
    
    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        car_shop_typeattr_name = JsonUtils.getString(jobj, "car_shop_typeattr_name");
        car_shop_typeattr_value = JsonUtils.getString(jobj, "car_shop_typeattr_value");
    }

    @Override
    public void fromResponseXml(Node node) {
        car_shop_typeattr_name = XmlNodes.getChildText(node, "car_shop_typeattr_name");
        car_shop_typeattr_value = XmlNodes.getChildText(node, "car_shop_typeattr_value");
    }

    /**
     * The accessors for the value field are spelled getCar_shop_typearrt_value and
     * setCar_shop_typearrt_value, so callers and JavaBeans property lookups must use that
     * spelling, while the JSON and XML keys use car_shop_typeattr_value.
     */
    public String getCar_shop_typearrt_value() {
        return car_shop_typeattr_value;
    }

    public String getCar_shop_typeattr_name() {
        return car_shop_typeattr_name;
    }

    public void setCar_shop_typearrt_value(String car_shop_typeattr_value) {
        this.car_shop_typeattr_value = car_shop_typeattr_value;
    }

    public void setCar_shop_typeattr_name(String car_shop_typeattr_name) {
        this.car_shop_typeattr_name = car_shop_typeattr_name;
    }
    

}

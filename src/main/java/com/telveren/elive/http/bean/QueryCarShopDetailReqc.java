/*
 * Request for one car shop's details, holding only the shop's Integer key, written as JSON or XML
 * through RequestWriter into a new buffer on each call.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;

import java.io.Serializable;

/**
 * 查询车店详情请求数据
 * 
 */
public class QueryCarShopDetailReqc implements RequestSerializable, Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 车店主键
     */
    private Integer car_shop_id;

    public Integer getCar_shop_id()
    {
        return car_shop_id;
    }

    public void setCar_shop_id(Integer car_shop_id)
    {
        this.car_shop_id = car_shop_id;
    }

    @Override
    public String toRequestJson()
    {
        StringBuffer buffer = new StringBuffer();

        // The key is passed boxed, so an id never set still reaches RequestWriter as null, and
        // RequestWriter decides what is written for it.
        RequestWriter.appendJson(buffer, "car_shop_id", car_shop_id);

        return buffer.toString();
    }

    @Override
    public String toRequestXml()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendXml(buffer, "car_shop_id", car_shop_id);

        return buffer.toString();
    }

}

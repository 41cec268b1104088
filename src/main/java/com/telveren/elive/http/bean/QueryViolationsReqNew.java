/*
 * Wraps one CarDataNew as the car of a violations query, written as JSON or XML under the key
 * car_data.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;

import java.io.Serializable;

/**
 * 查询车辆违章网络请求数据
 * 
 */
public class QueryViolationsReqNew implements RequestSerializable, Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 违章车辆
     */
    private CarDataNew car_data;

    public CarDataNew getCar_data()
    {
        return car_data;
    }

    public void setCar_data(CarDataNew car_data)
    {
        this.car_data = car_data;
    }

    @Override
    public String toRequestJson()
    {
        StringBuffer buffer = new StringBuffer();

        // Both write methods use the same key, so the two formats name the nested car identically;
        // the wrapper adds nothing else to the buffer.
        RequestWriter.appendJson(buffer, "car_data", car_data);

        return buffer.toString();
    }

    @Override
    public String toRequestXml()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendXml(buffer, "car_data", car_data);

        return buffer.toString();
    }

}

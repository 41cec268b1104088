/*
 * Request for car details, holding a province code, a city code, a plate number, a car type and a
 * frame number, filled by setters and written as JSON or XML. Each write method creates an empty
 * buffer and hands all five fields to RequestWriter in one fixed order, then returns the buffer's
 * text. No parsing is offered, so the object only travels outward.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;

import java.io.Serializable;

/**
 * 查询车辆信息网络请求
 * 
 */
public class QueryCarInfoReqc implements RequestSerializable, Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 省行政区域代码
     */
    private String province;

    /**
     * 城市代码
     */
    private String city_char;

    /**
     * 车牌号码
     */
    private String car_number;

    /**
     * 车辆种类
     */
    private String car_type;

    /**
     * 车架号
     */
    private String car_id;

    public String getCar_id()
    {
        return car_id;
    }

    public String getCar_number()
    {
        return car_number;
    }

    public String getCar_type()
    {
        return car_type;
    }

    public String getCity_char()
    {
        return city_char;
    }

    public String getProvince()
    {
        return province;
    }

    public void setCar_id(String car_id)
    {
        this.car_id = car_id;
    }

    public void setCar_number(String car_number)
    {
        this.car_number = car_number;
    }

    public void setCar_type(String car_type)
    {
        this.car_type = car_type;
    }

    public void setCity_char(String city_char)
    {
        this.city_char = city_char;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    /**
     * Keys equal the field names; the JSON and XML forms stay alike only while both methods make
     * the same five calls in the same order.
     */
    @Override
    public String toRequestJson()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendJson(buffer, "province", province);
        RequestWriter.appendJson(buffer, "city_char", city_char);
        RequestWriter.appendJson(buffer, "car_number", car_number);

        // Type and frame number follow the plate; reordering these calls changes the order in
        // which RequestWriter receives the fields.
        RequestWriter.appendJson(buffer, "car_type", car_type);
        RequestWriter.appendJson(buffer, "car_id", car_id);

        return buffer.toString();
    }

    /**
     * Mirror of toRequestJson through appendXml, also starting from an empty buffer, so the result
     * holds only these five fields.
     */
    @Override
    public String toRequestXml()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendXml(buffer, "province", province);
        RequestWriter.appendXml(buffer, "city_char", city_char);
        RequestWriter.appendXml(buffer, "car_number", car_number);

        RequestWriter.appendXml(buffer, "car_type", car_type);
        RequestWriter.appendXml(buffer, "car_id", car_id);

        return buffer.toString();
    }

}

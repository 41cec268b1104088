/*
 * Request body for looking up the cars bound to a plate, made of a province code, a city code and
 * a plate number that callers set before writing. Both write methods pass all three fields to
 * RequestWriter in the order province, city, plate, and return the text of a new buffer.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;

import java.io.Serializable;

/**
 * 查询绑定车辆信息请求数据
 * 
 */
public class QueryBindCarInfoReqNew implements RequestSerializable, Serializable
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

    public String getCar_number()
    {
        return car_number;
    }

    public String getCity_char()
    {
        return city_char;
    }

    public String getProvince()
    {
        return province;
    }

    public void setCar_number(String car_number)
    {
        this.car_number = car_number;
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
     * The class has no parse methods, so this method and toRequestXml are its only outputs; the
     * two must list the same keys to keep both formats alike.
     */
    @Override
    public String toRequestJson()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendJson(buffer, "province", province);
        RequestWriter.appendJson(buffer, "city_char", city_char);
        RequestWriter.appendJson(buffer, "car_number", car_number);

        return buffer.toString();
    }

    @Override
    public String toRequestXml()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendXml(buffer, "province", province);
        RequestWriter.appendXml(buffer, "city_char", city_char);
        RequestWriter.appendXml(buffer, "car_number", car_number);

        return buffer.toString();
    }

}

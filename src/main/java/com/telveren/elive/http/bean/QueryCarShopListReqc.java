/*
 * Query for a page of car shops, filtered by name, by a list of shop type codes and by an Area,
 * with a page number and a page size. Callers set the fields. Either write method then passes all
 * five to RequestWriter in the order name, types, page number, page size, area, and returns the
 * text of a fresh buffer. The array and the Area go in as whole objects, so their nested encoding
 * is left to RequestWriter.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;

import java.io.Serializable;

/**
 * 查询车店列表请求数据
 * 
 */
public class QueryCarShopListReqc implements RequestSerializable, Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 车店名称
     */
    private String car_shop_name;

    /**
     * 车店类型
     */
    private Integer[] car_shop_type;

    /**
     * 页码
     */
    private Integer page_no;

    /**
     * 每页记录数
     */
    private Integer page_size;

    /**
     * 地区
     */
    private Area area;

    public Area getArea()
    {
        return area;
    }

    public String getCar_shop_name()
    {
        return car_shop_name;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up in later
     * requests.
     */
    public Integer[] getCar_shop_type()
    {
        return car_shop_type;
    }

    public Integer getPage_no()
    {
        return page_no;
    }

    public Integer getPage_size()
    {
        return page_size;
    }

    public void setArea(Area area)
    {
        this.area = area;
    }

    public void setCar_shop_name(String car_shop_name)
    {
        this.car_shop_name = car_shop_name;
    }

    /**
     * Stores the caller's array reference, not a copy, so editing it afterward changes what
     * toRequestJson and toRequestXml write.
     */
    public void setCar_shop_type(Integer[] car_shop_type)
    {
        this.car_shop_type = car_shop_type;
    }

    public void setPage_no(Integer page_no)
    {
        this.page_no = page_no;
    }

    public void setPage_size(Integer page_size)
    {
        this.page_size = page_size;
    }

    @Override
    public String toRequestJson()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendJson(buffer, "car_shop_name", car_shop_name);
        // car_shop_type goes in as an Integer array and area as an Area object, each handed whole
        // to RequestWriter under a single key.
        RequestWriter.appendJson(buffer, "car_shop_type", car_shop_type);
        RequestWriter.appendJson(buffer, "page_no", page_no);
        RequestWriter.appendJson(buffer, "page_size", page_size);
        RequestWriter.appendJson(buffer, "area", area);

        return buffer.toString();
    }

    /**
     * Same five keys and order as toRequestJson through appendXml; edits must be made to both
     * methods to keep the formats alike.
     */
    @Override
    public String toRequestXml()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendXml(buffer, "car_shop_name", car_shop_name);
        RequestWriter.appendXml(buffer, "car_shop_type", car_shop_type);
        RequestWriter.appendXml(buffer, "page_no", page_no);
        RequestWriter.appendXml(buffer, "page_size", page_size);
        RequestWriter.appendXml(buffer, "area", area);

        return buffer.toString();
    }

}

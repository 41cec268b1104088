/*
 * Holds one car shop record decoded from a server response, in either JSON or XML, and exposes it
 * through plain getters and setters. fromResponseJson and fromResponseXml read the same keys into
 * the same fields. Each then fills two nested arrays by handing every element to CarProject or
 * CarShopAttr parsing. Both parse methods reuse whatever arrays the object already holds, whether
 * left by an earlier parse or installed by a setter, so one instance can be parsed again and
 * again. The getters hand out the internal arrays themselves, so edits made through them are seen
 * by the next parse.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.XmlNodes;
import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * Serializing an instance also serializes the car_project and car_shop_attr arrays, so their
 * element classes must themselves be Serializable for the whole object to serialize.
 */
public class CarShop implements ResponseParsable, Serializable{

    private static final long serialVersionUID = 1L;
    
    /**车店id**/
    private Integer car_shop_id;
    /**车店名称**/
    private String car_shop_name;
    /**车店主分类**/
    private String car_shop_type;
    /**车店类别(二级分类)**/
    private String car_shop_type_2;
    /**车店子类别(三级分类)**/
    private String car_shop_type_3;
    /**车店项目(四级分类)**/
    private String car_shop_type_4;
    /**车店地址**/
    private String address;
    /**经度**/
    private Integer longitude;
    /**纬度**/
    private Integer latitude;
    /**车店与设备距离 **/
    private Integer distance;
    /**车店电话**/
    private String phone;
    /**车店所在省**/
    private String home_province;
    /**车店所在市**/
    private String home_city;
    /**车店所在县**/
    private String home_county;
    /**周边建筑**/
    private String around_building;
    /**标签**/
    private String tag;
    /**营业时间**/
    private String open_time;
    /**车店简介**/
    private String shop_desc;
    /**是否过期**/
    private Integer is_expired;

    /** 车店项目 **/
    private CarProject[] car_project;
    
    /** 车店属性 **/
    private CarShopAttr[] car_shop_attr;    
    
    /**
     * Every scalar field is overwritten from its key on each call, in declaration order, before
     * either array is touched; only the two arrays can keep their previous contents.
     */
    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        car_shop_id = JsonUtils.getInteger(jobj, "car_shop_id");
        car_shop_name = JsonUtils.getString(jobj, "car_shop_name");
        car_shop_type = JsonUtils.getString(jobj, "car_shop_type");
        car_shop_type_2 = JsonUtils.getString(jobj, "car_shop_type_2");
        car_shop_type_3 = JsonUtils.getString(jobj, "car_shop_type_3");
        car_shop_type_4 = JsonUtils.getString(jobj, "car_shop_type_4");
        address = JsonUtils.getString(jobj, "address");
        longitude = JsonUtils.getInteger(jobj, "longitude");
        latitude = JsonUtils.getInteger(jobj, "latitude");
        distance = JsonUtils.getInteger(jobj, "distance");
        phone = JsonUtils.getString(jobj, "phone");
        home_province = JsonUtils.getString(jobj, "home_province");
        home_city = JsonUtils.getString(jobj, "home_city");
        home_county = JsonUtils.getString(jobj, "home_county");
        around_building = JsonUtils.getString(jobj, "around_building");
        tag = JsonUtils.getString(jobj, "tag");
        open_time = JsonUtils.getString(jobj, "open_time");
        shop_desc = JsonUtils.getString(jobj, "shop_desc");
        is_expired = JsonUtils.getInteger(jobj, "is_expired");
        // When getJSONArray returns null the branch below is skipped, so car_project keeps its
        // previous value rather than being cleared.
        JSONArray jcar_project = JsonUtils.getJSONArray(jobj, "car_project");
        if (jcar_project != null) {
            // An array left by an earlier parse or by setCar_project is kept when its length
            // matches the response; otherwise it is resized to the response's length, keeping the
            // existing elements it still covers.
            if (car_project == null)
                car_project = new CarProject[jcar_project.length()];
            else if (car_project.length != jcar_project.length())
                car_project = Arrays.copyOf(car_project, jcar_project.length());
            // After the resize the array length equals the JSON array length, so index i is always
            // in range for getJSONObject. Example: an old array of 3 and a response of 2 truncates
            // to the first two objects, which are refilled in place; a response of 5 keeps the
            // three and leaves slots 3 and 4 null for the check below.
            for (int i = 0; i < car_project.length; i++) {
                // Slots that are null, either fresh from allocation or added by copyOf, get a new
                // CarProject; non-null slots are reused and overwritten by their own
                // fromResponseJson.
                if (car_project[i] == null)
                    car_project[i] = new CarProject();
                // getJSONObject throws JSONException if the element at i is not a JSON object,
                // which ends the method with the scalars and earlier elements already updated.
                car_project[i].fromResponseJson(jcar_project.getJSONObject(i));
            }
        }
        JSONArray jcar_shop_attr = JsonUtils
                .getJSONArray(jobj, "car_shop_attr");
        // Same reuse rules as car_project: a missing array keeps the old one, and an existing one
        // is resized to the response's length and refilled.
        if (jcar_shop_attr != null) {
            if (car_shop_attr == null)
                car_shop_attr = new CarShopAttr[jcar_shop_attr.length()];
            else if (car_shop_attr.length != jcar_shop_attr.length())
                car_shop_attr = Arrays.copyOf(car_shop_attr, jcar_shop_attr.length());
            // The loop bound is the resized array, equal to the response length, so each response
            // element is parsed into exactly one slot.
            for (int i = 0; i < car_shop_attr.length; i++) {
                if (car_shop_attr[i] == null)
                    car_shop_attr[i] = new CarShopAttr();
                car_shop_attr[i].fromResponseJson(jcar_shop_attr
                        .getJSONObject(i));
            }
        }    
    }

    /**
     * Mirror of fromResponseJson for XML: numeric children go through NumberParser.parseInteger on
     * the child text, and strings are stored as the raw child text.
     */
    @Override
    public void fromResponseXml(Node node) {
        car_shop_id = NumberParser.parseInteger(XmlNodes.getChildText(node, "car_shop_id"));
        car_shop_name = XmlNodes.getChildText(node, "car_shop_name");
        car_shop_type = XmlNodes.getChildText(node, "car_shop_type");
        car_shop_type_2 = XmlNodes.getChildText(node, "car_shop_type_2");
        car_shop_type_3 = XmlNodes.getChildText(node, "car_shop_type_3");
        car_shop_type_4 = XmlNodes.getChildText(node, "car_shop_type_4");
        address = XmlNodes.getChildText(node, "address");
        longitude = NumberParser.parseInteger(XmlNodes.getChildText(node, "longitude"));
        latitude = NumberParser.parseInteger(XmlNodes.getChildText(node, "latitude"));
        distance = NumberParser.parseInteger(XmlNodes.getChildText(node, "distance"));        
        phone = XmlNodes.getChildText(node, "phone");
        home_province = XmlNodes.getChildText(node, "home_province");
        home_city = XmlNodes.getChildText(node, "home_city");
        home_county = XmlNodes.getChildText(node, "home_county");
        around_building = XmlNodes.getChildText(node, "around_building");
        tag = XmlNodes.getChildText(node, "tag");
        open_time = XmlNodes.getChildText(node, "open_time");
        shop_desc = XmlNodes.getChildText(node, "shop_desc");
        is_expired = NumberParser.parseInteger(XmlNodes.getChildText(node, "is_expired"));
        Node[] nodes = XmlNodes.getChildElements(node, "car_project");
        // A null from getChildElements leaves car_project untouched. An existing array is resized
        // to the number of nodes, keeping the elements it still covers.
        if (nodes != null) {
            if (car_project == null)
                car_project = new CarProject[nodes.length];
            else if (car_project.length != nodes.length)
                car_project = Arrays.copyOf(car_project, nodes.length);
            // nodes[i] is in range because the array was just resized to nodes.length; with zero
            // nodes the array becomes empty and the loop does not run.
            for (int i = 0; i < car_project.length; i++) {
                if (car_project[i] == null)
                    car_project[i] = new CarProject();
                car_project[i].fromResponseXml(nodes[i]);
            }
        }
        // Same handling for the car_shop_attr children; a null result again keeps the existing
        // array.
        Node[] nodess = XmlNodes.getChildElements(node, "car_shop_attr");
        if (nodess != null) {
            if (car_shop_attr == null)
                car_shop_attr = new CarShopAttr[nodess.length];
            else if (car_shop_attr.length != nodess.length)
                car_shop_attr = Arrays.copyOf(car_shop_attr, nodess.length);
            for (int i = 0; i < car_shop_attr.length; i++) {
                if (car_shop_attr[i] == null)
                    car_shop_attr[i] = new CarShopAttr();
                car_shop_attr[i].fromResponseXml(nodess[i]);
            }
        }      
    }

    public String getAddress() {
        return address;
    }

    public String getAround_building() {
        return around_building;
    }

    /**
     * Returns the internal array, not a copy; changing its elements affects this object, and the
     * next parse reuses them.
     */
    public CarProject[] getCar_project() {
        return car_project;
    }

    /**
     * Also returns the live array, reused by later parses in the same way as getCar_project.
     */
    public CarShopAttr[] getCar_shop_attr() {
        return car_shop_attr;
    }

    public Integer getCar_shop_id() {
        return car_shop_id;
    }

    public String getCar_shop_name() {
        return car_shop_name;
    }

    public String getCar_shop_type() {
        return car_shop_type;
    }

    public String getCar_shop_type_2() {
        return car_shop_type_2;
    }

    public String getCar_shop_type_3() {
        return car_shop_type_3;
    }

    public String getCar_shop_type_4() {
        return car_shop_type_4;
    }

    public Integer getDistance() {
        return distance;
    }

    public String getHome_city() {
        return home_city;
    }

    public String getHome_county() {
        return home_county;
    }

    public String getHome_province() {
        return home_province;
    }

    public Integer getIs_expired() {
        return is_expired;
    }

    public Integer getLatitude() {
        return latitude;
    }

    public Integer getLongitude() {
        return longitude;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getPhone() {
        return phone;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public String getTag() {
        return tag;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAround_building(String around_building) {
        this.around_building = around_building;
    }

    /**
     * The array set here is the one a later fromResponseJson or fromResponseXml refills, resized
     * to the response's length when that differs.
     */
    public void setCar_project(CarProject[] car_project) {
        this.car_project = car_project;
    }

    /**
     * Like setCar_project, the array given here becomes the one later parses refill and resize;
     * passing null makes the next parse allocate a new array.
     */
    public void setCar_shop_attr(CarShopAttr[] car_shop_attr) {
        this.car_shop_attr = car_shop_attr;
    }

    public void setCar_shop_id(Integer car_shop_id) {
        this.car_shop_id = car_shop_id;
    }

    public void setCar_shop_name(String car_shop_name) {
        this.car_shop_name = car_shop_name;
    }

    public void setCar_shop_type(String car_shop_type) {
        this.car_shop_type = car_shop_type;
    }

    public void setCar_shop_type_2(String car_shop_type_2) {
        this.car_shop_type_2 = car_shop_type_2;
    }

    public void setCar_shop_type_3(String car_shop_type_3) {
        this.car_shop_type_3 = car_shop_type_3;
    }

    public void setCar_shop_type_4(String car_shop_type_4) {
        this.car_shop_type_4 = car_shop_type_4;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setHome_city(String home_city) {
        this.home_city = home_city;
    }

    public void setHome_county(String home_county) {
        this.home_county = home_county;
    }

    public void setHome_province(String home_province) {
        this.home_province = home_province;
    }

    public void setIs_expired(Integer is_expired) {
        this.is_expired = is_expired;
    }

    public void setLatitude(Integer latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Integer longitude) {
        this.longitude = longitude;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShop_desc(String shop_desc) {
        this.shop_desc = shop_desc;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    
}

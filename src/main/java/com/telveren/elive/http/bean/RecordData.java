package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * <p>Description: 违章记录. </p>
 *
 */
public class RecordData implements ResponseParsable, Serializable {
    /**
     * Violation record with an image list. penalty and fine are boxed so a missing value can stay
     * null.
     */
    private static final long serialVersionUID = 1L;
    
    private String record_id;           // 违章记录ID
    private String car_number;          // 车牌号
    private String violation_time;      // 活动时间
    private String violation_location;  // 活动地点
    private String violation_id;        // 违规代码
    private String violation_string;    // 违规描述
    /**
     * Integer rather than int, so an absent penalty stays null and can be told apart from 0. The
     * same holds for fine.
     */
    private Integer penalty;            // 扣分，可以为null
    private Integer fine;               // 罚款，可以为null
    private String officer;             // 操作民警
    private String remark;              // 备注，可以为null
    /**
     * Elements are ImageInfo. RecordNewData holds ImageUrls instead.
     */
    private ImageInfo[] image_urls;    // 图片url数组
    
    /**
     * Static accessor for the serialization constant. It reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
    /**
     * <p>Returns the value of record_id attribute.</p>
     *
     * @return the value of record_id.
     */
    public String getRecord_id() {
        return record_id;
    }
    
    /**
     * <p>Sets the record_id attribute value.</p>
     *
     * @param record_id The record_id to set.
     */
    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }
    
    /**
     * <p>Returns the value of car_number attribute.</p>
     *
     * @return the value of car_number.
     */
    public String getCar_number() {
        return car_number;
    }
    
    /**
     * <p>Sets the car_number attribute value.</p>
     *
     * @param car_number The car_number to set.
     */
    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }
    
    /**
     * <p>Returns the value of violation_time attribute.</p>
     *
     * @return the value of violation_time.
     */
    public String getViolation_time() {
        return violation_time;
    }
    
    /**
     * <p>Sets the violation_time attribute value.</p>
     *
     * @param violation_time The violation_time to set.
     */
    public void setViolation_time(String violation_time) {
        this.violation_time = violation_time;
    }
    
    /**
     * <p>Returns the value of violation_location attribute.</p>
     *
     * @return the value of violation_location.
     */
    public String getViolation_location() {
        return violation_location;
    }
    
    /**
     * <p>Sets the violation_location attribute value.</p>
     *
     * @param violation_location The violation_location to set.
     */
    public void setViolation_location(String violation_location) {
        this.violation_location = violation_location;
    }
    
    /**
     * <p>Returns the value of violation_id attribute.</p>
     *
     * @return the value of violation_id.
     */
    public String getViolation_id() {
        return violation_id;
    }
    
    /**
     * <p>Sets the violation_id attribute value.</p>
     *
     * @param violation_id The violation_id to set.
     */
    public void setViolation_id(String violation_id) {
        this.violation_id = violation_id;
    }
    
    /**
     * <p>Returns the value of violation_string attribute.</p>
     *
     * @return the value of violation_string.
     */
    public String getViolation_string() {
        return violation_string;
    }
    
    /**
     * <p>Sets the violation_string attribute value.</p>
     *
     * @param violation_string The violation_string to set.
     */
    public void setViolation_string(String violation_string) {
        this.violation_string = violation_string;
    }
    
    /**
     * <p>Returns the value of penalty attribute.</p>
     *
     * @return the value of penalty.
     */
    public Integer getPenalty() {
        return penalty;
    }
    
    /**
     * <p>Sets the penalty attribute value.</p>
     *
     * @param penalty The penalty to set.
     */
    public void setPenalty(Integer penalty) {
        this.penalty = penalty;
    }
    
    /**
     * <p>Returns the value of fine attribute.</p>
     *
     * @return the value of fine.
     */
    public Integer getFine() {
        return fine;
    }
    
    /**
     * <p>Sets the fine attribute value.</p>
     *
     * @param fine The fine to set.
     */
    public void setFine(Integer fine) {
        this.fine = fine;
    }
    
    /**
     * <p>Returns the value of officer attribute.</p>
     *
     * @return the value of officer.
     */
    public String getOfficer() {
        return officer;
    }
    
    /**
     * <p>Sets the officer attribute value.</p>
     *
     * @param officer The officer to set.
     */
    public void setOfficer(String officer) {
        this.officer = officer;
    }
    
    /**
     * <p>Returns the value of remark attribute.</p>
     *
     * @return the value of remark.
     */
    public String getRemark() {
        return remark;
    }
    
    /**
     * <p>Sets the remark attribute value.</p>
     *
     * @param remark The remark to set.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    /**
     * <p>Returns the value of image_urls attribute.</p>
     *
     * @return the value of image_urls.
     */
    public ImageInfo[] getImage_urls() {
        return image_urls;
    }
    
    /**
     * <p>Sets the image_urls attribute value.</p>
     *
     * @param image_urls The image_urls to set.
     */
    public void setImage_urls(ImageInfo[] image_urls) {
        this.image_urls = image_urls;
    }
    
    /**
     * Every scalar field is overwritten. The image array is only touched when the record carries
     * image_urls; otherwise the array held before stays.
     */
    @Override
    public void fromResponseJson(JSONObject json) throws JSONException {
        this.record_id = JsonUtils.getString(json, "record_id");
        this.car_number = JsonUtils.getString(json, "car_number");
        this.violation_time = JsonUtils.getString(json, "violation_time");
        this.violation_location = JsonUtils.getString(json, "violation_location");
        this.violation_id = JsonUtils.getString(json, "violation_id");
        this.violation_string = JsonUtils.getString(json, "violation_string");
        this.penalty = JsonUtils.getInteger(json, "penalty");
        this.fine = JsonUtils.getInteger(json, "fine");
        this.officer = JsonUtils.getString(json, "officer");
        this.remark = JsonUtils.getString(json, "remark");
        JSONArray jsonArray = JsonUtils.getJSONArray(json, "image_urls");
        if (jsonArray != null) {
            // An image array already set, via the setter or an earlier parse, is kept only when its
            // length matches jsonArray.length(); otherwise a new array of that length is made.
            if (this.image_urls == null || this.image_urls.length != jsonArray.length()) {
                this.image_urls = new ImageInfo[jsonArray.length()];
            }
            for (int i = 0; i < this.image_urls.length; i++) {
                // Existing ImageInfo entries are reused and parsed over. New ones fill only null
                // slots.
                if (this.image_urls[i] == null) {
                    this.image_urls[i] = new ImageInfo();
                }
                this.image_urls[i].fromResponseJson(jsonArray.getJSONObject(i));
            }
        }
    }
    
    /**
     * XML form of fromResponseJson. penalty and fine arrive as element text and pass through
     * NumberParser before being stored.
     */
    @Override
    public void fromResponseXml(Node node) {
        this.record_id = XmlNodes.getChildText(node, "record_id");
        this.car_number = XmlNodes.getChildText(node, "car_number");
        this.violation_time = XmlNodes.getChildText(node, "violation_time");
        this.violation_location = XmlNodes.getChildText(node, "violation_location");
        this.violation_id = XmlNodes.getChildText(node, "violation_id");
        this.violation_string = XmlNodes.getChildText(node, "violation_string");
        this.penalty = NumberParser.parseInteger(XmlNodes.getChildText(node, "penalty"));
        this.fine = NumberParser.parseInteger(XmlNodes.getChildText(node, "fine"));
        this.officer = XmlNodes.getChildText(node, "officer");
        this.remark = XmlNodes.getChildText(node, "remark");
        // Each image_urls child element is parsed into one ImageInfo.
        Node[] childNodes = XmlNodes.getChildElements(node, "image_urls");
        if (childNodes != null) {
            // Same reuse rule as the JSON path: an existing array of matching length is refilled.
            if (this.image_urls == null || this.image_urls.length != childNodes.length) {
                this.image_urls = new ImageInfo[childNodes.length];
            }
            for (int i = 0; i < this.image_urls.length; i++) {
                if (this.image_urls[i] == null) {
                    this.image_urls[i] = new ImageInfo();
                }
                this.image_urls[i].fromResponseXml(childNodes[i]);
            }
        }
    }
}

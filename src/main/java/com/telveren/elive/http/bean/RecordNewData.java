/*
 * Holds one violation record from a response, filled from either a JSON object or an XML node
 * through the two ResponseParsable methods. Both methods read the same keys into the scalar
 * fields, then fill image_urls by handing each entry to an ImageUrls. The image array is the one
 * piece of state carried between calls. When the incoming list is absent, the array is left
 * untouched. When it is present, the array is reused, grown or cut to the list's length, and each
 * slot is parsed again in order.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * 查询违章中record_data对象
 */
public class RecordNewData implements ResponseParsable, Serializable {
    private static final long serialVersionUID = 1L;
    
    private String record_id;           // 违章记录ID
    private String car_number;          // 车牌号
    private String violation_time;      // 违章时间
    private String violation_location;  // 违章地点
    private String violation_id;        // 违规代码
    private String violation_string;    // 违规描述
    private String payStatus;           // 缴费状态
    private String dealStatus;          // 处理状态
    /**
     * Boxed Integer, like fine, so a record can carry no value rather than a forced zero.
     */
    private Integer penalty;            // 扣分，可以为null
    private Integer fine;               // 罚款，可以为null
    private String officer;             // 操作民警
    private String remark;              // 备注，可以为null
    /**
     * Survives across parse calls and is shared by reference with getImage_urls and setImage_urls.
     */
    private ImageUrls[] image_urls;    // 图片url数组
    
    /**
     * Static accessor for the serialization version. Changing the constant makes earlier
     * serialized instances fail to deserialize.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
    /**
     * Scalars are assigned before the image list is touched. If getJSONObject throws part way
     * through the loop, the scalars are already replaced and only the earlier slots are refilled.
     */
    @Override
    public void fromResponseJson(JSONObject json) throws JSONException {
        this.record_id = JsonUtils.getString(json, "record_id");
        this.car_number = JsonUtils.getString(json, "car_number");
        this.violation_time = JsonUtils.getString(json, "violation_time");
        this.violation_location = JsonUtils.getString(json, "violation_location");
        this.violation_id = JsonUtils.getString(json, "violation_id");
        this.violation_string = JsonUtils.getString(json, "violation_string");
        this.payStatus = JsonUtils.getString(json, "payStatus");
        this.dealStatus = JsonUtils.getString(json, "dealStatus");
        this.penalty = JsonUtils.getInteger(json, "penalty");
        this.fine = JsonUtils.getInteger(json, "fine");
        this.officer = JsonUtils.getString(json, "officer");
        this.remark = JsonUtils.getString(json, "remark");
        JSONArray jsonArray = JsonUtils.getJSONArray(json, "image_urls");
        // A null result for image_urls skips the block, so images from an earlier parse or the
        // setter stay in place.
        if (jsonArray != null) {
            // A previously set image array is kept, resized to the number of entries to be
            // parsed.
            if (this.image_urls == null) {
                this.image_urls = new ImageUrls[jsonArray.length()];
            } else if (this.image_urls.length != jsonArray.length()) {
                // Arrays.copyOf keeps the leading elements. With 3 held and 2 incoming, the first
                // two ImageUrls are reused and the third is dropped. With 3 held and 5 incoming,
                // slots 3 and 4 are null and get created in the loop.
                this.image_urls = Arrays.copyOf(this.image_urls, jsonArray.length());
            }
            for (int i = 0; i < this.image_urls.length; i++) {
                // Only empty slots get a new object. Existing ImageUrls instances, including ones
                // passed in through the setter, are overwritten in place.
                if (this.image_urls[i] == null) {
                    this.image_urls[i] = new ImageUrls();
                }
                // Index i is always in range, because the array length was just set to
                // jsonArray.length(). org.json's getJSONObject throws JSONException when an entry
                // is not an object.
                this.image_urls[i].fromResponseJson(jsonArray.getJSONObject(i));
            }
        }
    }
    
    /**
     * Reads the same child names as the JSON path, with penalty and fine parsed from element text
     * by NumberParser. Each assignment stands alone, so the order of payStatus and dealStatus
     * makes no difference.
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
        this.payStatus = XmlNodes.getChildText(node, "payStatus");
        this.dealStatus = XmlNodes.getChildText(node, "dealStatus");
        // Each child element named image_urls becomes one entry. A null result leaves the current
        // array untouched, as in the JSON path.
        Node[] childNodes = XmlNodes.getChildElements(node, "image_urls");
        if (childNodes != null) {
            if (this.image_urls == null) {
                this.image_urls = new ImageUrls[childNodes.length];
            } else if (this.image_urls.length != childNodes.length) {
                // Same copy-and-resize rule as the JSON path: leading elements are kept, and new
                // trailing slots start null.
                this.image_urls = Arrays.copyOf(this.image_urls, childNodes.length);
            }
            for (int i = 0; i < this.image_urls.length; i++) {
                if (this.image_urls[i] == null) {
                    this.image_urls[i] = new ImageUrls();
                }
                // childNodes[i] stays in bounds, since the array length now equals
                // childNodes.length.
                this.image_urls[i].fromResponseXml(childNodes[i]);
            }
        }
    }
    /**
     * @return the car_number
     */
    public String getCar_number() {
        return car_number;
    }
    /**
     * @return the dealStatus
     */
    public String getDealStatus() {
        return dealStatus;
    }
    /**
     * @return the fine
     */
    public Integer getFine() {
        return fine;
    }
    /**
     * @return the image_urls
     */
    public ImageUrls[] getImage_urls() {
        // Returns the held array itself, so edits through it are seen by, and may be overwritten
        // by, the next parse.
        return image_urls;
    }
    /**
     * @return the officer
     */
    public String getOfficer() {
        return officer;
    }
    /**
     * @return the payStatus
     */
    public String getPayStatus() {
        return payStatus;
    }
    /**
     * @return the penalty
     */
    public Integer getPenalty() {
        return penalty;
    }
    /**
     * @return the record_id
     */
    public String getRecord_id() {
        return record_id;
    }
    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }
    /**
     * @return the violation_id
     */
    public String getViolation_id() {
        return violation_id;
    }
    /**
     * @return the violation_location
     */
    public String getViolation_location() {
        return violation_location;
    }
    /**
     * @return the violation_string
     */
    public String getViolation_string() {
        return violation_string;
    }
    /**
     * @return the violation_time
     */
    public String getViolation_time() {
        return violation_time;
    }
    /**
     * @param car_number the car_number to set
     */
    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }
    /**
     * @param dealStatus the dealStatus to set
     */
    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }
    /**
     * @param fine the fine to set
     */
    public void setFine(Integer fine) {
        this.fine = fine;
    }
    /**
     * @param image_urls the image_urls to set
     */
    public void setImage_urls(ImageUrls[] image_urls) {
        // Stores the caller's array by reference. A later parse with images present refills its
        // elements when the length matches, or replaces it with a resized copy when it does not.
        this.image_urls = image_urls;
    }
    /**
     * @param officer the officer to set
     */
    public void setOfficer(String officer) {
        this.officer = officer;
    }
    /**
     * @param payStatus the payStatus to set
     */
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
    /**
     * @param penalty the penalty to set
     */
    public void setPenalty(Integer penalty) {
        this.penalty = penalty;
    }
    /**
     * @param record_id the record_id to set
     */
    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }
    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * @param violation_id the violation_id to set
     */
    public void setViolation_id(String violation_id) {
        this.violation_id = violation_id;
    }
    /**
     * @param violation_location the violation_location to set
     */
    public void setViolation_location(String violation_location) {
        this.violation_location = violation_location;
    }
    /**
     * @param violation_string the violation_string to set
     */
    public void setViolation_string(String violation_string) {
        this.violation_string = violation_string;
    }
    /**
     * @param violation_time the violation_time to set
     */
    public void setViolation_time(String violation_time) {
        this.violation_time = violation_time;
    }
}

/*
 * City record parsed from JSON and written into a JSON request. fromResponseJson reads id as a
 * Long, plus name and firstWord. It does not read is_default, which keeps its previous value, 0 on
 * a new instance, and toRequestJson writes all four fields.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.JsonUtils;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class City implements RequestSerializable, ResponseParsable, Serializable {

    private static final long serialVersionUID = 1L;
    
    private Long    id;                 // 城市编号
    private String  name;               // 城市名称 
    private int     is_default;         // 是否为默认城市 
    private String  firstWord; 
   
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        id = JsonUtils.getLong(jobj, "id"); 
        name = JsonUtils.getString(jobj, "name"); 
        firstWord = JsonUtils.getString(jobj, "firstWord"); 
    }

    @Override
    public void fromResponseXml(Node node) {
        
    }

    public String getFirstWord() {
        return firstWord;
    }

    public Long getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getName() {
        return name;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes the four fields in a fixed order through RequestWriter.appendJson, using the keys the
     * JSON parser reads plus is_default.
     */
    @Override
    public String toRequestJson() {
        StringBuffer json = new StringBuffer();
        RequestWriter.appendJson(json, "id", id);
        RequestWriter.appendJson(json, "name", name);
        RequestWriter.appendJson(json, "is_default", is_default);
        RequestWriter.appendJson(json, "firstWord", firstWord);
        return json.toString();
    }

    @Override
    public String toRequestXml() {
        return null;
    }
     
}

/*
 * Bank card record that is both parsed from responses and written into requests, using the same
 * five keys in both directions. The two parse methods read card_id and binding_card as Integers,
 * through JsonUtils for JSON and NumberParser on child text for XML, and read the rest as strings.
 * The two request methods append the five fields to a buffer through RequestWriter in a fixed
 * order and return the buffer's text.
 */
package com.telveren.elive.http.bean;

import cn.melvono.util.XmlNodes;
import cn.melvono.util.JsonUtils;
import cn.melvono.util.NumberParser;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**银行卡实体类**/
public class CardInfo implements RequestSerializable, ResponseParsable, Serializable{


    private static final long serialVersionUID = 1L;
    /**银行卡id **/
    private Integer card_id;
    
    /**银行名称**/
    private String card_id_name;
    
    /**银行卡号**/
    private String card_number;
    
    /**验证信息**/
    private String verify_info;
    
    private Integer binding_card;
    
    /**
     * Each call overwrites all five fields from the given object, so a reused instance holds only
     * the latest response's values.
     */
    @Override
    public void fromResponseJson(JSONObject jobj) throws JSONException {
        card_id = JsonUtils.getInteger(jobj, "card_id");
        card_id_name = JsonUtils.getString(jobj, "card_id_name");
        card_number = JsonUtils.getString(jobj, "card_number");
        verify_info = JsonUtils.getString(jobj, "verify_info");
        binding_card = JsonUtils.getInteger(jobj, "binding_card");
    }

    @Override
    public void fromResponseXml(Node node) {
        card_id = NumberParser.parseInteger(XmlNodes.getChildText(node, "card_id"));
        card_id_name = XmlNodes.getChildText(node, "card_id_name");
        card_number = XmlNodes.getChildText(node, "card_number");
        verify_info = XmlNodes.getChildText(node, "verify_info");
        binding_card = NumberParser.parseInteger(XmlNodes.getChildText(node, "binding_card"));
    }

    public Integer getBinding_card() {
        return binding_card;
    }

    public Integer getCard_id() {
        return card_id;
    }

    public String getCard_id_name() {
        return card_id_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getVerify_info() {
        return verify_info;
    }

    public void setBinding_card(Integer binding_card) {
        this.binding_card = binding_card;
    }

    public void setCard_id(Integer card_id) {
        this.card_id = card_id;
    }

    public void setCard_id_name(String card_id_name) {
        this.card_id_name = card_id_name;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setVerify_info(String verify_info) {
        this.verify_info = verify_info;
    }

    /**
     * Keys match those read by fromResponseJson, so a record parsed from a response can be sent
     * back under the same field names; the output is whatever RequestWriter.appendJson builds for
     * the five fields, in this order.
     */
    @Override
    public String toRequestJson() {
        StringBuffer json = new StringBuffer();
        RequestWriter.appendJson(json, "card_id", card_id);
        RequestWriter.appendJson(json, "card_id_name", card_id_name);
        RequestWriter.appendJson(json, "card_number", card_number);
        RequestWriter.appendJson(json, "verify_info", verify_info);
        RequestWriter.appendJson(json, "binding_card", binding_card);
        return json.toString();
    }

    /**
     * XML counterpart, appending the same five names in the same order through
     * RequestWriter.appendXml.
     */
    @Override
    public String toRequestXml() {
        StringBuffer xml = new StringBuffer();
        RequestWriter.appendXml(xml, "card_id", card_id);
        RequestWriter.appendXml(xml, "card_id_name", card_id_name);
        RequestWriter.appendXml(xml, "card_number", card_number);
        RequestWriter.appendXml(xml, "verify_info", verify_info);
        RequestWriter.appendXml(xml, "binding_card", binding_card);
        return xml.toString();
    }    
}

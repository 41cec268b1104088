/*
 * Response type that keeps no data: both parse methods ignore their input, so any response body is
 * accepted and nothing is stored.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONObject;
import org.w3c.dom.Node;

public class CharacteristicServiceStatisticsResp implements ResponseParsable, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public void fromResponseJson(JSONObject object) {
    }

    @Override
    public void fromResponseXml(Node node) {
    }

}

/*
 * Response for the UserSpecialTopicList call. Its JSON and XML parse methods have empty bodies, so
 * a parsed instance holds no data.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONObject;
import org.w3c.dom.Node;

public class UserSpecialTopicListRespc implements ResponseParsable,
        Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public void fromResponseJson(JSONObject object) {
    }

    @Override
    public void fromResponseXml(Node node) {
    }

}

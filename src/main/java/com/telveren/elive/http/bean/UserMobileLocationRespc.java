/*
 * Response type for the UserMobileLocation call. Both parse methods have empty bodies, so any
 * input is accepted and nothing is stored or thrown.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONObject;
import org.w3c.dom.Node;

public class UserMobileLocationRespc implements ResponseParsable, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public void fromResponseJson(JSONObject object) {
    }

    @Override
    public void fromResponseXml(Node node) {
    }

}

/*
 * Acts as the response target for feedback submissions. Both parse methods are empty, so any
 * response body is accepted and no field is read from it.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONObject;
import org.w3c.dom.Node;

public class FeedbackResponse implements ResponseParsable, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public void fromResponseJson(JSONObject jobj) {
    }

    @Override
    public void fromResponseXml(Node node) {
    }

}

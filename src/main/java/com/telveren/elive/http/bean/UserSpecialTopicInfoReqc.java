/*
 * Request for the UserSpecialTopicInfo call, which carries no members. Each serializer creates a
 * buffer, appends nothing to it and returns its contents, so no parameters are ever sent.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;

import java.io.Serializable;

/**
 * 专门查询
 * 接口：
 * UserSpecialTopicInfo
 */

public class UserSpecialTopicInfoReqc implements RequestSerializable,
        Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String toRequestJson() {
        StringBuffer out = new StringBuffer();
        return out.toString();
    }

    @Override
    public String toRequestXml() {
        StringBuffer out = new StringBuffer();

        return out.toString();
    }

}

/*
 * Wraps one ReqData as the body of a violations query and writes it as JSON or XML under the key
 * req_data.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;

import java.io.Serializable;

/**
 * 查询车辆违章网络请求数据
 * 
 */
public class QueryViolationsReqCustomized implements RequestSerializable, Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 违章车辆
     */
    private ReqData req_data;

    public ReqData getReq_data()
    {
        return req_data;
    }

    public void setReq_data(ReqData req_data)
    {
        this.req_data = req_data;
    }

    @Override
    public String toRequestJson()
    {
        StringBuffer buffer = new StringBuffer();

        // The nested ReqData is handed whole to RequestWriter; the wrapper adds no field of its
        // own, so the output depends entirely on how that object is written.
        RequestWriter.appendJson(buffer, "req_data", req_data);

        return buffer.toString();
    }

    @Override
    public String toRequestXml()
    {
        StringBuffer buffer = new StringBuffer();

        RequestWriter.appendXml(buffer, "req_data", req_data);

        return buffer.toString();
    }

}

/*
 * Builds a request that applies one operation type to a list of message IDs, written as JSON or
 * XML.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class ModifyMsgReq implements RequestSerializable, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The elements are boxed Long, so individual entries may be null; how the array itself is
     * rendered is left to RequestWriter.
     */
    private Long[] message_ids;// (array) 需要修改状态的消息的ID列表
    private Integer op_type;// (int)修改类型


    public Long[] getMessage_ids() {
        return message_ids;
    }

    public Integer getOp_type() {
        return op_type;
    }

    public void setMessage_ids(Long[] message_ids) {
        this.message_ids = message_ids;
    }

    public void setOp_type(Integer op_type) {
        this.op_type = op_type;
    }

    @Override
    public String toRequestJson() {
        StringBuffer sb = new StringBuffer();
        // op_type is written before message_ids, here and in toRequestXml, which differs from the
        // order in which the fields are declared.
        RequestWriter.appendJson(sb, "op_type", op_type);
        RequestWriter.appendJson(sb, "message_ids", message_ids);
        return sb.toString();
    }

    @Override
    public String toRequestXml() {
        StringBuffer sb = new StringBuffer();
        RequestWriter.appendXml(sb, "op_type", op_type);
        RequestWriter.appendXml(sb, "message_ids", message_ids);
        return sb.toString();
    }
}

/*
 * Request body for a statistics action: four settable values written out as JSON or XML through
 * RequestWriter. The Java field names differ from the wire names: actionName goes out as
 * action_name, objId as object_id and desc as object_remark, while type keeps its name.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.RequestSerializable;

import java.io.Serializable;

public class CharacteristicServiceStatisticsReqc implements RequestSerializable, Serializable {

    private static final long serialVersionUID = 1L;
    
    private String actionName;
    /**
     * type and objId are primitives, so an instance whose setters for them are never called passes
     * 0 for both to RequestWriter.
     */
    private int type;
    private long objId;
    private String desc;

    /**
     * @return  the actionName
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * @return  the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @return  the objId
     */
    public long getObjId() {
        return objId;
    }

    /**
     * @return  the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param actionName the actionName to set
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @param objId the objId to set
     */
    public void setObjId(long objId) {
        this.objId = objId;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toRequestJson() {
        // Fields are appended in a fixed order; the XML method below uses the same names and
        // order, so the two encodings carry the same four values.
        StringBuffer sb = new StringBuffer();
        
        RequestWriter.appendJson(sb, "action_name", actionName);
        RequestWriter.appendJson(sb, "type", type);
        RequestWriter.appendJson(sb, "object_id", objId);
        RequestWriter.appendJson(sb, "object_remark", desc);
        
        return sb.toString();
    }

    @Override
    public String toRequestXml() {
        StringBuffer sb = new StringBuffer();
        
        RequestWriter.appendXml(sb, "action_name", actionName);
        RequestWriter.appendXml(sb, "type", type);
        RequestWriter.appendXml(sb, "object_id", objId);
        RequestWriter.appendXml(sb, "object_remark", desc);
        
        return sb.toString();
    }

}

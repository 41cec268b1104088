package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Description: http请求头. </p>
 *
 */
public class RequestHeader implements RequestSerializable, Serializable {
    /**
     * Request-only header. It can be serialised but has no parser.
     */
    private static final long serialVersionUID = 1L;
    
    private String u_id;        // 用户ID
    private String p_id;        // 手机号
    private String f_code;      // 强行验证码
    private String s_id;        // 请求号
    private String func_id;     // 功能号
    /**
     * Kept as a Date. How it is rendered is left to RequestWriter.
     */
    private Date time;          // 时间
    /**
     * Passed to RequestWriter as the whole array under the single key call_info.
     */
    private CallInfo[] call_info;  // 请求体
    private String s_ver;       // 服务版本号
    
    /**
     * Static accessor for the serialization constant. It reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
    /**
     * @return the call_info
     */
    public CallInfo[] getCall_info() {
        return call_info;
    }

    /**
     * <p>Returns the value of f_code attribute.</p>
     *
     * @return the value of f_code.
     */
    public String getF_code() {
        return f_code;
    }

    /**
     * <p>Returns the value of func_id attribute.</p>
     *
     * @return the value of func_id.
     */
    public String getFunc_id() {
        return func_id;
    }

    /**
     * <p>Returns the value of p_id attribute.</p>
     *
     * @return the value of p_id.
     */
    public String getP_id() {
        return p_id;
    }

    /**
     * <p>Returns the value of s_id attribute.</p>
     *
     * @return the value of s_id.
     */
    public String getS_id() {
        return s_id;
    }

    /**
     * <p>Returns the value of s_ver attribute.</p>
     *
     * @return the value of s_ver.
     */
    public String getS_ver() {
        return s_ver;
    }

    /**
     * <p>Returns the value of time attribute.</p>
     *
     * @return the value of time.
     */
    public Date getTime() {
        return time;
    }

    /**
     * <p>Returns the value of u_id attribute.</p>
     *
     * @return the value of u_id.
     */
    public String getU_id() {
        return u_id;
    }

    /**
     * @param call_info the call_info to set
     */
    public void setCall_info(CallInfo[] call_info) {
        this.call_info = call_info;
    }

    /**
     * <p>Sets the f_code attribute value.</p>
     *
     * @param f_code The f_code to set.
     */
    public void setF_code(String f_code) {
        this.f_code = f_code;
    }

    /**
     * <p>Sets the func_id attribute value.</p>
     *
     * @param func_id The func_id to set.
     */
    public void setFunc_id(String func_id) {
        this.func_id = func_id;
    }

    /**
     * <p>Sets the p_id attribute value.</p>
     *
     * @param p_id The p_id to set.
     */
    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    /**
     * <p>Sets the s_id attribute value.</p>
     *
     * @param s_id The s_id to set.
     */
    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    /**
     * <p>Sets the s_ver attribute value.</p>
     *
     * @param s_ver The s_ver to set.
     */
    public void setS_ver(String s_ver) {
        this.s_ver = s_ver;
    }

    /**
     * <p>Sets the time attribute value.</p>
     *
     * @param time The time to set.
     */
    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * <p>Sets the u_id attribute value.</p>
     *
     * @param u_id The u_id to set.
     */
    public void setU_id(String u_id) {
        this.u_id = u_id;
    }
    
    /**
     * Key order follows these calls: u_id, p_id, f_code, s_id, func_id, time, call_info, s_ver.
     */
    @Override
    public String toRequestJson() {
        StringBuffer json = new StringBuffer();
        RequestWriter.appendJson(json, "u_id", this.u_id);
        RequestWriter.appendJson(json, "p_id", this.p_id);
        RequestWriter.appendJson(json, "f_code", this.f_code);
        RequestWriter.appendJson(json, "s_id", this.s_id);
        RequestWriter.appendJson(json, "func_id", this.func_id);
        RequestWriter.appendJson(json, "time", this.time);
        RequestWriter.appendJson(json, "call_info", this.call_info);
        RequestWriter.appendJson(json, "s_ver", this.s_ver);
        return json.toString();
    }
    
    /**
     * Uses the same names and order as toRequestJson. Change both together.
     */
    @Override
    public String toRequestXml() {
        StringBuffer xml = new StringBuffer();
        RequestWriter.appendXml(xml, "u_id", this.u_id);
        RequestWriter.appendXml(xml, "p_id", this.p_id);
        RequestWriter.appendXml(xml, "f_code", this.f_code);
        RequestWriter.appendXml(xml, "s_id", this.s_id);
        RequestWriter.appendXml(xml, "func_id", this.func_id);
        RequestWriter.appendXml(xml, "time", this.time);
        RequestWriter.appendXml(xml, "call_info", this.call_info);
        RequestWriter.appendXml(xml, "s_ver", this.s_ver);
        return xml.toString();
    }
}

/*
 * Keeps the current location as static state shared across the process: a GeoPoint, an address, a
 * province and city, and a status code for the locating process. All access goes through static
 * getters and setters, so every caller reads and writes the same values.
 */
package com.telveren.elive.http.bean;

import com.baidu.mapapi.GeoPoint;

import java.io.Serializable;

/**
 * 位置信息
 */
public class LocationBean implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * These are the four status codes that ori_status takes; it starts at NO_ORI until
     * setOri_status changes it.
     */
    public final static int NO_ORI = 0;
    public final static int ORI_ING = 1;
    public final static int ORI_SUC = 2;
    public final static int ORI_FAIL = 3;

    private static GeoPoint point;
    private static String addr;
    /**
     * Province and city start with fixed defaults and keep them until a setter replaces them,
     * unlike point and addr, which start null.
     */
    private static String province = "福建省";
    private static String city = "福州市";
    private static int ori_status = NO_ORI;
    public static String OriService = "com.telveren.ecar.service.OriService";


    public static String getAddr() {
        return addr;
    }

    public static String getCity() {
        return city;
    }

    public static int getOri_status() {
        return ori_status;
    }

    public static GeoPoint getPoint() {
        return point;
    }

    public static String getProvince() {
        return province;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public static void setAddr(String addr) {
        LocationBean.addr = addr;
    }

    public static void setCity(String city) {
        LocationBean.city = city;
    }

    public static void setOri_status(int ori_status) {
        LocationBean.ori_status = ori_status;
    }

    public static void setPoint(GeoPoint point) {
        LocationBean.point = point;
    }

    public static void setProvince(String province) {
        LocationBean.province = province;
    }
}

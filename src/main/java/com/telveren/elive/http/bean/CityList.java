/*
 * Serializable wrapper around a single untyped list; unlike CarShopTypeList, the list starts as
 * null until setList is called.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;
import java.util.List;

public class CityList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List list;
    
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    
    
}

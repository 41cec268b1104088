/*
 * Holds result items in insertion order; getList returns the live list, so changes made through it
 * affect the bean.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 传给地图界面的结果集，按加入顺序保存结果项（如 NearbyBean）。
 */
public class InsResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List list = new ArrayList();

	public void add(Object item) {
		list.add(item);
	}

	public List getList() {
		return list;
	}
}

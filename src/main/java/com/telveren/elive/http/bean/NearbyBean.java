/*
 * Serializable point shown on the map: a name, an address and integer coordinates that MapPopView
 * turns into a map point.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;

/**
 * 地图上显示的一个网点：名称、地址和坐标（local_x 为纬度，local_y 为经度，均为度数乘以1E6）。
 */
public class NearbyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String address;
	/**
	 * Degrees times one million, so a latitude of 30.25 is stored as 30250000.
	 */
	private int local_x;
	private int local_y;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getLocal_x() {
		return local_x;
	}

	public void setLocal_x(int local_x) {
		this.local_x = local_x;
	}

	public int getLocal_y() {
		return local_y;
	}

	public void setLocal_y(int local_y) {
		this.local_y = local_y;
	}
}

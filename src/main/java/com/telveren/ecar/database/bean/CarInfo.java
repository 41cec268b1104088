/*
 * Serializable holder for one car's details plus an array of AdditionalData name/value pairs.
 * CarInfoColumn.getValues turns ten of its fields into a database row and leaves carLocation and
 * datas out.
 */
package com.telveren.ecar.database.bean;

import com.telveren.elive.http.bean.AdditionalData;

import java.io.Serializable;

public class CarInfo implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * All String fields start as "", so their getters return an empty string rather than null
	 * unless a setter stores null.
	 */
	private String				carNum				= "";

	private String				carLocal			= "";

	private String				carType				= "";

	private String				recordCount			= "";

	private String				vioCount			= "";

	private String				lastRefresh			= "";

	private String				province			= "";

	private String				cityChar			= "";

	private String				carNo				= "";

	private String				carLocation			= "";

	/**
	 * Stays null until setDatas is called; getValueByName treats null as having no data.
	 */
	private AdditionalData[]	datas;

	/**
	 * Stored as the integer car_png column by CarInfoColumn, and 0 when never set.
	 */
	private int					car_png;

	public CarInfo() {

	}

	public String getCarLocal() {

		return carLocal;
	}

	public String getCarLocation() {

		return carLocation;
	}

	public String getCarNo() {

		return carNo;
	}

	public String getCarNum() {

		return carNum;
	}

	public String getCarType() {

		return carType;
	}

	public int getCar_png() {

		return car_png;
	}

	public String getCityChar() {

		return cityChar;
	}

	public AdditionalData[] getDatas() {

		return datas;
	}

	public String getLastRefresh() {

		return lastRefresh;
	}

	public String getProvince() {

		return province;
	}

	public String getRecordCount() {

		return recordCount;
	}

	public static long getSerialversionuid() {

		return serialVersionUID;
	}

	/**
	 * Scans datas in order and returns the value of the first entry whose name equals the
	 * argument, so with duplicate names the earlier entry wins. Returns null when datas is null or
	 * nothing matches. For datas [{a,1},{a,2}], getValueByName("a") gives "1".
	 */
	public String getValueByName(String name) {

		if (this.datas != null) {
			for (AdditionalData data : this.datas) {
				if (data.getData_name().equals(name)) {
					return data.getData_value();
				}
			}
		}
		return null;
	}

	public String getVioCount() {

		return vioCount;
	}

	public void setCarLocal(String carLocal) {

		this.carLocal = carLocal;
	}

	public void setCarLocation(String carLocation) {

		this.carLocation = carLocation;
	}

	public void setCarNo(String carNo) {

		this.carNo = carNo;
	}

	public void setCarNum(String carNum) {

		this.carNum = carNum;
	}

	public void setCarType(String carType) {

		this.carType = carType;
	}

	public void setCar_png(int car_png) {

		this.car_png = car_png;
	}

	public void setCityChar(String cityChar) {

		this.cityChar = cityChar;
	}

	/**
	 * Keeps the caller's array itself, so later changes to that array show through getValueByName.
	 */
	public void setDatas(AdditionalData[] datas) {

		this.datas = datas;
	}

	public void setLastRefresh(String lastRefresh) {

		this.lastRefresh = lastRefresh;
	}

	public void setProvince(String province) {

		this.province = province;
	}

	public void setRecordCount(String recordCount) {

		this.recordCount = recordCount;
	}

	public void setVioCount(String vioCount) {

		this.vioCount = vioCount;
	}

}

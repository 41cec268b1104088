/*
 * Serializable holder for a car number, three totals kept as strings and an array of
 * RecordNewData; VioInfoColumn copies the string fields into database values.
 */
package com.telveren.ecar.database.bean;

import com.telveren.elive.http.bean.RecordNewData;

import java.io.Serializable;

public class VioInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setDatas is called, while the string fields start as empty strings. The setter
	 * keeps the caller's array reference rather than copying it.
	 */
	private RecordNewData[] datas;
	private String carNum = "";
	private String pointCount = "";
	private String moneyCount = "";
	private String recordCount = "";

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCarNum() {
		return carNum;
	}

	public RecordNewData[] getDatas() {
		return datas;
	}

	public String getMoneyCount() {
		return moneyCount;
	}

	public String getPointCount() {
		return pointCount;
	}

	public String getRecordCount() {
		return recordCount;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public void setDatas(RecordNewData[] datas) {
		this.datas = datas;
	}

	public void setMoneyCount(String moneyCount) {
		this.moneyCount = moneyCount;
	}

	public void setPointCount(String pointCount) {
		this.pointCount = pointCount;
	}

	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

}

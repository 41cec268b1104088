/*
 * Names the four columns that hold a VioInfo's string fields and turns a VioInfo into
 * ContentValues keyed by those names.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import java.io.Serializable;

public class VioInfoColumn implements Serializable {
	private static final long serialVersionUID = 1L;

	public static String CAR_NUM = "car_num";
	public static String POINT = "point";
	public static String MONEY = "money";
	public static String RECORD_COUNT = "record_count";

	public static String[] getColumnArray() {
		return new String[] { CAR_NUM, POINT, MONEY, RECORD_COUNT, };
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * The datas array has no column here and is not written. A null info throws
	 * NullPointerException on the first getter.
	 */
	public static ContentValues getValues(final VioInfo info) {
		ContentValues values = new ContentValues();
		values.put(CAR_NUM, info.getCarNum());
		values.put(POINT, info.getPointCount());
		values.put(MONEY, info.getMoneyCount());
		values.put(RECORD_COUNT, info.getRecordCount());
		return values;
	}
}

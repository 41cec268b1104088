/*
 * Names the ten columns used to store a CarInfo and copies one CarInfo into ContentValues under
 * those names.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 汽车信息相关存储
 *
 */
public class CarInfoColumn implements Serializable {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The name fields are public and not final, so reassigning one changes what both
	 * getColumnArray and getValues use.
	 */
	public static String CAR_NUM = "car_num";

	public static String CAR_LOCAL = "car_local";

	public static String CAR_TYPE = "car_type";

	public static String VIO_COUNT = "vio_count";

	public static String LAST_REFRESH = "last_refresh";

	public static String PROVINCE = "province";

	public static String CITY_CHAR = "city_char";

	public static String CAR_NO = "car_no";

	public static String CAR_PNG = "car_png";

	public static String RECORD_COUNT = "record_count";

	public CarInfoColumn() {
	}

	/**
	 * Returns a new array on each call, listing all ten columns in a fixed order.
	 */
	public static String[] getColumnArray() {

		return new String[] { CAR_NUM, CAR_LOCAL, CAR_TYPE, VIO_COUNT, LAST_REFRESH, PROVINCE, CITY_CHAR, CAR_NO, CAR_PNG, RECORD_COUNT };
	}

	public static long getSerialversionuid() {

		return serialVersionUID;
	}

	/**
	 * Every column in getColumnArray gets a value. car_png goes in as an integer and the rest as
	 * strings, which stay "" when the CarInfo was never filled in. carLocation and datas are not
	 * stored.
	 */
	public static ContentValues getValues(CarInfo car) {

		ContentValues values = new ContentValues();
		values.put(CAR_NUM, car.getCarNum());
		values.put(CAR_LOCAL, car.getCarLocal());
		values.put(CAR_TYPE, car.getCarType());
		values.put(VIO_COUNT, car.getVioCount());
		values.put(LAST_REFRESH, car.getLastRefresh());
		values.put(PROVINCE, car.getProvince());
		values.put(CITY_CHAR, car.getCityChar());
		values.put(CAR_NO, car.getCarNo());
		values.put(CAR_PNG, car.getCar_png());
		values.put(RECORD_COUNT, car.getRecordCount());
		return values;
	}

}

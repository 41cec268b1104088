/*
 * Holds the column names for additional-data rows and builds one row's ContentValues from an
 * AdditionalData item.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import com.telveren.elive.http.bean.AdditionalData;

import java.io.Serializable;

public class AddiDataColumn implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public static String		DATA_NAME			= "data_name";

	public static String		DATA_VALUE			= "data_value";

	public static String		CAR_NUM				= "car_num";

	public static String[] getColumnArray() {

		return new String[] { CAR_NUM, DATA_NAME, DATA_VALUE };
	}

	/**
	 * The car number is passed in separately and stored beside the item's name and value, which
	 * ties each row to one car. A null data throws NullPointerException.
	 */
	public static ContentValues getValues(String car_num, AdditionalData data) {

		ContentValues values = new ContentValues();
		values.put(DATA_NAME, data.getData_name());
		values.put(DATA_VALUE, data.getData_value());
		values.put(CAR_NUM, car_num);
		return values;
	}

}

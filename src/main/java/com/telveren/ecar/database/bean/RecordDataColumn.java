/*
 * Names the ten columns for a violation record and copies a RecordNewData, together with a car
 * number, into ContentValues.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import com.telveren.elive.http.bean.RecordNewData;

import java.io.Serializable;

/**
 * 汽车违章相关存储
 *
 */
public class RecordDataColumn implements Serializable {

	/**
	 * serial version UID
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Shares the "record_id" text with ImageUrlsColumn.RECORD_ID.
	 */
	public static String		RECORD_ID			= "record_id";

	public static String		CAR_NUM				= "car_num";

	/**
	 * The constant names differ from the stored text: VIO_TIME stores "violation_time", and the
	 * other VIO_ constants follow the same pattern.
	 */
	public static String		VIO_TIME			= "violation_time";

	public static String		VIO_LOCAL			= "violation_location";

	public static String		VIO_ID				= "violation_id";

	public static String		VIO_STRING			= "violation_string";

	public static String		PENALTY				= "penalty";

	public static String		FINE				= "fine";

	public static String		OFFICER				= "officer";

	public static String		REMARK				= "remark";

	public RecordDataColumn() {
	}

	public static String[] getColumnArray() {

		return new String[] { RECORD_ID, CAR_NUM, VIO_TIME, VIO_LOCAL, VIO_ID, VIO_STRING, PENALTY, FINE, OFFICER, REMARK };
	}

	/**
	 * car_num comes from the caller, not from the record, so the record is stored under whichever
	 * car number is passed. The other nine columns are read straight from recordDate.
	 */
	public static ContentValues getValues(String car_num, RecordNewData recordDate) {

		ContentValues values = new ContentValues();
		values.put(RECORD_ID, recordDate.getRecord_id());
		values.put(CAR_NUM, car_num);
		values.put(VIO_TIME, recordDate.getViolation_time());
		values.put(VIO_LOCAL, recordDate.getViolation_location());
		values.put(VIO_ID, recordDate.getViolation_id());
		values.put(VIO_STRING, recordDate.getViolation_string());
		values.put(PENALTY, recordDate.getPenalty());
		values.put(FINE, recordDate.getFine());
		values.put(OFFICER, recordDate.getOfficer());
		values.put(REMARK, recordDate.getRemark());
		return values;
	}

}

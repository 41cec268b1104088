/*
 * Column names for car projects, plus a builder that turns one CarProject into ContentValues for a
 * given shop.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import com.telveren.elive.http.bean.CarProject;

import java.io.Serializable;

public class CarProjectColumn implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public static String		SHOP_ID				= "shop_id";

	public static String		NAME				= "name";

	public static String		DESC				= "desc";

	public static String[] getColumnArray() {

		return new String[] { SHOP_ID, NAME, DESC };
	}

	/**
	 * shop_id comes from the caller rather than from the project, which ties the row to a shop.
	 * The "shop_id" name is the same text CarShopColumn uses.
	 */
	public static ContentValues getValues(int shop_id, CarProject project) {

		ContentValues values = new ContentValues();
		values.put(SHOP_ID, shop_id);
		values.put(NAME, project.getProject_name());
		values.put(DESC, project.getProject_desc());

		return values;
	}

}

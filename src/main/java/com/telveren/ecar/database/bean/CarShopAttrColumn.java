/*
 * Column names for shop attribute rows, plus a builder for one such row.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import com.telveren.elive.http.bean.CarShopAttr;

import java.io.Serializable;

public class CarShopAttrColumn implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public static String		SHOP_ID				= "shop_id";

	public static String		TYPE				= "type";

	public static String[] getColumnArray() {

		return new String[] { SHOP_ID, TYPE };
	}

	/**
	 * Stores the caller's shop id with the attribute's car shop type, under the same "shop_id"
	 * name that CarShopColumn uses.
	 */
	public static ContentValues getValues(int shop_id, CarShopAttr shopAttr) {

		ContentValues values = new ContentValues();
		values.put(SHOP_ID, shop_id);
		values.put(TYPE, shopAttr.getCar_shop_type());
		return values;
	}

}

/*
 * Names the columns of a shop attribute row and builds its ContentValues. CarShopAttrInfoDao uses
 * these names to create, write and query its table.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import com.telveren.elive.http.bean.CarShopAttrInfo;

public final class CarShopAttrRow {
	public static String SHOP_ID = "shop_id";
	public static String NAME = "name";
	public static String VALUE = "value";
	public static String TYPE = "type";

	public static ContentValues getValues(final int shopId, final String type,
			final CarShopAttrInfo info) {
		ContentValues values = new ContentValues();
		values.put(SHOP_ID, shopId);
		values.put(NAME, info.getCar_shop_typeattr_name());
		values.put(VALUE, info.getCar_shop_typearrt_value());
		values.put(TYPE, type);
		return values;
	}

	/**
	 * Cursor indexes follow this order, not the table's declared order: 0 shop_id, 1 type, 2 name,
	 * 3 value.
	 */
	public static String[] getColumnArray() {
		return new String[] { SHOP_ID, TYPE, NAME, VALUE };
	}
}

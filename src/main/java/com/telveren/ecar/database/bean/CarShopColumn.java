/*
 * Names the nineteen columns used to store a CarShop and copies one CarShop into ContentValues
 * under them. getColumnArray and getValues cover the same nineteen names in a different order. The
 * order does not matter because ContentValues is keyed by name.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import com.telveren.elive.http.bean.CarShop;

import java.io.Serializable;

/**
 * 汽车4s店相关存储
 *
 */
public class CarShopColumn implements Serializable {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CarProjectColumn and CarShopAttrColumn use the same "shop_id" text, storing rows for a shop
	 * id their callers pass in.
	 */
	public static String SHOP_ID = "shop_id";

	public static String SHOP_NAME = "shop_name";

	/** 类型 */
	public static String SHOP_TYPE = "shop_type";

	/** 二类型 */
	public static String SHOP_TYPE_2 = "shop_type_2";

	/** 三类型 */
	public static String SHOP_TYPE_3 = "shop_type_3";

	/** 四类型 */
	public static String SHOP_TYPE_4 = "shop_type_4";

	/** 地址 */
	public static String ADDRESS = "address";

	/** 经纬度 */
	public static String LONGITUDE = "longitude";

	/**
	 * Filled from getLatitude and paired with LONGITUDE above.
	 */
	public static String LATITUDE = "latitude";

	/** 距离 */
	public static String DISTANCE = "distance";

	/** 电话 */
	public static String PHONE = "phone";

	/**
	 * 店铺信息
	 */
	public static String HOME_PROVINCE = "home_province";

	public static String HOME_CITY = "home_city";

	public static String HOME_COUNTY = "home_county";

	/** 周围建筑 */
	public static String AROUND_BUILDING = "around_building";

	/**
	 * Despite the name, this is a column name filled from CarShop.getTag, not a log tag.
	 */
	public static String TAG = "tag";

	/** 营业时间 */
	public static String OPEN_TIME = "open_time";

	/** 店铺详情 */
	public static String SHOP_DESC = "shop_desc";

	/**
	 * Filled from getIs_expired. Like every name here, it is public and not final.
	 */
	public static String IS_EXPIRED = "is_expired";

	public CarShopColumn() {
	}

	/**
	 * Returns a new array on each call. Adding a column means adding it both here and in
	 * getValues, since each keeps its own list.
	 */
	public static String[] getColumnArray() {

		return new String[] { SHOP_ID, SHOP_NAME, SHOP_TYPE, SHOP_TYPE_2, SHOP_TYPE_3, SHOP_TYPE_4, ADDRESS, LONGITUDE, LATITUDE, DISTANCE, PHONE, HOME_PROVINCE,
				HOME_CITY, HOME_COUNTY, AROUND_BUILDING, TAG, OPEN_TIME, SHOP_DESC, IS_EXPIRED };
	}

	public static long getSerialversionuid() {

		return serialVersionUID;
	}

	/**
	 * Reads each CarShop getter once. The put order differs from getColumnArray, which is harmless
	 * for keyed ContentValues. A null carShop throws on the first getter.
	 */
	public static ContentValues getValues(CarShop carShop) {

		ContentValues values = new ContentValues();
		values.put(SHOP_ID, carShop.getCar_shop_id());
		values.put(SHOP_NAME, carShop.getCar_shop_name());
		values.put(SHOP_DESC, carShop.getShop_desc());
		values.put(ADDRESS, carShop.getAddress());
		values.put(AROUND_BUILDING, carShop.getAround_building());
		values.put(SHOP_TYPE, carShop.getCar_shop_type());
		values.put(SHOP_TYPE_2, carShop.getCar_shop_type_2());
		values.put(SHOP_TYPE_3, carShop.getCar_shop_type_3());
		values.put(SHOP_TYPE_4, carShop.getCar_shop_type_4());
		values.put(HOME_CITY, carShop.getHome_city());
		values.put(HOME_PROVINCE, carShop.getHome_province());
		values.put(HOME_COUNTY, carShop.getHome_county());
		values.put(IS_EXPIRED, carShop.getIs_expired());
		values.put(LATITUDE, carShop.getLatitude());
		values.put(LONGITUDE, carShop.getLongitude());
		values.put(OPEN_TIME, carShop.getOpen_time());
		values.put(PHONE, carShop.getPhone());
		values.put(TAG, carShop.getTag());
		values.put(DISTANCE, carShop.getDistance());
		return values;
	}

}

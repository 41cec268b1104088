/*
 * Caches CarShop records in the car_shop table of the database file PathBean names. The
 * constructor chooses that file from the external storage state, opens it and creates the table if
 * it is absent. After that, rows are inserted from CarShopColumn.getValues, read as cursors over
 * CarShopColumn.getColumnArray, and deleted by shop id. close ends use of the instance.
 */
package com.telveren.ecar.dbHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.ecar.database.bean.CarShopColumn;
import com.telveren.elive.http.bean.CarShop;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class CarShopDao {
	private SQLiteDatabase database;
	private String tableName = "car_shop";
	private File cacheFile;

	public CarShopDao() {

		// The directory is made before openOrCreateDatabase, and the branch decides which PathBean
		// file is opened.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File file = new File(PathBean.databaseFile);
			if (!file.exists()) {
				file.mkdirs();
			}
			cacheFile = new File(PathBean.cacheDatabase);
		} else {
			File file = new File(PathBean.database);
			if (!file.exists()) {
				file.mkdirs();
			}
			cacheFile = new File(PathBean.cacheDataBase);
		}
		database = SQLiteDatabase.openOrCreateDatabase(cacheFile, null);
		// shop_id, longitude, latitude, distance and is_expired are INTEGER; every other column
		// but _id is TEXT. Nothing is unique, so one shop_id can occur on several rows.
		if (!tableExists()) {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("create table ");
			sBuilder.append(tableName);
			sBuilder.append("( ");
			sBuilder.append("_id");
			sBuilder.append(" INTEGER PRIMARY KEY autoincrement,");
			sBuilder.append("shop_id").append(" INTEGER").append(
					",");
			sBuilder.append("shop_name").append(" TEXT")
					.append(",");
			sBuilder.append("shop_type").append(" TEXT").append(
					",");
			sBuilder.append("shop_type_2").append(" TEXT").append(
					",");
			sBuilder.append("shop_type_3").append(" TEXT").append(
					",");
			sBuilder.append("shop_type_4").append(" TEXT").append(
					",");
			sBuilder.append("address").append(" TEXT").append(",");
			sBuilder.append("longitude").append(" INTEGER").append(
					",");
			sBuilder.append("latitude").append(" INTEGER")
					.append(",");
			sBuilder.append("distance").append(" INTEGER")
					.append(",");
			sBuilder.append("phone").append(" TEXT").append(",");
			sBuilder.append("home_province").append(" TEXT")
					.append(",");
			sBuilder.append("home_city").append(" TEXT").append(",");
			sBuilder.append("home_county").append(" TEXT")
					.append(",");
			sBuilder.append("around_building").append(" TEXT")
					.append(",");
			sBuilder.append("tag").append(" TEXT").append(",");
			sBuilder.append("open_time").append(" TEXT").append(",");
			sBuilder.append("shop_desc").append(" TEXT").append(",");
			sBuilder.append("is_expired").append(" INTEGER");
			sBuilder.append(")");
			database.execSQL(sBuilder.toString());
		}
	}

	/**
	 * Any exception gives false, so the constructor then tries to create the table.
	 */
	private boolean tableExists() {
		boolean isTableExist = false;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("select count(1) as c from sqlite_master where type ='table' and name ='");
			sBuilder.append(tableName.trim()).append("' ");
			String sql = sBuilder.toString();
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					isTableExist = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		return isTableExist;
	}

	/**
	 * Removes every row with this shop id, written into the clause as an int literal. Returns the
	 * count removed, or 0 on error.
	 */
	public final int deleteByShopId(final int shopId) {
		int result = 0;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("shop_id");
			sBuilder.append(" = ").append(shopId);
			result = database.delete(tableName, sBuilder.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Catches every exception, prints no stack trace and returns 0. A successful call returns the
	 * new row id.
	 */
	public final Long insert(CarShop car) {
		Long rowId = 0L;
		try {
			rowId = database.insertOrThrow(tableName, null, CarShopColumn
					.getValues(car));
		} catch (Exception e) {
		}
		return rowId;
	}

	public final void close() {
		database.close();
	}

	/**
	 * Has no where clause and no ORDER BY, so every cached shop comes back in whatever order
	 * SQLite yields. The cursor is null on error and must be closed by the caller.
	 */
	public final Cursor queryAll() {
		Cursor cursor = null;
		try {
			cursor = database
					.query(tableName, CarShopColumn.getColumnArray(), null,
							null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * The shop id is appended as a literal. Several rows can match because shop_id is not unique.
	 */
	public final Cursor queryByShopId(final int shopId) {
		Cursor cursor = null;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("shop_id");
			sBuilder.append(" = ").append(shopId);
			cursor = database.query(tableName, CarShopColumn.getColumnArray(),
					sBuilder.toString(), null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
}

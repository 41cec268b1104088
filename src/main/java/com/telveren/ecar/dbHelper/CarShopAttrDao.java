/*
 * Keeps CarShopAttr records per shop in the car_shop_attr table. The constructor opens the
 * PathBean database file and creates the table if it is missing. The other methods insert, query
 * and delete by shop id until close. Errors are caught and returned as 0 or a null cursor.
 */
package com.telveren.ecar.dbHelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.ecar.database.bean.CarShopAttrColumn;
import com.telveren.elive.http.bean.CarShopAttr;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class CarShopAttrDao {
	private SQLiteDatabase database;
	private String tableName = "car_shop_attr";
	private File cacheFile;

	public CarShopAttrDao() {
		// The directory is made first, then the file for the current external storage state is
		// opened.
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
		// Creates _id, shop_id as INTEGER and type as TEXT when the table is absent.
		if (!tableExists()) {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("create table ");
			sBuilder.append(tableName);
			sBuilder.append("( ");
			sBuilder.append("_id");
			sBuilder.append(" INTEGER PRIMARY KEY autoincrement,");
			sBuilder.append("shop_id").append(" INTEGER")
					.append(",");
			sBuilder.append("type").append(" TEXT");
			sBuilder.append(")");
			database.execSQL(sBuilder.toString());
		}
	}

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
	 * shopId is concatenated as an integer literal, so the where clause takes no arguments.
	 * Returns the rows removed; 0 also means an error.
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
	 * Values come from CarShopAttrColumn.getValues with the shop id. Returns the row id, or 0 if
	 * insertOrThrow throws.
	 */
	public final Long insert(final int shopId, CarShopAttr carShopAttr) {
		Long rowId = 0L;
		try {
			rowId = database.insertOrThrow(tableName, null, CarShopAttrColumn
					.getValues(shopId, carShopAttr));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rowId;
	}

	public final void close() {
		database.close();
	}

	/**
	 * Projects CarShopAttrColumn.getColumnArray. The caller must close the cursor; it is null if
	 * the query threw.
	 */
	public final Cursor queryByShopId(final int shopId) {
		Cursor cursor = null;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("shop_id");
			sBuilder.append(" = ").append(shopId);
			cursor = database.query(tableName, CarShopAttrColumn
					.getColumnArray(), sBuilder.toString(), null, null, null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
}

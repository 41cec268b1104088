/*
 * Caches CarProject entries per shop in the car_project table. The constructor opens the database
 * file named by PathBean and creates the table if it is absent. insert adds one project for a shop
 * id, queryByShopId reads that shop's projects back and deleteByShopId clears them. All calls
 * belong between construction and close.
 */
package com.telveren.ecar.dbHelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.ecar.database.bean.CarProjectColumn;
import com.telveren.elive.http.bean.CarProject;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class CarProjectDao {
	private SQLiteDatabase database;
	private String tableName = "car_project";
	private File cacheFile;

	public CarProjectDao() {
		// The storage state selects which PathBean directory to make and which file to open.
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
		// The schema is _id, shop_id as INTEGER, and name and desc as TEXT.
		if (!tableExists()) {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("create table ");
			sBuilder.append(tableName);
			sBuilder.append("( ");
			sBuilder.append("_id");
			sBuilder.append(" INTEGER PRIMARY KEY autoincrement,");
			sBuilder.append("shop_id").append(" INTEGER").append(
					",");
			sBuilder.append("name").append(" TEXT").append(",");
			sBuilder.append("desc").append(" TEXT");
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
	 * The int id is written into the where clause as a literal, so no argument array is passed.
	 * Returns the rows removed, or 0 on error.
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
	 * Returns the new row id, or 0 when insertOrThrow throws. Repeated inserts for one shop add
	 * separate rows.
	 */
	public final Long insert(final int shopId, CarProject carProject) {
		Long rowId = 0L;
		try {
			rowId = database.insertOrThrow(tableName, null, CarProjectColumn
					.getValues(shopId, carProject));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rowId;
	}

	public final void close() {
		database.close();
	}

	/**
	 * Returns a cursor the caller must close, or null on error. An empty cursor means no projects
	 * are stored for that shop.
	 */
	public final Cursor queryByShopId(final int shopId) {
		Cursor cursor = null;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("shop_id");
			sBuilder.append(" = ").append(shopId);
			cursor = database.query(tableName, CarProjectColumn
					.getColumnArray(), sBuilder.toString(), null, null, null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
}

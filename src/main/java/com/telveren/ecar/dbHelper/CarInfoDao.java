/*
 * Stores cars in the car_info table. It uses the same file choice and create-if-missing steps as
 * the other DAOs here. CarInfoColumn turns a CarInfo into values for insert and update and
 * supplies the query projection. Writes return a row id or count, with 0 on failure. Reads return
 * cursors the caller must close, or null on failure. Every call must come before close.
 */
package com.telveren.ecar.dbHelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.ecar.database.bean.CarInfo;
import com.telveren.ecar.database.bean.CarInfoColumn;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class CarInfoDao {
	private SQLiteDatabase database;
	private String tableName = "car_info";
	private File cacheFile;

	public CarInfoDao() {
		// Mounted external storage selects PathBean.databaseFile and PathBean.cacheDatabase;
		// otherwise PathBean.database and PathBean.cacheDataBase. The directory is made before the
		// database is opened.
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
		// Runs only when tableExists reports false. car_png is INTEGER and every other column
		// except _id is TEXT, including the counts, so they are read back as strings.
		if (!tableExists()) {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("create table ");
			sBuilder.append(tableName);
			sBuilder.append("( ");
			sBuilder.append("_id");
			sBuilder.append(" INTEGER PRIMARY KEY autoincrement,");
			sBuilder.append("car_num").append(" TEXT").append(",");
			sBuilder.append("car_png").append(" INTEGER").append(
					",");
			sBuilder.append("car_local").append(" TEXT").append(
					",");
			sBuilder.append("car_type").append(" TEXT").append(",");
			sBuilder.append("vio_count").append(" TEXT").append(",");
			sBuilder.append("last_refresh").append(" TEXT").append(
					",");
			sBuilder.append("province").append(" TEXT").append(",");
			sBuilder.append("city_char").append(" TEXT").append(",");
			sBuilder.append("car_no").append(" TEXT").append(",");
			sBuilder.append("record_count").append(" TEXT");
			sBuilder.append(")");
			database.execSQL(sBuilder.toString());
		}
	}

	/**
	 * Any exception while querying sqlite_master is swallowed and gives false, so the constructor
	 * then runs the create.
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
	 * Removes every row whose car_num equals the bound value and returns how many were removed; 0
	 * also covers errors.
	 */
	public final int deleteByCarNum(final String carNum) {
		int result = 0;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("car_num");
			sBuilder.append(" = ?");
			result = database.delete(tableName, sBuilder.toString(),
					new String[] { String.valueOf(carNum) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Rows are found by the carNum argument, not by anything inside car. Each match is overwritten
	 * with all values from CarInfoColumn.getValues. Returns the number of rows changed.
	 */
	public final int updateByCarNum(final String carNum, final CarInfo car) {
		int result = 0;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("car_num");
			sBuilder.append(" = ?");
			result = database.update(tableName, CarInfoColumn.getValues(car),
					sBuilder.toString(), new String[] { String.valueOf(carNum) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the new row id, or 0 if insertOrThrow throws SQLException.
	 */
	public final Long insert(CarInfo carInfo) {
		Long rowId = 0L;
		try {
			rowId = database.insertOrThrow(tableName, null, CarInfoColumn
					.getValues(carInfo));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rowId;
	}

	public final void close() {
		database.close();
	}

	/**
	 * Returns every car ordered by the column CarInfoColumn.LAST_REFRESH names, descending.
	 * last_refresh is created as TEXT, so this orders by string comparison.
	 */
	public final Cursor queryAll() {
		Cursor cursor = null;
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(CarInfoColumn.LAST_REFRESH);
			buffer.append(" DESC");
			cursor = database.query(tableName, CarInfoColumn.getColumnArray(),
					null, null, null, null, buffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Returns cars with this car number, with columns in getColumnArray order. The caller closes
	 * the cursor; it is null on error.
	 */
	public final Cursor queryByCarNum(String carNum) {
		Cursor cursor = null;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("car_num");
			sBuilder.append(" = ?");
			cursor = database.query(tableName, CarInfoColumn.getColumnArray(),
					sBuilder.toString(), new String[] { String.valueOf(carNum) },
					null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

}

/*
 * Keeps per-car data_name/data_value pairs from AdditionalData in the addi_data table of an SQLite
 * file. The constructor chooses the file, opens it and creates the table if it is absent. Until
 * close releases the connection, the other methods delete, insert, update or query rows keyed by
 * car number. Failures are caught and reported as 0 or a null cursor rather than thrown.
 */
package com.telveren.ecar.dbHelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.ecar.database.bean.AddiDataColumn;
import com.telveren.elive.http.bean.AdditionalData;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class AddiDataDao {
	private SQLiteDatabase database;
	private String tableName = "addi_data";
	private File cacheFile;

	public AddiDataDao() {
		// If external storage is mounted, the PathBean.databaseFile directory is made and
		// PathBean.cacheDatabase opened; otherwise PathBean.database and PathBean.cacheDataBase
		// are used.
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
		// Checked on each construction, so an existing table keeps its rows. The schema is an
		// autoincrement _id plus three TEXT columns.
		if (!tableExists()) {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("create table ");
			sBuilder.append(tableName);
			sBuilder.append("( ");
			sBuilder.append("_id");
			sBuilder.append(" INTEGER PRIMARY KEY autoincrement,");
			sBuilder.append("car_num").append(" TEXT").append(
					",");
			sBuilder.append("data_name").append(" TEXT").append(
					",");
			sBuilder.append("data_value").append(" TEXT");
			sBuilder.append(")");
			database.execSQL(sBuilder.toString());
		}
	}

	/**
	 * Counts sqlite_master entries of type table with this name; a count above 0 means the table
	 * exists. Any exception yields false, and the constructor then runs the create.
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
	 * The car number is bound through ? rather than written into the SQL. Returns the number of
	 * rows removed, or 0 on error.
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
	 * Returns the new row id, or 0 when insertOrThrow throws. Nothing enforces uniqueness, so the
	 * same car and data name can be stored twice.
	 */
	public final Long insert(String carNum, AdditionalData data) {
		Long rowId = 0L;
		try {
			rowId = database.insertOrThrow(tableName, null, AddiDataColumn
					.getValues(carNum, data));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rowId;
	}

	public final void close() {
		database.close();
	}

	/**
	 * Matches on both car_num and data_name, so only that car's entry of that name is rewritten.
	 * Returns the rows changed; 0 means no match or a failure.
	 */
	public final int update(String carNum, AdditionalData data) {
		int result = 0;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("car_num");
			sBuilder.append(" = ?");
			sBuilder.append(" and ");
			sBuilder.append("data_name");
			sBuilder.append(" = ?");
			result = database.update(tableName, AddiDataColumn.getValues(
					carNum, data), sBuilder.toString(), new String[] {
					String.valueOf(carNum),
					String.valueOf(data.getData_name()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The caller must close the returned cursor; it is null if the query threw. String.valueOf
	 * turns a null carNum into the text "null", which is compared as a string.
	 */
	public final Cursor queryByCarNum(String carNum) {
		Cursor cursor = null;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("car_num");
			sBuilder.append(" = ?");
			cursor = database.query(tableName, AddiDataColumn.getColumnArray(),
					sBuilder.toString(), new String[] { String.valueOf(carNum) },
					null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
}

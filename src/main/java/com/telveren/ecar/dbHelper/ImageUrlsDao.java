/*
 * Keeps image URLs linked to a record id in the image_urls table. The constructor picks the
 * database file from the external storage state and creates the table if it is absent. Until
 * close, the other methods insert one URL row per call, query a record's rows and delete them,
 * reporting errors as 0 or a null cursor.
 */
package com.telveren.ecar.dbHelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.ecar.database.bean.ImageUrlsColumn;
import com.telveren.elive.http.bean.ImageUrls;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class ImageUrlsDao {
	private SQLiteDatabase database;
	private String tableName = "image_urls";
	private File cacheFile;

	public ImageUrlsDao() {
		// If mounted, PathBean.databaseFile is made and PathBean.cacheDatabase opened; otherwise
		// PathBean.database and PathBean.cacheDataBase.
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
		// Both record_id and url are TEXT, so record ids are matched as strings.
		if (!tableExists()) {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("create table ");
			sBuilder.append(tableName);
			sBuilder.append("( ");
			sBuilder.append("_id");
			sBuilder.append(" INTEGER PRIMARY KEY autoincrement,");
			sBuilder.append("record_id").append(" TEXT").append(
					",");
			sBuilder.append("url").append(" TEXT");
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
	 * recordId is bound through ?; String.valueOf turns null into the text "null". Returns the
	 * rows removed, or 0 on error.
	 */
	public final int deleteByRecordId(final String recordId) {
		int result = 0;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("record_id");
			sBuilder.append(" = ?");
			result = database.delete(tableName, sBuilder.toString(),
					new String[] { String.valueOf(recordId) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the new row id, or 0 when insertOrThrow throws SQLException.
	 */
	public final Long insert(final String recordId, ImageUrls imageUrls) {
		Long rowId = 0L;
		try {
			rowId = database.insertOrThrow(tableName, null, ImageUrlsColumn
					.getValues(recordId, imageUrls));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rowId;
	}

	public final void close() {
		database.close();
	}

	/**
	 * Returns every URL row for the record in ImageUrlsColumn.getColumnArray order. The caller
	 * must close the cursor; it is null if the query threw.
	 */
	public final Cursor queryByRecordId(final String recordId) {
		Cursor cursor = null;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("record_id");
			sBuilder.append(" = ?");
			cursor = database.query(tableName, ImageUrlsColumn
					.getColumnArray(), sBuilder.toString(),
					new String[] { String.valueOf(recordId) }, null, null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

}

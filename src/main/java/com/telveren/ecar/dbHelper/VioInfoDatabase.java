/*
 * Stores violation summaries per car number (points, money and record count) in a vio_info table
 * of the shared cache file, created on construction if missing. queryByCarNum, insertVioInfo and
 * deleteByCarNum all filter or fill car_num, so refreshing a car's summary is a delete then an
 * insert. All methods share the handle opened in the constructor until close.
 */
package com.telveren.ecar.dbHelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.ecar.database.bean.VioInfo;
import com.telveren.ecar.database.bean.VioInfoColumn;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class VioInfoDatabase {
	
	private File cacheFile;
	private SQLiteDatabase database;
	private String tableName = "vio_info";
	
	public VioInfoDatabase() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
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
		
		// Creates the cache file if it does not exist yet. Its parent directory was made above.
		database = SQLiteDatabase.openOrCreateDatabase(cacheFile, null);
		
		// The table is created only when the sqlite_master count is zero or the lookup fails.
		if(!tableExists()){
			StringBuilder str = new StringBuilder();
			str.append("create table " + tableName + "(");
			
			str.append(" _id INTEGER PRIMARY KEY autoincrement,");
			str.append("car_num TEXT,");
			str.append("point TEXT,");
			// point, money and record_count are TEXT columns, so their values come back as strings
			// and compare as text in SQL.
			str.append("money TEXT,");
			str.append("record_count TEXT");

			str.append(")");
			
			database.execSQL(str.toString());
		}
		
	}
	
	
	private boolean tableExists(){
		boolean isExist = false;
		try {
			// 获取当前打开的数据库中检索表名与传进来的表名同名的表的个数
			String sql = "select count(1) as c from sqlite_master where type ='table' and name ='"
					+ tableName.trim() + "' ";
			Cursor cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				int i = cursor.getInt(0);
				if (i > 0) {
					isExist = true;
				}
				break;
			}
			cursor.close();
		} catch (Exception e) {

		}
		return isExist;
	}
	

	public void close() {
		database.close();
	}
	
	
	/**
	 * 根据车牌号查询违章信息
	 * @return
	 */
	public Cursor queryByCarNum(String carNum){
		Cursor cursor = null;
		try {
			// car_num is bound as a ? argument. A null carNum becomes the text null through
			// String.valueOf.
			cursor = database.query(tableName, VioInfoColumn.getColumnArray(), 
					"car_num = ?", new String[]{String.valueOf(carNum)}, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	
	/**
	 * 插入车辆违章信息
	 * @param info
	 * @return 新插入行的ID
	 */
	public Long insertVioInfo(VioInfo info){
		Long rowID = 0L;
		
		try {
			// VioInfoColumn.getValues maps the bean to columns. A SQLException leaves 0 as the
			// returned row ID.
			rowID = database.insertOrThrow(tableName, null, VioInfoColumn.getValues(info));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rowID;
	}
	
	
	/**
	 * 根据车牌号删除VioInfo
	 * @param carNum
	 * @return
	 */
	public int deleteByCarNum(String carNum){
		int num = 0;
		try {
			// Removes every row for the car number and returns how many went, or 0 on failure.
			num = database.delete(tableName, "car_num = ?", new String[]{String.valueOf(carNum)});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}
	
}

/*
 * Wraps the theme table of the downloaded database file. The constructor opens the file only if it
 * already exists, then adds the theme table when sqlite_master lacks it. While database is null,
 * close does nothing, and queryAll, queryActiveThemes and updateTheme throw inside their try
 * blocks, so callers get a null cursor or 0.
 */
package com.telveren.ecar.dbHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.ecar.database.bean.ThemeColumn;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

/**
 * The theme table lives in the file at databasePath. That is the same file ViolationDatabase and
 * ShopServiceDatabase open, and like them this class never creates it: before the download,
 * database stays null and no theme is found.
 */
public final class ThemeDatabase {
	
	private File cacheFile;
	private SQLiteDatabase database;
	private String tableName = "theme";
	
	public ThemeDatabase() {
		// Both branches make PathBean.filePath and target PathBean.databasePath, so the storage
		// state does not change which file is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File file = new File(PathBean.filePath);
			if (!file.exists()) {
				file.mkdirs();
			}

			cacheFile = new File(PathBean.databasePath);
		} else {
			File file = new File(PathBean.filePath);
			if (!file.exists()) {
				file.mkdirs();
			}

			cacheFile = new File(PathBean.databasePath);
		}
		
		
		// The existence check stops openOrCreateDatabase from making an empty file at
		// databasePath. ViolationDatabase's constructor checks whether a file exists there.
		if (cacheFile.exists()) {
			database = SQLiteDatabase.openOrCreateDatabase(cacheFile, null);
		}
		
		if(database != null && !tableExists()){
			StringBuilder str = new StringBuilder();
			str.append("create table " + tableName + "(");
			
			// The key column here is id, not _id as in the cache tables.
			str.append(" id INTEGER PRIMARY KEY autoincrement,");
			str.append("theme_name TEXT,");
			str.append("theme_version TEXT,");
			
			str.append("theme_icon TEXT,");
			
			str.append("theme_url TEXT,");
			str.append("theme_mark TEXT,");
			str.append("theme_size TEXT");

			str.append(")");
			
			database.execSQL(str.toString());
		}
		
	}
	
	
	/**
	 * Counts tables named theme in sqlite_master. It is only reached with a non-null database.
	 */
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
		if (database != null) {
			database.close();
		}
	}
	
	/**
	 * 查询theme表所有数据
	 * @return
	 */
	public Cursor queryAll(){
		Cursor cursor = null;
		try {
			// Returns every row projected to ThemeColumn.getColumnArray. The caller closes the
			// cursor.
			cursor = database.query(tableName, ThemeColumn.getColumnArray(), 
					null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	/**
	 * 查询theme表中theme_status为1的数据
	 * @return
	 */
	public Cursor queryActiveThemes(){
		Cursor cursor = null;
		try {
			// Uses the mark-column projection, and the status value 1 is bound as an argument.
			cursor = database.query(tableName, ThemeColumn.getColumnMarkArray(), 
					"theme_status=?", new String[] {"1"}, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	
	/**
	 * 根据皮肤ID更新数据
	 * @param status
	 * @param id
	 * @return
	 */
	public int updateTheme(int status, int id){
		int num = 0;
		try {
			// ThemeColumn.getValues builds the change from status, and the int id is appended into
			// the where clause. Returns the number of rows changed, or 0 on failure.
			num = database.update(tableName, ThemeColumn.getValues(status), 
					"theme_id= " + id, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}
	
	
}

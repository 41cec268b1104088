/*
 * Opens the prebuilt database file, the same path ViolationDatabase opens, read-write and reads
 * its shop_service table. It never creates the file or the table. openDatabase with OPEN_READWRITE
 * throws when the file is missing, so construction fails before any query can run.
 */
package com.telveren.ecar.dbHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class ShopServiceDatabase {
	
	private SQLiteDatabase database;
	private String tableName = "shop_service";
	
	public ShopServiceDatabase() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File file = new File(PathBean.databaseFile);
			if (!file.exists()) {
				file.mkdirs();
			}

			this.database = SQLiteDatabase.openDatabase(PathBean.databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		} else {
			File file = new File(PathBean.database);
			if (!file.exists()) {
				file.mkdirs();
			}

			this.database = SQLiteDatabase.openDatabase(PathBean.ecarDatabase, null, SQLiteDatabase.OPEN_READWRITE);
		}
	}
	

	public void close() {
		database.close();
	}

	/**
	 * 查询shop_service表所有数据
	 * @return
	 */
	public Cursor queryAll(){
		Cursor cursor = null;
		try {
			// Reads _id, shop_id, shop_type and tag from every row. The caller closes the cursor,
			// which is null if the query throws.
			cursor = database.query(tableName, new String[]{"_id", "shop_id", "shop_type", "tag"}, 
					null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cursor;
	}
	
}

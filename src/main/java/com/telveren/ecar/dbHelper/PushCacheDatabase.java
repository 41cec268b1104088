/*
 * Keeps a push table in the same cache file that MessageCacheDatabase opens, chosen by the same
 * storage check, and creates the table on construction when sqlite_master lacks it. Each row
 * carries a msg_status. queryUnsent reads the rows at 0, and markAllSent sets every row to 2, so
 * pending rows are read first and then all marked. Every method uses the handle opened in the
 * constructor until close. Failures print the stack trace and return null, 0 or 0L.
 */
package com.telveren.ecar.dbHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.ecar.database.bean.PushBean;
import com.telveren.ecar.database.bean.PushColumn;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class PushCacheDatabase {

	private File cacheFile;
	private SQLiteDatabase database;
	private String tableName = "push";
	
	public PushCacheDatabase() {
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
		
		
		database = SQLiteDatabase.openOrCreateDatabase(cacheFile, null);
		
		if(!tableExists()){
			StringBuilder str = new StringBuilder();
			str.append("create table " + tableName + "(");
			
			str.append(" _id INTEGER PRIMARY KEY autoincrement,");
			str.append("message_id LONG,");
			// timestamp is a TEXT column here, so the ascending sort in queryUnsent compares
			// strings: a stored 9 sorts after 10.
			str.append("timestamp TEXT,");
			str.append("msg_content TEXT,");
			str.append("msg_status INTEGER");

			str.append(")");
			
			database.execSQL(str.toString());
		}
		
	}
	
	
	/**
	 * Reads the count of tables named push from sqlite_master. A count above zero means the table
	 * exists, and a failed lookup reads as absent.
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
		database.close();
	}

	
	/**
	 * 查询push表中状态为0的数据, 按时间顺序排序
	 * @return
	 */
	public Cursor queryUnsent(){
		Cursor cursor = null;
		try {
			// Rows are filtered on msg_status 0. The caller must close the cursor, which is null
			// if the query throws.
			cursor = database.query(tableName, PushColumn.getColumnArray(), 
					PushColumn.MSG_STATUS + " = 0" , null, null, null, 
					PushColumn.TIMESTAMP + " asc");
		} catch (Exception e) {
			e.printStackTrace();
		}
			return cursor;
	}
	
	/**
	 * 查询push表指定MessageId数据
	 * @param messageId
	 * @return
	 */
	public Cursor queryByMessageId(Long messageId){
		Cursor cursor = null;
		try {
			// Returns every row with this message_id. The caller closes the cursor.
			cursor = database.query(tableName, PushColumn.getColumnArray(), 
					"message_id = '" + messageId + "'", null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	/**
	 * 将全部数据的状态更新为2
	 * @return 更新的行数
	 */
	public int markAllSent(){
		int num = 0;
		ContentValues values = new ContentValues();
		values.put(PushColumn.MSG_STATUS, 2);
		
		try {
			// With no where clause, msg_status becomes 2 on every row, including rows at 0
			// inserted after a queryUnsent read. The return value is the number of rows updated,
			// or 0 on failure.
			num = database.update(tableName, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}
	
	/**
	 * 插入Push 
	 * @param push
	 * @return 新插入行的ID
	 */
	public Long insertPush(PushBean push){
		Long rowID = 0L;
		try {
			// PushColumn.getValues maps the bean to column values. A SQLException from
			// insertOrThrow is caught, leaving 0 as the result.
			rowID = database.insertOrThrow(tableName, null, PushColumn.getValues(push));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rowID;
	}
	
}

/*
 * Keeps a message table in a local SQLite cache file. The constructor picks the file from the
 * external storage state, opens it, and creates the table when tableExists finds none. After that,
 * queryAll, insertMessage and the two delete methods share that one open handle until close is
 * called. On failure, each data method prints the stack trace and returns null, 0L or 0, or
 * nothing.
 */
package com.telveren.ecar.dbHelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.ecar.database.bean.MsgColumn;
import com.telveren.elive.http.bean.Message;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class MessageCacheDatabase {
	
	private File cacheFile;
	private SQLiteDatabase database;
	private String tableName = "message";
	
	public MessageCacheDatabase() {
		// With external storage mounted, the directory at PathBean.databaseFile is made and the
		// file is PathBean.cacheDatabase. Otherwise the directory is PathBean.database and the
		// file is PathBean.cacheDataBase.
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
		
		
		// openOrCreateDatabase makes the file on first use, so a fresh file reaches the table
		// check below empty. Its parent directory has to exist first, which is why mkdirs runs
		// above.
		database = SQLiteDatabase.openOrCreateDatabase(cacheFile, null);
		
		// Creation runs when the lookup reports false, which also happens if the lookup itself
		// throws.
		if(!tableExists()){
			StringBuilder str = new StringBuilder();
			str.append("create table " + tableName + "(");
			
			str.append(" _id INTEGER PRIMARY KEY autoincrement,");
			str.append("message_id LONG,");
			str.append("sender LONG,");
			str.append("receiver LONG,");
			str.append("timestamp LONG,");
			str.append("msg_content TEXT,");
			str.append("msg_status INTEGER");

			str.append(")");
			
			database.execSQL(str.toString());
		}
		
	}
	
	
	/**
	 * Counts the sqlite_master entries of type table named tableName. Only the first result row is
	 * read before the break, and a count above zero gives true.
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
	 * 查询message表所有数据, 按时间倒序排序
	 * @return
	 */
	public Cursor queryAll(){
		Cursor cursor = null;
		try {
			// The returned cursor stays open for the caller to close. If the query throws, null is
			// returned instead.
			cursor = database.query(tableName, MsgColumn.getColumnArray(), null, null, null, null, 
					MsgColumn.TIMESTAMP + " desc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	/**
	 * 插入消息进数据库 
	 * @param msg
	 * @return 新插入行的ID
	 */
	public Long insertMessage(Message msg){
		Long rowID = 0L;
		try {
			// insertOrThrow raises SQLException rather than returning -1, so a failed insert lands
			// in the catch and the method returns 0.
			rowID = database.insertOrThrow(tableName, null, 
					MsgColumn.getValues(msg));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rowID;
	}
	
	/**
	 * 根据MessageID删除
	 * @param msgId
	 * @return
	 */
	public int deleteByMessageId(Long msgId){
		int num = 0;
		try {
			// Returns the number of rows removed for this message_id: 0 when none match or the
			// delete fails.
			num = database.delete(tableName, "message_id = '" + msgId + "'", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}
	
	/**
	 * 删除全部消息
	 */
	public void deleteAll(){
		try {
			// A null where clause deletes every row but keeps the table.
			database.delete(tableName, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

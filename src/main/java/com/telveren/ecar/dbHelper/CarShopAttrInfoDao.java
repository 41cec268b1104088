/*
 * Stores shop attributes as name and value rows in car_shop_attr_info, grouped by shop id and a
 * type string. The column names come from CarShopAttrRow for the create statement, the inserts and
 * the query projection, so renaming one there affects all three. The constructor chooses and opens
 * the database file and creates the table once. The other methods read and write until close.
 */
package com.telveren.ecar.dbHelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telveren.ecar.database.bean.CarShopAttrRow;
import com.telveren.elive.http.bean.CarShopAttrInfo;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class CarShopAttrInfoDao {
	private SQLiteDatabase database;
	private String tableName = "car_shop_attr_info";
	private File cacheFile;

	public CarShopAttrInfoDao() {
		// With external storage mounted, PathBean.databaseFile is made and PathBean.cacheDatabase
		// opened; otherwise PathBean.database and PathBean.cacheDataBase.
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
		// shop_id is INTEGER; name, value and type are TEXT.
		if (!tableExists()) {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append("create table ");
			sBuilder.append(tableName);
			sBuilder.append("( ");
			sBuilder.append("_id");
			sBuilder.append(" INTEGER PRIMARY KEY autoincrement,");
			sBuilder.append(CarShopAttrRow.SHOP_ID).append(" INTEGER").append(
					",");
			sBuilder.append(CarShopAttrRow.NAME).append(" TEXT").append(",");
			sBuilder.append(CarShopAttrRow.VALUE).append(" TEXT").append(",");
			sBuilder.append(CarShopAttrRow.TYPE).append(" TEXT");
			sBuilder.append(")");
			database.execSQL(sBuilder.toString());
		}
	}

	/**
	 * Swallows any error and returns false, which makes the constructor attempt the create.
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
	 * Deletes every type of attribute for the shop, not one type. Returns the rows removed, or 0
	 * on error.
	 */
	public final int deleteByShopId(final int shopId) {
		int result = 0;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append(CarShopAttrRow.SHOP_ID);
			sBuilder.append(" = ").append(shopId);
			result = database.delete(tableName, sBuilder.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * shopId is written as a literal while type is bound through ?. String.valueOf turns a null
	 * type into the text "null". Cursor columns follow CarShopAttrRow.getColumnArray: shop_id,
	 * type, name, value.
	 */
	public final Cursor queryByShopIdAndType(final int shopId, final String type) {
		Cursor cursor = null;
		try {
			StringBuffer sBuilder = new StringBuffer();
			sBuilder.append(CarShopAttrRow.SHOP_ID);
			sBuilder.append(" = ").append(shopId);
			sBuilder.append(" and ");
			sBuilder.append(CarShopAttrRow.TYPE);
			sBuilder.append(" = ?");
			cursor = database.query(tableName, CarShopAttrRow.getColumnArray(),
					sBuilder.toString(), new String[] { String.valueOf(type) },
					null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * getValues reads only name and value from info, so info must be non-null. Returns the row id,
	 * or 0 when insertOrThrow throws.
	 */
	public final Long insert(final int shopId, final String type,
			CarShopAttrInfo info) {
		Long rowId = 0L;
		try {
			rowId = database.insertOrThrow(tableName, null, CarShopAttrRow
					.getValues(shopId, type, info));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rowId;
	}

	public final void close() {
		database.close();
	}
}

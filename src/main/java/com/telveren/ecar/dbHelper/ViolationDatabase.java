/*
 * Opens the downloaded violation database read-write and answers lookups on its vio_province,
 * vio_city, vio_data and num_types tables. The constructor casts its context to Activity. If the
 * file is missing it opens nothing and instead restarts at the welcome screen (online) or shows a
 * dialog (offline). database then stays null: getDatabase returns null, cursor queries return null
 * and the String getters return an empty string through their catch. getMapValue has no catch and
 * throws instead. Returned cursors belong to the caller, while the String getters close their own.
 */
package com.telveren.ecar.dbHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.telveren.ecar.activities.ActivityWelcome;
import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.LocationBean;
import com.telveren.elive.http.bean.PathBean;

import java.io.File;

public final class ViolationDatabase {
	/**
	 * Kept for the connectivity service and string resources, and cast to Activity for starting
	 * and finishing screens.
	 */
	private Context context;
	private File databaseFile;
	/**
	 * Null when the constructor found no file at databaseFile.
	 */
	private SQLiteDatabase database;

	/**
	 * The context must be an Activity, since the cast below throws ClassCastException otherwise.
	 */
	public ViolationDatabase(Context context) {
		this.context = context;

		// Mounted storage uses PathBean.databasePath under PathBean.databaseFile. Otherwise the
		// file is PathBean.ecarDatabase under PathBean.database.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File file = new File(PathBean.databaseFile);
			if (!file.exists()) {
				file.mkdirs();
			}

			databaseFile = new File(PathBean.databasePath);
		} else {
			File file = new File(PathBean.database);
			if (!file.exists()) {
				file.mkdirs();
			}

			databaseFile = new File(PathBean.ecarDatabase);
		}

		/**
		 * 判断数据库文件是否存在
		 */
		Activity activity = (Activity) context;
		// A missing file leads into recovery rather than opening, because openDatabase below would
		// throw without it.
		if (!databaseFile.exists()) {
			// 判断当前是否连接网络
			
			ConnectivityManager connectivityManager = (ConnectivityManager) this.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean isConnect = false;
			
			// Connectivity here means only that getActiveNetworkInfo returned non-null. A null
			// ConnectivityManager counts as offline.
			if (connectivityManager != null) {
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				
				if (networkInfo != null) {
					isConnect = true;
				}
			}
			
			// Offline, the exit button finishes the activity through FinishOnClickListener. The
			// confirm button only closes the dialog, leaving the activity running with a null
			// database.
			if (isConnect) {
				// Online, the toast is shown, a null session is saved to clear login state,
				// ActivityWelcome is started and this activity finishes.
				Toast.makeText(context, R.string.restart, Toast.LENGTH_LONG)
						.show();

				// 清除登录信息
				SessionStore.saveSession(context, null);
				ActivityStarter.start(activity, new Intent(context,
						ActivityWelcome.class));
				activity.finish();
			} else {
				// 未连接网络
				new AlertDialog.Builder(context)
						.setMessage(context.getString(R.string.repair))
						.setPositiveButton(context.getString(R.string.exit),
								new FinishOnClickListener(this, activity))
						.setNegativeButton(context.getString(R.string.confirm),
								null).show();
			}
		} else {
			/**
			 * 打开数据库
			 */
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				// openDatabase does not create files, and the path's existence was checked just
				// above.
				this.database = SQLiteDatabase.openDatabase(PathBean.databasePath, null, SQLiteDatabase.OPEN_READWRITE);
			} else {
				this.database = SQLiteDatabase.openDatabase(PathBean.ecarDatabase, null, SQLiteDatabase.OPEN_READWRITE);
			}
		}

	}

	public SQLiteDatabase getDatabase() {
		return this.database;
	}

	/**
	 * Guarded because database stays null when recovery ran instead of opening.
	 */
	public void close() {
		if (database != null) {
			database.close();
		}
	}
	
	/** 
	 * 查询所有省份数据
	 * @return
	 */
	public Cursor queryProvinces() {
		Cursor cursor = null;

		try {
			// With no known province, lists provinces whose vio_status is 0, sorted by english
			// name.
			if(LocationBean.getProvince() == null){
				cursor = database.query("vio_province", 
						new String[]{"_id", "name", "alias", "english", "vio_status"}, 
						"vio_status = 0", null, null, null, 
						"english asc");
			}else{
				// A province string shorter than two characters makes substring throw, and the
				// catch turns that into a null cursor.
				String pro = LocationBean.getProvince().substring(0, 2);
				// 当前所在省份排在最前
				StringBuilder str = new StringBuilder();
				// The case expression gives flag 0 to the row whose name starts with the same two
				// characters and 1 to the rest. Ordering by flag then english puts that row first:
				// a match on zhejiang sorts before anhui.
				str.append("select a.*,(case when subStr(name,1,2)=?");
				str.append(" then 0");
				str.append(" else 1 end) flag from ");
				str.append(" vio_province a");
				str.append(" where vio_status = 0");
				str.append(" order by flag,english asc");
				
				cursor  = database.rawQuery(str.toString(), new String[]{pro});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cursor;
	}
	
	/**
	 * 查询省份数据
	 * @return
	 */
	public Cursor queryProvincesForSearch(){
		Cursor cursor = null;

		try {
			if(LocationBean.getProvince() == null){
				cursor = database.query("vio_province", 
						new String[]{"_id", "name", "alias", "english", "search_status"}, 
						"search_status = 0", null, null, null, 
						"english asc");
			}else{
				// Same prefix and flag ordering as queryProvinces, but filtered on search_status.
				// english without a direction sorts ascending.
				String pro = LocationBean.getProvince().substring(0, 2);
				// 当前所在省份排在最前
				StringBuilder str = new StringBuilder();
				str.append("select a.*,(case when subStr(name,1,2)=?");
				str.append(" then 0");
				str.append(" else 1 end) flag from ");
				str.append(" vio_province a");
				str.append(" where search_status = 0");
				str.append(" order by flag,english");
				
				cursor  = database.rawQuery(str.toString(), new String[]{pro});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cursor;
	}

	/**
	 * 根据省份查询该省份下的所有城市名称
	 * @param alias 省份简称
	 * @return
	 */
	public Cursor queryCitiesByAlias(String alias){
		Cursor cursor = null;
		
		try {
			// Cities of one province alias with vio_status 0. vio_ref holds the name that
			// getMapValue looks up in num_types.
			cursor = database.query("vio_city", 
					new String[]{"_id", "name", "alias", "code", "vio_ref", "vio_status"}, 
					"alias = ? and vio_status = 0",
					new String[]{String.valueOf(alias)}, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cursor;
	}
	
	/**
	 * 根据省份简称查询该省份下的所有城市名称
	 * @param alias 省份简称
	 * @return
	 */
	public Cursor queryCitiesForSearch(String alias){
		Cursor cursor = null;
		
		try {
			// Filters on search_status and also returns the city column used by getCityName.
			cursor = database.query("vio_city", 
					new String[]{"_id", "name", "city", "alias", "search_status"}, 
					"alias = ? and search_status = 0",
					new String[]{String.valueOf(alias)}, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cursor;
	}
	
	/**
	 * 根据城市code查询城市区号
	 * @param code 城市code
	 * @return
	 */
	public String getCityArea(String code){
		Cursor cursor = null;
		
		try {
			// moveToFirst positions on the first match so getString can read it. Only that row is
			// used if several cities share the code.
			cursor = database.query("vio_city", 
					new String[]{"area"}, 
					"code = ?", new String[]{String.valueOf(code)}, null, null, null);
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// cursor is null only when the query threw, as with a null database, and then the result
		// is an empty string.
		if (cursor == null) {
			return "";
		}
		// With no matching code, getCount is 0 and the empty string is returned.
		String area = (cursor.getCount() > 0 ? cursor.getString(cursor
				.getColumnIndexOrThrow("area")) : "");
		cursor.close();
		return area;
	}
	
	/**
	 * 根据城市名称和省份简称查询城市
	 * @param alias 省份简称
	 * @param city 城市名称
	 * @return
	 */
	public Cursor queryCitiesByNameAndAlias(String alias, String city){
		Cursor cursor = null;
		
		try {
			cursor = database.query("vio_city", 
					new String[]{"_id", "name", "city", "search_status"}, 
					"name = ? and alias = ?",
					new String[]{String.valueOf(city), String.valueOf(alias)}, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cursor;
	}
	
	/**
	 * 根据城市code查询城市中文全名
	 * @param code 城市code
	 * @return
	 */
	public String getCityName(String code){
		Cursor cursor = null;
		
		try {
			// Same flow as getCityArea: the first matching row's city, or an empty string for no
			// match or a failed query.
			cursor = database.query("vio_city", 
					new String[] {"city", "code"}, 
					"code = ?", new String[]{String.valueOf(code)}, null, null, null);
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (cursor == null) {
			return "";
		}
		String cityName = cursor.getCount() > 0 ? cursor.getString(cursor.getColumnIndexOrThrow("city")) : "";
		cursor.close();
		return cityName;
	}
	
	/**
	 * 根据城市code和条件查询库中相应值
	 * @param code
	 * @param key
	 * @return
	 */
	public String getMapValue(String code, String key){
		// Two-step lookup: the city's vio_ref names a group in num_types, whose row with map_key
		// equal to key supplies map_value. For code C with vio_ref R and key K, the result is
		// map_value of the row (name R, map_key K). Any missing step gives an empty string.
		Cursor cursor = database.query("vio_city", 
				new String[] {"vio_ref"}, 
				"code = ?", new String[]{String.valueOf(code)}, null, null, null);
		cursor.moveToFirst();
		
		if(cursor.getCount() > 0){
			String name = cursor.getString(cursor.getColumnIndexOrThrow("vio_ref"));
			// A null vio_ref skips the second query and falls through to the empty string.
			if(name != null){
				Cursor queryCursor = database.query("num_types",
						new String[]{"map_value"}, 
						"map_key = ? and name = ?", 
						new String[]{String.valueOf(key), name}, null, null, null);
				queryCursor.moveToFirst();
				
				if(queryCursor.getCount() > 0){
					String value = queryCursor.getString(queryCursor.getColumnIndexOrThrow("map_value"));
					// Both cursors are closed before the early return, since the shared close
					// calls below are skipped.
					queryCursor.close();
					cursor.close();
					return value;
				}
				queryCursor.close();
			}
		}
		cursor.close();
		
		return "";
	}
	
	/**
	 * 根据name查询vio_data数据
	 * @return
	 */
	public Cursor queryVioData(String name) {
		Cursor cursor = null;

		try {
			// Returns vio_data rows whose name matches. The caller closes the cursor.
			cursor = database.query("vio_data", 
					new String[]{"_id", "description", "name", "data_key", "data_value"}, 
					"name = ?", new String[]{String.valueOf(name)}, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cursor;
	}

	/**
	 * 根据name查询num_types数据
	 * @return
	 */
	public Cursor queryNumTypes(String name) {
		Cursor cursor = null;

		try {
			// Returns the whole num_types group for a name, the same rows getMapValue searches one
			// key at a time.
			cursor = database.query("num_types", 
					new String[]{"_id", "name", "map_key", "map_value"}, 
					"name = ?", new String[]{String.valueOf(name)}, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cursor;
	}

}

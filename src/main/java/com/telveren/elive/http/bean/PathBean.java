/*
 * Collects fixed file-system paths for caches, databases and a skin archive as static String
 * constants. Each is built once, when the class loads, from the Android external-storage and data
 * directories. Most paths come in pairs, one under an external-storage folder and one under a
 * package folder in the data directory. The pairs share the file names carCaches.xml,
 * trafficCaches.xml, ecar_database.db3 and cache_database.db3.
 */
package com.telveren.elive.http.bean;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;

public class PathBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 存储缓存路径
	 */
	public static final String filePath=Environment.getExternalStorageDirectory()+ File.separator+"ecar.zhejiang2hangzhou" +File.separator+"caches";
	/**
	 * filePath concatenates the File from getExternalStorageDirectory directly, which uses its
	 * path string, while the later constants call getAbsolutePath.
	 */
	public static final String carPath=filePath+File.separator+"carCaches.xml";
	public static final String trafficPath=filePath+File.separator+"trafficCaches.xml";
	/**
	 * 存储缓存路径（应用数据目录）
	 */
	public static final String dataFilePath=Environment.getDataDirectory().getAbsolutePath()+File.separator+"data"+File.separator+"com.telveren.ecar.zhejiang2hangzhou"+File.separator+"caches";
	public static final String dataCarPath=dataFilePath+File.separator+"carCaches.xml";
	public static final String dataTrafficPath=dataFilePath+File.separator+"trafficCaches.xml";
	/**
	 * 存储数据库路径
	 */
	public static final String databaseFile=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"ecar.zhejiang2hangzhou"+ File.separator +"data"+File.separator+"database" ;
	public static final String databasePath=databaseFile+File.separator+"ecar_database.db3";
	public static final String cacheDatabase=databaseFile+File.separator+"cache_database.db3";
	/**
	 * 存储数据库路径（应用数据目录）
	 */
	public static final String database=Environment.getDataDirectory().getAbsolutePath()+File.separator+"data"+File.separator+"com.telveren.ecar.zhejiang2hangzhou"+File.separator+"data";
	public static final String ecarDatabase=database+File.separator+"ecar_database.db3";
	public static final String cacheDataBase=database+File.separator+"cache_database.db3";
	/**
	 * 存储皮肤管理路径
	 */
	public static final String skinFile = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"ecar"+File.separator+"data"+File.separator+"skin"+File.separator;
	/**
	 * skinFile already ends with a separator, so image.zip is appended without one. skinImage
	 * differs only in case and points at the database folder in the data directory instead.
	 */
	public static final String SkinImage=skinFile+"image.zip";
	public static final String skinImage=database+File.separator+"image.zip";
}

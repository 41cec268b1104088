/*
 * Resolves writable directory paths for app files: a base folder under external storage when it is
 * mounted, otherwise under the app cache directory, with configurable subfolders for updates,
 * images and web cache. Each public getter builds its path on getBaseFolder, asks FileUtils to
 * create the directories, and returns null if no writable location exists.
 */
package com.telveren.elive.common;

import android.content.Context;
import android.os.Environment;

import cn.melvono.property.PropertyAccessor;
import com.telveren.elive.util.FileUtils;

import java.io.File;

public final class StoragePaths {
	/** 是否可应用外部存储卡 */
	private static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 是否有可用的存储空间
	 * 
	 * @param c
	 *            Context
	 * @return 如果有可用的内部或外部存储空间，返回true。否则，返回false
	 */
	public static boolean isStorageAvailable(Context c) {
		// Checks locations in the same order as getBaseFolder, so true here means getBaseFolder
		// would not throw at this moment.
		if (isExternalStorageMounted())
			return true;
		else
			return c.getCacheDir().canWrite();
	}

	/**
	 * 更新的文件存储目录
	 * 
	 * @return 更新的文件（不含文件名）存储目录，位于 base 文件夹下；出错时返回 null
	 */
	public static String getUpdateFolder(Context c) {
		String fileName = null;
		try {
			StringBuilder sb = new StringBuilder(getBaseFolder(c));
			// Both this subfolder and the base default to base, so with no properties set the
			// result is R/base/base/ for storage root R.
			sb.append(PropertyAccessor.getPropertyWithDefault("update_file_folder", "base")).append(File.separator);
			fileName = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		FileUtils.createParentDirs(fileName);
		return fileName;
	}

	/**
	 * 图片的文件存储目录
	 * 
	 * @return 图片的文件（不含文件名）存储目录，位于 base 文件夹下；出错时返回 null
	 */
	public static String getImagesFolder(Context c) {
		String fileName = null;
		try {
			StringBuilder sb = new StringBuilder(getBaseFolder(c));
			sb.append(PropertyAccessor.getPropertyWithDefault("images_store_location", "images")).append(File.separator);
			fileName = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		FileUtils.createParentDirs(fileName);
		return fileName;
	}

	/**
	 * Web所缓存文件的文件存储目录
	 * 
	 * @return Web缓存文件（不含文件名）存储目录，位于 base 文件夹下；出错时返回 null
	 */
	public static String getWebCacheFolder(Context c) {
		String fileName = null;
		try {
			StringBuilder sb = new StringBuilder(getBaseFolder(c));
			sb.append(PropertyAccessor.getPropertyWithDefault("web_cache_location", "webcache")).append(File.separator);
			fileName = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		FileUtils.createParentDirs(fileName);
		return fileName;
	}

	/**
	 * base文件夹绝对路径，结尾带”/”</br> 该文件处理所有文件类型的存储
	 * 
	 * @param c
	 *            应用的 Context
	 * @return 文件存储的绝对路径
	 * @throws Exception
	 *             如果没有可用空间，则抛出异常
	 */
	private static String getBaseFolder(Context c) throws Exception {
		// The path is rebuilt from parent and name with a separator after each, then the
		// store_location folder; for root R the default is R/base/. The result always ends in a
		// separator, which the subfolder getters rely on when appending.
		String fileName = null;
		File file = null;
		if (isExternalStorageMounted())
			file = Environment.getExternalStorageDirectory();
		else if (c.getCacheDir().canWrite())
			file = c.getCacheDir();
		else {
			throw new Exception("no writable directory found!");
		}
		StringBuilder sb = new StringBuilder(String.valueOf(file.getParent())).append(File.separator)
				.append(file.getName()).append(File.separator);

		sb.append(PropertyAccessor.getPropertyWithDefault("store_location", "base")).append(File.separator);
		fileName = sb.toString();
		FileUtils.createParentDirs(fileName);
		return fileName;
	}
	
	
}

/*
 * Static file helpers that read a whole file as text, delete files under a tree, create the parent
 * folders of a path, and delete a folder with its contents.
 */
package com.telveren.elive.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {
	
	/**
	 * Reads in 20 KB chunks into memory until end of stream and closes the stream even when a read
	 * fails; a null charset means UTF-8. An unknown charset name throws
	 * UnsupportedEncodingException.
	 */
	public static String readFile(String filePath, String charset) throws IOException {
		File file = new File(filePath);
		FileInputStream in = new FileInputStream(file);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[20 * 1024];
		int size = -1;
		try {
		while (true) {
			size = in.read(buffer);
			if (-1 == size) {
				break;
			}
			bout.write(buffer, 0, size);
		}
		} finally {
			in.close();
		}
		
		
		if (charset == null) {
			charset = "utf-8";
		}
		
		return new String(bout.toByteArray(), charset);
	}
	
	/**
	 * Walks directories and deletes the files in them; the directory entries themselves are left
	 * in place. A null argument returns at once.
	 */
	public static void deleteRecursive(File file) {
		if (file == null) {
			return;
		}
		
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				deleteRecursive(files[i]);
			}
		} else if (file.exists()) {
			file.delete();
		}
	}
	
	public static boolean createParentDirs(String filePath) {
		boolean result = true;
		
		try {
			// Takes the text before the last slash as the folder, so "a/b/c.txt" creates "a/b". A
			// path with no slash or only a leading one is left alone and counts as success.
			int startIndex = filePath.lastIndexOf("/");
			
			if (startIndex != -1 && startIndex != 0) {
				filePath = filePath.substring(0, filePath.lastIndexOf("/"));
			
				File file = new File(filePath);
			
				if (!file.exists()) {
		     		if (!file.mkdirs()) {
		     			result = false;
		     			Log.e("FileCommon", "create dir fail "+file.getAbsolutePath());
		     		}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Returns false without deleting if the path is missing or is not a folder. Otherwise it
	 * removes files and subfolders first, because File.delete fails on a non-empty folder, and
	 * returns whether the folder itself was removed.
	 */
	public static boolean deleteDir(String path) { 
		File dir = new File(path);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出 
		if (!dir.exists() || !dir.isDirectory()) { 
			return false; 
		}
		
		// 删除文件夹下的所有文件(包括子目录) 
		String[] tmp = dir.list(); 
		for (int i = 0; i < tmp.length; i++) { 
			File file = new File(path + File.separator + tmp[i]);
			// 删除子文件 
			if (file.isFile()) { 
				file.delete(); 
			} // 删除子目录 
			else if (file.isDirectory()) { 
				deleteDir(path + File.separator + tmp[i]); 
			} 
		} 
		
		// 删除当前目录 
		return dir.delete(); 
	}
}

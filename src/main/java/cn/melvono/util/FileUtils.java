/*
 * Small file helpers: splitting a name into base and extension at its last dot, renaming within
 * the same directory, and appending text while creating missing parent directories and the file.
 */
package cn.melvono.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件管理工具类
 */
public final class FileUtils {

	/**
	 * 获取文件基本名
	 * 
	 * @param fileName
	 *            文件名
	 * @return 基本文件名
	 */
	public static String getBaseName(String fileName) {
		File file = new File(fileName);
		String name = file.getName();
		// Only the last path component is used and only its last dot splits it, so
		// "/logs/app.tar.gz" gives "app.tar"; a name without a dot is returned whole.
		int i = name.lastIndexOf(".");
		if (i != -1) name = name.substring(0, i);
		return name;
	}

	/**
	 * 追加字符串到文本, 写入失败时IOException不经声明直接抛出
	 * 
	 * @param file
	 *            指定文件
	 * @param content
	 *            内容
	 */
	public static void appendToFile(File file, String content) {
		try {
			FileOutputStream out = null;
			try {
				if (!file.exists()) {
					File parent = file.getParentFile();
					if (parent != null && !parent.exists()) parent.mkdirs();
					file.createNewFile();
				}
				out = new FileOutputStream(file, true);
				// The text is encoded with the platform default charset.
				out.write(content.getBytes());
				out.flush();
			} finally {
				if (out != null) out.close();
			}
		} catch (IOException e) {
			// The checked IOException passes through sneakyThrow unchanged; the throw keyword only
			// satisfies the compiler, since that call never returns.
			throw FileUtils.<RuntimeException>sneakyThrow(e);
		}
	}

	/** 不经声明抛出受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * 替换文件名
	 * 
	 * @param fileName
	 *            文件名
	 * @param newName
	 *            新的的文件名
	 */
	public static void renameFile(String fileName, String newName) {
		File file = new File(fileName);
		String parentName = file.getAbsoluteFile().getParentFile().getAbsolutePath();
		// The new name is joined to the original's directory, so it is expected to be a bare file
		// name.
		File newFile = new File(parentName + File.separator + newName);
		file.renameTo(newFile);
	}

	/**
	 * 获取文件扩展名
	 * 
	 * @param fileName
	 *            文件名
	 * @return 文件扩展名
	 */
	public static String getExtension(String fileName) {
		String ext = "";
		String name = new File(fileName).getName();
		int i = name.lastIndexOf(".");
		if (i != -1) ext = name.substring(i + 1);
		return ext;
	}
}

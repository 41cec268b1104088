package cn.melvono.framework.io;

import android.os.Environment;

import java.io.File;

/** 按位置解析文件的完整路径 */
public final class PathResolver {

	/**
	 * @param position
	 *            依次尝试的位置：external（外部存储）或 internal（应用的临时目录）
	 * @param filePath
	 *            位置下的相对路径
	 */
	public static String resolve(String[] position, String filePath) {
		if (filePath == null) {
			filePath = "log/app.log";
		}
		for (int i = 0; i < position.length; i++) {
			if ("external".equals(position[i])
					&& Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				return new File(Environment.getExternalStorageDirectory(), filePath).getAbsolutePath();
			}
			if ("internal".equals(position[i])) {
				break;
			}
		}
		// Android points java.io.tmpdir at the application's own cache directory.
		return new File(System.getProperty("java.io.tmpdir"), filePath).getAbsolutePath();
	}
}

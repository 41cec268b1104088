package cn.melvono.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** 偏好数据存储库 */
public final class PreferenceStore {

	/** 上下文 */
	private Context context;

	/** 访问偏好的模式 */
	private int prefsMode;

	/** 偏好名称 */
	private String prefsName;

	/** 构造函数 */
	public PreferenceStore(Context context) {
		// Name and mode stay unset until setPrefsName and resetPrefsMode are called; prefsMode
		// starts at 0.
		this.context = context;
	}

	/** 获取偏好 */
	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(prefsName, prefsMode);
	}

	/** 重置访问模式为私有模式 */
	public final void resetPrefsMode() {
		this.prefsMode = Context.MODE_PRIVATE;
	}

	/**
	 * 设置偏好名称
	 * 
	 * @param prefsName
	 *            偏好名称
	 */
	public final void setPrefsName(String prefsName) {
		this.prefsName = prefsName;
	}

	/**
	 * 将一个对象放如偏好
	 * 
	 * @param key
	 *            关键字
	 * @param object
	 *            对象
	 * @return 是否保存成功
	 */
	public final boolean putObject(String key, Object object) {
		// 序列化
		byte[] buffer = null;
		// Stored form is Java serialization inside GZIP, then Base64. getObject must undo these in
		// reverse order. A value that is not Serializable makes writeObject throw, so false is
		// returned.
		try {
			ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
			GZIPOutputStream zipByte = new GZIPOutputStream(byteArray);
			ObjectOutputStream out = new ObjectOutputStream(zipByte);
			out.writeObject(object);
			out.flush();
			// Closing the object stream also finishes the GZIP trailer, so the bytes read just
			// below are complete.
			out.close();
			zipByte.close();
			buffer = byteArray.toByteArray();
			byteArray.close();
		} catch (Exception e) {
			return false;
		}

		// Base64编码
		String value = Base64.encodeToString(buffer, Base64.DEFAULT);

		// 保存偏好数据
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, value);
		// commit() writes synchronously, but its result is not checked, so true only means
		// serialization succeeded.
		editor.commit();
		return true;
	}

	/**
	 * 通过关键字获取偏好值
	 * 
	 * @param key
	 *            关键字
	 * @return 偏好对应值
	 * @throws IOException
	 *             <code >IOException</code>
	 * @throws ClassNotFoundException
	 *             <code >ClassNotFoundException</code>
	 */
	public final Object getObject(String key) throws IOException,
			ClassNotFoundException {
		// A missing key reads as an empty string and is reported as null.
		String value = getPreferences().getString(key, "");
		if (value.length() == 0) {
			return null;
		}

		// Base64反编码
		byte[] byteValue = Base64.decode(value, Base64.DEFAULT);

		// 反序例化
		ByteArrayInputStream byteArray = new ByteArrayInputStream(byteValue);
		// Layers mirror putObject: the GZIP stream wraps the bytes, and the object stream wraps
		// the GZIP stream.
		GZIPInputStream zipByte = new GZIPInputStream(byteArray);
		ObjectInputStream in = new ObjectInputStream(zipByte);
		Object object = in.readObject();
		byteArray.close();
		zipByte.close();
		in.close();
		return object;
	}
}

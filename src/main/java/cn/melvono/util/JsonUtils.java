package cn.melvono.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 易于使用的JSon工具类 */
public final class JsonUtils {

	/**
	 * 获取指定的JSon字符串
	 * 
	 * @param json
	 *            JSon对象
	 * @param name
	 *            字符串名
	 * @return JSon中对应字符串名的字符串值
	 * @throws JSONException
	 *             <code >JSONException</code>
	 */
	public static String getString(JSONObject json, String name)
			throws JSONException {
		// An absent name gives null instead of a JSONException.
		return json.has(name) ? json.getString(name) : null;
	}

	/**
	 * 获取指定的JSon整数
	 * 
	 * @param json
	 *            JSon对象
	 * @param name
	 *            整数名
	 * @return JSon中对应整数名的整数值
	 * @throws JSONException
	 *             <code >JSONException</code>
	 */
	public static Integer getInteger(JSONObject json, String name)
			throws JSONException {
		String value = getString(json, name);
		// The string form only screens out absent and blank values: "" gives null. The value is
		// then read again with getInt, which throws JSONException for text like "abc".
		return (value == null) || (value.trim().length() <= 0) ? null
				: new Integer(json.getInt(name));
	}

	/**
	 * 获取指定的JSon整数
	 * 
	 * @param json
	 *            JSon对象
	 * @param name
	 *            整数名
	 * @return JSon中对应整数名的整数值
	 * @throws JSONException
	 *             <code >JSONException</code>
	 */
	public static Long getLong(JSONObject json, String name)
			throws JSONException {
		String value = getString(json, name);
		// Same screening as getInteger, but read as a long: "12" gives 12, blank gives null.
		return (value == null) || (value.trim().length() <= 0) ? null
				: new Long(json.getLong(name));
	}

	/**
	 * 获取指定的JSon对象
	 * 
	 * @param json
	 *            JSon对象
	 * @param name
	 *            对象名
	 * @return JSon中对应字符串名的子JSon对象
	 * @throws JSONException
	 *             <code >JSONException</code>
	 */
	public static JSONObject getJSONObject(JSONObject json, String name)
			throws JSONException {
		// Absent gives null. A value present but not an object makes getJSONObject throw
		// JSONException.
		return json.has(name) ? json.getJSONObject(name) : null;
	}

	/**
	 * 通过名称获取JSon数组
	 * 
	 * @param json
	 *            JSon对象
	 * @param name
	 *            数组名
	 * @return JSon数组
	 * @throws JSONException
	 *             <code >JSONException</code>
	 */
	public static JSONArray getJSONArray(JSONObject json, String name)
			throws JSONException {

		// Absent gives null. A value present but not an array throws JSONException.
		return json.has(name) ? json.getJSONArray(name) : null;
	}
}

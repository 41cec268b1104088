package cn.melvono.property;

import cn.melvono.util.PropertiesHelper;

/** 属性访问器 */
public final class PropertyAccessor {

	/**
	 * 获取String类型的属性值
	 * 
	 * @param key
	 *            属性键
	 * @return String属性值
	 */
	public static String getProperty(String key) {
		// Goes through getInstance() so the first access can reinitialize the framework when it is
		// not yet initialized.
		return PropertiesHelper.getInstance().getProperty(key);
	}

	/**
	 * 获取String类型的属性值(带默认值）
	 * 
	 * @param key
	 *            属性键
	 * @param defaultValue
	 *            默认字符串值
	 * @return String属性值
	 */
	public static String getPropertyWithDefault(String key, String defaultValue) {
		return PropertiesHelper.getInstance().getPropertyWithDefault(key,
				defaultValue);
	}

	/**
	 * 设置Integer类型属性值
	 * 
	 * @param key
	 *            属性键
	 * @param value
	 *            设定值
	 */
	public static void setIntegerProperty(String key, int value) {
		PropertiesHelper.getInstance().setIntegerProperty(key, value);
	}

	/**
	 * 获取Integer类型属性值
	 * 
	 * @param key
	 *            属性键
	 * @return Integer属性值
	 */
	public static Integer getIntegerProperty(String key) {
		// A missing or non-numeric value makes Integer.valueOf throw NumberFormatException.
		return PropertiesHelper.getInstance().getIntProperty(key);
	}

	/**
	 * Boolean类型属性值
	 * 
	 * @param key
	 *            属性键
	 * @return Boolean属性值
	 */
	public static Boolean getBooleanProperty(String key) {
		// A missing key, or any text other than "true" (case ignored), gives false.
		return PropertiesHelper.getInstance().getBooleanValue(key);
	}
}

package cn.melvono.util;

import cn.melvono.framework.FrameworkInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/** 属性助手 */
public final class PropertiesHelper {

	/** 属性值 */
	private static Properties properties = null;

	/** 属性助手的实例 */
	private static PropertiesHelper instance = null;

	/**
	 * 获取属性助手实例
	 * 
	 * @return 属性助手实例
	 */
	public static PropertiesHelper getInstance() {

		// Singleton
		if (instance == null) {
			instance = new PropertiesHelper();
			System.out.println("PropertiesHelper new instance generated!");
			// Runs only on the call that creates the instance; later calls skip this check.
			if (!FrameworkInitializer.isInitialized()) {
				System.out.println("FrameworkInitializer Reinitialize!");
				FrameworkInitializer.reinitialize();
			}
		}

		return instance;
	}

	/**
	 * 获取属性值
	 * 
	 * @param key
	 *            属性的键
	 * @return 键对应的值
	 */
	public static String getProperty(String key) {
		// Precondition: properties must already be loaded or created. This getter does not create
		// it.
		return properties.getProperty(key);
	}

	/**
	 * 获取字符串属性值
	 * 
	 * @param key
	 *            属性键
	 * @param defaultValue
	 *            默认值
	 * @return 属性值
	 */
	public static String getPropertyWithDefault(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	/**
	 * 加载属性
	 * 
	 * @param in
	 *            属性输入流
	 * @throws IOException
	 *             <code >IOException</code>
	 */
	public static void loadProperties(InputStream in) throws IOException {

		System.out.println("loading properties");
		// Repeated loads go into the same Properties, so keys from a later stream override earlier
		// ones.
		if (properties == null) {
			properties = new Properties();
		}
		properties.load(in);
	}

	/**
	 * 获取指定的特别字符分解字符串
	 * 
	 * @param key
	 *            键值
	 * @param delimiter
	 *            分隔符
	 * @param defaultValue
	 *            默认值
	 * @return 分别字符的字符串数组
	 */
	public static String[] getTokenArrayProperty(String key, String delimiter,
			String[] defaultValue) {
		String value = properties.getProperty(key);
		String[] tokens = null;
		if (value != null) {
			// delimiter is a set of characters: ",; " splits on comma, semicolon or space. Empty
			// tokens are dropped, so "a,,b" gives [a, b].
			StringTokenizer tokenizer = new StringTokenizer(value, delimiter);
			int tokenCount = tokenizer.countTokens();
			if (tokenCount > 0) {
				tokens = new String[tokenCount];
				int i = 0;
				while (tokenizer.hasMoreTokens()) {
					tokens[i++] = tokenizer.nextToken();
				}
			}
		}
		if (tokens != null) {
			return tokens;
		}
		// Also reached when the value holds only delimiters, or when the key is missing.
		return defaultValue;
	}

	/**
	 * 获取整数属性的值
	 * @param key 属性键
	 * @return 整数属性的值
	 */
	public static Integer getIntProperty(String key) {
		// No trimming and no default: a missing key or " 5" throws NumberFormatException.
		return Integer.valueOf(properties.getProperty(key));
	}

	/**
	 * 获取整数属性
	 * 
	 * @param key
	 *            属性键
	 * @param defaultValue
	 *            默认值
	 * @return 属性值
	 */
	public static Integer getIntegerProperty(String key, Integer defaultValue) {

		if (properties == null) {

			properties = new Properties();
		}
		// Missing or blank gives defaultValue. Any other value is parsed untrimmed, so "5 " throws
		// NumberFormatException.
		return (properties.getProperty(key) == null)
				|| (properties.getProperty(key).trim().length() <= 0) ? defaultValue
				: Integer.valueOf(properties.getProperty(key));
	}

	/**
	 * 设置整数属性值
	 * @param key 属性键
	 * @param value 属性值
	 */
	public static void setIntegerProperty(String key, Integer value) {
		if (properties == null) {
			properties = new Properties();
		}
		// value must be non-null. It is stored as decimal text so the integer getters can parse it
		// back.
		properties.setProperty(key, value.toString());
	}

	/**
	 * 获取指定的属性特别字符分解的字符串
	 * 
	 * @param key
	 *            键值
	 * @param delimiter
	 *            分隔符
	 * @return 字符串数组
	 */
	public static String[] getTokenArray(String key, String delimiter) {
		return getTokenArrayProperty(key, delimiter, null);
	}

	/**
	 * 获取布尔属性值
	 * 
	 * @param key
	 *            属性键
	 * @return true or false
	 */
	public static Boolean getBooleanValue(String key) {
		// A missing key, or anything but "true" (case ignored), gives false.
		return Boolean.valueOf(properties.getProperty(key));

	}

	/**
	 * 获取布尔属性
	 * 
	 * @param key
	 *            属性键
	 * @param defaultValue
	 *            默认值
	 * @return 属性值
	 */
	public static Boolean getBooleanProperty(String key, Boolean defaultValue) {
		// Missing or blank gives defaultValue. Other text is parsed, so "yes" gives false.
		return (properties.getProperty(key) == null)
				|| (properties.getProperty(key).trim().length() <= 0) ? defaultValue
				: Boolean.valueOf(properties.getProperty(key));
	}
}

/*
 * Per-class logger handle that passes each message, tagged with its class and an upper-case level
 * name, to LogManager, which decides whether to buffer it. A static table maps the four level
 * names to the priorities 5 to 8 for lookups in both directions.
 */
package cn.melvono.log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** 日志 */
public class Log {
	public static final int DEBUG_LEVEL = 5;
	public static final int INFO_LEVEL = 6;
	public static final int WARN_LEVEL = 7;
	public static final int ERROR_LEVEL = 8;
	public static final Map LEVEL = new HashMap();
	public Class clazz;

	static {
		LEVEL.put("DEBUG", Integer.valueOf(DEBUG_LEVEL));
		LEVEL.put("INFO", Integer.valueOf(INFO_LEVEL));
		LEVEL.put("WARN", Integer.valueOf(WARN_LEVEL));
		LEVEL.put("ERROR", Integer.valueOf(ERROR_LEVEL));
	}

	/** 构造函数 */
	public Log(Class c) {
		clazz = c;
	}

	/**
	 * 以数字方式获取日志级别
	 * 
	 * @param level
	 *            日志级别
	 * @return 日志级别名
	 */
	public static String getLevelName(int level) {
		String levelName = null;
		for (Iterator i = LEVEL.keySet().iterator(); i.hasNext();) {
			String iLevelName = (String) i.next();
			// Every entry is scanned and the name whose priority matches is kept; a number outside
			// 5 to 8, such as 9, leaves the result null.
			if (((Integer) LEVEL.get(iLevelName)).intValue() == level) {
				levelName = iLevelName;
			}
		}
		return levelName;
	}

	/**
	 * 通过日志级别名获取日志级别编号
	 * 
	 * @param levelName
	 *            日志级别名
	 * @return 日志级别编号
	 */
	public static int getLevelPriority(String levelName) {
		// The name is upper-cased first, so "info" yields 6; a name not in the table gives a null
		// lookup and a NullPointerException on unboxing.
		return ((Integer) LEVEL.get(levelName.toUpperCase())).intValue();
	}

	/**
	 * 调试日志
	 * 
	 * @param content
	 *            内容
	 */
	public void debug(String content) {
		LogManager.log(content, clazz, "DEBUG");
	}

	/**
	 * 错误日志
	 * 
	 * @param content
	 *            内容
	 */
	public void error(String content) {
		LogManager.log(content, clazz, "ERROR");
	}

	/**
	 * 普通信息日志
	 * 
	 * @param content
	 *            内容
	 */
	public void info(String content) {
		LogManager.log(content, clazz, "INFO");
	}

	/**
	 * 警告日志
	 * 
	 * @param content
	 *            内容
	 */
	public void warn(String content) {
		LogManager.log(content, clazz, "WARN");
	}
}

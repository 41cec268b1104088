/*
 * Buffers formatted log entries in memory and has one background thread hand them to a configured
 * FileAppender about every five seconds. configure loads the properties, records the kept level
 * names and builds the appender by reflection; it must run before log, because hasLevel and the
 * writer thread read that state. log always echoes the message to logcat and buffers it only for a
 * kept level. The buffer is shared with the writer thread under the class lock, and shutdown
 * interrupts that thread.
 */
package cn.melvono.log;

import cn.melvono.framework.io.ConfigStreamOpener;
import cn.melvono.util.DateFormats;
import cn.melvono.util.PropertiesHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/** 日志管理 */
public class LogManager implements Runnable {

	/** 文件输出器 */
	private static FileAppender fileAppender;

	/** 日志内容 */
	private static StringBuffer logContent = null;

	/** 默认日期格式 */
	private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** 线程睡眠时间 */
	private static final int DEFAULT_SLEEP = 5000;

	/** 日志管理日志标签名 */
	public static final String TAG = "LogManager";

	/** 文件输出器名 */
	public static final String LOG_FILEAPPENDER = "log.FileAppender";

	/** 输出等级名 */
	public static final String LOG_LEVELS = "log.Levels";

	/** 文件输出地址名 */
	public static final String LOG_FILEAPPENDER_POSITION = "log.FileAppender.Position";

	/** 文件输出位置名 */
	public static final String LOG_FILEAPPENDER_FILE = "log.FileAppender.File";

	/** 文件最大尺寸名 */
	public static final String LOG_FILEAPPENDER_MAXFILESIZE = "log.FileAppender.MaxFileSize";

	/** 根级别名 */
	private static Set rootLevelNames = null;

	/** 多线程 */
	private static Thread thread = null;

	/**
	 * 追加日志内容, 首次调用时启动写文件线程
	 * 
	 * @param message
	 *            日志内容
	 * @param clazz
	 *            日志类
	 * @param level
	 *            日志级别
	 */
	public static synchronized void appendLog(String message, Class clazz,
			String level) {

		// The first buffered entry creates the buffer and starts the writer thread; the buffer is
		// never set back to null, so later calls, even after shutdown, start no further thread.
		if (logContent == null) {
			logContent = new StringBuffer();
			thread = new Thread(new LogManager());
			thread.start();
		}
		// Each entry begins with CRLF and has the form [LEVEL yyyy-MM-dd HH:mm:ss class-name]
		// message.
		logContent.append("\r\n[")
				.append(level.toUpperCase())
				.append(" ")
				.append(DateFormats.formatDate(new Date(), DEFAULT_DATE_FORMAT))
				.append(" ").append(clazz.getName()).append("] ")
				.append(message);
	}

	/**
	 * 设置日志配置信息.
	 * 
	 * @param configFile
	 *            指定的日志文件
	 */
	public static void configure(String configFile) {
		// 属性操作助手
		PropertiesHelper p = createPropertiesHelper(configFile);
		// 设置根级别
		rootLevelNames = new HashSet();
		// Names are split on commas and spaces and kept as written, and hasLevel compares exactly,
		// so "INFO, ERROR" keeps only info and error entries, and lower-case names match nothing
		// that Log sends.
		String[] root = PropertiesHelper.getTokenArray(LOG_LEVELS, ", ");
		if (root != null)
			for (int i = 0; i < root.length; i++)
				rootLevelNames.add(root[i]);
		try {
			// 获取日志文件输出器
			String className = PropertiesHelper.getProperty(LOG_FILEAPPENDER);
			// The class named by log.FileAppender needs a public no-argument constructor; on any
			// of the three caught failures fileAppender keeps its previous value.
			Class fileAppenderClass = Class.forName(className);
			fileAppender = (FileAppender) fileAppenderClass.newInstance();
			fileAppender.init(p);
		} catch (ClassNotFoundException e) {
			android.util.Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			android.util.Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (InstantiationException e) {
			android.util.Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 创建属性助手
	 * 
	 * @param configFile
	 *            指定的日志配置文件
	 * @return 属性助手
	 */
	private static PropertiesHelper createPropertiesHelper(String configFile) {

		PropertiesHelper p = new PropertiesHelper();
		InputStream in = null;
		try {
			ConfigStreamOpener opener = new ConfigStreamOpener(configFile);
			in = opener.open();
			// The stream goes into the shared static properties that the appender's init reads;
			// the returned helper holds no data of its own.
			PropertiesHelper.loadProperties(in);
			android.util.Log.i(TAG, "Success to Load log configuration file: "
					+ configFile);
		} catch (Exception e) {
			android.util.Log.e(TAG, "Failed to Load log configuration file: "
					+ configFile);
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					android.util.Log.e(TAG, e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return p;
	}

	/**
	 * 实例化日志
	 * 
	 * @param clazz
	 *            指定类
	 * @return 日志
	 */
	public static Log getLog(Class clazz) {

		return new Log(clazz);
	}

	/**
	 * 如果指定等级的日志存在返回为真
	 * 
	 * @param levelName
	 *            指定日志等级名
	 * @return true or false
	 */
	public static boolean hasLevel(String levelName) {
		return rootLevelNames.contains(levelName);
	}

	/**
	 * 日志输出
	 * 
	 * @param message
	 *            日志内容
	 * @param clazz
	 *            日志类
	 * @param levelName
	 *            日志级别
	 */
	public static void log(String message, Class clazz, String levelName) {

		android.util.Log.d(TAG, message);
		if (hasLevel(levelName)) {
			appendLog(message, clazz, levelName);
		}
	}

	/**
	 * 关闭日志管理
	 */
	public static void shutdown() {

		if (thread != null)
			thread.interrupt();
	}

	/**
	 * 运行时线程
	 */
	@Override
	public void run() {
		try {
			while (!Thread.interrupted()) {
				String content;
				// Copying and clearing happen under the class lock that appendLog also holds, so
				// no entry is lost or written twice between the two steps.
				synchronized (LogManager.class) {
					content = logContent.toString();
					if ((logContent != null) && (logContent.length() > 0))
						logContent.delete(0, logContent.length());
				}
				try {
					// An empty batch is still passed on; a failed write is logged and that batch
					// is dropped.
					fileAppender.appendFile(content);
				} catch (Exception e) {
					android.util.Log.e(TAG, "Exception for Write Log File");
					e.printStackTrace();
				}

				// An interrupt during the sleep ends the loop through the catch below; entries
				// buffered after the last pass stay unwritten.
				Thread.sleep(DEFAULT_SLEEP);
			}
		} catch (InterruptedException ex) {
			android.util.Log.e(TAG, "InterruptedException for Log Thread");
			ex.printStackTrace();
		}
	}
}

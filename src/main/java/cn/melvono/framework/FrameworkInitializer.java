package cn.melvono.framework;

import cn.melvono.log.LogManager;

/** 框架初始化：加载属性及日志配置 */
public final class FrameworkInitializer {

	/** 属性及日志配置文件（类路径资源） */
	private static final String CONFIG_FILE = "/ecar.properties";

	private static boolean initialized = false;

	public static boolean isInitialized() {
		return initialized;
	}

	/** 加载配置文件，其中同时含有应用属性和日志配置 */
	public static void initialize() {
		// Set first: PropertiesHelper.getInstance() reinitializes while this flag is false.
		initialized = true;
		LogManager.configure(CONFIG_FILE);
	}

	public static void reinitialize() {
		initialize();
	}
}

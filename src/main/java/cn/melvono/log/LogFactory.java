package cn.melvono.log;

/** 日志生成工厂 */
public class LogFactory {
	/**
	 * 生成日志
	 * 
	 * @param c
	 *            类
	 * @return 生成的日志
	 */
	public static Log getLog(Class c) {
		// Each call creates a new Log; instances are not cached or shared.
		return new Log(c);
	}
}

package cn.melvono.log;

import cn.melvono.util.PropertiesHelper;

import java.io.IOException;

/** 文件输出器 */
public interface FileAppender {

	/**
	 * 向指定文件中输出数据
	 * 
	 * @param content
	 *            指定输出的数据
	 * @throws IOException
	 *             <code >IOException</code>
	 */
	void appendFile(String content) throws IOException;

	/**
	 * 文件输出器初始化
	 * 
	 * @param p
	 *            属性助手
	 */
	void init(PropertiesHelper p);

}

package cn.melvono.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具
 */
public final class DateFormats {

	/**
	 * 格式化时间
	 * 
	 * @param date
	 *            时间
	 * @param pattern
	 *            格式
	 * @return 格式化过的字符串
	 */
	public static String formatDate(final Date date, final String pattern) {
		// A new SimpleDateFormat on each call, because instances are not thread-safe and none is
		// shared.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(date);
	}
}

package cn.melvono.util;

/** 易于使用的数字解析器 */
public final class NumberParser {

	/**
	 * 把字符串转换成整数
	 * 
	 * @param value
	 *            字符串
	 * @return 整数
	 */
	public static Integer parseInteger(String value) {

		// Only the blank check trims; the value is parsed as given, so " 7" throws
		// NumberFormatException, while null or blank gives null.
		boolean b = (value == null) || (value.trim().length() == 0);

		return b ? null : Integer.parseInt(value);
	}

	/**
	 * 把字符串转换成长整数
	 * 
	 * @param value
	 *            字符串
	 * @return 长整数
	 */
	public static Long parseLong(String value) {
		boolean b = (value == null) || (value.trim().length() == 0);
		return b ? null : Long.parseLong(value);
	}
}

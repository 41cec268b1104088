/*
 * Shared values: a data directory under external storage ending in ecar/data, feedback, shop
 * feedback and crash log question codes 20 to 22, and the integers 0 and 1.
 */
package com.telveren.elive.common;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 * 
 */

public final class CommonConstants {

	/**
	 * Computed once, when the class loads.
	 */
	public static String dataDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "ecar" + File.separator
			+ "data";
	public static int questionTypeFeedback = 20;
	public static int questionTypeShopFeedback = 21;
	public static int questionTypeCrashLog = 22;
	public static int zeroValue = 0;
	public static int oneValue = 1;

}

/*
 * Sends a debug message either to Android logcat, tagged with the class name, or to that class's
 * cn.melvono logger.
 */
package com.telveren.ecar.activities.update;

import android.util.Log;

import cn.melvono.log.LogFactory;

public final class UpdateLog
{
	public static void log(Class<?> cls, String msg, boolean isAndroidLog)
	{
		if(isAndroidLog)
		{
			//如果用户请求的是Android调试日志
			Log.d(cls.getName(), msg);
		}else
		{
			//否则使用cn.android.log日志
			cn.melvono.log.Log log = LogFactory.getLog(cls);
			log.debug(msg);
		}
	}
}

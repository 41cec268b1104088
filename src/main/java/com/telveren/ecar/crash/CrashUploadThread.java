package com.telveren.ecar.crash;

import android.os.Looper;
import android.widget.Toast;

/**
 * Started by CrashHandler while it writes the crash log: tells the user the program is about to
 * close. The log itself is sent at the next start by CrashLogUploadTask.
 */
final class CrashUploadThread extends Thread {
	final CrashHandler handler;

	CrashUploadThread(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// The crashed thread may have no usable looper, so the notice gets one of its own.
		Looper.prepare();
		Toast.makeText(handler.context, "很抱歉，程序出现异常，错误日志将在下次启动时上传。", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}

package com.telveren.ecar.activities.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telveren.ecar.zhejiang2hangzhou.R;

/**
 * ListActivityBase的结果处理类
 * 
 */
final class ListResultHandler extends Handler {

	/**
	 * 基类对象
	 */
	final ListActivityBase activity;

	ListResultHandler(ListActivityBase activity) {
		this.activity = activity;
	}

	/**
	 * arg1 0 means success and any other code means failure. The request thread ends by itself
	 * after sending this message.
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			Toast.makeText(activity, R.string.feedback_suc, Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity, R.string.feedback_fail, Toast.LENGTH_SHORT)
					.show();
		}

		super.handleMessage(msg);
	}
}

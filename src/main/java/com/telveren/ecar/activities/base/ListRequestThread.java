/*
 * Background thread that submits ListActivityBase's stored feedback text and reports the outcome
 * to activity.feedbackHandler as a Message whose arg1 carries the result code.
 */
package com.telveren.ecar.activities.base;

import android.os.Message;

/**
 * ListActivityBase的请求线程
 */
final class ListRequestThread extends Thread {

	/**
	 * 输入监听器对象
	 */
	final ListInputListener inputListener;

	ListRequestThread(ListInputListener listInputListener) {
		inputListener = listInputListener;
	}

	@Override
	public final void run() {
		inputListener.activity.feedbackResponse = inputListener.activity.submitFeedback(
				inputListener.activity.feedbackContent);
		// A null response is reported as 1, so it is handled like any non-zero result code.
		if (inputListener.activity.feedbackResponse == null) {
			Message msg = inputListener.activity.feedbackHandler.obtainMessage();
			msg.arg1 = 1;
			inputListener.activity.feedbackHandler.sendMessage(msg);
		} else {
			Message msg = inputListener.activity.feedbackHandler.obtainMessage();
			msg.arg1 = inputListener.activity.feedbackResponse.getResult();
			inputListener.activity.feedbackHandler.sendMessage(msg);
		}
	}

}

/*
 * Handles the submit button of ActivityBase's feedback input dialog. Blank text shows a toast and
 * keeps the dialog open by clearing its mShowing flag through reflection. Other text is stored on
 * the activity, sent by a BaseRequestThread, and the dialog is closed through
 * BaseDialogShowListener.
 */
package com.telveren.ecar.activities.base;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.telveren.ecar.zhejiang2hangzhou.R;

import java.lang.reflect.Field;

/**
 * ActivityBase的弹出框点击事件监听器
 */
final class BaseInputListener implements android.content.DialogInterface.OnClickListener {

	/**
	 * 输入框对象
	 */
	private final EditText inputText;
	
	/**
	 * 基类对象
	 */
	final ActivityBase activity;

	BaseInputListener(ActivityBase activity, EditText editText) {
		this.activity = activity;
		this.inputText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Stored on the activity before the thread starts, because BaseRequestThread reads it from
		// there.
		activity.feedbackContent = inputText.getText().toString();
		// 非空验证和内容校验
		if (activity.feedbackContent.equals("")
				|| !ActivityBase.isNotBlank(activity.feedbackContent)) {
			// 文字提示
			Toast.makeText(activity, R.string.feedback_content_null,
					Toast.LENGTH_SHORT).show();
			// With mShowing false, the dismiss that the dialog runs after this click treats it as
			// already closed, so it stays on screen for another try.
			Field field;
			try {
				field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				// 将mShowing变量设为false，表示对话框已关闭
				field.set(dialog, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 创建请求线程
			activity.feedbackThread = new BaseRequestThread(BaseInputListener.this);
			// 启动线程
			activity.feedbackThread.start();
			// 关闭弹窗
			new BaseDialogShowListener(activity).onClick(dialog, which);
		}
	}
}

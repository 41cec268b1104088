/*
 * Closes ListActivityBase's feedback dialog from a button click by setting the dialog's private
 * mShowing flag back to true through reflection, so the following dismiss takes effect.
 */
package com.telveren.ecar.activities.base;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * ListActivityBase的反馈对话框取消监听器
 */
final class ListDialogShowListener implements
		android.content.DialogInterface.OnClickListener {

	/**
	 * 基类对象
	 */
	final ListActivityBase activity;

	ListDialogShowListener(ListActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Field field;
		try {
			field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为true，表示对话框已显示
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Dismisses activity.feedbackDialog rather than the clicked dialog, so the two are
		// expected to be the same object.
		activity.feedbackDialog.dismiss();
	}

}

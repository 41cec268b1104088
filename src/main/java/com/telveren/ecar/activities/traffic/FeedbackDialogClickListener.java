package com.telveren.ecar.activities.traffic;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.CommonConstants;

import java.lang.reflect.Field;

/**
 * 反馈按钮点击事件
 *
 */
final class FeedbackDialogClickListener implements DialogInterface.OnClickListener {
	final NearbyDetailActivity activity;

	FeedbackDialogClickListener(NearbyDetailActivity paramNearbyDetailActivity) {
		this.activity = paramNearbyDetailActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Trimmed, so input made only of spaces counts as empty.
		String content = this.activity.contentEdit.getText().toString().trim();
		// The button click would close the dialog. Clearing mShowing on the dialog's direct
		// superclass keeps it open so empty text can be corrected; setting it again lets a later
		// send close it. If the lookup fails, the dialog closes as usual.
		try {
			// 设置对话框的自动关闭功能，true为关闭，false为不关闭
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, !"".equals(content));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ("".equals(content)) {
			Toast.makeText(this.activity, R.string.feedback_content_null, Toast.LENGTH_SHORT)
					.show();
		} else {
			// Sends the trimmed text with question type questionTypeShopFeedback, boxed as a Long.
			NearbyDetailActivity.sendFeedback(this.activity, this.activity.contentEdit.getText()
					.toString().trim(), new Long(CommonConstants.questionTypeShopFeedback));
		}
	}
}

/*
 * Frame cell with a small red badge pinned top-right, hidden until setMsgRemind shows it with
 * text; hideMsgRemind hides it again without clearing the text.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 工具栏单元格：背景为工具图标，右上角可显示未读消息提醒。
 */
public class ToolGridView extends FrameLayout {
	private TextView remindView;

	public ToolGridView(Context context) {
		super(context);
		remindView = new TextView(context);
		remindView.setTextColor(Color.WHITE);
		remindView.setBackgroundColor(Color.RED);
		// setTextSize with a plain number uses scaled pixels.
		remindView.setTextSize(10);
		remindView.setGravity(Gravity.CENTER);
		remindView.setVisibility(View.GONE);
		addView(remindView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
	}

	/** 显示提醒文字（如未读条数） */
	public void setMsgRemind(String msg) {
		remindView.setText(msg);
		remindView.setVisibility(View.VISIBLE);
	}

	/** 隐藏提醒 */
	public void hideMsgRemind() {
		remindView.setVisibility(View.GONE);
	}
}

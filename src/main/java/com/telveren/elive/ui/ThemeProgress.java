/*
 * Horizontal progress bar out of 100 that draws a text label centred over the bar; setText redraws
 * it at once.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 主题管理中的横向进度条，进度条中间显示主题状态或下载百分比。
 */
public class ThemeProgress extends ProgressBar {

	private String text = "";
	private Paint paint;

	public ThemeProgress(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		// The text size is 14 scaled by screen density, so a density of 1.5 gives 21 pixels.
		paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
	}

	public void setSecondProgress(int progress) {
		setSecondaryProgress(progress);
	}

	public void setText(int resId) {
		setText(getContext().getString(resId));
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// A baseline at half of height plus text height centres the text box vertically: height 40
		// and text height 20 give baseline 30.
		canvas.drawText(text, (getWidth() - bounds.width()) / 2, (getHeight() + bounds.height()) / 2, paint);
	}
}

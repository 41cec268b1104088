/*
 * Shows a full-screen guide image over an activity once per software version and key. The image is
 * kept in one static field, so hide can take it down and at most one guide is tracked at a time.
 */
package com.telveren.elive.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melvono.property.PropertyAccessor;

/**
 * 新手引导：软件版本变化后第一次进入某个界面时，在界面上盖一层引导图，点击或按返回键关闭。
 */
public final class TeachViewHelper {

	/** 当前显示的引导图，没有时为null */
	private static View teachView;

	public static boolean isShowing() {
		return teachView != null && teachView.getParent() != null;
	}

	public static void hide() {
		if (isShowing()) {
			((ViewGroup) teachView.getParent()).removeView(teachView);
		}
		teachView = null;
	}

	/**
	 * 按key记录已显示引导图的软件版本，版本不同时才显示。
	 */
	public static void showOnVersionChange(Activity activity, int drawableId, String key) {
		String version = PropertyAccessor.getProperty("software_ver");
		SharedPreferences preferences = activity.getSharedPreferences("teach", Context.MODE_PRIVATE);
		// A missing version never shows a guide; the version is written before showing, so a guide
		// appears only once per version even if it is never closed.
		if (version == null || version.equals(preferences.getString(key, null))) {
			return;
		}
		preferences.edit().putString(key, version).commit();
		// Any earlier guide is removed first, so the static field never loses track of one still
		// on screen.
		hide();
		ImageView view = new ImageView(activity);
		view.setImageResource(drawableId);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		teachView = view;
	}
}

/*
 * Click listener for the map screen's header: only the back button reacts, closing ECarMapActivity
 * with the zoom animation, and clicks from any other view are ignored.
 */
package com.telveren.ecar.activities.map;

import android.view.View;

import com.telveren.ecar.zhejiang2hangzhou.R;

/**
 * 按钮的点击监听
 */
final class BackClickListener implements android.view.View.OnClickListener {

	/**
	 * 地图界面对象
	 */
	final ECarMapActivity activity;

	BackClickListener(ECarMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		// 返回
		case R.id.head_btn_back:
			// 动画返回Activity
			activity.closeWithAnimation();
			break;
		default:
			break;
		}
	}
}

/*
 * Handles the refresh and back buttons of NearbyResultActivity. Refresh empties both result lists,
 * returns to page 1, resets the last-page state and adapter, then searches again; back returns to
 * the search screen.
 */
package com.telveren.ecar.activities.traffic;

import android.view.View;

import com.telveren.ecar.zhejiang2hangzhou.R;

/**
 * 刷新按钮和返回按钮按钮点击事件监听
 * 
 */
final class NearbyResultButtonListener implements View.OnClickListener {
	final NearbyResultActivity activity;

	private NearbyResultButtonListener(
			NearbyResultActivity paramNearbyResultActivity) {
		this.activity = paramNearbyResultActivity;
	}

	NearbyResultButtonListener(
			NearbyResultActivity paramNearbyResultActivity, byte marker) {
		this(paramNearbyResultActivity);
	}

	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.refresh_btn:
			// The lists are cleared only when both exist; if either is null neither is cleared,
			// yet the page reset and new search still run.
			if (activity.shopItems != null && activity.carShopList != null) {
				activity.shopItems.clear();
				activity.carShopList.clear();
			}
			activity.pageNo = 1;
			// 刷新按钮,查询第一页数据
			NearbyResultActivity.resetLastPage(activity);
			NearbyResultActivity.clearAdapter(activity);
			activity.startSearch();
			break;
		case R.id.head_btn_back:
			// 返回按钮
			activity.goBackToSearch();
			break;
		}

	}
}

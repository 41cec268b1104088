/*
 * Routes clicks on NearbyDetailActivity's buttons by view id. The save button toggles the saved
 * state, the location button and its layout both open the map, and refresh and back hand off to
 * the activity; other ids do nothing.
 */
package com.telveren.ecar.activities.traffic;

import android.view.View;

import com.telveren.ecar.zhejiang2hangzhou.R;

/**
 * 按钮点击事件监听器，刷新及保存按钮
 *
 */
final class NearbyDetailButtonListener implements View.OnClickListener {
	final NearbyDetailActivity activity;

	private NearbyDetailButtonListener(NearbyDetailActivity paramNearbyDetailActivity) {
		this.activity = paramNearbyDetailActivity;
	}

	/**
	 * The byte argument is unused; it only exposes the private constructor inside the package.
	 */
	NearbyDetailButtonListener(NearbyDetailActivity paramNearbyDetailActivity, byte marker) {
		this(paramNearbyDetailActivity);
	}

	@Override
	public final void onClick(View paramView) {

		switch (paramView.getId()) {
		case R.id.shop_save:
			// 保存和取消收藏
			if(activity.saved){
				NearbyDetailActivity.removeSaved(activity);
			}else{
				NearbyDetailActivity.addSaved(activity);
			}
			break;
		case R.id.local_btn:
			// 定位改变
			NearbyDetailActivity.showOnMap(activity);
			break;
		case R.id.vlocal_layout:
			// 定位改变
			NearbyDetailActivity.showOnMap(activity);
			break;
		case R.id.refresh_btn:
			// 刷新按钮
			activity.startLoading();
			break;
		case R.id.head_btn_back:
			// 返回按钮
			activity.goBack();
			break;
		}
	}
}

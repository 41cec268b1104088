package com.telveren.ecar.activities.traffic;

import android.view.View;

/**
 * 点击事件监听器
 *
 */
final class NearbyDetailMapClickListener implements View.OnClickListener {
	final NearbyDetailActivity activity;

	NearbyDetailMapClickListener(NearbyDetailActivity paramNearbyDetailActivity) {
		this.activity = paramNearbyDetailActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// The value returned by access$1500 is passed as the argument to access$500.
		NearbyDetailActivity.access$500(this.activity, NearbyDetailActivity.access$1500(this.activity));
	}
}

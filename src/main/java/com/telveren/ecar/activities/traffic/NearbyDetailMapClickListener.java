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
		// The value returned by buildFeedbackText is passed as the argument to showFeedbackDialog.
		NearbyDetailActivity.showFeedbackDialog(this.activity, NearbyDetailActivity.buildFeedbackText(this.activity));
	}
}

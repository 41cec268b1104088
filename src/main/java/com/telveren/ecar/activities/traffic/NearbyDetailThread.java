package com.telveren.ecar.activities.traffic;

/**
 * 商铺详情后台线程
 *
 */
final class NearbyDetailThread extends Thread {
	final NearbyDetailActivity activity;

	/**
	 * Once started, calls queryShopDetail on this thread, off the UI thread.
	 */
	NearbyDetailThread(NearbyDetailActivity paramNearbyDetailActivity) {
		this.activity = paramNearbyDetailActivity;
	}

	@Override
	public final void run() {
		NearbyDetailActivity.queryShopDetail(this.activity);
	}
}

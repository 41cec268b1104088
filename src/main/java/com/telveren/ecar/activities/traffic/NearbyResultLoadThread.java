/*
 * Runs NearbyResultActivity.loadPage for the activity's pageNo off the calling thread; pageNo is
 * read when the thread runs, not when it is created.
 */
package com.telveren.ecar.activities.traffic;

/**
 * 加载线程
 * 
 */
final class NearbyResultLoadThread extends Thread {
	final NearbyResultActivity activity;

	NearbyResultLoadThread(NearbyResultActivity paramNearbyResultActivity) {
		this.activity = paramNearbyResultActivity;
	}

	@Override
	public final void run() {
		NearbyResultActivity.loadPage(this.activity, this.activity.pageNo);
		super.run();
	}
}

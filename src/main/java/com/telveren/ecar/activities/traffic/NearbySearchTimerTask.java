/*
 * Calls NearbySearchActivity.clearBackPressed with the activity it was built with each time the
 * timer runs it.
 */
package com.telveren.ecar.activities.traffic;

import java.util.TimerTask;

final class NearbySearchTimerTask extends TimerTask {
	final NearbySearchActivity activity;

	NearbySearchTimerTask(NearbySearchActivity paramNearbySearchActivity) {
		activity = paramNearbySearchActivity;
	}

	@Override
	public final void run() {
		// Runs on the Timer thread.
		NearbySearchActivity.clearBackPressed(this.activity);
	}
}

/*
 * When the timer fires, calls NavigationActivity's resetBackPressed and then setTimerExpired, on
 * the Timer thread rather than the UI thread.
 */
package com.telveren.ecar.activities.traffic;

import java.util.TimerTask;

final class NavigationTimerTask extends TimerTask {
	final NavigationActivity activity;

	NavigationTimerTask(NavigationActivity paramNavigationActivity) {
		this.activity = paramNavigationActivity;
	}

	@Override
	public final void run() {
		NavigationActivity.resetBackPressed(this.activity);
		NavigationActivity.setTimerExpired(this.activity);
	}
}

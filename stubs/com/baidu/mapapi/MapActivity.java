/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MapActivity (not obtainable here):
 * an Activity that hosts MapViews once bound to a started map engine.
 */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	private BMapManager mapManager;

	public boolean initMapActivity(BMapManager manager) {
		if (manager == null) {
			return false;
		}
		mapManager = manager;
		return true;
	}

	protected abstract boolean isRouteDisplayed();
}

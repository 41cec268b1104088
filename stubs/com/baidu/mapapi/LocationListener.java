/*
 * Stand-in for the Baidu map SDK 1.x interface com.baidu.mapapi.LocationListener (not obtainable here):
 * receives fixes from MKLocationManager; null means locating failed.
 */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}

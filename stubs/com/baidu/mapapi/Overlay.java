/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.Overlay (not obtainable here):
 * a layer drawn over the MapView, told of taps on the map.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}

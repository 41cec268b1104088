/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MapController (not obtainable here):
 * moves and zooms its MapView (zoom kept within the SDK's 3..18).
 */
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int level) {
		mapView.zoom = Math.max(3, Math.min(18, level));
		mapView.requestLayout();
		mapView.invalidate();
		return mapView.zoom;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setCenter(GeoPoint point) {
		if (point != null) {
			mapView.centre = point;
			mapView.requestLayout();
			mapView.invalidate();
		}
	}
}

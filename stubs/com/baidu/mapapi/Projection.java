/*
 * Stand-in for the Baidu map SDK 1.x interface com.baidu.mapapi.Projection (not obtainable here):
 * turns points into view pixels and back (a plain linear projection around the map centre).
 */
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	/** Pixels per 1E6 of a degree at the current zoom (256 pixels cover the world at zoom 0). */
	private double scale() {
		return 256.0 * (1 << mapView.getZoomLevel()) / 360E6;
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint centre = mapView.getMapCenter();
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - centre.getLongitudeE6()) * scale());
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6() - centre.getLatitudeE6()) * scale());
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint centre = mapView.getMapCenter();
		return new GeoPoint((int) Math.round(centre.getLatitudeE6() - (y - mapView.getHeight() / 2.0) / scale()),
				(int) Math.round(centre.getLongitudeE6() + (x - mapView.getWidth() / 2.0) / scale()));
	}
}

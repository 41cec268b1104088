/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.RouteOverlay (not obtainable here):
 * draws a route as a line from its start to its end.
 */
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class RouteOverlay extends Overlay {
	private final MapView mapView;
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(MKRoute route) {
		this.route = route;
		mapView.invalidate();
	}

	public MKRoute getRoute() {
		return route;
	}

	@Override
	public void draw(Canvas canvas, MapView view, boolean shadow) {
		if (route != null) {
			Point a = view.getProjection().toPixels(route.getStart(), null);
			Point b = view.getProjection().toPixels(route.getEnd(), null);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLUE);
			paint.setStrokeWidth(5);
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
		}
	}
}

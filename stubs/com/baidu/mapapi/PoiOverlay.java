/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.PoiOverlay (not obtainable here):
 * marks the places of a POI search.
 */
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

public class PoiOverlay extends Overlay {
	private final MapView mapView;
	private ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(ArrayList<MKPoiInfo> pois) {
		this.pois = pois;
		mapView.invalidate();
	}

	public int size() {
		return pois.size();
	}

	@Override
	public void draw(Canvas canvas, MapView view, boolean shadow) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		for (MKPoiInfo poi : pois) {
			Point p = view.getProjection().toPixels(poi.pt, null);
			canvas.drawCircle(p.x, p.y, 10, paint);
		}
	}
}

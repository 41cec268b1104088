/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MyLocationOverlay (not obtainable here):
 * marks the device's last known position (from android.location.LocationManager) on the map.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

public class MyLocationOverlay extends Overlay {
	private final Context context;
	private final MapView mapView;
	private GeoPoint myLocation;
	private boolean enabled;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}

	/**
	 * The position is read once here from the providers' last known fixes and never refreshed,
	 * whereas the Baidu SDK's overlay follows the device as it moves.
	 */
	public boolean enableMyLocation() {
		enabled = true;
		LocationManager platform = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : platform.getProviders(true)) {
			Location known = platform.getLastKnownLocation(provider);
			if (known != null) {
				myLocation = new GeoPoint((int) (known.getLatitude() * 1E6), (int) (known.getLongitude() * 1E6));
			}
		}
		mapView.invalidate();
		return true;
	}

	public void disableMyLocation() {
		enabled = false;
		mapView.invalidate();
	}

	public GeoPoint getMyLocation() {
		return enabled ? myLocation : null;
	}

	@Override
	public void draw(Canvas canvas, MapView view, boolean shadow) {
		if (enabled && myLocation != null) {
			Point p = view.getProjection().toPixels(myLocation, null);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(p.x, p.y, 8, paint);
		}
	}
}

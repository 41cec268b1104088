/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MKLocationManager (not obtainable here):
 * hands location requests on to android.location.LocationManager (every enabled provider) while the
 * engine runs; the last known fix is passed on at once; with no enabled provider the listeners get null.
 * Callbacks arrive on the main thread.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	private final BMapManager manager;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean registered;
	private final android.location.LocationListener relay = new android.location.LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}
	};

	MKLocationManager(BMapManager manager) {
		this.manager = manager;
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
		if (manager.isStarted()) {
			resume();
		}
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty()) {
			pause();
		}
	}

	void resume() {
		if (registered || listeners.isEmpty()) {
			return;
		}
		LocationManager platform = (LocationManager) manager.context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		for (String provider : platform.getProviders(true)) {
			if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
				continue;
			}
			platform.requestLocationUpdates(provider, 5000L, 0f, relay, Looper.getMainLooper());
			registered = true;
			Location known = platform.getLastKnownLocation(provider);
			if (known != null && (last == null || known.getTime() > last.getTime())) {
				last = known;
			}
		}
		if (!registered || last != null) {
			final Location fix = last;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					deliver(fix);
				}
			});
		}
	}

	void pause() {
		if (registered) {
			((LocationManager) manager.context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(relay);
			registered = false;
		}
	}

	private void deliver(Location location) {
		for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
			listener.onLocationChanged(location);
		}
	}
}

/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.BMapManager (not obtainable here):
 * the map engine. It keeps its init/start state; its location manager hands on to the platform's
 * LocationManager and its searches to the platform's Geocoder.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

public class BMapManager {
	final Context context;
	private String key;
	private MKGeneralListener generalListener;
	private boolean initialized;
	private boolean started;
	private MKLocationManager locationManager;
	private Geocoder geocoder;

	public BMapManager(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.generalListener = listener;
		initialized = true;
		return true;
	}

	public boolean start() {
		if (!initialized) {
			return false;
		}
		started = true;
		getLocationManager().resume();
		return true;
	}

	public boolean stop() {
		started = false;
		if (locationManager != null) {
			locationManager.pause();
		}
		return true;
	}

	public void destroy() {
		stop();
		initialized = false;
		locationManager = null;
	}

	public MKLocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = new MKLocationManager(this);
		}
		return locationManager;
	}

	public boolean isStarted() {
		return started;
	}

	/** Stand-in only: the platform geocoder all searches of this engine go through. */
	public Geocoder getGeocoder() {
		if (geocoder == null) {
			geocoder = new Geocoder(context);
		}
		return geocoder;
	}
}

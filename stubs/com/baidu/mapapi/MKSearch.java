/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MKSearch (not obtainable here):
 * reverseGeocode and poiSearchInCity hand on to android.location.Geocoder; drivingSearch gives one
 * plan with one route from the start point to the end point. Results reach the listener on the
 * main thread; a search finding nothing reports error 100 with a null result.
 */
package com.baidu.mapapi;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKSearch {
	/** The SDK's code for "nothing found". */
	public static final int ERROR_RESULT_NOT_FOUND = 100;
	/** The SDK's code for a failed network request. */
	public static final int ERROR_NETWORK_CONNECT = 2;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private BMapManager manager;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		if (manager == null || listener == null) {
			return false;
		}
		this.manager = manager;
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(final GeoPoint point) {
		if (listener == null || point == null) {
			return -1;
		}
		manager.getGeocoder().getFromLocation(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6, 1,
				new Geocoder.GeocodeListener() {
					@Override
					public void onGeocode(List<Address> addresses) {
						MKAddrInfo info = null;
						if (!addresses.isEmpty()) {
							Address address = addresses.get(0);
							info = new MKAddrInfo();
							info.geoPt = point;
							info.addressComponents.province = address.getAdminArea();
							info.addressComponents.city = address.getLocality();
							info.addressComponents.district = address.getSubLocality();
							info.addressComponents.street = address.getThoroughfare();
							info.strAddr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0)
									: join(address.getAdminArea(), address.getLocality(), address.getSubLocality(),
											address.getThoroughfare());
						}
						postAddr(info, info == null ? ERROR_RESULT_NOT_FOUND : 0);
					}

					@Override
					public void onError(String message) {
						postAddr(null, ERROR_NETWORK_CONNECT);
					}
				});
		return 0;
	}

	/**
	 * In this stub the search goes through the platform geocoder, with the city and the key run
	 * together and at most 10 places, rather than through the Baidu SDK's own place search.
	 */
	public int poiSearchInCity(final String city, final String key) {
		if (listener == null || key == null) {
			return -1;
		}
		manager.getGeocoder().getFromLocationName(join(city, key), 10, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> addresses) {
				ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
				for (Address address : addresses) {
					if (!address.hasLatitude() || !address.hasLongitude()) {
						continue;
					}
					MKPoiInfo poi = new MKPoiInfo();
					poi.pt = new GeoPoint((int) (address.getLatitude() * 1E6), (int) (address.getLongitude() * 1E6));
					poi.name = address.getFeatureName() != null ? address.getFeatureName() : key;
					poi.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
					poi.city = address.getLocality() != null ? address.getLocality() : city;
					pois.add(poi);
				}
				postPoi(pois.isEmpty() ? null : new MKPoiResult(pois), pois.isEmpty() ? ERROR_RESULT_NOT_FOUND : 0);
			}

			@Override
			public void onError(String message) {
				postPoi(null, ERROR_NETWORK_CONNECT);
			}
		});
		return 0;
	}

	/**
	 * This stub ignores both city arguments and the node names. When both points are set, it
	 * answers with one straight leg whose length is the great-circle distance rounded to whole
	 * metres, whereas the Baidu SDK asks its server for a route along roads.
	 */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (listener == null || start == null || end == null) {
			return -1;
		}
		MKDrivingRouteResult result = null;
		if (start.pt != null && end.pt != null) {
			float[] metres = new float[1];
			Location.distanceBetween(start.pt.getLatitudeE6() / 1E6, start.pt.getLongitudeE6() / 1E6,
					end.pt.getLatitudeE6() / 1E6, end.pt.getLongitudeE6() / 1E6, metres);
			result = new MKDrivingRouteResult(new MKRoutePlan(new MKRoute(start.pt, end.pt, Math.round(metres[0]))));
		}
		final MKDrivingRouteResult answer = result;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(answer, answer == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		});
		return 0;
	}

	private void postAddr(final MKAddrInfo info, final int error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetAddrResult(info, error);
			}
		});
	}

	private void postPoi(final MKPoiResult result, final int error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiResult(result, 0, error);
			}
		});
	}

	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.toString();
	}
}

/*
 * Stand-in for the Baidu map SDK 1.x interface com.baidu.mapapi.MKSearchListener (not obtainable here):
 * results of MKSearch, delivered on the main thread; error 0 means success.
 */
package com.baidu.mapapi;

public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo result, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

	void onGetPoiResult(MKPoiResult result, int type, int error);

	void onGetTransitRouteResult(MKTransitRouteResult result, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);
}

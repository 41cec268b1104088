/*
 * Stand-in for the Baidu map SDK 1.x interface com.baidu.mapapi.MKGeneralListener (not obtainable here):
 * network and key-permission events of the map engine.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}

/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MKPoiInfo (not obtainable here):
 * one place found by a POI search.
 */
package com.baidu.mapapi;

public class MKPoiInfo {
	public GeoPoint pt;
	public String name;
	public String address;
	public String city;
}

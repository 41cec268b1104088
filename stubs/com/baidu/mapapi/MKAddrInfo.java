/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MKAddrInfo (not obtainable here):
 * the answer of a (reverse) geocode.
 */
package com.baidu.mapapi;

public class MKAddrInfo {
	public GeoPoint geoPt;
	public String strAddr;
	public MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();
}

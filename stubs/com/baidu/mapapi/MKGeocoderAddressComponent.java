/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MKGeocoderAddressComponent (not obtainable
 * here): the parts of a geocoded address.
 */
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String province;
	public String city;
	public String district;
	public String street;
}

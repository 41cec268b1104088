/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MKRoute (not obtainable here):
 * one route between two points (here the straight leg from start to end).
 */
package com.baidu.mapapi;

public class MKRoute {
	private final GeoPoint start;
	private final GeoPoint end;
	private final int distance;

	MKRoute(GeoPoint start, GeoPoint end, int distance) {
		this.start = start;
		this.end = end;
		this.distance = distance;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}
}

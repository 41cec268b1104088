/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MKPlanNode (not obtainable here):
 * a start or end point of a route search.
 */
package com.baidu.mapapi;

public class MKPlanNode {
	public GeoPoint pt;
	public String name;
}

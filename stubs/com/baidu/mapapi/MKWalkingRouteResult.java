/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MKWalkingRouteResult (not obtainable here):
 * only named as a callback parameter; walking searches are never made.
 */
package com.baidu.mapapi;

public class MKWalkingRouteResult {
}

/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MKTransitRouteResult (not obtainable here):
 * only named as a callback parameter; transit searches are never made.
 */
package com.baidu.mapapi;

public class MKTransitRouteResult {
}

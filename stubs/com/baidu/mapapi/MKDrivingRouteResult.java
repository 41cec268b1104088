/*
 * Stand-in for the Baidu map SDK 1.x class com.baidu.mapapi.MKDrivingRouteResult (not obtainable here):
 * the plans of a driving search.
 */
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult {
	private final List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

	MKDrivingRouteResult(MKRoutePlan plan) {
		plans.add(plan);
	}

	public int getNumPlans() {
		return plans.size();
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}

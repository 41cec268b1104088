/*
 * Receives asynchronous Baidu search results for ECarMapActivity and draws them on its mapView. A
 * driving route becomes a route overlay, and a POI search becomes a point overlay centred on the
 * first point. Address, transit and walking results are ignored.
 */
package com.telveren.ecar.activities.map;

import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.PoiOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.telveren.ecar.zhejiang2hangzhou.R;

/**
 * 地图搜索监听器
 */
final class MapSearchListener implements MKSearchListener {

	/**
	 * 地图界面对象
	 */
	final ECarMapActivity activity;

	MapSearchListener(ECarMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo res, int error) {

	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// The route is drawn only when the search succeeded and returned a first plan with a
		// first route.
		if ((error == 0) && (res != null) && (res.getPlan(0) != null)
				&& (res.getPlan(0).getRoute(0) != null)) {
			// Added on top of the existing overlays, so the markers and the location layer stay
			// visible.
			RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
			// 仅显示第一个方案的第一条路线
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			activity.mapView.getOverlays().add(routeOverlay);
		}
	}

	@Override
	public final void onGetPoiResult(MKPoiResult res, int type, int error) {
		// A successful search with zero points changes nothing and shows no message; the toast
		// appears only for an error code or a null result.
		if ((error == 0) && (res != null)) {
			// 设置地图中心位置
			if (res.getCurrentNumPois() > 0) {
				// 创建Poi层
				PoiOverlay poiOverlay = new PoiOverlay(activity, activity.mapView);
				// 设置Poi对象
				poiOverlay.setData(res.getAllPoi());
				// 移除原有的层
				activity.mapView.getOverlays().clear();
				// Clearing first drops every earlier overlay, including the location overlay from
				// onCreate, so only the found points remain.
				activity.mapView.getOverlays().add(poiOverlay);
				// 刷新地图
				activity.mapView.invalidate();
				// 以第一位置为中心位置
				activity.mapView.getController().animateTo(res.getPoi(0).pt);
			}
		} else {
			// 地址可能不准确，无法找到
			Toast.makeText(activity, R.string.addr_not_found, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult res, int error) {

	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

	}
}

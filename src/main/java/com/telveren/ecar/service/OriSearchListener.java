/*
 * Receives reverse-geocode results for OriService. It copies province, city and address into
 * LocationBean, marks success, broadcasts "ori_suc" and stops the service. OriService.onDestroy
 * then removes the location listener and stops the map manager. A nonzero error or a null result
 * only sets the failure status and leaves the service running. The route and POI callbacks do
 * nothing.
 */
package com.telveren.ecar.service;

import android.content.Intent;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.LocationBean;

final class OriSearchListener implements MKSearchListener {
    final OriService oriService;

    OriSearchListener(final OriService oriService) {
        this.oriService = oriService;
    }

    public final void onGetAddrResult(final MKAddrInfo info, final int error) {
        if (error != 0 || info == null) {
            LocationBean.setOri_status(LocationBean.ORI_FAIL);
            return;
        }
        String city = info.addressComponents.city;
        // Every occurrence of the city_n resource text is removed from the city name before it is
        // stored.
        city = city.replace(oriService.getResources().getString(R.string.city_n), "");
        String addr = info.strAddr;
        LocationBean.setProvince(info.addressComponents.province);
        LocationBean.setCity(city);
        LocationBean.setAddr(addr);
        LocationBean.setOri_status(LocationBean.ORI_SUC);
        Intent intent = new Intent();
        intent.setAction("ori_suc");
        oriService.sendBroadcast(intent);
        oriService.stopSelf();
        System.out.println("---------->ori_suc");
    }

    @Override
    public final void onGetDrivingRouteResult(final MKDrivingRouteResult arg0, final int arg1) {}

    @Override
    public final void onGetPoiResult(final MKPoiResult arg0, final int arg1, final int arg2) {}

    @Override
    public final void onGetTransitRouteResult(final MKTransitRouteResult arg0, final int arg1) {}

    @Override
    public final void onGetWalkingRouteResult(final MKWalkingRouteResult arg0, final int arg1) {}
}

/*
 * Handles each location fix by storing it in LocationBean and starting a reverse-geocode search
 * whose result goes to OriSearchListener; a null fix marks the lookup as failed.
 */
package com.telveren.ecar.service;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;
import com.telveren.elive.http.bean.LocationBean;

final class OriLocationListener implements LocationListener {
    final OriService oriService;

    OriLocationListener(final OriService oriService) {
        this.oriService = oriService;
    }

    public final void onLocationChanged(final Location location) {

        if (location != null) {
            // Degrees are scaled to integer microdegrees, so latitude 30.25 becomes 30250000; the
            // cast truncates any further digits.
            LocationBean.setPoint(new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6)));
            oriService.searchEngine = new MKSearch();
            oriService.searchEngine.init(oriService.mapApp.mapManager, new OriSearchListener(oriService));
            oriService.searchEngine.reverseGeocode(LocationBean.getPoint());
        } else {
            LocationBean.setOri_status(LocationBean.ORI_FAIL);
        }
    }
}

/*
 * Runs a location lookup on each start. onStart makes sure the map manager exists on
 * MapApplication, swaps in a fresh OriLocationListener, starts the manager and marks LocationBean
 * as in progress. OriSearchListener stops the service after a successful geocode, and onDestroy
 * then removes the listener's updates and stops the manager. onBind returns null, so clients start
 * the service rather than bind to it.
 */
package com.telveren.ecar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;
import com.telveren.ecar.application.MapApplication;
import com.telveren.ecar.application.MapGeneralListener;
import com.telveren.elive.http.bean.LocationBean;

public class OriService extends Service {
    MapApplication mapApp;
    private LocationListener locationListener;
    MKSearch searchEngine;

    public IBinder onBind(final Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
    }

    public void onDestroy() {
        mapApp = (MapApplication) getApplication();
        mapApp.mapManager.getLocationManager().removeUpdates(locationListener);
        mapApp.mapManager.stop();
        super.onDestroy();
    }

    public void onStart(final Intent intent, final int startid) {
        System.out.println("-------------->ori_ing");
        mapApp = (MapApplication) getApplication();
        // The manager is kept on the application object and is created and initialized with apiKey
        // only when the application holds none yet.
        if (mapApp.mapManager == null) {
            mapApp.mapManager = new BMapManager(getApplication());
            mapApp.mapManager.init(mapApp.apiKey, new MapGeneralListener());
        }
        // A new listener is made on every start; the one from an earlier start is removed first.
        if (locationListener != null) {
            mapApp.mapManager.getLocationManager().removeUpdates(locationListener);
        }
        locationListener = new OriLocationListener(this);
        mapApp = (MapApplication) getApplication();
        mapApp.mapManager.getLocationManager().requestLocationUpdates(locationListener);
        mapApp.mapManager.start();
        LocationBean.setOri_status(LocationBean.ORI_ING);
        super.onStart(intent, startid);
    }
}

/*
 * Handles two widget broadcasts for a TrafficService by reading and writing that service's fields
 * directly. A "next" action advances the service's car index through its car list, wrapping to the
 * first car past the end, then redraws the widget with the chosen car. An info-click action opens
 * traffic info for the current car's number. The widget id and widget manager are kept on the
 * service, so later broadcasts reuse them.
 */
package com.telveren.ecar.service;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telveren.ecar.database.bean.CarInfo;
import com.telveren.ecar.widget.TrafficWidgetProvider;

final class WidgetReceiver extends BroadcastReceiver {
    
    final TrafficService service;
    
    WidgetReceiver(TrafficService strongRef) {
        this.service = strongRef;
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        // Overwritten when the broadcast carries a widget id; otherwise the id the service was
        // started with is kept.
        service.widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, service.widgetId);
        if (intent.getAction().equals("com.telveren.ecar.widget.next")){
            service.carIndex ++;
            // With no cars, a blank CarInfo is shown and carIndex is left incremented rather than
            // reset.
            if (service.carList == null || service.carList.size() <= 0) {
                service.currentCar = new CarInfo();
            }else {
                // For example, with three cars and carIndex 2, the increment gives 3, which fails
                // this range check and takes the else branch to index 0.
                if (service.carIndex >= 0 && service.carIndex < service.carList.size()) {
                    service.currentCar = (CarInfo) service.carList.get(service.carIndex);
                }else {
                    // wrap around to the first car
                    service.carIndex = 0;
                    service.currentCar = (CarInfo) service.carList.get(service.carIndex);
                }
            }
            // The manager is fetched once and cached on the service for later updates.
            if (service.widgetManager == null) {
                service.widgetManager = AppWidgetManager.getInstance(context);
            }
            TrafficWidgetProvider.updateWidgetViews(service, service.widgetManager, service.widgetId, service.currentCar);
        }else if (intent.getAction().equals("com.telveren.ecar.info.click")) {
            if (service.currentCar != null) {
                TrafficService.openTrafficInfo(intent, context, service.currentCar.getCarNum());
            }
        }
    }


}

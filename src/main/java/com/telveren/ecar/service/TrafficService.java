/*
 * Keeps the traffic widget showing one car. Each start reads the widget id and all stored cars,
 * has TrafficWidgetProvider redraw the widget with the car at carIndex, and records that car as
 * currentCar. A WidgetReceiver for the widget's next and info-click actions is registered in
 * onCreate and unregistered in onDestroy. openTrafficInfo picks which traffic screen to launch for
 * a car.
 */
package com.telveren.ecar.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import cn.melvono.util.PropertiesHelper;

import com.telveren.ecar.dao.CarInfoRepository;
import com.telveren.ecar.database.bean.CarInfo;
import com.telveren.ecar.widget.TrafficWidgetProvider;

import java.util.List;

public class TrafficService extends Service {
    AppWidgetManager widgetManager;
    int widgetId;
    TrafficWidgetProvider widgetProvider = new TrafficWidgetProvider();
    List carList;
    int carIndex = 0;
    private WidgetReceiver receiver;
    CarInfo currentCar;

    // Opens the offline traffic screen for the car, or the detail traffic
    // screen when the stored activity flag is 3.
    static void openTrafficInfo(final Intent intent, final Context context, final String carNo) {
        Integer defaultFlag = 0;
        PropertiesHelper.getInstance();
        if (PropertiesHelper.getIntegerProperty("activity_flag", defaultFlag).intValue() != 3) {
            intent.setClassName(context.getPackageName(), "com.telveren.ecar.activities.traffic.OffLineTrafficInfoActivity");
            intent.putExtra("carNo", carNo);
            intent.putExtra("isBack", false);
            // The new-task flag lets startActivity work from a service or receiver context, which
            // has no task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // This branch adds no extras, so the detail screen gets no car number.
            intent.setClassName(context.getPackageName(), "com.telveren.ecar.activities.traffic.DetailTrafficActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public IBinder onBind(final Intent arg0) {
        return null;
    }

    public void onCreate() {
        receiver = new WidgetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telveren.ecar.widget.next");
        filter.addAction("com.telveren.ecar.info.click");
        this.registerReceiver(receiver, filter);
        super.onCreate();
    }

    public void onDestroy() {
        this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void onStart(final Intent intent, final int startid) {
        // A null intent or a missing extra keeps the previous widgetId, which starts at 0.
        widgetId = intent == null ? widgetId : intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        CarInfoRepository repository = new CarInfoRepository();
        carList = repository.getAllCars();
        repository.clearAll();
        // Nothing is drawn when carIndex is past the list; with two cars, an index of 2 skips the
        // update and leaves currentCar as it was.
        if (carList != null && carList.size() > carIndex) {
            if (widgetManager == null)
                widgetManager = AppWidgetManager.getInstance(this);

            widgetProvider.updateWidgetViews(this, widgetManager, widgetId, (CarInfo) carList.get(carIndex));
            currentCar = (CarInfo) carList.get(carIndex);
        }
        super.onStart(intent, startid);
    }
}

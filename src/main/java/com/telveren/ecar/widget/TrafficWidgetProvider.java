/*
 * App widget provider that draws the traffic widget, links its logo, info and refresh views to
 * broadcasts, and handles those broadcasts when they come back. onUpdate builds the views and
 * starts TrafficService for each widget id. onReceive starts the service if needed, then relays
 * refresh and info clicks or opens an activity for logo clicks. updateWidgetViews lets other code
 * write the car number and record count. All of them share one static RemoteViews.
 */
package com.telveren.ecar.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.telveren.ecar.database.bean.CarInfo;
import com.telveren.ecar.service.ServiceChecker;
import com.telveren.ecar.service.TrafficService;
import com.telveren.ecar.zhejiang2hangzhou.R;

public class TrafficWidgetProvider extends AppWidgetProvider {

	/**
	 * Shared across calls and instances. It is rebuilt in onUpdate, or created here when still
	 * null, so onReceive pushes whichever views were built last.
	 */
	private static RemoteViews remoteViews;

	private int clickCount = 0;

	StringBuffer statusBuffer = null;

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);

		String action = intent.getAction();

		if (remoteViews == null) {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.traffic_layout_widget);
		}

		if (!ServiceChecker.isServiceRunning(context, TrafficService.class.getName())) {

			// setClass changes the received intent itself, so the refresh and info branches below
			// broadcast an intent that now names TrafficService; the logo branch sets its own
			// target.
			intent.setClass(context, TrafficService.class);
			context.startService(intent);
		}

		if (action.equals("com.telveren.ecar.widget.next")) {

			context.sendBroadcast(intent);

		} else if (action.equals("com.telveren.ecar.logo.click")) {

			SharedPreferences activityPreferences = context
					.getSharedPreferences("activity", Activity.MODE_PRIVATE);

			String activityName = activityPreferences
					.getString("name", null);

			// When nothing was saved, or the name was cleared, the welcome activity opens;
			// otherwise the class saved by ActivityNameStore opens.
			if (activityName == null) {

				intent
						.setClassName(context.getPackageName(),
								"com.telveren.ecar.activities.ActivityWelcome");

			} else {

				intent.setClassName(context.getPackageName(), activityName);

			}

			// A receiver context is not an Activity, so startActivity without a new-task flag
			// would throw; setFlags also replaces any flags the broadcast carried.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(intent);

		} else if (action.equals("com.telveren.ecar.info.click")) {

			context.sendBroadcast(intent);
		}

		// Runs for every action, including unmatched ones, and pushes the shared views to all
		// widget ids of this provider.
		appWidgetManager.updateAppWidget(appWidgetManager
				.getAppWidgetIds(new ComponentName(context,
						TrafficWidgetProvider.class)), remoteViews);

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		for (int i : appWidgetIds) {

			// Rebuilt for each id, so after the loop the static field holds the views of the last
			// widget.
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.traffic_layout_widget);

			Intent logoIntent = new Intent("com.telveren.ecar.logo.click");

			// The request code 0 is shared, but the three intents have different actions, so each
			// gets its own PendingIntent.
			PendingIntent logoPendingIntent = PendingIntent.getBroadcast(
					context, 0, logoIntent, 0);

			remoteViews.setOnClickPendingIntent(R.id.logo, logoPendingIntent);

			Intent proIntent = new Intent("com.telveren.ecar.info.click");

			PendingIntent infoPendingIntent = PendingIntent.getBroadcast(
					context, 0, proIntent, 0);

			remoteViews.setOnClickPendingIntent(R.id.traffic_info,
					infoPendingIntent);

			remoteViews.setOnClickPendingIntent(R.id.car_info,
					infoPendingIntent);

			Intent intentClick = new Intent("com.telveren.ecar.widget.next");

			Intent intent = new Intent(context, TrafficService.class);

			// Each widget id is passed to TrafficService as the EXTRA_APPWIDGET_ID extra, with one
			// start per id.
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);

			context.startService(intent);

			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					0, intentClick, 0);

			remoteViews.setOnClickPendingIntent(R.id.refresh, pendingIntent);

			appWidgetManager.updateAppWidget(i, remoteViews);

		}
	}

	public static void updateWidgetViews(Context context,
			AppWidgetManager appWidgetManager, int widgetId, CarInfo carInfo) {

		if (remoteViews == null) {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.traffic_layout_widget);
		}

		// A null carInfo leaves the widget unchanged; only the given widget id is updated.
		if (carInfo != null) {

			remoteViews.setTextViewText(R.id.car_info, carInfo.getCarNum());
			remoteViews.setTextViewText(R.id.traffic_info, carInfo
					.getRecordCount());

			appWidgetManager.updateAppWidget(widgetId, remoteViews);

		}
	}

}

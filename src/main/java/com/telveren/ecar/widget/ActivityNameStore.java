/*
 * Records, under key "name" in the private "activity" preferences, the class name of the context
 * passed to saveActivityName, or sets it back to null. TrafficWidgetProvider reads this key to
 * pick the activity its logo opens.
 */
package com.telveren.ecar.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class ActivityNameStore {

	public static void saveActivityName(Context context) {

		SharedPreferences preferences = context.getSharedPreferences(
				"activity", Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("name", context.getClass().getName());
		editor.commit();
	}

	public static void clearActivityName(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"activity", Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Putting null has the same effect as removing the key, so getString then returns the
		// caller's default.
		editor.putString("name", null);
		editor.commit();
	}

}

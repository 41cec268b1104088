/*
 * Starts activities with transition animations, but only when the platform SDK level is at least
 * ECLAIR; older devices get a plain startActivity. start delegates to ActivityTransition, while
 * the other methods pair startActivity with overridePendingTransition, using zoom, left-slide or
 * right-slide animation resources.
 */
package com.telveren.ecar.animation;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.telveren.ecar.zhejiang2hangzhou.R;

/**
 * ActivityStarter<br>
 * 切换Activity时增加效果<br>
 */
public final class ActivityStarter {
	
	/**
	 * startWithTransition<br>
	 */
	public static void start(Activity activity, Intent intent) {
		// Build.VERSION.SDK holds the level as a string, so it is parsed before the comparison.
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR)
			ActivityTransition.startWithTransition(activity, intent);
		else
			activity.startActivity(intent);
	}
	
	/**
	 * zoom_in<br>
	 * zoom_out<br>
	 */
	public static void startZoom(Activity activity, Intent intent) {
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR) {
			activity.startActivity(intent);
			// overridePendingTransition must follow startActivity to affect this switch; the first
			// resource animates the entering activity and the second the leaving one.
			if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR)
				activity.overridePendingTransition(R.anim.zoom_out, R.anim.zoom_in);
		} else
			activity.startActivity(intent);
	}
	
	/**
	 * left_in<br>
	 * left_out<br>
	 */
	public static void startSlideLeft(Activity activity, Intent intent) {
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR) {
			activity.startActivity(intent);
			if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR)
				activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
		} else
			activity.startActivity(intent);
	}
	
	/**
	 * right_in<br>
	 * right_out<br>
	 */
	public static void startSlideRight(Activity activity, Intent intent) {
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR) {
			activity.startActivity(intent);
			if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR)
				activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
		} else
			activity.startActivity(intent);
	}
}

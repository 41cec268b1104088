/*
 * Starts an activity and then, on ECLAIR or later, overrides its transition, with zoom_out
 * animating the entering activity and zoom_in the leaving one.
 */
package com.telveren.ecar.animation;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.telveren.ecar.zhejiang2hangzhou.R;

/**
 * 利用Animation对Activity切换过程进行控制<br>
 */
public final class ActivityTransition {
	public static void startWithTransition(Activity activity, Intent intent) {
		activity.startActivity(intent);
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR)
			activity.overridePendingTransition(R.anim.zoom_out, R.anim.zoom_in);
	}
}

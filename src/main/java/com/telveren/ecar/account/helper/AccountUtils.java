package com.telveren.ecar.account.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telveren.ecar.account.bean.ArchivesBean;
import com.telveren.ecar.account.task.UpdateArchivesTask;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.animation.ActivityTransition;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.util.NetworkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for starting account screens, network-checked archive submission and mobile
 * number checks.
 */
public final class AccountUtils {

	/**
	 * start activity with transition anim.
	 * 
	 * @param toClass
	 *            jump to activity class.
	 */
	public static void startIntentTo(Activity base, Intent intent,
			Class<? extends Object> toClass) {
		// setClass replaces any component already on the intent, so callers may pass one built
		// without a target.
		intent.setClass(base, toClass);
		ActivityTransition.startWithTransition(base, intent);
	}

	/**
	 * start activity for result.
	 * 
	 * @param toClass
	 *            jump to activity class.
	 * @param code
	 *            request code.
	 */
	public static void startActivityForResultCode(Activity activity,
			Class<? extends Object> toClass, int code) {
		Intent intent = new Intent(activity, toClass);
		activity.startActivityForResult(intent, code);

	}

	/**
	 * start activity optional finish.
	 * 
	 * @param activity
	 *            from activity
	 * @param toClass
	 *            jump to activity class.
	 * @param finish
	 *            true, finish from activity; false, don't finish it.
	 */
	public static void startActivityOptionalFinish(Activity activity,
			Class<? extends Activity> toClass, boolean finish) {
		Intent intent = new Intent(activity, toClass);
		// SDK holds the API level as a string; transitions are used only from level 5 up.
		String ver = Build.VERSION.SDK;
		Integer intVer = Integer.valueOf(ver);
		if (intVer >= Build.VERSION_CODES.ECLAIR) {
			ActivityTransition.startWithTransition(activity, intent);
		} else {
			activity.startActivity(intent);
		}
		if (finish) {
			activity.finish();
		}
	}

	/**
	 * show network error dialog.
	 */
	public static void showNetworkErrorDialog(Context context) {
		AlertDialog.Builder build = new AlertDialog.Builder(context);
		build.setTitle(context
				.getString(R.string.network_alert_title));
		build.setMessage(context
				.getString(R.string.network_no_connect_error));
		build.setPositiveButton(context
				.getString(R.string.network_alert_btn),
				new NetworkErrorClickListener(context));
		build.show();
	}

	/**
	 * submit archives request params.
	 */
	public static void submitArchives(ActivityBase base, ArchivesBean param) {
		// With no network no task is created; the user sees the error dialog instead.
		if (NetworkUtil.isNetworkAvailable(base)) {
			UpdateArchivesTask updateArchivesTask = new UpdateArchivesTask(base, param);
			updateArchivesTask.execute();
		} else {
			showNetworkErrorDialog(base);
		}
	}

    public static boolean isValidMobile(String mobiles) {
    	// Optional leading 0, then prefix 130-139, 150-153, 155-159 or 186-189, then 8 digits.
    	// "13812345678" passes; "15412345678" does not.
    	Pattern p = Pattern.compile("^0{0,1}(13[0-9]|15[0-3]|15[5-9]|18[6-9])[0-9]{8}$");
    	Matcher m = p.matcher(mobiles);
		return m.matches();
}
}

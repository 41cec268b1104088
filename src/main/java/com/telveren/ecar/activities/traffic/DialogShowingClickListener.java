/*
 * Closes a dialog from a button click even when its showing flag was cleared to keep it open.
 */
package com.telveren.ecar.activities.traffic;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * 对话框显示
 *
 */
final class DialogShowingClickListener implements DialogInterface.OnClickListener {
	final NearbyDetailActivity activity;

	DialogShowingClickListener(NearbyDetailActivity paramNearbyDetailActivity) {
		this.activity = paramNearbyDetailActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Sets mShowing on the dialog's direct superclass back to true so the cancel below
			// closes it; a failed lookup is only printed and cancel still runs.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.cancel();
	}
}

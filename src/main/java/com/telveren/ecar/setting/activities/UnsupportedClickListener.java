/*
 * Click handler for settings rows whose feature is not available. It only shows a toast saying the
 * feature is not yet open.
 */
package com.telveren.ecar.setting.activities;

import android.view.View;
import android.widget.Toast;

final class UnsupportedClickListener implements View.OnClickListener {
    final SettingActivity activity;

    UnsupportedClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
		Toast.makeText(this.activity, "该功能暂未开放", 2000).show();
	}
}

/*
 * Click handler for the clear-cache row that asks for confirmation in an AlertDialog. Only the
 * positive button passes control on, to ClearCacheConfirmListener. The negative button has no
 * listener and just dismisses the dialog.
 */
package com.telveren.ecar.setting.activities;

import android.app.AlertDialog;
import android.view.View;

import com.telveren.ecar.zhejiang2hangzhou.R;

final class ClearCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ClearCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(activity)
             .setMessage(activity.getString(R.string.sure_clear))
             .setPositiveButton(activity.getString(R.string.confirm),
                     new ClearCacheConfirmListener(this))
             .setNegativeButton(activity.getString(R.string.cancel),
                     null).show();
    }
}

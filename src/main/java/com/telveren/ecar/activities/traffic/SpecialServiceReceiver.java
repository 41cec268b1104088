/*
 * Receives broadcasts for SpecialServiceActivity. "new_msg" refreshes the unread count in
 * toolView, and "ori_suc" puts LocationBean's located city into the header. Any other action sets
 * the header to the city_fuzhou string, but only while locating has not succeeded.
 */
package com.telveren.ecar.activities.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telveren.ecar.message.UnreadCountTask;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.LocationBean;
import com.telveren.elive.http.bean.Param;

final class SpecialServiceReceiver extends BroadcastReceiver {
    final SpecialServiceActivity activity;

    SpecialServiceReceiver(SpecialServiceActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("new_msg")) {

            new UnreadCountTask(activity, activity.toolView).execute(new Param[0]);

        }
        else if (action.equals("ori_suc")) {
            activity.headView.setLocal(LocationBean.getCity());
        }
        else {
            // The status check keeps a later broadcast from overwriting a city already found.
            if (LocationBean.getOri_status() != LocationBean.ORI_SUC) {
                activity.headView.setLocal(activity.getResources()
                        .getString(R.string.city_fuzhou));
            }

        }

    }

}

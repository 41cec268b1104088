/*
 * Timer task that reads LocationBean's shared locating status once per run. It posts arg1 5 to
 * NearbySearchActivity's handler when the status equals ORI_SUC, or arg1 31 otherwise, so the
 * handler's thread reacts to either outcome.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Message;

import com.telveren.elive.http.bean.LocationBean;

import java.util.TimerTask;

final class NearbyLocationCheckTask extends TimerTask {
    final NearbySearchActivity activity;

    NearbyLocationCheckTask(NearbySearchActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (LocationBean.getOri_status() == LocationBean.ORI_SUC) {
            final Message message = activity.handler.obtainMessage();
            message.arg1 = 5;
            activity.handler.sendMessage(message);
        } else {
            final Message message2 = activity.handler.obtainMessage();
            message2.arg1 = 31;
            activity.handler.sendMessage(message2);
        }
    }
}

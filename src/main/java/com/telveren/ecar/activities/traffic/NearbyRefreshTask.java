/*
 * Timer task that posts arg1 32 to NearbySearchActivity's handler on each run, so the resulting
 * work happens on the handler's thread instead of the timer's.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Message;

import java.util.TimerTask;

final class NearbyRefreshTask extends TimerTask {
    final NearbySearchActivity activity;

    NearbyRefreshTask(NearbySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Message message = activity.handler.obtainMessage();
        message.arg1 = 32;
        activity.handler.sendMessage(message);
    }
}

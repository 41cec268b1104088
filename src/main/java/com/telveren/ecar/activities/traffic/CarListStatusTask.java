/*
 * Timer task that posts arg1 32 to CarListActivity's handler on each run, moving the work from the
 * timer thread to the handler's thread.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Message;

import java.util.TimerTask;

final class CarListStatusTask extends TimerTask {
    final CarListActivity activity;

    CarListStatusTask(final CarListActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        final Message message = activity.handler.obtainMessage();
        message.arg1 = 32;
        activity.handler.sendMessage(message);
    }

}

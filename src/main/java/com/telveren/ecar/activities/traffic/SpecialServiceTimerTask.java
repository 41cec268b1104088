/*
 * Timer task that posts arg1 32 to SpecialServiceActivity's handler, which makes toolView visible.
 * Routing through the handler keeps that view change off the timer thread.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Message;

import java.util.TimerTask;

final class SpecialServiceTimerTask extends TimerTask {
    final SpecialServiceActivity activity;

    SpecialServiceTimerTask(final SpecialServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Message message = activity.handler.obtainMessage();
        message.arg1 = 32;
        activity.handler.sendMessage(message);
    }
}

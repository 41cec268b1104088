package com.telveren.ecar.activities.traffic;

import java.util.TimerTask;

final class CarListRefreshTask extends TimerTask {
    final CarListActivity activity;

    CarListRefreshTask(CarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Clears the pending exit, then marks the one-shot task as used.
        activity.clearExitPending();
        activity.markTimerStopped();
    }
}

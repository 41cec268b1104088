package com.telveren.ecar.activities.traffic;

import java.util.TimerTask;

final class OffLineCarListRefreshTask extends TimerTask {
    final OffLineCarListActivity activity;

    OffLineCarListRefreshTask(OffLineCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Same as the activity's exitTask: clears the pending exit and marks the task as used.
        activity.exitPressed = false;
        activity.exitLocked = true;
    }
}

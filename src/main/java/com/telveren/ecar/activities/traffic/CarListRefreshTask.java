package com.telveren.ecar.activities.traffic;

import java.util.TimerTask;

final class CarListRefreshTask extends TimerTask {
    final CarListActivity activity;

    CarListRefreshTask(CarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The status is checked before the list is refreshed.
        activity.checkQueryStatus();
        activity.refreshList();
    }
}

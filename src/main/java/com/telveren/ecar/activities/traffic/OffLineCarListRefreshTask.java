package com.telveren.ecar.activities.traffic;

import java.util.TimerTask;

final class OffLineCarListRefreshTask extends TimerTask {
    final OffLineCarListActivity activity;

    OffLineCarListRefreshTask(OffLineCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Same order as CarListRefreshTask: status check first, then list refresh.
        activity.checkQueryStatus();
        activity.refreshList();
    }
}

/*
 * Worker thread that runs the activity's queryViolations off the UI thread, always with forceLoad
 * true because the only constructor sets it.
 */
package com.telveren.ecar.activities.traffic;

final class ResultTrafficInfoLoadThread extends Thread {
    final ResultTrafficInfoActivity activity;
    private final boolean forceLoad;

    ResultTrafficInfoLoadThread(final ResultTrafficInfoActivity activity) {
        this.activity = activity;
        forceLoad = true;
    }

    public final void run() {
        activity.queryViolations(forceLoad);
    }
}

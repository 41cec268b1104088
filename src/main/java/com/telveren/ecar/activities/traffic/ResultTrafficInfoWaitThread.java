package com.telveren.ecar.activities.traffic;

final class ResultTrafficInfoWaitThread extends Thread {
    final ResultTrafficInfoActivity activity;

    ResultTrafficInfoWaitThread(final ResultTrafficInfoActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // Calls bindDevice again and again, with no pause, until bound becomes true.
        while (!activity.bound) {
            activity.bindDevice();
        }
    }
}

package com.telveren.ecar.activities.traffic;

final class ResultTrafficInfoWaitThread extends Thread {
    final ResultTrafficInfoActivity activity;

    ResultTrafficInfoWaitThread(final ResultTrafficInfoActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // One unbind request; a refusal or a failure leaves bound false and ends the thread.
        activity.bindCar();
    }
}

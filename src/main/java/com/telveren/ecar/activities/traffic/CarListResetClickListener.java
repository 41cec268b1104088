/*
 * Dialog button handler that zeroes the activity's bindOp and then starts its request thread,
 * whichever button was pressed.
 */
package com.telveren.ecar.activities.traffic;

import android.content.DialogInterface;

final class CarListResetClickListener implements DialogInterface.OnClickListener {
    final CarListActivity activity;

    CarListResetClickListener(final CarListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        // bindOp is cleared before the request, so startRequestThread sees 0.
        activity.bindOp = 0;
        activity.startRequestThread();

    }
}

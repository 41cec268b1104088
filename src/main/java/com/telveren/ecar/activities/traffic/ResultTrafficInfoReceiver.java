/*
 * Broadcast receiver for ResultTrafficInfoActivity that handles only "show.detail". It passes the
 * "position" extra, or 0 if absent, to showDetail; other actions are ignored.
 */
package com.telveren.ecar.activities.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ResultTrafficInfoReceiver extends BroadcastReceiver {
    final ResultTrafficInfoActivity activity;

    ResultTrafficInfoReceiver(ResultTrafficInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("show.detail")) {
            final int position = intent.getIntExtra("position", 0);
            activity.showDetail(position);
        }
    }
}

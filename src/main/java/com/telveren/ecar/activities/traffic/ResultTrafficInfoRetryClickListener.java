/*
 * Dialog button handler that posts arg1 18 to ResultTrafficInfoActivity's handler. Any button
 * therefore shows the error toast, opens the car list and finishes the activity through the
 * handler's 18 branch.
 */
package com.telveren.ecar.activities.traffic;

import android.content.DialogInterface;
import android.os.Message;

final class ResultTrafficInfoRetryClickListener implements
        DialogInterface.OnClickListener {
    final ResultTrafficInfoActivity activity;

    ResultTrafficInfoRetryClickListener(
            final ResultTrafficInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        final Message message = activity.handler.obtainMessage();
        message.arg1 = 18;
        activity.handler.sendMessage(message);
    }
}

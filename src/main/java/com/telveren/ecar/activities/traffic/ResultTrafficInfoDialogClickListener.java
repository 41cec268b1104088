/*
 * Dialog button handler for ResultTrafficInfoActivity that first shows the progress dialog and
 * then starts the bind thread, so the dialog is up before the background request can answer.
 */
package com.telveren.ecar.activities.traffic;

import android.content.DialogInterface;

final class ResultTrafficInfoDialogClickListener implements
        DialogInterface.OnClickListener {
    final ResultTrafficInfoActivity activity;

    ResultTrafficInfoDialogClickListener(final ResultTrafficInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Any dialog button, whatever which holds, starts the unbind.
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.showProgressDialog();
        activity.startBindThread();
    }
}

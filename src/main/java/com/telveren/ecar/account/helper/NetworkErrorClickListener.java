/*
 * Dialog button handler that only dismisses the dialog it belongs to and does nothing else, so the
 * screen stays as it was.
 */
package com.telveren.ecar.account.helper;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Closes the network error dialog.
 */
final class NetworkErrorClickListener implements DialogInterface.OnClickListener {
    final Context context;

    NetworkErrorClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Handler for SpecialServiceActivity that makes toolView visible when a message with arg1 32
 * arrives, as posted by SpecialServiceTimerTask. Every message is then passed to the base Handler.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SpecialServiceHandler extends Handler {
    final SpecialServiceActivity activity;

    SpecialServiceHandler(SpecialServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.arg1) {

            case 32: {
                activity.toolView.setVisibility(View.VISIBLE);
                break;
            }
        }
        super.handleMessage(msg);
    }
}

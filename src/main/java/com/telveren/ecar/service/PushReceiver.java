/*
 * Turns screen-off, screen-on and connectivity broadcasts into messages for PushHandler, so the
 * work runs there rather than in onReceive. The receiver is registered by PushService.connect and
 * unregistered by disconnect. Codes 2, 1, 7 and 8 match the msgScreenOff, msgScreenOn,
 * msgNetworkUp and msgNetworkDown constants in PushService.
 */
package com.telveren.ecar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

final class PushReceiver extends BroadcastReceiver {
    final PushService pushService;

    PushReceiver(final PushService pushService) {
        this.pushService = pushService;
    }

    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) == true) {
            // Send a message to the handler to handle screen off mode
            Message msg = pushService.handler.obtainMessage();
            msg.arg1 = 2;
            pushService.handler.sendMessage(msg);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON) == true) {
            // Send a message to the handler to handle screen on mode
            Message msg = pushService.handler.obtainMessage();
            msg.arg1 = 1;
            pushService.handler.sendMessage(msg);

        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) == true) {
            // Send a message to the handler, that connectivity has changed
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A missing network extra counts as disconnected.
            boolean connected = info != null && info.isConnected();

            PushService.log("Connectivity changed: " + "connected=" + connected, null);
            if (connected == true) {
                Message msg = pushService.handler.obtainMessage();
                msg.arg1 = 7;
                pushService.handler.sendMessage(msg);
            } else if (pushService.started == true) {
                Message msg = pushService.handler.obtainMessage();
                msg.arg1 = 8;
                pushService.handler.sendMessage(msg);
            }
        }
    }
}

/*
 * Runs PushService actions chosen by msg.arg1, matching the msg constants in PushService: 1 screen
 * on, 2 screen off, 3 keep alive, 4 start, 5 stop, 6 reconnect, 7 network up and 8 network down.
 * PushReceiver and PushService.onStart post these messages, so the work runs on the handler's
 * looper thread.
 */
package com.telveren.ecar.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

final class PushHandler extends Handler {
    final PushService pushService;

    PushHandler(final PushService pushService) {
        this.pushService = pushService;
    }

    public final void handleMessage(final Message msg) {
        switch (msg.arg1) {
            // Unlike case 6, network availability is not checked, because the broadcast already
            // reported a connection; reconnect still does nothing unless the service is started
            // and has no connection.
            case 7:
                pushService.reconnect();
                break;
            case 3:
                pushService.sendKeepAlive();
                break;
            case 6:
                if (pushService.isNetworkAvailable())
                    pushService.reconnect();
                break;
            case 4:
                pushService.connect();
                break;
            case 5:
                pushService.disconnect();
                pushService.stopSelf();
                break;
            case 8:
                // Nulling both connection and connectThread lets startConnectThread run again when
                // the network returns.
                try {
                    if (pushService.connection != null)
                        pushService.connection.closeConnection();
                    pushService.cancelReconnect();
                    pushService.connection = null;
                    pushService.connectThread = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                if (pushService.isNetworkAvailable())
                    pushService.reconnect();
                break;
            case 2:
                // On screen off the connection is dropped only when the background data setting is
                // off; otherwise nothing happens.
                if (!((ConnectivityManager) pushService.getSystemService(Context.CONNECTIVITY_SERVICE)).getBackgroundDataSetting()) {
                    try {
                        if (pushService.connection != null) {
                            pushService.connection.closeConnection();
                            pushService.cancelReconnect();
                            pushService.connection = null;
                            pushService.connectThread = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}

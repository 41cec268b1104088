package com.telveren.ecar.service;

import cn.melvono.property.PropertyAccessor;

final class PushConnectThread extends Thread {
    final PushService pushService;

    PushConnectThread(final PushService pushService) {
        super();
        this.pushService = pushService;
    }

    public final void run() {

        PushService.log("Connecting...", null);

        // Fetch the device ID from the preferences.
        String deviceID = pushService.prefs.getString("deviceID", null);

        // Create a new connection only if the device id is not NULL
        if (deviceID == null) {
            PushService.log("Device ID not found.", null);
        } else {

            try {
                if (pushService.connection == null) {
                    // The device ID is used both as the subscribed topic and inside the client ID.
                    pushService.connection = new MqttClientCallback(pushService, PropertyAccessor.getProperty("push_broker_host"), deviceID);
                }
            } catch (Exception e) {
                System.out.println("execption reconnection");
                PushService.log("MqttException: " + (e.getMessage() != null ? e.getMessage() : "NULL"), null);
                if (pushService.isNetworkAvailable()) {
                    // If no connection ever succeeded, lastConnectTime is 0, so elapsed exceeds
                    // any interval and the backoff resets to 100 s.
                    pushService.scheduleReconnect(pushService.lastConnectTime);
                }
            }
            synchronized (pushService) {
            if (pushService.stoppedWhileConnecting) {
                // The service was stopped meanwhile: it stays stopped, with nothing left open.
                if (pushService.connection != null) {
                    pushService.connection.closeConnection();
                    pushService.connection = null;
                }
                pushService.cancelReconnect();
            } else {
            // Set even when connecting failed, because reconnect requires started and later events
            // retry through it.
            pushService.setStarted(true);
            }
            // The finished thread must not block startConnectThread, or no reconnect could start.
            pushService.connectThread = null;
            }

        }

    }
}

/*
 * Opens the push connection for PushService, subscribes to one topic and schedules a repeating
 * keep-alive alarm, then receives the broker's callbacks. Each incoming payload is parsed as a
 * message id and stored once through PushRepository. A new id is announced with a notification and
 * a "new_msg" broadcast, while a repeated id is only logged. On loss of connection it clears
 * PushService.connection and lets the service reconnect. closeConnection cancels the same
 * keep-alive alarm that the constructor sets.
 */
package com.telveren.ecar.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.dao.PushRepository;
import com.telveren.ecar.database.bean.PushBean;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttPersistenceException;
import com.ibm.mqtt.a_2;
import com.ibm.mqtt.ab;
import com.ibm.mqtt.j;

final class MqttClientCallback implements ab {
    /**
     * The owning service; its prefs, connection, lastConnectTime and notificationManager fields
     * are read or written here and by PushConnectThread and PushHandler.
     */
    final PushService pushService;

    public MqttClientCallback(final PushService pushService, final String broker, final String topicString)
            throws MqttException {
        this.pushService = pushService;
        // Establish the connection to eCar
        this.client = null;
        this.client = j.a("tcp://" + broker + "@" + PushService.port,
                PushService.mqttClient);
        // The client id is appName, a slash and the stored deviceID preference.
        String clientID = PushService.appName + "/"
                + pushService.prefs.getString("deviceID", "");
        client.a(clientID, PushService.cleanSession, PushService.keepAlive);
        client.a(this);
        if (client != null && client.b()) {
            String[] topics = new String[] { topicString };
            client.a(topics, PushService.qos);
        } else {
            PushService.log("Connection error" + "No connection", null);
            // Returning here skips the keep-alive alarm and leaves lastConnectTime unchanged.
            return;
        }
        // Log a successful connection
        PushService.log("Connection established to " + broker + " on topic "
                + topicString, null);

        // Save start time
        pushService.lastConnectTime = System.currentTimeMillis();

        // Schedule the repeating keep-alive alarm
        Intent i = new Intent();
        i.setClass(pushService, PushService.class);
        i.setAction(PushService.keepAliveAction);
        // Request code 0 with this class and action matches the PendingIntent that
        // PushService.cancelKeepAlive builds, so that call cancels this alarm.
        PendingIntent pi = PendingIntent.getService(pushService, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) pushService
                .getSystemService(Context.ALARM_SERVICE);

        // Both the first delay and the period are 28 * 60 * 1000 = 1,680,000 ms, or 28 minutes;
        // each firing delivers keepAliveAction to PushService, which posts a keep-alive message to
        // its handler.
        alarmMgr.setRepeating(

        AlarmManager.RTC_WAKEUP,
        // The first alarm goes off after one keep alive period
                System.currentTimeMillis() + 28 * 60 * 1000,
                28 * 60 * 1000, pi);
    }

    a_2 client;

    // Disconnect Mqtt Client

    public final void closeConnection() {
        // The alarm is cancelled before the client is touched, so it is gone even if closing
        // throws; a MqttPersistenceException is logged with its message, or " NULL" when it has
        // none.
        try {
            this.pushService.cancelKeepAlive();
            if (this.client.b()) {
                this.client.a();
            }
        } catch (MqttPersistenceException e) {
            PushService.log("MqttException"
                    + (e.getMessage() != null ? e.getMessage() : " NULL"), e);
        }
    }

    @Override
    public final void a(final byte[] message_id) {
        // The payload bytes are decoded with the platform default charset and must form a decimal
        // long such as "42"; other text makes Long.parseLong throw NumberFormatException.
        String message = new String(message_id);

        PushService pushService = this.pushService;
        PushRepository pushRepository = new PushRepository();
        // A payload whose id is already stored produces no notification and no broadcast, only the
        // log line at the end.
        boolean msgExists = pushRepository.hasPush(Long.valueOf(Long
                .parseLong(message)));
        if (msgExists) {
            pushRepository.close();
        } else {
            Notification notification = new Notification();
            PushBean push = new PushBean();
            push.setMessage_id(Long.parseLong(message));
            // The stored content is the same id text, and every new push starts with status 0.
            push.setMsg_content(message);
            push.setMsg_status(0);
            pushRepository.savePush(push);
            pushRepository.close();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.defaults = Notification.DEFAULT_ALL;
            notification.icon = R.drawable.elive_logo;
            notification.when = System.currentTimeMillis();
            Intent intent = new Intent(pushService, MessageActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(pushService, 0, intent, 0);
            notification.setLatestEventInfo(pushService, PushService.notificationTitle,
                    pushService.getString(R.string.new_msg), pendingIntent);
            // The post-increment gives each notification its own id, starting at 0, so newer ones
            // appear beside earlier ones instead of replacing them.
            pushService.notificationManager.notify(PushService.notificationId++, notification);
            Intent msg_intent = new Intent();
            msg_intent.setAction("new_msg");
            // Receivers registered for the "new_msg" action are told that a new push was stored.
            pushService.sendBroadcast(msg_intent);
        }
        PushService.log("Got message: " + message, null);
    }

    // Loss of connection
    @Override
    public final void b() {
        PushService.log("Loss of connection" + "connection downed", null);
        pushService.cancelKeepAlive();
        // Clearing the field lets reconnect and startConnectThread, which both require connection
        // to be null, start a new connect thread.
        this.pushService.connection = null;
        // Only reconnect if the phone still has a data connection; otherwise
        // the connectivity receiver reconnects once the network is back.
        if (pushService.isNetworkAvailable()) {
            pushService.reconnect();
        }
    }
}

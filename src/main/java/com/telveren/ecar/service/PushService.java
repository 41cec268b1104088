package com.telveren.ecar.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.melvono.property.PropertyAccessor;

import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.q;

/**
 * Push service that keeps an MQTT connection to the message broker and shows a
 * notification for every new message.
 */

public class PushService extends Service {
	// the port at which the broker is running.
	static int port = PropertyAccessor.getIntegerProperty("push_broker_port");
	static q mqttClient = null;
	// Topic Qos vector
	static int[] qos = new int[1];
	// Specify whether or not to persist the connection.
	static boolean cleanSession = true;
	// Specify the keep alive
	static short keepAlive = 15 * 60;
	/**
	 * Keep-alive publishes use QoS 0 (at most once) and are not retained by the broker.
	 */
	private static int publishQos = 0;
	private static boolean publishRetained = false;
	private static boolean unused = false;
	// This is the application name for the makeshift prefix for
	// the keep alive service
	public static String appName = "eCar";

	// This is the constant for the action that starts the push service.
	private static final String startAction = appName + ".START";
	// This is the constant for the action that stops the push service.
	private static final String stopAction = appName + ".STOP";
	// This is the constant for the action that send a keep alive.
	// Don't make it private, because it needs to be referenced from the
	// MqttClientCallback.
	static final String keepAliveAction = appName + ".KEEP_ALIVE";
	// This is the constant for the action that triggers a reconnect.
	private static final String reconnectAction = appName + ".RECONNECT";

	/**
	 * This is the title of the notification.
	 */
	public static String notificationTitle = "e车生活";
	// Notification ID.
	static int notificationId = 0;
	SharedPreferences prefs;
	MqttClientCallback connection;
	/**
	 * Set after each successful connect. scheduleReconnect measures its backoff from this time.
	 */
	long lastConnectTime;
	Thread connectThread;
	/**
	 * Mirrors the "isStarted" preference through setStarted. onCreate reads that preference to
	 * resume after the process is restarted.
	 */
	boolean started;
	/**
	 * Set by a stop that comes while the connect thread runs, so that the thread closes the
	 * connection it opened instead of marking the service started. A new connect clears it.
	 */
	boolean stoppedWhileConnecting;
	ConnectivityManager connectivityManager;
	NotificationManager notificationManager;

	/**
	 * PushReceiver and PushHandler use these codes as literal numbers, so the values must stay in
	 * step with them.
	 */
	private final int msgScreenOn = 1;
	private final int msgScreenOff = 2;
	private final int msgKeepAlive = 3;
	private final int msgStart = 4;
	private final int msgStop = 5;
	private final int msgReconnect = 6;
	private final int msgNetworkUp = 7;
	private final int msgNetworkDown = 8;

	// This is the service receiver used to receive various broadcast intents,
	// such as connectivity changes and screen off/on
	private BroadcastReceiver receiver = new PushReceiver(this);

	/**
	 * A message handler used to transport the intent from the receiver to the
	 * service through messages
	 */
	Handler handler = new PushHandler(this);

	/**
	 * Start this service. This method can be called when the application
	 * subscribe for the first time.
	 * 
	 * @param ctx
	 */
	public static void start(Context ctx) {
		Intent i = new Intent(ctx, PushService.class);
		i.setAction(startAction);
		ctx.startService(i);
	}

	void setStarted(boolean started) {
		// commit writes synchronously, so the flag is on disk before the process can be killed and
		// onCreate reads it back.
		prefs.edit().putBoolean("isStarted", started).commit();
		this.started = started;

	}

	/**
	 * Stop this service. This method can be called when the application
	 * unsubscribe.
	 * 
	 * @param ctx
	 */
	public static void stop(Context ctx) {
		Intent i = new Intent(ctx, PushService.class);
		i.setAction(stopAction);
		ctx.startService(i);
	}

	/**
	 * Logs the message as an error if a throwable is given, otherwise as info.
	 * 
	 * @param message
	 * @param e
	 */
	static void log(String message, Throwable e) {
		if (e != null) {
			Log.e("eCarPushService", message, e);
		} else {
			Log.i("eCarPushService", message);
		}

	}

	// Whether the device currently has a connected network.
	boolean isNetworkAvailable() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// There is no active network when info is null.
		return info == null ? false : info.isConnected();
	}

	/**
	 * Connects to the message broker and registers the broadcast receiver.
	 */
	final synchronized void connect() {
		log("Starting service...", null);
		// started only turns true once the connect thread finishes. A second start before that
		// gets past this check, but startConnectThread still refuses a parallel thread.
		if (started) {
			Log.w("eCarPushService", "Attempt to start connection that is already "
					+ "active");
			return;
		}
		stoppedWhileConnecting = false;
		startConnectThread();
		// Register broadcast receivers
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(receiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Disconnect from the message broker and unsets the "started" flag.
	 */
	final synchronized void disconnect() {
		// If neither started nor connecting, drop the call
		if (!started && connectThread == null) {
			Log.w("eCarPushService", "Attempt to stop connection not active.");
			return;
		}
		stoppedWhileConnecting = connectThread != null;
		// Persisting false first means a process restart will not reconnect.
		setStarted(false);
		try {
			// Unregister the intent receiver
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cancel the reconnect timer
		cancelReconnect();
		// destroy the client connection
		if (connection != null) {
			// closeConnection also cancels the keep-alive alarm.
			connection.closeConnection();
			connection = null;
			// Clearing connectThread together with connection lets startConnectThread run again.
			connectThread = null;
		}
	}

	// Start a thread for every new connection to the eCar broker
	private synchronized void startConnectThread() {
		// Check both so that we don't do multiple connections in parallel.
		if (connection == null && connectThread == null) {
			// A thread starts only when both fields are null. disconnect and the handler's
			// network-down and screen-off paths clear both; the thread clears its own field when done.
			connectThread = new PushConnectThread(this);
			connectThread.start();
		}
	}

	/**
	 * Sends a keep alive message.
	 */
	final synchronized void sendKeepAlive() {
		try {
			// Have we got a connection to eCar?
			if (started && connection != null) {
				MqttClientCallback connection = this.connection;
				PushService.log("Sending keep alive", null);
				// Publish to keepalive topic
				String topic = PushService.appName + "/keepalive";
				// The payload is the device ID's bytes, or an empty payload when no ID is stored.
				String deviceID = connection.pushService.prefs.getString(
						"deviceID", "");
				// Send the Keep Alive message to the broker
				if (connection.client != null && connection.client.b()) {
					connection.client.a(topic, deviceID.getBytes(),
							PushService.publishQos,
							PushService.publishRetained);
				} else {
					this.log("No connection to public to", null);
				}

			}
		} catch (MqttException e) {
			// On failure the connection is dropped and no reconnect stays scheduled. The next
			// attempt comes from network-up, screen-on or a new start.
			this.log("MqttException: "
					+ (e.getMessage() != null ? e.getMessage() : "NULL"), e);
			// Close connection
			connection.closeConnection();
			connection = null;
			// Cancel any scheduled reconnect
			cancelReconnect();
		}

	}

	/**
	 * Cancels the currently scheduled keep-alive.
	 */
	final void cancelKeepAlive() {
		Intent i = new Intent();
		i.setClass(this, PushService.class);
		i.setAction(keepAliveAction);
		// The same class, action and request code 0 as in MqttClientCallback make this
		// PendingIntent match, so cancel stops that repeating alarm.
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}

	/**
	 * Connect if not connected.
	 */
	final synchronized void reconnect() {
		// Does nothing after a stop, or while a connection object exists.
		if (started && connection == null) {
			log("Reconnecting...", null);
			startConnectThread();
		}
	}

	/**
	 * Cancels a scheduled reconnection.
	 * */
	public final void cancelReconnect() {
		Intent i = new Intent();
		i.setClass(this, PushService.class);
		i.setAction(reconnectAction);
		// Matches the PendingIntent built in scheduleReconnect, so a pending reconnect alarm is
		// cancelled.
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}

	/**
	 * Schedule a reconnection for the future.
	 * */
	public final void scheduleReconnect(long startTime) {
		// the last retry interval
		long interval = prefs.getLong("retryInterval", 100 * 1000);

		// Calculate the elapsed time since the start
		long now = System.currentTimeMillis();
		long elapsed = now - startTime;

		// Set an appropriate interval based on the elapsed time since start
		if (elapsed < interval) {
			// Backoff starts at 100 s by default. Each quick failure multiplies it by 4: 100 s,
			// 400 s, 1600 s, then the cap of 1,800,000 ms (30 min). A gap longer than the interval
			// resets it to 100 s.
			interval = Math.min(interval * 4, 30 * 60 * 1000);
		} else {
			interval = 100 * 1000;
		}

		Log.i("eCarPushService", "Rescheduling connection in " + interval + "ms.");

		// Save the new interval
		prefs.edit().putLong("retryInterval", interval).commit();

		// Schedule a reconnect using the alarm manager.
		Intent i = new Intent();
		i.setClass(this, PushService.class);
		i.setAction(reconnectAction);
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device and uses wall-clock time, so a clock change shifts when it
		// fires.
		alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Service start.
	 */
	public void onCreate() {
		super.onCreate();

		log("Creating service", null);

		// Get instances of preferences, connectivity manager and notification
		// manager
		prefs = getSharedPreferences("eCarPushService",
				MODE_PRIVATE);
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		/*
		 * If our process was reaped by the system for any reason we need to
		 * restore our state with merely a call to onCreate. We record the last
		 * "started" value and restore it here if necessary.
		 */
		// if the service was previously started
		if (prefs.getBoolean("isStarted", false)) {
			log("Handling crashed service...", null);
			// Cancel the keep alive signals
			cancelKeepAlive();
			// Handle the reconnection.
			connect();
		}
	}

	/**
	 * Service shutdown.
	 */
	public void onDestroy() {
		log("Service destroyed (started=" + started + ")", null);

		// Stop if not stopped.
		if (started == true) {
			disconnect();
		}
	}

	/**
	 * Handle intents from the main activity, the keep alive, disconnect and
	 * reconnect signals.
	 */
	public void onStart(Intent intent, int startId) {

		// Ignore null intents, which occurs when service is restarted because of
		// other reasons
		if (intent == null || intent.getAction() == null) {
			return;
		}

		// Handle actions
		if (intent.getAction().equals(stopAction) == true) {
			// Send a stop message to the handler and handles it in the handler.
			Message msg = handler.obtainMessage();
			// Every action becomes a handler message, so the work runs in order on the thread that
			// created the handler. Unknown actions are ignored.
			msg.arg1 = PushService.this.msgStop;
			handler.sendMessage(msg);
		} else if (intent.getAction().equals(startAction) == true) {
			// Send a connect message to the handler, and handle it there.
			Message msg = handler.obtainMessage();
			msg.arg1 = msgStart;
			handler.sendMessage(msg);
		} else if (intent.getAction().equals(keepAliveAction) == true) {
			Message msg = handler.obtainMessage();
			msg.arg1 = msgKeepAlive;
			handler.sendMessage(msg);
		} else if (intent.getAction().equals(reconnectAction) == true) {
			Message msg = handler.obtainMessage();
			msg.arg1 = msgReconnect;
			handler.sendMessage(msg);
		}

	}
}

/*
 * Exercises push from end to end. Once per class, it reads the broker host and port from
 * ecar.properties and reuses a broker already listening there, or else starts mosquitto. Each test
 * starts the app at its main screen and clears the user's messages and pushes. It then switches
 * push on through the settings screen and runs PushService by hand through a Robolectric
 * ServiceController. Extra Paho clients made by client() act as publishers, watchers or intruders
 * on the same broker. The teardown after each test destroys those clients and the service
 * controller.
 */
package com.telveren.ecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.dao.PushRepository;
import com.telveren.ecar.service.PushService;
import com.telveren.ecar.setting.activities.SettingActivity;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionStore;

import ecar.server.MessageServices;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Push: the settings' message-remind box starts PushService, which talks to the MQTT broker (mosquitto on
 * 127.0.0.1, started here when nothing listens on the configured port).
 */
public class MessagesPushTest extends AppTestBase {

	private static String brokerUri;
	/**
	 * Set only when this class launched the broker itself, so stopBroker never kills a broker that
	 * was already running.
	 */
	private static Process broker;

	private Application app;
	private Activity main;
	private long uid;
	private ServiceController<PushService> push;
	/**
	 * Every client made by client() is registered here so the teardown can disconnect and close
	 * it.
	 */
	private final List<MqttClient> clients = new CopyOnWriteArrayList<>();

	@BeforeClass
	public static void startBroker() throws Exception {
		Properties settings = new Properties();
		settings.load(MessagesPushTest.class.getResourceAsStream("/ecar.properties"));
		String host = settings.getProperty("push_broker_host");
		int port = Integer.parseInt(settings.getProperty("push_broker_port"));
		brokerUri = "tcp://" + host + ":" + port;
		// A broker already on the port is reused and broker stays null.
		if (listening(host, port)) {
			return;
		}
		// Uses the absolute path when that file is executable, otherwise leaves the lookup to the
		// PATH.
		String exe = new java.io.File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
		// Output is merged and discarded so an unread pipe can never block the broker process.
		broker = new ProcessBuilder(exe, "-p", String.valueOf(port))
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// At most 100 polls with 100 ms sleeps, so the broker gets about ten seconds to open the
		// port before the assertion below fails the class.
		for (int i = 0; i < 100 && !listening(host, port); i++) {
			Thread.sleep(100);
		}
		assertTrue("mosquitto did not start on " + brokerUri, listening(host, port));
	}

	@AfterClass
	public static void stopBroker() {
		if (broker != null) {
			broker.destroy();
		}
	}

	/**
	 * A plain TCP connect is the probe: success means something accepts on the port; any
	 * IOException counts as not listening. Try-with-resources closes the socket at once.
	 */
	private static boolean listening(String host, int port) {
		try (Socket s = new Socket(host, port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Before
	public void startAtMainScreen() {
		app = RuntimeEnvironment.getApplication();
		main = startApp();
		// The user id is both the topic publish() writes to and the deviceID the remind box
		// stores.
		uid = SessionStore.getSession(main).getVisitor().getU_info().getU_id();
		// Clears this user's server messages plus the stored messages and pushes, so the
		// notification and broadcast counts below start at zero.
		MessagesTest.forgetMessages(uid);
	}

	@After
	public void stopPushAndClients() throws Exception {
		if (push != null) {
			push.destroy();
		}
		for (MqttClient c : clients) {
			// Only connected clients are disconnected, with a 1000 ms quiesce limit; a client the
			// broker already dropped is just closed.
			if (c.isConnected()) {
				c.disconnectForcibly(1000);
			}
			c.close();
		}
	}

	/** Another MQTT client on the broker, as the back-end or another device would be. */
	private MqttClient client(String id, List<String> received, boolean[] lost) throws Exception {
		// MemoryPersistence keeps the client's QoS state in memory, so no files are written per
		// client id.
		MqttClient c = new MqttClient(brokerUri, id, new MemoryPersistence());
		c.setCallback(new MqttCallback() {
			public void connectionLost(Throwable cause) {
				// A one-element array lets the anonymous callback report a dropped connection to
				// the test, which polls it.
				lost[0] = true;
			}

			public void messageArrived(String topic, MqttMessage message) {
				// Each payload is decoded into a string and appended, so a test can wait for a
				// given text to show up.
				received.add(new String(message.getPayload()));
			}

			public void deliveryComplete(IMqttDeliveryToken token) {
			}
		});
		// Connects synchronously, so the returned client is already on the broker.
		c.connect();
		clients.add(c);
		return c;
	}

	private void publish(MqttClient c, long messageId) throws Exception {
		// Sends the message id as decimal text on the topic named by the user id, at QoS 1 and not
		// retained.
		c.publish(String.valueOf(uid), String.valueOf(messageId).getBytes(), 1, false);
	}

	private SettingActivity openSettings() {
		// Selecting the settings menu item on the main screen is how the settings screen is
		// reached.
		shadowOf(main).clickMenuItem(R.id.menu_setting);
		return next(main);
	}

	/** Ticks the settings' message-remind box on and runs the service it starts, until it is connected. */
	private CheckBox switchPushOn(SettingActivity settings) {
		CheckBox box = tickOn(settings);
		// Flags 0 and start id 1. The wait treats the keep-alive alarm as the sign that the
		// service has connected.
		push.startCommand(0, 1);
		waitUntil(() -> keepAliveAlarm() != null, 20000);
		return box;
	}

	/** Ticks the message-remind box on and creates the service it starts, not yet started. */
	private CheckBox tickOn(SettingActivity settings) {
		CheckBox box = (CheckBox) settings.findViewById(R.id.radio_message_remind);
		// Forces the box off first, so the next click is always a switch-on that sends a fresh
		// start request.
		if (box.isChecked()) {
			box.performClick();
		}
		// Clearing the recorded starts first makes getNextStartedService below return the intent
		// this click sent, not an older one.
		shadowOf(app).clearStartedServices();
		box.performClick();
		// Switching on stores the user id as deviceID in the eCarPushService preferences.
		assertEquals(String.valueOf(uid),
				app.getSharedPreferences("eCarPushService", Context.MODE_PRIVATE).getString("deviceID", null));
		// Builds the service with the app's own intent but only calls create, leaving each test to
		// decide when startCommand runs.
		push = Robolectric.buildService(PushService.class, shadowOf(app).getNextStartedService()).create();
		return box;
	}

	private ScheduledAlarm keepAliveAlarm() {
		// Finds the keep-alive alarm by the action of its saved PendingIntent and returns null
		// once it is cancelled, which the stop checks rely on.
		for (ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			if ("eCar.KEEP_ALIVE".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return a;
			}
		}
		return null;
	}

	private List<Notification> notifications() {
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	private long newMsgBroadcasts() {
		// Counts every new_msg broadcast sent so far, so the counts are cumulative over a test.
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> "new_msg".equals(i.getAction())).count();
	}

	private static boolean hasPush(long id) {
		// A fresh repository is opened and closed for each check, so the test holds no database
		// handle between steps.
		PushRepository pushes = new PushRepository();
		boolean has = pushes.hasPush(id);
		pushes.close();
		return has;
	}

	@Test
	public void remindBoxStartsPushThatKeepsAliveNotifiesNewMessagesAndStopsWhenSwitchedOff() throws Exception {
		SettingActivity settings = openSettings();
		CheckBox box = switchPushOn(settings);
		// 28 minutes: 28 × 60 × 1000 = 1,680,000 ms between keep-alive firings.
		assertEquals(28 * 60 * 1000, keepAliveAlarm().interval);

		// the keep-alive alarm makes the service publish the device id on <appName>/keepalive
		List<String> keepAlives = new CopyOnWriteArrayList<>();
		// Client ids carry a prefix so they never take the app's own id eCar/<uid>.
		MqttClient watcher = client("watcher-" + uid, keepAlives, new boolean[1]);
		watcher.subscribe("eCar/keepalive", 0);
		// Hands the alarm's own saved intent back as start id 2, as a firing alarm would deliver
		// it.
		push.withIntent(shadowOf(keepAliveAlarm().operation).getSavedIntent()).startCommand(0, 2);
		waitUntil(() -> keepAlives.contains(String.valueOf(uid)), 20000);

		// a new message id on the device's topic: stored, notified and broadcast
		long id = MessageServices.store(MessageServices.DESK, uid, "您的车辆年检即将到期");
		publish(watcher, id);
		// One notification marks the push as handled; the stored push and the single broadcast are
		// checked after it.
		waitUntil(() -> notifications().size() == 1, 20000);
		assertTrue(hasPush(id));
		assertEquals(1, newMsgBroadcasts());
		Notification n = notifications().get(0);
		assertEquals(PushService.notificationTitle, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.new_msg), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// tapping it opens the messages, which fetch the new message from the server
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MessageActivity.class.getName(), tap.getComponent().getClassName());
		MessageActivity messages = launch(tap);
		ListView list = (ListView) messages.findViewById(R.id.msg_list);
		waitUntil(() -> list.getCount() == 1, 15000);
		assertEquals("您的车辆年检即将到期", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("msg"));
		// Opening the message screen clears the notification.
		assertTrue(notifications().isEmpty());

		// switching the box off stops the service and its alarm
		shadowOf(app).clearStartedServices();
		box.performClick();
		Intent stop = shadowOf(app).getNextStartedService();
		assertEquals("eCar.STOP", stop.getAction());
		// Delivering eCar.STOP as start id 3 makes the service stop itself, cancel the alarm and
		// write isStarted false.
		push.withIntent(stop).startCommand(0, 3);
		waitUntil(() -> shadowOf(push.get()).isStoppedBySelf(), 20000);
		assertNull(keepAliveAlarm());
		// The default is true, so the assertion passes only when false was actually written.
		assertFalse(app.getSharedPreferences("eCarPushService", Context.MODE_PRIVATE).getBoolean("isStarted", true));
	}

	@Test
	public void switchingOffWhileStillConnectingLeavesPushStoppedWithNothingOpen() throws Exception {
		CheckBox box = tickOn(openSettings());
		// holding the service's lock keeps the connect thread from finishing until the stop is handled
		synchronized (push.get()) {
			// The start and the stop both run inside the lock, so the stop is handled while the
			// connect attempt is still pending.
			push.startCommand(0, 1);
			waitUntil(() -> keepAliveAlarm() != null, 20000);
			shadowOf(app).clearStartedServices();
			box.performClick();
			push.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		}
		// Once no PushConnectThread is running, the stop must still hold: no alarm and isStarted
		// false.
		waitUntil(() -> !running("PushConnectThread"), 20000);
		assertNull(keepAliveAlarm());
		assertFalse(app.getSharedPreferences("eCarPushService", Context.MODE_PRIVATE).getBoolean("isStarted", true));
	}

	@Test
	public void repeatedIdIsOnlyLoggedOpenScreensShowTheBadgeAndALostConnectionReconnects() throws Exception {
		switchPushOn(openSettings());
		GridView mainGrid = (GridView) main.findViewById(R.id.grid_view);
		// Position 2 of the main grid opens a screen that has its own tool bar grid, used here to
		// watch the unread badge.
		mainGrid.performItemClick(mainGrid.getChildAt(2), 2, 2);
		Activity service = next(main);
		GridView grid = (GridView) service.findViewById(R.id.grid_view);
		MqttClient sender = client("sender-" + uid, new CopyOnWriteArrayList<>(), new boolean[1]);

		long first = MessageServices.store(MessageServices.DESK, uid, "第一条");
		publish(sender, first);
		waitUntil(() -> notifications().size() == 1, 20000);
		// The badge on that screen's message cell counts unread pushes: 1 after the first message.
		waitUntil(() -> "1".equals(badge(grid)), 20000);

		// the same id again is only logged; the next new one is notified as usual
		long second = MessageServices.store(MessageServices.DESK, uid, "第二条");
		// First is published again before second; the repeat adds no notification or broadcast, so
		// both totals reach exactly 2.
		publish(sender, first);
		publish(sender, second);
		// Waits for at least 2 and then asserts exactly 2, so an extra notification from the
		// repeat would fail the test.
		waitUntil(() -> notifications().size() >= 2, 20000);
		assertEquals(2, notifications().size());
		assertEquals(2, newMsgBroadcasts());
		assertTrue(hasPush(second));
		waitUntil(() -> "2".equals(badge(grid)), 20000);

		// another client taking the app's client id <appName>/<deviceID> drops the app's connection:
		// the app reconnects (taking the id back), subscribes again (then sets its alarm) and gets the next message
		boolean[] intruderLost = new boolean[1];
		// Under MQTT a second connect with the same client id makes the broker drop the older
		// session, so this client pushes the app off.
		client("eCar/" + uid, new CopyOnWriteArrayList<>(), intruderLost);
		// Both must hold: the intruder was dropped in turn when the app reconnected with the id,
		// and the alarm is present after resubscribing.
		waitUntil(() -> intruderLost[0] && keepAliveAlarm() != null, 20000);
		long third = MessageServices.store(MessageServices.DESK, uid, "第三条");
		publish(sender, third);
		waitUntil(() -> notifications().size() == 3, 20000);
		assertTrue(hasPush(third));
	}

	/** The unread badge on the message cell of a tool bar, or null when hidden. */
	private static String badge(GridView grid) {
		// Index 3 is the message cell; it is null while that child is not laid out.
		View cell = grid.getChildAt(3);
		if (cell == null) {
			return null;
		}
		// The badge is the cell's first child; hidden means no unread count.
		TextView remind = (TextView) ((ViewGroup) cell).getChildAt(0);
		return remind.getVisibility() == View.VISIBLE ? remind.getText().toString() : null;
	}
}

package com.telveren.ecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import cn.melvono.framework.FrameworkInitializer;
import cn.melvono.util.PropertiesHelper;

import com.telveren.ecar.activities.ActivityWelcome;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.activities.base.ListActivityBase;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.util.TeachViewHelper;

import ecar.server.EcarServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Shared by the tests: the stand-in back-end, the app's settings, and moving through the screens. */
@RunWith(EcarTestRunner.class)
public abstract class AppTestBase {

	/** The stand-in back-end's port. */
	protected static int PORT = 18080;

	@BeforeClass
	public static void startServer() throws IOException {
		try {
			EcarServer.start(18080);
		} catch (BindException e) {
			// another run holds the settings' port: take a free one, and point the settings at it
			EcarServer.start(0);
		}
		PORT = EcarServer.port();
	}

	@Before
	public void loadSettings() throws IOException {
		if (!FrameworkInitializer.isInitialized()) {
			FrameworkInitializer.initialize();
		}
		if (EcarServer.port() != 18080) {
			String text = new String(AppTestBase.class.getResourceAsStream("/ecar.properties").readAllBytes(),
					StandardCharsets.ISO_8859_1).replace("127.0.0.1:18080", "127.0.0.1:" + EcarServer.port());
			PropertiesHelper.loadProperties(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
		}
	}

	/** The app keeps its session store, session and overlay in static fields: each test starts without them. */
	@Before
	public void clearAppStatics() {
		ReflectionHelpers.setStaticField(SessionStore.class, "appContext", null);
		ReflectionHelpers.setStaticField(SessionStore.class, "sessionStore", null);
		ReflectionHelpers.setStaticField(TeachViewHelper.class, "teachView", null);
		ActivityBase.session = null;
		ListActivityBase.session = null;
		// the app keeps its files on external storage when it is mounted, as on a phone
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

	/**
	 * The app's crash handler ends the process: here an uncaught exception on another thread is kept and
	 * fails the test instead.
	 */
	@Before
	public void keepCrashes() {
		crashes.clear();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			e.printStackTrace();
			crashes.add(e);
		});
	}

	@After
	public void failOnCrash() {
		if (!crashes.isEmpty()) {
			throw new AssertionError("uncaught exception on another thread", crashes.get(0));
		}
	}

	/** Lets the main looper run until the condition holds; fails after ms milliseconds. */
	protected static void waitUntil(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out after " + ms + " ms");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// the app itself interrupts the main thread at times (UpdateHandler)
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates, starts and resumes the activity the intent names. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Launches the activity the given one started last, or returns null when it started none. */
	protected static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : launch(intent);
	}

	/** Drops the started intents still queued: Robolectric keeps one queue for the whole app. */
	protected static void drainStartedActivities(Application app) {
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	/** Runs the welcome screen until it opens the main screen, and returns that screen. */
	protected static <T extends Activity> T startApp() {
		// an earlier start's intent would end the wait before this welcome has logged in
		drainStartedActivities(RuntimeEnvironment.getApplication());
		ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
		waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 30000);
		return next(welcome);
	}

	/** Overrides one of the app's settings. */
	protected static void setProperty(String key, String value) throws IOException {
		PropertiesHelper.loadProperties(
				new ByteArrayInputStream((key + "=" + value).getBytes(StandardCharsets.ISO_8859_1)));
	}

	/** Whether a thread of the app's class of that simple name is still running. */
	protected static boolean running(String threadClass) {
		return Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> threadClass.equals(t.getClass().getSimpleName()));
	}

	protected static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}

/*
 * Robolectric tests for the settings screen, guide, "more" screen, theme manager, boot receiver,
 * crash handler and home-screen widget. They drive the real views, menus and broadcasts, then
 * check saved preferences, the session, started services and activities, files on disk, and the
 * records StartServices keeps. Most tests first pass through startApp so the app's session,
 * database and folders exist as after a normal start. The AppTestBase helpers (next, launch,
 * waitUntil, latestToast, drainStartedActivities) move between screens and wait for background
 * work. The private helpers read check boxes, build theme rows and look up theme status in the
 * database.
 */
package com.telveren.ecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telveren.ecar.activities.ActivityWelcome;
import com.telveren.ecar.activities.traffic.MoreActivity;
import com.telveren.ecar.activities.traffic.OffLineTrafficInfoActivity;
import com.telveren.ecar.application.MapApplication;
import com.telveren.ecar.dao.CarInfoRepository;
import com.telveren.ecar.dao.ThemeRepository;
import com.telveren.ecar.database.bean.CarInfo;
import com.telveren.ecar.database.bean.ThemeObject;
import com.telveren.ecar.service.PushService;
import com.telveren.ecar.service.TrafficService;
import com.telveren.ecar.setting.activities.GuideActivity;
import com.telveren.ecar.setting.activities.SettingActivity;
import com.telveren.ecar.skin.ThemeManageActivity;
import com.telveren.ecar.widget.TrafficWidgetProvider;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.common.StoragePaths;
import com.telveren.elive.http.bean.PathBean;
import com.telveren.elive.ui.ThemeProgress;
import com.telveren.elive.util.TeachViewHelper;

import ecar.server.StartServices;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class SettingsTest extends AppTestBase {

	/**
	 * The Robolectric application for the current test; its shadow records the services and
	 * activities the code under test starts.
	 */
	private Application app;

	@Before
	public void takeApp() {
		// Read in @Before so every test works with the application Robolectric built for that
		// test.
		app = RuntimeEnvironment.getApplication();
	}

	/** From the main screen's menu to the settings screen. */
	private SettingActivity openSettings() {
		Activity main = startApp();
		// Going through the options menu rather than launching directly gives the settings screen
		// the menu's intent, which changes how Back behaves below.
		shadowOf(main).clickMenuItem(R.id.menu_setting);
		return next(main);
	}

	/**
	 * Casts without checking, so the id must name a CheckBox or the call throws
	 * ClassCastException.
	 */
	private static boolean checked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	@Test
	public void settingsBoxesLoadSaveCoupleAndDrivePush() {
		SettingActivity settings = openSettings();
		// After a fresh start, the three login and launch boxes are off and both message boxes are
		// on.
		assertFalse(checked(settings, R.id.radio_remember_password));
		assertFalse(checked(settings, R.id.radio_auto_login));
		assertFalse(checked(settings, R.id.radio_auto_launch));
		assertTrue(checked(settings, R.id.radio_accept_message));
		assertTrue(checked(settings, R.id.radio_message_remind));

		// Clearing first means getNextStartedService returns the intent caused by the click, not
		// services started during app start.
		shadowOf(app).clearStartedServices();
		// Unchecking reminders sends eCar.STOP to PushService; the second click re-checks the box
		// and sends eCar.START.
		settings.findViewById(R.id.radio_message_remind).performClick();
		Intent stop = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), stop.getComponent().getClassName());
		assertEquals("eCar.STOP", stop.getAction());
		settings.findViewById(R.id.radio_message_remind).performClick();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("eCar.START", start.getAction());
		SessionBean session = SessionStore.getSession(settings);
		// Starting the push service stores the visitor's user id as deviceID in the
		// eCarPushService preferences.
		assertEquals(session.getVisitor().getU_info().getU_id().toString(),
				app.getSharedPreferences("eCarPushService", 0).getString("deviceID", null));

		// auto-login needs a remembered password, and forgetting the password ends auto-login
		settings.findViewById(R.id.radio_auto_login).performClick();
		// Ticking auto-login also ticks remember-password and stores the auto-login flag in the
		// session.
		assertTrue(checked(settings, R.id.radio_remember_password));
		assertTrue(SessionStore.getSession(settings).getPlatformSetting().isAutoLoginStatus());
		settings.findViewById(R.id.radio_remember_password).performClick();
		assertFalse(checked(settings, R.id.radio_auto_login));
		assertFalse(SessionStore.getSession(settings).getPlatformSetting().isAutoLoginStatus());
		settings.findViewById(R.id.radio_accept_message).performClick();

		// A new instance must read back the saved choices; reminders are on again because they
		// were toggled twice.
		SettingActivity again = launch(new Intent(app, SettingActivity.class));
		assertFalse(checked(again, R.id.radio_auto_login));
		assertFalse(checked(again, R.id.radio_accept_message));
		assertTrue(checked(again, R.id.radio_message_remind));
	}

	@Test
	public void clearCacheAsksThenEmptiesUpdatesAndDatabasesAndRestartsAtWelcome() throws Exception {
		SettingActivity settings = openSettings();
		assertLabelsReadable(settings);
		// An empty file in the update folder gives the clear something to delete; the database
		// already exists from startApp.
		File update = new File(StoragePaths.getUpdateFolder(settings), "TMP_ecar.apk");
		new FileOutputStream(update).close();
		assertTrue(new File(PathBean.databasePath).exists());

		settings.findViewById(R.id.setting_item_6).performClick();
		// The first click only asks for confirmation, with the sure_clear text; nothing is removed
		// until the positive button is pressed.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.sure_clear), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Clearing completes off the main thread and finishes the screen, so the test polls for up
		// to ten seconds before checking results.
		waitUntil(() -> settings.isFinishing(), 10000);
		assertEquals(settings.getString(R.string.cache_clear), latestToast());
		assertFalse(update.exists());
		assertFalse(new File(PathBean.databasePath).exists());
		// After the cache and database are gone, the app restarts from the welcome screen.
		assertEquals(ActivityWelcome.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearCacheIsGreyedOutWithoutANetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow reports no connection; the screen is launched
		// directly because no start-up is needed here.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SettingActivity settings = launch(new Intent(app, SettingActivity.class));
		assertFalse(settings.findViewById(R.id.setting_item_6).isEnabled());
		// Without a network the clear-cache row is disabled and its label turns gray, which must
		// still differ from the row background.
		assertEquals(Color.GRAY, ((TextView) settings.findViewById(R.id.clear_cache)).getCurrentTextColor());
		assertLabelsReadable(settings);
	}

	/** Each row's label shows in another colour than the rows' background. */
	private static void assertLabelsReadable(SettingActivity settings) {
		// Expects every child of container to be a ViewGroup whose first child is a TextView, and
		// the container background to be a ColorDrawable; otherwise a cast fails.
		ViewGroup rows = settings.findViewById(R.id.container);
		int background = ((ColorDrawable) rows.getBackground()).getColor();
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView label = (TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
			// The label text is the failure message, so a failing row is named in the report.
			assertNotEquals(label.getText().toString(), background, label.getCurrentTextColor());
		}
	}

	@Test
	public void unsupportedRowToastsAndBackLeavesAsTheCodeSays() {
		SettingActivity settings = openSettings();
		// This row has no feature behind it and only shows a toast.
		settings.findViewById(R.id.setting_item_7).performClick();
		assertEquals("该功能暂未开放", latestToast());
		// opened from the menu: Back leaves at once and forgets the screen for the widget
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(settings.isFinishing());
		// Leaving this way also removes the screen name stored in the "activity" preferences.
		assertNull(app.getSharedPreferences("activity", 0).getString("name", null));

		// otherwise the first press hides a showing teach view, and then a second press within two
		// seconds is needed
		SettingActivity direct = launch(new Intent(app, SettingActivity.class));
		TeachViewHelper.showOnVersionChange(direct, R.drawable.teach_car_list, "settingActivity");
		// Advancing the main looper's clock by three seconds runs the work the helper posted, so
		// the teach view is showing before Back is pressed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(TeachViewHelper.isShowing());
		direct.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(TeachViewHelper.isShowing());
		// With no clock advance between presses, the second press only shows again_exit and the
		// third falls inside the window and finishes.
		direct.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(direct.isFinishing());
		assertEquals(direct.getString(R.string.again_exit), latestToast());
		direct.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(direct.isFinishing());
	}

	@Test
	public void guideShowsItsPictures() {
		GuideActivity guide = launch(new Intent(app, GuideActivity.class));
		Gallery gallery = guide.findViewById(R.id.guide_gallery);
		// The guide gallery holds two pictures, and the first is built from ic_share.
		assertEquals(2, gallery.getAdapter().getCount());
		ImageView first = gallery.getChildAt(0).findViewById(R.id.gallery_image);
		assertEquals(R.drawable.ic_share, shadowOf(first.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void moreOpensItsLayout() {
		MoreActivity more = launch(new Intent(app, MoreActivity.class));
		assertFalse(more.isFinishing());
		// The content frame's first child is the inflated layout; its own first child is the title
		// label.
		View layout = ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("更多", ((TextView) ((ViewGroup) layout).getChildAt(0)).getText().toString());
	}

	/**
	 * Passing null as convertView makes the adapter build a new row from its current data, so
	 * progress values and click handling reflect the latest state.
	 */
	private static ThemeProgress row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list).findViewById(R.id.theme_progress);
	}

	/**
	 * Opens its own repository, reads every theme and closes it before searching, so each call
	 * sees what the activity last wrote; an unknown id fails the test.
	 */
	private static int status(int themeId) {
		ThemeRepository repository = new ThemeRepository();
		List themes = repository.loadThemes();
		repository.close();
		for (Object o : themes) {
			if (((ThemeObject) o).getThemeID() == themeId) {
				return ((ThemeObject) o).getThemeStatus();
			}
		}
		throw new AssertionError("no theme " + themeId);
	}

	@Test
	public void themesListDownloadInstallAndSelect() throws Exception {
		// Starting the app first lets the theme screen load the data a normal start leaves behind;
		// deleting blue.apk makes the second theme start without its package file.
		startApp();
		new File(PathBean.skinFile, "blue.apk").delete();
		ThemeManageActivity themes = launch(new Intent(app, ThemeManageActivity.class));
		ListView list = themes.findViewById(R.id.theme_list);
		assertEquals(4, list.getAdapter().getCount());
		ThemeProgress inUse = row(list, 0);
		// The theme in use shows a full secondary bar and an empty main bar; the second row is not
		// downloaded and the third shows a full main bar.
		assertEquals(100, inUse.getSecondaryProgress());
		assertEquals(0, inUse.getProgress());
		assertEquals(0, row(list, 1).getProgress());
		assertEquals(100, row(list, 2).getProgress());

		ThemeProgress download = row(list, 1);
		download.performClick();
		// The download runs in the background and ends by starting the package installer, so the
		// test waits up to fifteen seconds for that intent.
		waitUntil(() -> shadowOf(themes).peekNextStartedActivity() != null, 15000);
		Intent install = shadowOf(themes).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("blue.apk", apk.getName());
		assertTrue(apk.length() > 0);
		assertEquals(100, download.getProgress());
		// A finished download leaves a non-empty blue.apk, a full bar, and theme 2's status
		// changed from 2 to 1.
		assertEquals(1, status(2));

		// once the skin package is installed, tapping the theme selects it
		PackageInfo skin = new PackageInfo();
		// This is the package name the second theme's row looks for before it can be selected.
		skin.packageName = "cn.can.ios";
		shadowOf(app.getPackageManager()).installPackage(skin);
		row(list, 1).performClick();
		// Selecting theme 2 gives it status 0 and moves the previous theme, id 1, to status 1.
		assertEquals(0, status(2));
		assertEquals(1, status(1));
	}

	@Test
	public void themeWithoutItsFileOrWithoutStorageIsRefused() {
		startApp();
		new File(PathBean.skinFile, "blue.apk").delete();
		ThemeManageActivity themes = launch(new Intent(app, ThemeManageActivity.class));
		ListView list = themes.findViewById(R.id.theme_list);

		// The third row's bar is full but its file is missing, so tapping shows theme_unExist and
		// leaves theme 3's status at 2.
		row(list, 2).performClick();
		assertEquals(themes.getString(R.string.theme_unExist), latestToast());
		assertEquals(2, status(3));

		// With external storage removed, the download for the second row stops with the sd_not
		// toast; the toast may arrive late, hence the wait.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		row(list, 1).performClick();
		waitUntil(() -> themes.getString(R.string.sd_not).equals(latestToast()), 15000);
		assertEquals(2, status(2));
	}

	@Test
	public void bootStartsTheWelcomeOnlyWhenAutoLaunchIsOn() {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.radio_auto_launch).performClick();
		// Draining removes activities started so far, so the next one can only come from the boot
		// broadcast.
		drainStartedActivities(app);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcast receivers run on the main looper, so it is idled before the check; the welcome
		// needs FLAG_ACTIVITY_NEW_TASK because it is started from a non-activity context.
		shadowOf(Looper.getMainLooper()).idle();
		Intent welcome = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityWelcome.class.getName(), welcome.getComponent().getClassName());
		assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// With auto-launch off again, the same broadcast starts nothing.
		settings.findViewById(R.id.radio_auto_launch).performClick();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Lets the crash handler run without ending the test JVM. */
	private static final class NoExit extends SecurityManager {
		@Override
		public void checkExit(int status) {
			// Turning System.exit into a SecurityException ends only the crashing thread; the
			// empty checkPermission allows everything else while this manager is installed.
			throw new SecurityException("exit " + status);
		}

		@Override
		public void checkPermission(Permission perm) {
		}
	}

	private static void crash(Throwable t) throws InterruptedException {
		// The cast means only unchecked throwables can be passed; the exception escapes the thread
		// and reaches the default handler the application installed.
		Thread thread = new Thread(() -> {
			throw (RuntimeException) t;
		});
		thread.start();
		// Waits up to twenty seconds so the handler has written the log before the test reads it.
		thread.join(20000);
	}

	@SuppressWarnings("removal")
	@Test
	public void crashIsLoggedOnceAndSentAtTheNextStart() throws Exception {
		// the process starts: the application installs its crash handler
		((MapApplication) app).onCreate();
		startApp();
		// The crash handler writes to this fixed file under external storage.
		File log = new File(Environment.getExternalStorageDirectory(), "ecar/crash/ecar-crash.log");
		RuntimeException boom = new IllegalStateException("boom in settings test");
		System.setSecurityManager(new NoExit());
		try {
			crash(boom);
			String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
			// The log records status values and device fields as well as the exception message.
			assertTrue(text.contains("LocationBean.ori_status="));
			assertTrue(text.contains("MODEL="));
			assertTrue(text.contains("boom in settings test"));
			assertTrue(log.delete());
			// A repeat of the same exception writes no new log; a different message writes one
			// again.
			crash(boom);
			assertFalse(log.exists());
			crash(new IllegalStateException("another boom"));
			assertTrue(log.exists());
		} finally {
			// Removed in finally so a failed assertion cannot leave exit blocked for later tests.
			System.setSecurityManager(null);
		}

		// The next record's index; the second onCreate acts as the next start, sends the pending
		// log as advice of type 22, and deletes the file.
		int before = StartServices.advices.size();
		((MapApplication) app).onCreate();
		waitUntil(() -> !log.exists(), 15000);
		JsonObject advice = StartServices.advices.get(before);
		assertEquals("22", advice.get("question_type").getAsString());
		assertTrue(advice.get("question_content").getAsString().contains("another boom"));
	}

	@Test
	public void widgetShowsStoredCarsNextInfoAndLogo() {
		CarInfoRepository repository = new CarInfoRepository();
		for (String[] car : new String[][] { { "浙A12345", "3" }, { "浙B67890", "0" } }) {
			CarInfo info = new CarInfo();
			info.setCarNum(car[0]);
			info.setRecordCount(car[1]);
			repository.saveCar(info);
		}
		repository.clearAll();

		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		// The widget is created from the provider's layout; clearing started services makes the
		// next one come from the update broadcast.
		int id = shadowOf(manager).createWidget(TrafficWidgetProvider.class, R.layout.traffic_layout_widget);
		shadowOf(app).clearStartedServices();
		// The update broadcast names the provider and the widget id; the provider hands the work
		// to TrafficService rather than filling views itself.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setClass(app, TrafficWidgetProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(TrafficService.class.getName(), service.getComponent().getClassName());
		// Running the service with the provider's intent fills the widget with the first stored
		// car and its record count.
		Robolectric.buildService(TrafficService.class, service).create().startCommand(0, 1);
		View widget = shadowOf(manager).getViewFor(id);
		assertEquals("浙A12345", ((TextView) widget.findViewById(R.id.car_info)).getText().toString());
		assertEquals("3", ((TextView) widget.findViewById(R.id.traffic_info)).getText().toString());

		// Refresh moves the widget on to the next stored car.
		widget.findViewById(R.id.refresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		widget = shadowOf(manager).getViewFor(id);
		assertEquals("浙B67890", ((TextView) widget.findViewById(R.id.car_info)).getText().toString());

		drainStartedActivities(app);
		// Tapping the record count opens the offline traffic screen in this app's package for the
		// car currently shown.
		widget.findViewById(R.id.traffic_info).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent info = shadowOf(app).getNextStartedActivity();
		assertEquals(OffLineTrafficInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(app.getPackageName(), info.getComponent().getPackageName());
		assertEquals("浙B67890", info.getStringExtra("carNo"));

		// The logo opens the welcome screen when none of the app's screens is showing, and returns
		// to SettingActivity once that screen has been launched.
		widget.findViewById(R.id.logo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ActivityWelcome.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		SettingActivity shown = launch(new Intent(app, SettingActivity.class));
		drainStartedActivities(app);
		widget.findViewById(R.id.logo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown.getClass().getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Tests of the app's start path against the local ecar.server, whose StartServices class records
 * locations and advice and sets the versions it reports. They cover guest login and reuse of a
 * saved session, recovery from an outdated session or refused auto-login, errors without a network
 * or server, the optional and forced update flows, tool-bar section switching remembered across
 * starts, and the shared options menu. Before and after each test the saved session is cleared,
 * and afterwards the server's versions and URL are reset so no test affects the next. Screens are
 * reached through startApp or by building the welcome activity, and background work is awaited
 * with waitUntil.
 */
package com.telveren.ecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telveren.ecar.activities.ActivityWelcome;
import com.telveren.ecar.activities.UpdateActivity;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.activities.traffic.CarListActivity;
import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.activities.traffic.SpecialServiceActivity;
import com.telveren.ecar.setting.activities.SettingActivity;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.LoginModes;
import com.telveren.elive.common.LoginSetting;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.PathBean;
import com.telveren.elive.http.bean.ToolBean;

import ecar.server.StartServices;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Welcome through the stand-in back-end, update offer, tool bar and the common options menu. */
public class StartTest extends AppTestBase {

	/**
	 * Robolectric's application, used as the context for preferences, resources and system
	 * services.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** A new process: no saved session, and no interrupt left on the main thread by UpdateHandler. */
	@Before
	public void freshSession() {
		Thread.interrupted();
		// Saving null removes any stored session, so the welcome must log in again.
		SessionStore.saveSession(app, null);
	}

	@After
	public void restoreServer() throws Exception {
		freshSession();
		// Equal versions offer no update; the URL is pointed back at the local server because one
		// test sets an unreachable address.
		StartServices.latestVersion = "1.0.0";
		StartServices.oldestAllowedVersion = "1.0.0";
		setProperty("url_path_test", ecar.server.EcarServer.baseUrl() + "/ecar/service");
	}

	private ActivityWelcome runWelcome() {
		// setup runs the full create-to-resume cycle; loading happens in the background, so the
		// test waits up to thirty seconds for the next screen to start.
		ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
		waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 30000);
		return welcome;
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartLoadsThroughTheServerLogsInAsGuestAndOpensTheCarList() {
		// The count is kept so the test can check that the start reports exactly one location.
		int located = StartServices.locations.size();
		ActivityWelcome welcome = runWelcome();
		assertEquals(100, welcome.getProgressBar().getProgress());
		// When loading ends, the bar is full and the sixth entry of core_welcome_text is shown.
		assertEquals(app.getResources().getStringArray(R.array.core_welcome_text)[5], text(welcome, R.id.core_welcome_text));
		assertTrue(welcome.isFinishing());
		assertTrue(next(welcome) instanceof CarListActivity);

		SessionBean session = SessionStore.getSession(app);
		String fCode = session.getReqCommon().getF_code();
		assertFalse(fCode == null || fCode.isEmpty());
		// A guest login yields a non-empty f_code and user type 0, the same type seen in the
		// fallback tests below.
		assertEquals(0, session.getVisitor().getU_info().getType().intValue());
		assertNotNull(SessionStore.getTypeTwoVarValue(session, "download_advertising_area"));
		assertTrue(new File(PathBean.databasePath).exists());
		assertEquals(located + 1, StartServices.locations.size());

		// a second start keeps the session's login
		assertTrue(startApp() instanceof CarListActivity);
		assertEquals(fCode, SessionStore.getSession(app).getReqCommon().getF_code());
	}

	@Test
	public void outdatedSessionIsResetAndLogsInAgain() {
		runWelcome();
		SessionBean session = SessionStore.getSession(app);
		session.getReqCommon().setF_code("outdated");
		// Session version 0 marks the saved session as older than the app, so the start discards
		// it, including the f_code, and logs in as a guest again.
		session.setSessionVer(0);
		SessionStore.saveSession(app, session);

		assertTrue(startApp() instanceof CarListActivity);
		session = SessionStore.getSession(app);
		assertFalse("outdated".equals(session.getReqCommon().getF_code()));
		assertEquals(0, session.getVisitor().getU_info().getType().intValue());
	}

	@Test
	public void refusedAutoLoginFallsBackToGuest() {
		runWelcome();
		SessionBean session = SessionStore.getSession(app);
		// Without an f_code the start must log in; the wrong password makes the server refuse the
		// automatic login, and the app falls back to a guest login.
		session.getReqCommon().setF_code(null);
		LoginSetting setting = new LoginSetting();
		setting.setAccount("13900000000");
		setting.setAccountType(1);
		setting.setPassword("wrong");
		setting.setLoginType(LoginModes.loginModeNone);
		setting.setAutoLogin(true);
		session.setLoginSetting(setting);
		SessionStore.saveSession(app, session);

		assertTrue(startApp() instanceof CarListActivity);
		assertTrue(ShadowToast.showedToast("自动登录失败，现在以游客身份登录。"));
		session = SessionStore.getSession(app);
		assertEquals(0, session.getVisitor().getU_info().getType().intValue());
		assertNotNull(session.getReqCommon().getF_code());
	}

	@Test
	public void withoutNetworkTheWelcomeShowsTheErrorAndReconnectLoadsAgain() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored before reconnecting.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
		String error = app.getString(R.string.network_error);
		waitUntil(() -> error.equals(text(welcome, R.id.core_welcome_text)), 10000);
		assertEquals(View.GONE, welcome.getProgressBar().getVisibility());
		Menu menu = new RoboMenu(app);
		// The menu is built on a RoboMenu so the visibility of reconnect in the error state can be
		// read directly.
		welcome.onCreateOptionsMenu(menu);
		assertTrue(welcome.onPrepareOptionsMenu(menu));
		assertTrue(menu.findItem(R.id.menu_reconnect).isVisible());
		assertNotNull(menu.findItem(R.id.menu_exit));

		shadowOf(welcome).clickMenuItem(R.id.menu_network);
		// The network item opens the system wireless settings.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());

		shadowOf(cm).setActiveNetworkInfo(network);
		// Once the network is restored, reconnect runs the loading again and moves on to the car
		// list.
		shadowOf(welcome).clickMenuItem(R.id.menu_reconnect);
		waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 30000);
		assertTrue(next(welcome) instanceof CarListActivity);
	}

	@Test
	public void unreachableServerShowsTheNetworkError() throws Exception {
		// Nothing accepts connections at this address, so loading fails and shows the same network
		// error, and no next screen starts.
		setProperty("url_path_test", "http://127.0.0.1:1/ecar/service");
		ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
		String error = app.getString(R.string.network_error);
		waitUntil(() -> error.equals(text(welcome, R.id.core_welcome_text)), 30000);
		assertFalse(welcome.isFinishing());
		assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
	}

	private static WebView webViewOf(UpdateActivity update) {
		// The WebView is added to webReader as a child, so it is found by type; if none is present
		// the test fails.
		ViewGroup reader = update.findViewById(R.id.webReader);
		for (int i = 0; i < reader.getChildCount(); i++) {
			if (reader.getChildAt(i) instanceof WebView) {
				return (WebView) reader.getChildAt(i);
			}
		}
		throw new AssertionError("no WebView");
	}

	private static void assertInstallerGets(UpdateActivity update) {
		// The file name carries version 1.1.0, which every update test sets; a length equal to the
		// bar's maximum shows the whole file arrived.
		waitUntil(update::isFinishing, 30000);
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("TMP_ecar-1.1.0.apk", apk.getName());
		assertEquals(update.getProgressBar().getMax(), apk.length());
	}

	@Test
	public void updateOfferShowsTheDescriptionAndDownloadsToTheInstaller() {
		// A server version above the app's makes the start open UpdateActivity, which shows the
		// description as HTML and keeps the bar hidden until a download starts.
		StartServices.latestVersion = "1.1.0";
		UpdateActivity update = startApp();
		assertEquals(StartServices.updateDesc, shadowOf(webViewOf(update)).getLastLoadDataWithBaseURL().data);
		assertEquals("text/html", shadowOf(webViewOf(update)).getLastLoadDataWithBaseURL().mimeType);
		assertEquals(View.GONE, update.getProgressBar().getVisibility());

		update.findViewById(R.id.submit).performClick();
		// Idling lets the click's view changes take effect before the visibility checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, update.getProgressBar().getVisibility());
		assertEquals(View.GONE, update.findViewById(R.id.update_button).getVisibility());
		assertInstallerGets(update);
	}

	@Test
	public void forcedUpdateDownloadsAtOnce() {
		StartServices.latestVersion = "1.1.0";
		// When the oldest allowed version equals the latest, the update is mandatory and the
		// download starts without a tap.
		StartServices.oldestAllowedVersion = "1.1.0";
		UpdateActivity update = startApp();
		assertInstallerGets(update);
	}

	@Test
	public void cancelledUpdateGoesOnToTheMainScreen() {
		StartServices.latestVersion = "1.1.0";
		UpdateActivity update = startApp();
		// Cancelling an optional update continues to the main screen.
		update.findViewById(R.id.cancel).performClick();
		assertTrue(update.isFinishing());
		assertTrue(next(update) instanceof CarListActivity);
	}

	@Test
	public void failedDownloadShowsItsErrorAndStops() {
		StartServices.latestVersion = "1.1.0";
		UpdateActivity update = startApp();
		String url = SessionStore.getSession(app).getSoftVerAndCacheVar().getSoftware_cont().getUpdate_info()
				.getDownload_url();
		// Deleting the server file named by the URL's last path segment makes the download fail.
		assertTrue(new File(ecar.server.EcarServer.workDir(), url.substring(url.lastIndexOf('/') + 1)).delete());

		update.findViewById(R.id.submit).performClick();
		TextView status = update.findViewById(R.id.core_update_text);
		// The 513 handler interrupts the UI thread (its later checks read that flag); the flag is
		// cleared once the wait is over.
		waitUntil(() -> status.getVisibility() == View.VISIBLE, 30000);
		Thread.interrupted();
		// The failure is shown in the status text, the bar is hidden again, and the screen stays
		// open.
		assertTrue(status.getText().toString().startsWith("服务调用失败："));
		assertEquals(View.GONE, update.getProgressBar().getVisibility());
		assertFalse(update.isFinishing());
	}

	@Test
	public void toolBarSwitchesSectionsAndTheStartRemembersTheChoice() {
		CarListActivity cars = startApp();
		GridView grid = cars.findViewById(R.id.grid_view);
		// Position 2 opens the special service section, finishes the current screen and stores the
		// choice through ToolBean.
		grid.performItemClick(null, 2, 2);
		assertTrue(cars.isFinishing());
		SpecialServiceActivity service = next(cars);
		assertNotNull(service);
		assertEquals(2, ToolBean.getSelect(app));

		grid = service.findViewById(R.id.grid_view);
		grid.performItemClick(null, 3, 3);
		assertTrue(next(service) instanceof MessageActivity);
		assertEquals(3, ToolBean.getSelect(app));

		// The next start opens the section chosen last.
		assertTrue(startApp() instanceof MessageActivity);
	}

	private void feedback(Activity screen) {
		shadowOf(screen).clickMenuItem(R.id.menu_feedback);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Empty content only shows feedback_content_null and leaves the dialog open.
		assertTrue(ShadowToast.showedToast(app.getString(R.string.feedback_content_null)));
		assertTrue(dialog.isShowing());

		int stored = StartServices.advices.size();
		((EditText) dialog.findViewById(R.id.feedback_content)).setText("违章查询结果页面希望能按时间排序显示，谢谢");
		((EditText) dialog.findViewById(R.id.contact)).setText("13900000001");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		String success = app.getString(R.string.feedback_suc);
		waitUntil(() -> success.equals(latestToast()), 10000);
		assertFalse(dialog.isShowing());
		// A valid submission closes the dialog and stores one advice record of type 20.
		assertEquals(stored + 1, StartServices.advices.size());
		com.google.gson.JsonObject advice = StartServices.advices.get(stored);
		assertEquals("20", advice.get("question_type").getAsString());
		// Here the 21-character content is stored as a 20-character title.
		assertEquals("违章查询结果页面希望能按时间排序显示，谢", advice.get("question_title").getAsString());
	}

	@Test
	public void feedbackFromTheOptionsMenuChecksTheContentAndCommitsAdvice() {
		CarListActivity cars = startApp();
		feedback(cars);
		((GridView) cars.findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
		// The same feedback flow runs from a second screen, since both use the shared options
		// menu.
		feedback(next(cars));
	}

	@Test
	public void optionsMenuSharesAboutSettingsLogoutAndExit() {
		CarListActivity cars = startApp();
		((GridView) cars.findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
		SpecialServiceActivity screen = next(cars);

		shadowOf(screen).clickMenuItem(R.id.menu_share);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// Sharing goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND with share_msg.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(app.getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(screen).clickMenuItem(R.id.menu_about);
		assertEquals(app.getString(R.string.company_about),
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

		shadowOf(screen).clickMenuItem(R.id.menu_setting);
		Intent setting = shadowOf(screen).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
		// Opening settings from this menu sets optionalMenu to true.
		assertTrue(setting.getBooleanExtra("optionalMenu", false));

		String fCode = SessionStore.getSession(app).getReqCommon().getF_code();
		shadowOf(screen).clickMenuItem(R.id.menu_logout);
		assertEquals("已退出登录", latestToast());
		// Logout shows its toast at once; the new guest login that replaces the f_code completes
		// in the background, hence the wait.
		waitUntil(() -> !fCode.equals(SessionStore.getSession(app).getReqCommon().getF_code()), 10000);
		assertEquals(0, SessionStore.getSession(app).getVisitor().getU_info().getType().intValue());

		// Confirming exit kills the process and saves a session with no user info and no f_code.
		shadowOf(cars).clickMenuItem(R.id.menu_exit); // the list screens' exit
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(null, SessionStore.getSession(app).getVisitor().getU_info());
		assertEquals(null, SessionStore.getSession(app).getReqCommon().getF_code());
	}
}

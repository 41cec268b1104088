/*
 * Robolectric tests of the account screens against the EcarServer back-end: login, register,
 * password change, archive editing, auto-login on restart and logout. Each test makes a fresh
 * mobile number with newMobile and usually registers it through member, then drives the screens by
 * clicking views and menu items. Background requests are awaited by counting toasts in toastAfter.
 * Editors that return a result are opened with editor and answered with back, one pair for each
 * editor. Assertions check the screens, the service's stored users and the saved session.
 */
package com.telveren.ecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telveren.ecar.account.activities.AlterPasswordActivity;
import com.telveren.ecar.account.activities.ArchivesAccountActivity;
import com.telveren.ecar.account.activities.ArchivesActivity;
import com.telveren.ecar.account.activities.ArchivesBasicActivity;
import com.telveren.ecar.account.activities.LoginActivity;
import com.telveren.ecar.account.activities.RegisterActivity;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.Phone;
import com.telveren.elive.http.bean.helper.PhoneInfoHelper;
import com.telveren.elive.ui.HeadView;

import ecar.server.AccountServices;
import ecar.server.EcarServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

	/**
	 * Shared by all tests and started from a clock-derived value below 9000; AtomicInteger keeps
	 * the increments distinct even if several threads take numbers.
	 */
	private static final AtomicInteger numbers = new AtomicInteger((int) (System.nanoTime() % 9000));

	/** A mobile number no other test uses. */
	static String newMobile() {
		// Because 37 shares no factor with 10,000,000, counters that differ by less than that give
		// different numbers; counter 100 gives 3700, formatted as "13910003700".
		return String.format("1391%07d", numbers.incrementAndGet() * 37 % 10000000);
	}

	/** Registers a member on the stand-in back-end, as the app's register call does. */
	static AccountServices.User member(String mobile, String password) throws Exception {
		// Posts one register call in the JSON envelope the service reads: a sequence number, the
		// service name, and the phone and password as content.
		HttpURLConnection c = (HttpURLConnection) new URL(EcarServer.baseUrl() + "/ecar/service").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The JSON is built by plain concatenation, so mobile and password must not hold
			// quotes or backslashes; the quoted-password test sets its password on the stored user
			// afterwards instead.
			out.write(("{\"call_info\":[{\"seq\":\"1\",\"s_name\":\"register\",\"content\":{\"phone_id\":\"" + mobile
					+ "\",\"password\":\"" + password + "\"}}]}").getBytes(StandardCharsets.UTF_8));
		}
		// Reading the whole response waits for the service to answer before the lookup below.
		try (InputStream in = c.getInputStream()) {
			in.readAllBytes();
		}
		// Returns the service's own User record, so tests can read and change its password and
		// archives directly.
		return AccountServices.members.get(mobile);
	}

	private static <T extends Activity> T fromMenu(Activity a, int item) {
		// Opens the options-menu item on the given screen and returns the activity it started,
		// through next.
		shadowOf(a).clickMenuItem(item);
		return next(a);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean checked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	/** Clicks the view and returns the next toast shown (waiting for a task to finish). */
	private static String toastAfter(View v) {
		// Counting toasts instead of reading the latest one lets a repeated message, such as the
		// same error twice, still count as new; the 20000 limit gives requests on worker threads
		// time to finish.
		int before = ShadowToast.shownToastCount();
		v.performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > before, 20000);
		return latestToast();
	}

	private static View save(Activity editor) {
		// Editors use the title bar's refresh button as their save button.
		return ((HeadView) editor.findViewById(R.id.title_bar)).getRefreshBtn();
	}

	/** Opens the editor the screen started for a result. */
	private static Activity editor(Activity screen, int pane) {
		// Clicking the pane starts the editor for a result; launch turns that started intent into
		// a running activity.
		screen.findViewById(pane).performClick();
		return launch(shadowOf(screen).getNextStartedActivity());
	}

	/** Hands the editor's result back to the screen that opened it. */
	private static void back(Activity screen, Activity editor) {
		// The editor must already have called finish; the screen's next for-result start is taken
		// here and the editor's result code and intent are delivered to it.
		assertTrue(editor.isFinishing());
		Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** From the screen through the menu's login screen into the archives. */
	static ArchivesActivity login(Activity from, String mobile, String password) {
		// Used by the tests that only need a logged-in member; it asserts the success toast, so a
		// failed login stops the test here.
		LoginActivity login = fromMenu(from, R.id.menu_login);
		type(login, R.id.account, mobile);
		type(login, R.id.password, password);
		assertEquals(login.getString(R.string.login_success), toastAfter(login.findViewById(R.id.login_btn)));
		return next(login);
	}

	@Test
	public void loginCouplesItsBoxesChecksFieldsAndOpensTheArchivesThenAutoLoginsAtNextStart() throws Exception {
		String mobile = newMobile();
		AccountServices.User user = member(mobile, "secret1");
		LoginActivity login = fromMenu(startApp(), R.id.menu_login);

		// remember-password needs remember-account; forgetting the account forgets the others; auto-login drives both
		login.findViewById(R.id.remember_password).performClick();
		// Ticking remember-password alone also ticked remember-account, and the setting reaches
		// the saved session at once, not only at login.
		assertTrue(checked(login, R.id.remember_account));
		assertTrue(SessionStore.getSession(login).getPlatformSetting().isRemeberAccountStatus());
		// Unticking remember-account clears remember-password too.
		login.findViewById(R.id.remember_account).performClick();
		assertFalse(checked(login, R.id.remember_password));
		assertFalse(SessionStore.getSession(login).getPlatformSetting().isRememberPasswordStatus());
		// Auto-login is invisible in this state, yet a programmatic click still ticks both
		// remember boxes and sets the auto-login setting.
		assertEquals(View.INVISIBLE, login.findViewById(R.id.auto_login).getVisibility());
		login.findViewById(R.id.auto_login).performClick();
		assertTrue(checked(login, R.id.remember_account) && checked(login, R.id.remember_password));
		assertTrue(SessionStore.getSession(login).getPlatformSetting().isAutoLoginStatus());

		View button = login.findViewById(R.id.login_btn);
		// Field checks come before any request: an empty account is reported first, then an empty
		// password.
		assertEquals(login.getString(R.string.account_null_error), toastAfter(button));
		type(login, R.id.account, mobile);
		assertEquals(login.getString(R.string.password_null_error), toastAfter(button));

		// offline: the network dialog instead of a request
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored for the rest of the test.
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the login shows the no-connection dialog and starts neither a
		// request nor a screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		type(login, R.id.password, "secret1");
		button.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.network_no_connect_error), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dismissal run before the dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());
		shadowOf(cm).setActiveNetworkInfo(online);

		// A wrong password comes back from the service as its own error text and leaves the user
		// on the login screen.
		type(login, R.id.password, "wrong99");
		assertEquals("用户名或密码错误", toastAfter(button));
		assertNull(shadowOf(login).getNextStartedActivity());

		// Spaces around the password are trimmed, so this matches the registered secret1, and the
		// remembered password later shows as secret1.
		type(login, R.id.password, " secret1 ");
		assertEquals(login.getString(R.string.login_success), toastAfter(button));
		ArchivesActivity archives = next(login);
		assertNotNull(archives);
		// A successful login closes the login screen and opens the archives.
		assertTrue(login.isFinishing());
		SessionBean saved = SessionStore.getSession(archives);
		// The saved session holds the service's user id, the mobile as the archives account, and
		// the auto-login choice.
		assertEquals(user.id, saved.getVisitor().getU_info().getU_id().longValue());
		assertEquals(mobile, saved.getArchives().getAccount());
		assertTrue(saved.getLoginSetting().getAutoLogin());

		// the login screen restores the remembered account and password
		LoginActivity again = fromMenu(archives, R.id.menu_login);
		// A new login screen fills in the remembered account and password and keeps auto-login
		// ticked.
		assertEquals(mobile, text(again, R.id.account));
		assertEquals("secret1", text(again, R.id.password));
		assertTrue(checked(again, R.id.auto_login));

		// Exit from the options menu, then the next start: the saved auto-login signs the member in again
		String feature = saved.getReqCommon().getF_code();
		// Exit asks for confirmation; the positive button and an idle main looper carry it out
		// before the app starts again.
		shadowOf(again).clickMenuItem(R.id.menu_exit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity main = startApp();
		assertNotNull(main);
		SessionBean restarted = SessionStore.getSession(main);
		// The restart logs the member in from the saved auto-login: the same user id, user type 1,
		// and a feature code that is not null and differs from the one kept before exit.
		assertEquals(user.id, restarted.getVisitor().getU_info().getU_id().longValue());
		assertEquals(1, restarted.getVisitor().getU_info().getType().intValue());
		assertNotNull(restarted.getReqCommon().getF_code());
		assertFalse(feature.equals(restarted.getReqCommon().getF_code()));
	}

	@Test
	public void registerWithAgreementAndShownPasswordLogsInAndRefusesTheSameMobileTwice() {
		String mobile = newMobile();
		RegisterActivity register = fromMenu(startApp(), R.id.menu_register);
		type(register, R.id.mobile, mobile);
		type(register, R.id.password, "abc123");
		type(register, R.id.confirm_password, "abc123");

		// The show-password box switches both password fields to another input type, and a second
		// click switches them back.
		register.findViewById(R.id.display_password).performClick();
		assertEquals(144, ((EditText) register.findViewById(R.id.password)).getInputType());
		assertEquals(144, ((EditText) register.findViewById(R.id.confirm_password)).getInputType());
		register.findViewById(R.id.display_password).performClick();
		assertEquals(129, ((EditText) register.findViewById(R.id.confirm_password)).getInputType());

		// The agreement screen is opened for a result; its confirm button returns a result that
		// ticks the confirm box.
		Activity agreement = editor(register, R.id.agreement);
		agreement.findViewById(R.id.confirm_button).performClick();
		back(register, agreement);
		assertTrue(checked(register, R.id.confirm));

		// Registration succeeds and opens the archives; the service stores the password as typed,
		// and the session takes the new user id and the mobile as both archives mobile and login
		// account.
		assertEquals(register.getString(R.string.register_success), toastAfter(register.findViewById(R.id.submit)));
		ArchivesActivity archives = next(register);
		assertNotNull(archives);
		AccountServices.User user = AccountServices.members.get(mobile);
		assertEquals("abc123", user.password);
		SessionBean saved = SessionStore.getSession(archives);
		assertEquals(user.id, saved.getVisitor().getU_info().getU_id().longValue());
		assertEquals(mobile, saved.getArchives().getMobile());
		assertEquals(mobile, saved.getLoginSetting().getAccount());

		// A second registration with the same mobile, with the agreement ticked directly, is
		// refused by the service and stays on the register screen.
		RegisterActivity twice = fromMenu(archives, R.id.menu_register);
		type(twice, R.id.mobile, mobile);
		type(twice, R.id.password, "other12");
		type(twice, R.id.confirm_password, "other12");
		((CheckBox) twice.findViewById(R.id.confirm)).setChecked(true);
		assertEquals("该手机号码已注册", toastAfter(twice.findViewById(R.id.submit)));
		assertNull(shadowOf(twice).getNextStartedActivity());
	}

	@Test
	public void registerValidatesInItsOrder() {
		LoginActivity login = fromMenu(startApp(), R.id.menu_login);
		((HeadView) login.findViewById(R.id.title_bar)).getRefreshBtn().performClick();
		// The login screen's title-bar button leads to registration and closes the login screen.
		assertTrue(login.isFinishing());
		RegisterActivity r = next(login);
		View submit = r.findViewById(R.id.submit);
		// Each row breaks one rule that is checked earlier than every other rule it breaks, so the
		// toast shows the order: empty fields, then password length after trimming ("abc12 " is
		// too short), then mobile format, then password match (the confirm is trimmed too), then
		// the agreement box.
		String[][] cases = {
				// mobile, password, confirm, agreement ticked, expected toast
				{ "13812345678", "abc123", "", "1", r.getString(R.string.mobile_pwd_null_error) },
				{ "", "abc123", "abc123", "1", r.getString(R.string.mobile_pwd_null_error) },
				{ "1234", "abc12", "abc12", "0", r.getString(R.string.pwd_shorter_error) },
				{ "13812345678", "abc12 ", "abc12 ", "1", r.getString(R.string.pwd_shorter_error) },
				{ "1234", "abcdefghij0123456789", "x", "0", r.getString(R.string.pwd_longer_error) },
				{ "15412345678", "abc123", "abc124", "0", r.getString(R.string.mobile_format_error) },
				{ "13812345678", "abc123", "abc124", "0", r.getString(R.string.pwd_no_match_error) },
				{ "13812345678", "abc123", " abc123 ", "0", r.getString(R.string.agreement_no_check_error) },
		};
		for (String[] c : cases) {
			type(r, R.id.mobile, c[0]);
			type(r, R.id.password, c[1]);
			type(r, R.id.confirm_password, c[2]);
			((CheckBox) r.findViewById(R.id.confirm)).setChecked("1".equals(c[3]));
			// The joined row is the assertion message, so a failure names its case.
			assertEquals(String.join("|", c), c[4], toastAfter(submit));
		}
		// No case starts a new screen.
		assertNull(shadowOf(r).getNextStartedActivity());
	}

	@Test
	public void aPasswordWithQuotesAndABackslashLogsIn() throws Exception {
		String mobile = newMobile();
		// Registered with a plain password and then changed on the stored user, so the quotes and
		// backslash only pass through the app's own login request.
		member(mobile, "secret1").password = "my\"pa\\ss1";
		assertNotNull(login(startApp(), mobile, "my\"pa\\ss1"));
	}

	@Test
	public void alterPasswordFromTheArchivesStoresTheNewPassword() throws Exception {
		String mobile = newMobile();
		AccountServices.User user = member(mobile, "first1");
		ArchivesActivity archives = login(startApp(), mobile, "first1");
		// The change-password pane opens its screen directly, not for a result.
		archives.findViewById(R.id.alter_password_pane).performClick();
		AlterPasswordActivity alter = next(archives);
		type(alter, R.id.old_password, "first1");
		type(alter, R.id.new_password, "second2");
		type(alter, R.id.confirm_password, "second2");
		// The new password reaches the service's user record, and the screen stays open after
		// success.
		assertEquals("密码修改成功", toastAfter(alter.findViewById(R.id.submit_button)));
		assertEquals("second2", user.password);
		assertFalse(alter.isFinishing());
	}

	@Test
	public void alterPasswordChecksItsFieldsAndAWrongOldPasswordIsRefused() throws Exception {
		String mobile = newMobile();
		AccountServices.User user = member(mobile, "first1");
		ArchivesActivity archives = login(startApp(), mobile, "first1");
		archives.findViewById(R.id.alter_password_pane).performClick();
		AlterPasswordActivity alter = next(archives);
		View submit = alter.findViewById(R.id.submit_button);
		// Checks run in field order, old, new, confirm, then match; only then is the request sent,
		// and the service refuses the wrong old password and keeps first1.
		assertEquals(alter.getString(R.string.old_password_null_error), toastAfter(submit));
		type(alter, R.id.old_password, "bad000");
		assertEquals(alter.getString(R.string.new_password_null_error), toastAfter(submit));
		type(alter, R.id.new_password, "second2");
		assertEquals(alter.getString(R.string.confirm_password_null_error), toastAfter(submit));
		type(alter, R.id.confirm_password, "second3");
		assertEquals(alter.getString(R.string.password_match_error), toastAfter(submit));
		type(alter, R.id.confirm_password, "second2");
		assertEquals(alter.getString(R.string.old_password_error), toastAfter(submit));
		assertEquals("first1", user.password);
	}

	@Test
	public void archivesEditorsSubmitOnlyChangedFieldsAndShowTheStoredValues() throws Exception {
		String mobile = newMobile();
		AccountServices.User user = member(mobile, "pass11");
		// An email set on the server before login becomes the archives value the app loads.
		user.archives.addProperty("email", "first@example.com");
		ArchivesActivity archives = login(startApp(), mobile, "pass11");

		// account info
		archives.findViewById(R.id.account_pane).performClick();
		ArchivesAccountActivity account = next(archives);
		assertEquals(mobile, text(account, R.id.account_id));
		assertEquals(mobile, text(account, R.id.mobile));
		// The submit button stays hidden until some field has changed.
		assertEquals(View.INVISIBLE, account.findViewById(R.id.submit_button).getVisibility());

		Activity mobileEditor = editor(account, R.id.mobile_pane);
		assertEquals(mobile, text(mobileEditor, R.id.mobile));
		type(mobileEditor, R.id.mobile, "15412345678");
		// The mobile editor checks the format before returning and stays open on an invalid
		// number.
		assertEquals(account.getString(R.string.mobile_format_error), toastAfter(save(mobileEditor)));
		assertFalse(mobileEditor.isFinishing());
		String newMobile = newMobile();
		type(mobileEditor, R.id.mobile, newMobile);
		save(mobileEditor).performClick();
		back(account, mobileEditor);
		assertEquals(newMobile, text(account, R.id.mobile));
		// A changed value shows on the account screen and reveals the submit button.
		assertEquals(View.VISIBLE, account.findViewById(R.id.submit_button).getVisibility());

		Activity nick = editor(account, R.id.nick_name_pane);
		// The nick name is sent trimmed, as the check after the submit shows.
		type(nick, R.id.nick_name, " 小明 ");
		save(nick).performClick();
		back(account, nick);

		// the email comes back unchanged, so it is left out of the update although the server's copy has changed
		user.archives.addProperty("email", "server@example.com");
		Activity email = editor(account, R.id.email_pane);
		assertEquals("first@example.com", text(email, R.id.email));
		save(email).performClick();
		back(account, email);
		assertEquals("first@example.com", text(account, R.id.email));

		// Submit sends only the mobile and nick name, so the server keeps its own email; the
		// session then takes the archives values that include it.
		assertEquals(account.getString(R.string.update_archives_success),
				toastAfter(account.findViewById(R.id.submit_button)));
		assertEquals(newMobile, user.archives.get("mobile").getAsString());
		assertEquals("小明", user.archives.get("nickName").getAsString());
		assertEquals("server@example.com", user.archives.get("email").getAsString());
		assertEquals("小明", ActivityBase.session.getArchives().getNickName());
		assertEquals("server@example.com", ActivityBase.session.getArchives().getEmail());

		// basic info
		archives.findViewById(R.id.basic_pane).performClick();
		ArchivesBasicActivity basic = next(archives);
		// Gender starts empty when none is stored.
		assertEquals("", text(basic, R.id.gender));

		Activity real = editor(basic, R.id.real_name_pane);
		type(real, R.id.real_name, "王小明");
		save(real).performClick();
		back(basic, real);

		Activity gender = editor(basic, R.id.gender_pane);
		// Choosing female returns at once, without a save click.
		gender.findViewById(R.id.female_option).performClick();
		back(basic, gender);
		assertEquals(basic.getString(R.string.female), text(basic, R.id.gender));

		Activity date = editor(basic, R.id.birthday_pane);
		DatePicker picker = date.findViewById(R.id.date_selector);
		// The date editor starts at 1986 when no birthday is stored; updateDate takes a zero-based
		// month, so 4 is May and the screen shows 1990-05-06.
		assertEquals(1986, picker.getYear());
		picker.updateDate(1990, 4, 6);
		save(date).performClick();
		back(basic, date);
		assertEquals("1990-05-06", text(basic, R.id.birthday));

		Activity address = editor(basic, R.id.address_pane);
		type(address, R.id.address, "杭州市西湖区");
		save(address).performClick();
		back(basic, address);

		assertEquals(basic.getString(R.string.update_archives_success), toastAfter(basic.findViewById(R.id.submit_button)));
		JsonObject stored = user.archives;
		assertEquals("王小明", stored.get("realName").getAsString());
		// Female is stored as gender 2, and the address editor's value is stored as birthplace.
		assertEquals(2, stored.get("gender").getAsInt());
		assertEquals("1990-05-06", stored.get("birthday").getAsString());
		assertEquals("杭州市西湖区", stored.get("birthplace").getAsString());

		// a new basic screen shows the stored values, and the date editor starts from the stored birthday
		ArchivesBasicActivity reopened = launch(new Intent(basic, ArchivesBasicActivity.class));
		// A freshly launched basic screen reads the stored values.
		assertEquals("王小明", text(reopened, R.id.real_name));
		assertEquals(basic.getString(R.string.female), text(reopened, R.id.gender));
		assertEquals("1990-05-06", text(reopened, R.id.birthday));
		assertEquals("杭州市西湖区", text(reopened, R.id.address));
		Activity date2 = editor(reopened, R.id.birthday_pane);
		// The stored birthday's May comes back as zero-based month 4.
		assertEquals(4, ((DatePicker) date2.findViewById(R.id.date_selector)).getMonth());

		// choosing the stored gender again gives no result
		Activity gender2 = editor(reopened, R.id.gender_pane);
		// The gender editor preselects the stored value, and choosing it again finishes with
		// RESULT_CANCELED, so the basic screen receives no change.
		assertTrue(((android.widget.RadioButton) gender2.findViewById(R.id.female_option)).isChecked());
		gender2.findViewById(R.id.female_option).performClick();
		assertTrue(gender2.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(gender2).getResultCode());
	}

	/** The phone that logins send: its screen in pixels, and it is built without an active network too. */
	@Test
	@Config(qualifiers = "hdpi")
	public void thePhoneALoginSendsHasItsScreenInPixelsAndNeedsNoActiveNetwork() throws Exception {
		// The hdpi qualifier gives the display a non-default density, so pixel sizes differ from
		// density-independent ones.
		Activity main = startApp();
		DisplayMetrics screen = new DisplayMetrics();
		main.getWindowManager().getDefaultDisplay().getMetrics(screen);
		Phone phone = PhoneInfoHelper.buildPhone(main);
		// The phone record carries the display size in pixels, as the window manager reports it.
		assertEquals(screen.widthPixels, phone.getP_width().intValue());
		assertEquals(screen.heightPixels, phone.getP_height().intValue());

		String mobile = newMobile();
		member(mobile, "pass22");
		ArchivesActivity archives = login(main, mobile, "pass22");
		ConnectivityManager cm = (ConnectivityManager) archives.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the network gone, logout still completes its guest login and leaves a visitor of
		// type 0, so building the phone info must not need an active network.
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(archives).clickMenuItem(R.id.menu_logout);
		assertEquals(0, sessionAfterLogout(archives).getVisitor().getU_info().getType().intValue());
	}

	/** Waits for the guest login that a logout starts, and returns the session it leaves. */
	private static SessionBean sessionAfterLogout(Activity from) {
		// The guest login that follows a logout runs in the background; the session counts as
		// ready once it has a visitor with user info.
		waitUntil(() -> {
			SessionBean s = SessionStore.getSession(from);
			return s.getVisitor() != null && s.getVisitor().getU_info() != null;
		}, 20000);
		return SessionStore.getSession(from);
	}

	@Test
	public void logoutFromTheMenuGoesBackToGuest() throws Exception {
		String mobile = newMobile();
		member(mobile, "pass22");
		ArchivesActivity archives = login(startApp(), mobile, "pass22");
		shadowOf(archives).clickMenuItem(R.id.menu_logout);
		// The logout toast is already shown, without any waiting.
		assertEquals("已退出登录", latestToast());
		assertTrue(archives.isFinishing());
		// Logout closes the archives and returns to the car list screen.
		assertEquals("com.telveren.ecar.activities.traffic.CarListActivity",
				shadowOf(archives).getNextStartedActivity().getComponent().getClassName());
		SessionBean s = sessionAfterLogout(archives);
		assertEquals(0, s.getVisitor().getU_info().getType().intValue());
		// The guest user id is one the service has not marked as a member, and the saved login
		// account is cleared.
		assertFalse(AccountServices.users.get(s.getVisitor().getU_info().getU_id()).member);
		assertNull(s.getLoginSetting().getAccount());
	}
}

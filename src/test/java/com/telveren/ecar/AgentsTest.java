/*
 * Drives the special service screen, its two agent lists and their contact screens under
 * Robolectric, asserting what each screen shows and what it starts. Most tests begin with
 * startSpecialService, which gives the app a GPS fix and a geocoder address, starts it with start
 * preference 2 and runs the locating service until the header shows the city. openViolationAgents
 * then taps the first service row and waits for the first page of five agents. Screens are chained
 * by taking the intent each activity started and launching it with next. Paging is driven by
 * reporting an idle scroll state to the list's own scroll listener, and back-end calls are checked
 * through the server's per-action counters.
 */
package com.telveren.ecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telveren.ecar.activities.traffic.DrivingAgentContactActivity;
import com.telveren.ecar.activities.traffic.DrivingAgentServiceProviderActivity;
import com.telveren.ecar.activities.traffic.IllegalAgentContactActivity;
import com.telveren.ecar.activities.traffic.IllegalAgentServiceProviderActivity;
import com.telveren.ecar.activities.traffic.SpecialServiceActivity;
import com.telveren.ecar.application.MapApplication;
import com.telveren.ecar.service.OriService;
import com.telveren.ecar.widget.TrafficWidgetProvider;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.CarShopType;
import com.telveren.elive.http.bean.DrivingAgentServiceProviderBean;
import com.telveren.elive.http.bean.IllegalAgentServiceProviderBean;
import com.telveren.elive.http.bean.ToolBean;
import com.telveren.elive.util.TeachViewHelper;

import ecar.server.StartServices;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowProcess;

/** The special service screen, the violation and driving agents and their contact screens. */
public class AgentsTest extends AppTestBase {

	/**
	 * The first page's five violation agents in list order; both the first load and the reload
	 * after Back from a contact screen are compared against it.
	 */
	private static final List<String> FUZHOU_PAGE_1 = Arrays.asList("闽都违章代办", "榕城车务服务部", "鼓楼交通违章代理",
			"晋安车管代办", "台江快捷代办");

	@Test
	public void specialServiceListsTheServicesForTheLocatedCityAndOpensBothAgentLists() {
		SpecialServiceActivity screen = startSpecialService();
		ListView list = screen.findViewById(android.R.id.list);
		// Exactly two service types: violation agents at row 0 and driving agents at row 1, the
		// indices every test below taps.
		assertEquals(2, list.getCount());
		assertEquals("违章代办", ((CarShopType) list.getItemAtPosition(0)).getShopType());
		assertEquals("代驾服务", ((CarShopType) list.getItemAtPosition(1)).getShopType());

		row(list, 0).findViewById(R.id.component_item).performClick();
		Intent agents = shadowOf(screen).getNextStartedActivity();
		assertEquals(IllegalAgentServiceProviderActivity.class.getName(), agents.getComponent().getClassName());
		// The city extra is the short name the header shows, not the geocoder's locality "福州市" set
		// in startSpecialService.
		assertEquals("福州", agents.getStringExtra("city"));
		row(list, 1).findViewById(R.id.component_item).performClick();
		assertEquals(DrivingAgentServiceProviderActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// Runs everything the screen posted with up to three seconds of delay, so the Back checks
		// start from a settled screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		TeachViewHelper.hide(); // a guide an earlier test left on its own screen would take the first Back
		// The first Back only shows the press-again toast and keeps the screen; the second
		// finishes it and kills the process, which ShadowProcess records instead of ending the
		// test JVM.
		pressBack(screen);
		assertEquals(screen.getString(R.string.again_exit), latestToast());
		assertFalse(screen.isFinishing());
		pressBack(screen);
		assertTrue(screen.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void violationAgentsLoadSixAPageForTheCityAndGoBackToTheServices() throws Exception {
		IllegalAgentServiceProviderActivity agents = openViolationAgents();
		ListView list = agents.findViewById(android.R.id.list);
		assertEquals(FUZHOU_PAGE_1, names(list));
		// The footer is the result-count string with the row count appended, so 5 after the first
		// page and 7 after the second.
		assertEquals(agents.getString(R.string.result_count) + 5, footer(agents));

		// Selecting the last row and reporting idle scrolling makes the list request the next
		// page; the two agents it appends land at positions 5 and 6.
		scrollToEnd(list);
		waitUntil(() -> list.getCount() == 7, 10000);
		assertEquals(Arrays.asList("金山车务代理", "五四北代办中心"), names(list).subList(5, 7));
		assertEquals(agents.getString(R.string.result_count) + 7, footer(agents));

		pressBack(agents);
		assertTrue(agents.isFinishing());
		// Back from the agent list starts the special service screen anew as a new intent.
		assertTrue(next(agents) instanceof SpecialServiceActivity);
	}

	@Test
	@Config(qualifiers = "+h900dp")
	public void aFirstPageThatFitsTheScreenLoadsTheNextWhenScrollingStops() throws Exception {
		ListView list = openViolationAgents().findViewById(android.R.id.list);
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals(4, list.getLastVisiblePosition());
		stopScrolling(list);
		waitUntil(() -> list.getCount() == 7, 10000);
	}

	@Test
	public void theWidgetLogoReopensTheContactScreenWithoutItsAgent() {
		Application app = RuntimeEnvironment.getApplication();
		IllegalAgentServiceProviderActivity agents = openViolationAgents();
		row(agents.findViewById(android.R.id.list), 0).findViewById(R.id.detail_btn).performClick();
		assertNotNull(next(agents));
		// Clears earlier intents from the app-wide queue so the next one read is the widget's.
		drainStartedActivities(app);
		new TrafficWidgetProvider().onReceive(app, new Intent("com.telveren.ecar.logo.click"));
		Intent reopen = shadowOf(app).getNextStartedActivity();
		assertEquals(IllegalAgentContactActivity.class.getName(), reopen.getComponent().getClassName());
		// The reopened contact screen stays open although its intent carries no agent extra.
		assertFalse(launch(reopen).isFinishing());
	}

	@Test
	public void violationAgentContactCallsTextsCountsAndGoesBackToTheSameCity() {
		IllegalAgentServiceProviderActivity agents = openViolationAgents();
		ListView list = agents.findViewById(android.R.id.list);
		row(list, 0).findViewById(R.id.detail_btn).performClick();
		IllegalAgentContactActivity contact = next(agents);
		// The info list holds name/value maps, rendered by rows as "name=value".
		assertEquals(Arrays.asList("名称=闽都违章代办", "营业时间=09:00-18:00", "服务范围=福州五区八县",
				"描述=代办福州市违章缴款与处理，当天办结。"), rows(contact.findViewById(R.id.list_shopinfo)));

		// The counter is read first so the wait below proves exactly one more text request.
		int texts = count("drive_vio_agency/2");
		Intent sms = pickNumber(contact, R.id.message_area, 2, 1, "13905910403");
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:13905910403"), sms.getData());
		assertEquals(contact.getString(R.string.sms_default_info), sms.getStringExtra("sms_body"));
		// The count reaches the back-end asynchronously, so it is polled rather than read once.
		waitUntil(() -> count("drive_vio_agency/2") == texts + 1, 10000);

		// several numbers: a picker lists them all, and the chosen one is called
		int calls = count("drive_vio_agency/1");
		// The call area lists three numbers; position 1 holds the landline.
		Intent call = pickNumber(contact, R.id.call_area, 3, 1, "0591-87110403");
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:0591-87110403"), call.getData());
		waitUntil(() -> count("drive_vio_agency/1") == calls + 1, 10000);

		pressBack(contact);
		// Back starts a fresh agent list for the same city, which loads its first page again.
		IllegalAgentServiceProviderActivity again = next(contact);
		assertEquals("福州", again.getIntent().getStringExtra("city"));
		ListView againList = again.findViewById(android.R.id.list);
		waitUntil(() -> againList.getCount() == 5, 10000);
		assertEquals(FUZHOU_PAGE_1, names(againList));
	}

	@Test
	public void drivingAgentsOfTheLocatedCityAndTheirContactScreenCall() {
		SpecialServiceActivity screen = startSpecialService();
		row(screen.findViewById(android.R.id.list), 1).findViewById(R.id.component_item).performClick();
		DrivingAgentServiceProviderActivity agents = next(screen);
		ListView list = agents.findViewById(android.R.id.list);
		// The driving list shows three agents in a single page.
		waitUntil(() -> list.getCount() == 3, 10000);
		assertEquals(Arrays.asList("安心代驾", "榕城代驾服务", "e路代驾"), names(list));
		assertEquals(agents.getString(R.string.result_count) + 3, footer(agents));

		// On the driving list the address text, not a detail button, opens the contact screen.
		row(list, 0).findViewById(R.id.addr_txt).performClick();
		DrivingAgentContactActivity contact = next(agents);
		assertEquals(Arrays.asList("名称=安心代驾", "服务时间=18:00-次日02:00", "起步价=39元", "描述=福州市区酒后代驾，20分钟到达。"),
				rows(contact.findViewById(R.id.list_shopinfo)));
		// The driving contact hides the text area, and its single number is called directly with
		// no picker.
		assertEquals(View.GONE, contact.findViewById(R.id.message_area).getVisibility());
		int calls = count("drive_vio_agency/1");
		contact.findViewById(R.id.call_area).performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:13805910501"), call.getData());
		waitUntil(() -> count("drive_vio_agency/1") == calls + 1, 10000);

		pressBack(contact);
		assertTrue(next(contact) instanceof DrivingAgentServiceProviderActivity);
	}

	@Test
	public void pagingStopsAtTheLastAgent() throws Exception {
		// Launched directly with the full locality as city extra, skipping location and the
		// service screen.
		IllegalAgentServiceProviderActivity agents = launch(new Intent(RuntimeEnvironment.getApplication(),
				IllegalAgentServiceProviderActivity.class).putExtra("city", "福州市"));
		ListView list = agents.findViewById(android.R.id.list);
		waitUntil(() -> list.getCount() == 5, 10000);
		scrollToEnd(list);
		waitUntil(() -> list.getCount() == 7, 10000);
		// pages 3 and 4 are empty
		for (int i = 0; i < 2; i++) {
			scrollToEnd(list);
			// Each further scroll shows a progress dialog; waiting for it to close marks the empty
			// page as answered, since the row count will not change.
			Dialog progress = ShadowDialog.getLatestDialog();
			waitUntil(() -> !progress.isShowing(), 10000);
		}
		assertEquals(7, list.getCount());
		// Seven distinct names show that empty pages neither add rows nor repeat earlier ones.
		assertEquals(7, new HashSet<>(names(list)).size());
		assertEquals(agents.getString(R.string.result_count) + 7, footer(agents));
	}

	@Test
	public void agentsWithAnEmptyPhoneOrDescriptionAreLeftOut() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IllegalAgentServiceProviderActivity violation = launch(
				new Intent(app, IllegalAgentServiceProviderActivity.class).putExtra("city", "福州市"));
		ListView list = violation.findViewById(android.R.id.list);
		waitUntil(() -> list.getCount() == 5, 10000);
		assertFalse(names(list).contains("仓山违章代办点"));
		// Every bean the list kept has a non-empty mobile and description.
		for (int i = 0; i < list.getCount(); i++) {
			IllegalAgentServiceProviderBean bean = (IllegalAgentServiceProviderBean) list.getItemAtPosition(i);
			assertFalse(bean.getMobile().isEmpty() || bean.getDesc().isEmpty());
		}

		// Launched without a city extra, the driving list still shows the same three agents.
		DrivingAgentServiceProviderActivity driving = launch(new Intent(app, DrivingAgentServiceProviderActivity.class));
		ListView drivingList = driving.findViewById(android.R.id.list);
		waitUntil(() -> drivingList.getCount() == 3, 10000);
		assertFalse(names(drivingList).contains("夜归人代驾"));
		assertFalse(names(drivingList).contains("飞驰代驾"));
	}

	/** Locates the phone in Fuzhou and starts the app on the special service screen (start preference 2). */
	private static SpecialServiceActivity startSpecialService() {
		Application app = RuntimeEnvironment.getApplication();
		// Stored before startApp, because the welcome screen picks its target from this
		// preference.
		ToolBean.setSelect(app, 2);
		// A GPS fix timestamped now, with the provider enabled, gives the locating service a
		// recent position to read.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(26.08);
		fix.setLongitude(119.30);
		fix.setTime(System.currentTimeMillis());
		ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("福建省");
		address.setLocality("福州市");
		address.setAddressLine(0, "福建省福州市鼓楼区五四路");
		// Robolectric's geocoder answers every lookup with this single address.
		shadowOf(((MapApplication) app).mapManager.getGeocoder()).setFromLocation(Collections.singletonList(address));
		SpecialServiceActivity screen = startApp();
		// startApp leaves the locating service only queued; Robolectric does not run started
		// services, so it is built and given one start command here.
		Intent locating = shadowOf(app).getNextStartedService();
		assertEquals(OriService.class.getName(), locating.getComponent().getClassName());
		Robolectric.buildService(OriService.class, locating).create().startCommand(0, 1);
		TextView city = screen.findViewById(R.id.head_local_btn);
		// The header changes to the short city name once the service reports the location.
		waitUntil(() -> "福州".contentEquals(city.getText()), 10000);
		return screen;
	}

	private static IllegalAgentServiceProviderActivity openViolationAgents() {
		SpecialServiceActivity screen = startSpecialService();
		row(screen.findViewById(android.R.id.list), 0).findViewById(R.id.component_item).performClick();
		IllegalAgentServiceProviderActivity agents = next(screen);
		ListView list = agents.findViewById(android.R.id.list);
		// The first page arrives asynchronously, so callers get the agent list only once five rows
		// are in.
		waitUntil(() -> list.getCount() == 5, 10000);
		return agents;
	}

	/** The row view the list shows at a position (laid out by the looper). */
	private static View row(ListView list, int position) {
		// Idling first lets pending layout run; the child index is the position minus the first
		// visible one, so position 6 with row 2 on top is child 4, and an off-screen row fails the
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position + " is not shown", row);
		return row;
	}

	/**
	 * Taps the area, checks that its picker lists that many numbers with the given one at the position, picks it, and
	 * returns what the screen started; the picker is closed then.
	 */
	private static Intent pickNumber(Activity contact, int area, int count, int position, String number) {
		contact.findViewById(area).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The picker's content view is the ListView of numbers.
		ListView numbers = (ListView) shadowOf(picker).getView();
		assertEquals(count, numbers.getCount());
		assertEquals(number, ((TextView) row(numbers, position).findViewById(R.id.tv_tocall_mobile)).getText().toString());
		// The position also serves as the item id.
		numbers.performItemClick(row(numbers, position), position, position);
		// Picking a number closes the picker before the screen starts its intent.
		assertFalse(picker.isShowing());
		return shadowOf(contact).getNextStartedActivity();
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			Object bean = list.getItemAtPosition(i);
			// Only the two agent bean types are handled; any other item throws ClassCastException.
			names.add(bean instanceof IllegalAgentServiceProviderBean ? ((IllegalAgentServiceProviderBean) bean).getName()
					: ((DrivingAgentServiceProviderBean) bean).getName());
		}
		return names;
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each info row is a map whose "name" and "value" entries build the "name=value"
			// string.
			Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
			rows.add(row.get("name") + "=" + row.get("value"));
		}
		return rows;
	}

	private static String footer(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		// The count text sits inside the footer widget, found after idling so the latest page's
		// count has been drawn.
		return ((TextView) activity.findViewById(R.id.foot_widget).findViewById(R.id.foot_app_txt)).getText().toString();
	}

	private static int count(String action) {
		// An action the server has never seen has no counter yet and counts as 0, so a wait for 0
		// + 1 works on the first request.
		AtomicInteger n = StartServices.actionCounts.get(action);
		return n == null ? 0 : n.get();
	}

	private static void pressBack(Activity activity) {
		// Only the key-down event is sent, with no key-up; the screens react to it directly.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Scrolls the last row into view and lets the list report that scrolling stopped. */
	private static void scrollToEnd(ListView list) throws Exception {
		// Idling after the selection lays the list out, so the listener sees the last row as
		// visible.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		stopScrolling(list);
	}

	/** Lets the list report that scrolling stopped where it is. */
	private static void stopScrolling(ListView list) throws Exception {
		// AbsListView offers no getter for its scroll listener, so the field is read by
		// reflection; this calls the listener the activity registered, and a list without one
		// throws NullPointerException.
		Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
		listener.setAccessible(true);
		((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}

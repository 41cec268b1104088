/*
 * Drives the car list, violation query, detail, offline and feedback screens end to end under
 * Robolectric, against an in-process back-end and traffic site. Each test starts from deleted
 * database files and an emptied TrafficServices.boundCars (clearCars). Most tests then call
 * startCarList, which stores the app user's server id in uid, and seed or check that user's car
 * store with bindOnServer. Helpers chain the screens: reopenCarList, openCaptcha, sendCode and
 * queryBoundCar walk from the list to a loaded result, while outcome, captcha, rowText and text
 * read back what a screen shows. Background work is awaited with waitUntil, and idle lets
 * main-thread work run.
 */
package com.telveren.ecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telveren.ecar.activities.map.ECarMapActivity;
import com.telveren.ecar.activities.traffic.CarListActivity;
import com.telveren.ecar.activities.traffic.DetailTrafficActivity;
import com.telveren.ecar.activities.traffic.NearbyDetailActivity;
import com.telveren.ecar.activities.traffic.OffLineCarListActivity;
import com.telveren.ecar.activities.traffic.OffLineTrafficInfoActivity;
import com.telveren.ecar.activities.traffic.ResultTrafficInfoActivity;
import com.telveren.ecar.dao.CarInfoRepository;
import com.telveren.ecar.dao.ViolationRepository;
import com.telveren.ecar.database.bean.CarInfo;
import com.telveren.ecar.skin.ThemeManageActivity;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.PathBean;
import com.telveren.elive.http.bean.RecordNewData;

import ecar.server.EcarServer;
import ecar.server.StartServices;
import ecar.server.TrafficServices;
import ecar.server.TrafficSite;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The car and violation screens, from the app's start against the stand-in back-end and traffic-police site. */
public class ViolationsTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Key of this user's store in TrafficServices.boundCars, used by bindOnServer and the
	 * server-side asserts; set by startCarList or by the login test, and null until then, which
	 * openCaptcha checks.
	 */
	private String uid;

	@Before
	public void clearCars() {
		// The server map and maintenance flag are static, so without this reset one test's bound
		// cars or outage would carry into the next.
		TrafficServices.boundCars.clear();
		TrafficSite.maintenance = false;
		// a fresh install each time
		for (String file : new String[] { PathBean.cacheDatabase, PathBean.databasePath }) {
			for (String suffix : new String[] { "", "-journal" }) {
				// The journal file goes too, so no half-written database survives into the next
				// install.
				new File(file + suffix).delete();
			}
		}
	}

	@Test
	public void carListFetchesTheBoundCarsOnceThenShowsThemFromTheCache() {
		CarListActivity list = startCarList();
		// A new install has no cars, so the first sync yields an empty adapter rather than no
		// adapter.
		assertEquals(0, list.getListAdapter().getCount());
		bindOnServer("浙A12345", "123456");

		CarListActivity synced = reopenCarList();
		assertEquals("浙A12345", rowText(synced, 0, R.id.car_no));
		assertEquals("浙江省杭州市", rowText(synced, 0, R.id.local));
		assertEquals("小型汽车", rowText(synced, 0, R.id.car_type));
		// The frame number reaches the local store from the server's additional_data entry named
		// carIdNo.
		assertEquals("123456", storedCar("浙A12345").getValueByName("carIdNo"));

		// With the server store emptied, the row can only come from what the app kept locally.
		TrafficServices.boundCars.get(uid).clear();
		assertEquals("浙A12345", rowText(reopenCarList(), 0, R.id.car_no));
	}

	@Test
	public void afterALoginTheCarListSyncsTheMembersCars() throws Exception {
		CarListActivity list = startCarList();
		String mobile = AccountTest.newMobile();
		// The member id replaces the uid that startCarList read, so the server store seeded below
		// is the logged-in member's.
		uid = String.valueOf(AccountTest.member(mobile, "secret1").id);
		// bindOnServer needs a store under uid; the member has none until this put.
		TrafficServices.boundCars.put(uid, new java.util.concurrent.ConcurrentHashMap<>());
		bindOnServer("浙A66666", "666666");

		AccountTest.login(list, mobile, "secret1");

		// back on the car list, the sync is sent as the member
		new android.app.Instrumentation().callActivityOnResume(list);
		// The resume sync runs off the main thread, so the row is polled for.
		waitUntil(() -> list.getListAdapter().getCount() > 0, 20000);
		assertEquals("浙A66666", rowText(list, 0, R.id.car_no));
	}

	@Test
	public void addingACarPicksCityAndPlateTypeThenBindsStoresAndOpensTheQuery() {
		CarListActivity list = startCarList();
		// With no cars yet, the list shows the add form.
		assertEquals(View.VISIBLE, list.findViewById(R.id.car_form).getVisibility());

		// Index 2 of the city dialog is refused with a toast; index 1 gives the 浙B prefix and
		// needs an engine number; index 0 is Hangzhou and hides the engine field again.
		pickCity(list, 2);
		assertEquals(app.getString(R.string.still_unsupport), latestToast());
		pickCity(list, 1);
		assertEquals("浙B", text(list, R.id.city_no));
		assertEquals(View.VISIBLE, list.findViewById(R.id.engine_no_layout).getVisibility());
		assertEquals("发动机号后六位", ((EditText) list.findViewById(R.id.engine_no_desc)).getHint().toString());
		pickCity(list, 0);
		assertEquals("浙江省  杭州", text(list, R.id.local_desc));
		assertEquals(View.GONE, list.findViewById(R.id.engine_no_layout).getVisibility());

		list.findViewById(R.id.show_car_type).performClick();
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		// Item 1 of the plate-type list is 大型汽车, which the next check and the server's numberType
		// "01" below follow from.
		types.performItemClick(null, 1, 1);
		assertEquals("大型汽车", text(list, R.id.car_type_desc));

		// "b520" is stored upper-cased under the Hangzhou prefix, as the 浙AB520 key below shows.
		fillForm(list, "b520", "777888", null);
		list.findViewById(R.id.query_car).performClick();
		idle();
		// With saving on, the query waits behind this confirm dialog; the bind only goes out after
		// it.
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 20000);

		JsonObject car = TrafficServices.boundCars.get(uid).get("浙AB520");
		assertEquals("[{\"data_name\":\"carIdNo\",\"data_value\":\"777888\"},{\"data_name\":\"numberType\",\"data_value\":\"01\"}]",
				car.get("additional_data").toString());
		assertEquals("大型汽车", storedCar("浙AB520").getCarType());
		assertTrue(list.isFinishing());
		ResultTrafficInfoActivity query = next(list);
		// The result screen opens at step 2 and loads the site's captcha by itself.
		assertEquals(2, query.step);
		waitUntil(() -> captcha(query) != null, 20000);
	}

	@Test
	public void theFormIsCheckedInOrderAndAnUnsavedCarIsOnlyQueried() {
		CarListActivity list = startCarList();
		// The order runs: plate empty, frame empty, plate too short ("AB1"), frame too short
		// ("12345"). Each call fixes only the earlier fault, so each toast shows which check comes
		// first.
		assertRefused(list, "", "", null, R.string.car_no_null);
		assertRefused(list, "AB1", "", null, R.string.car_id_null);
		assertRefused(list, "AB1", "12345", null, R.string.car_no_error);
		assertRefused(list, "AB12", "12345", null, R.string.car_id_error);
		pickCity(list, 1);
		// Only the 浙B city asks for an engine number; empty and seven digits are refused.
		assertRefused(list, "AB1", "12345", "", R.string.engine_no_null);
		assertRefused(list, "AB12", "123456", "1234567", R.string.engine_no_error);

		pickCity(list, 0);
		((CheckBox) list.findViewById(R.id.is_save_data)).setChecked(false);
		fillForm(list, "8k888", "654321", null);
		list.findViewById(R.id.query_car).performClick();
		idle();
		Intent query = shadowOf(list).getNextStartedActivity();
		assertEquals(ResultTrafficInfoActivity.class.getName(), query.getComponent().getClassName());
		assertEquals(2, query.getIntExtra("step", 0));
		assertFalse(query.getBooleanExtra("isClick", false));
		// An unsaved query neither binds on the server nor writes the local store.
		assertTrue(TrafficServices.boundCars.get(uid).isEmpty());
		assertEquals(0, new CarInfoRepository().getAllCars().size());
	}

	@Test
	public void deletingACarUnbindsItAndRemovesItsRowUnlessTheServerRefusesOrIsOutOfReach() throws Exception {
		startCarList();
		bindOnServer("浙A12345", "123456");
		bindOnServer("浙A8K888", "654321");
		CarListActivity list = reopenCarList();
		ListView rows = list.getListView();
		// 浙A8K888 stays in the local list but is gone from the server, so its delete is refused
		// below.
		TrafficServices.boundCars.get(uid).remove("浙A8K888");

		// Port 1 on the loopback address is refused, so the unbind fails with the network-error
		// toast; the finally block puts the real service URL back for the later steps and tests.
		setProperty("url_path_test", "http://127.0.0.1:1/ecar/service");
		try {
			deleteRow(list, rowOf(list, "浙A12345"));
			waitUntil(() -> ShadowToast.showedToast(app.getString(R.string.network_error)), 20000);
		} finally {
			setProperty("url_path_test", EcarServer.baseUrl() + "/ecar/service");
		}
		// A failed unbind leaves the row in place.
		assertEquals(2, rows.getAdapter().getCount());

		deleteRow(list, rowOf(list, "浙A8K888"));
		waitUntil(() -> ShadowToast.showedToast("车辆浙A8K888未绑定，无需删除"), 20000);
		assertEquals(2, rows.getAdapter().getCount());

		deleteRow(list, rowOf(list, "浙A12345"));
		waitUntil(() -> ShadowToast.showedToast(app.getString(R.string.suc_del)), 20000);
		idle();
		// The row goes only after idle lets the main thread apply the removal.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("浙A8K888", rowText(list, 0, R.id.car_no));
		assertTrue(TrafficServices.boundCars.get(uid).isEmpty());
		// The refused 浙A8K888 is still stored locally.
		assertEquals(1, new CarInfoRepository().getAllCars().size());
	}

	@Test
	public void deletesConfirmedTogetherEachRemoveTheirOwnRowOnTheMainThread() throws Exception {
		startCarList();
		bindOnServer("浙A12345", "123456");
		bindOnServer("浙A8K888", "654321");
		bindOnServer("浙A6C666", "111222");
		CarListActivity list = reopenCarList();
		ListView rows = list.getListView();
		// Positions are read before any delete, since removing a row shifts the ones after it.
		int first = rowOf(list, "浙A12345");
		int second = rowOf(list, "浙A8K888");
		// the server answers neither until both are confirmed
		synchronized (TrafficServices.boundCars.get(uid)) {
			deleteRow(list, first);
			deleteRow(list, second);
		}

		// both delete threads ended, and the main thread has not run since: the rows it shows are still there
		for (long end = System.currentTimeMillis() + 20000; running("BindCarThread");) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		// Both unbinds are done, yet the adapter still has 3 rows: each delete hands its row
		// removal to the main thread.
		assertEquals(3, rows.getAdapter().getCount());
		idle();
		// After idle both removals have run, each on its own row, leaving only 浙A6C666.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("浙A6C666", rowText(list, 0, R.id.car_no));
		assertEquals(java.util.Set.of("浙A6C666"), TrafficServices.boundCars.get(uid).keySet());
	}

	@Test
	public void aCarRowQueriesItsViolationsWithTheSiteCaptchaAndCachesThem() {
		ResultTrafficInfoActivity query = openCaptcha("浙A12345", "123456");
		Bitmap first = captcha(query);
		query.findViewById(R.id.request_imageview).performClick();
		// The refresh counts only once a new bitmap object replaces the first one.
		waitUntil(() -> captcha(query) != null && captcha(query) != first, 20000);

		query.findViewById(R.id.send_query_car).performClick();
		idle();
		// An empty code is refused locally with a toast.
		assertEquals(app.getString(R.string.imagecode_no_null), latestToast());

		// lastIssuedCode is the code the site issued for the captcha now on screen.
		sendCode(query, TrafficSite.lastIssuedCode());
		waitUntil(() -> query.getListAdapter() != null && query.getListAdapter().getCount() == 2, 20000);
		assertEquals("违章2条", text(query, R.id.foot_app_txt));
		// no map button on violation rows: only the nearby screens answer it
		assertEquals(View.GONE, query.getListView().getAdapter().getView(0, null, query.getListView())
				.findViewById(R.id.map_btn).getVisibility());
		// Totals across both violation rows: 6 points and 350 yuan.
		assertEquals("扣分：6分  罚款：350元", text(query, R.id.foot_app_txt1));
		assertEquals(2, new ViolationRepository().loadVioInfo("浙A12345").getDatas().length);
		CarInfo cached = storedCar("浙A12345");
		assertEquals("2", cached.getVioCount());
		// The cached car keeps the violation count and a refresh time labelled with last_refresh.
		assertTrue(cached.getLastRefresh().startsWith(app.getString(R.string.last_refresh)));
	}

	@Test
	public void theQueryResultIdsLeadWhereTheCodeSays() {
		CarListActivity list = startCarList();
		((CheckBox) list.findViewById(R.id.is_save_data)).setChecked(false);

		// Each plate here gets its own answer from the site. A right code for 8K888 shows a result
		// with no list; 99999 is unbound; with maintenance on, 12345 bounces back; a wrong code
		// returns to the car list.
		ResultTrafficInfoActivity none = queryFromForm(list, "8K888", "654321", true);
		waitUntil(() -> none.findViewById(R.id.list_layout) != null
				&& ((ViewGroup) none.findViewById(R.id.list_layout)).getChildCount() == 1
				&& none.findViewById(android.R.id.list) == null, 20000);
		assertEquals("浙A8K888", text(none, R.id.head_app_txt));

		Intent back = outcome(queryFromForm(list, "99999", "123456", true));
		// isVisiable true is sent back for an unbound plate and false for the maintenance case.
		assertTrue(back.getBooleanExtra("isVisiable", false));
		assertEquals(app.getString(R.string.un_bind), latestToast());

		TrafficSite.maintenance = true;
		back = outcome(queryFromForm(list, "12345", "123456", true));
		assertFalse(back.getBooleanExtra("isVisiable", false));
		TrafficSite.maintenance = false;

		back = outcome(queryFromForm(list, "12345", "123456", false));
		assertEquals("验证码错误，请重新输入", latestToast());
		assertEquals(CarListActivity.class.getName(), back.getComponent().getClassName());

		// uid was set by startCarList above, so openCaptcha skips its own setup and this bind is
		// what it finds.
		bindOnServer("浙AB520", "000000");
		ResultTrafficInfoActivity mismatch = openCaptcha("浙AB520", "000000");
		sendCode(mismatch, TrafficSite.lastIssuedCode());
		// Frame 000000 is answered as not matching; the app offers a rebind in a dialog with the
		// rebind message.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && app.getString(R.string.rebind)
				.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())), 20000);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> shadowOf(mismatch).peekNextStartedActivity() != null, 20000);
		assertTrue(shadowOf(mismatch).getNextStartedActivity().getBooleanExtra("isVisiable", false));
		// Accepting the rebind unbinds the car on the server and drops it from the local store.
		assertFalse(TrafficServices.boundCars.get(uid).containsKey("浙AB520"));
		assertEquals(0, new CarInfoRepository().getAllCars().size());
	}

	@Test
	public void aResultRowOpensItsDetailAndTheDetailOpensTheMap() {
		ResultTrafficInfoActivity query = queryBoundCar("浙A12345", "123456");
		ListView rows = query.getListView();
		rows.getAdapter().getView(0, null, rows).performClick();
		idle();
		DetailTrafficActivity detail = next(query);
		assertEquals("浙A12345", text(detail, R.id.car_number));
		assertEquals("延安路凤起路口", text(detail, R.id.violation_location));
		assertEquals("150元", text(detail, R.id.fine));
		assertEquals("0分", text(detail, R.id.penalty));
		assertEquals("已处理", text(detail, R.id.dealStatus));
		// The detail screen gets the whole record as a Serializable extra named data.
		RecordNewData record = (RecordNewData) detail.getIntent().getSerializableExtra("data");
		assertEquals(1, record.getImage_urls().length);

		detail.findViewById(R.id.local_btn).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(ECarMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("traffic", map.getStringExtra("flag"));
		assertEquals("杭州市", map.getStringExtra("city"));
	}

	@Test
	public void theOfflineScreensShowTheCachedResultsWithoutTheNetwork() {
		queryBoundCar("浙A12345", "123456");
		// From here on there is no active network, so whatever the offline screens show comes from
		// the earlier query's cache.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

		// isBack is set on the intent the offline car list starts from.
		OffLineCarListActivity cars = launch(new Intent(app, OffLineCarListActivity.class).putExtra("isBack", true));
		idle();
		ListView carRows = cars.getListView();
		// The count column shows the cached violation count of the first car.
		assertEquals("2", ((TextView) carRows.getAdapter().getView(0, null, carRows).findViewById(R.id.count)).getText().toString());
		carRows.performItemClick(carRows.getAdapter().getView(0, null, carRows), 0, 0);
		OffLineTrafficInfoActivity info = next(cars);
		idle();
		assertEquals("浙A12345", text(info, R.id.head_app_txt));
		assertEquals(2, info.getListAdapter().getCount());
		assertEquals("扣分：6分  罚款：350元", text(info, R.id.foot_app_txt1));

		ListView rows = info.getListView();
		rows.getAdapter().getView(0, null, rows).performClick();
		idle();
		DetailTrafficActivity detail = next(info);
		assertEquals("文三路学院路口", text(detail, R.id.violation_location));
		// The offline detail hides the map button.
		assertEquals(View.GONE, detail.findViewById(R.id.local_btn).getVisibility());
	}

	@Test
	public void theFeedbackDialogsSendTheAdviceAndKeepAnEmptyOneOpen() {
		CarListActivity list = startCarList();
		// Counts are measured from the list's current size, since advices is static and keeps
		// entries from earlier tests.
		int sent = StartServices.advices.size();
		shadowOf(list).clickMenuItem(R.id.menu_feedback);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.feedback_content)).setText("违章记录更新太慢");
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> StartServices.advices.size() == sent + 1, 20000);
		// The car list's feedback is sent with question_type 20; the shop detail's below uses 21.
		assertEquals("20", StartServices.advices.get(sent).get("question_type").getAsString());

		NearbyDetailActivity shop = launch(new Intent(app, NearbyDetailActivity.class)
				.putExtra("activity_type", "result").putExtra("shopId", 101));
		shop.findViewById(R.id.btn_feedback).performClick();
		AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText content = (EditText) feedback.findViewById(R.id.feedback_content);
		// Blank text counts as empty: a toast shows and the dialog stays open.
		content.setText("  ");
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.feedback_content_null), latestToast());
		assertTrue(feedback.isShowing());
		content.setText("电话已停用");
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.feedback_suc), latestToast());
		JsonObject advice = StartServices.advices.get(sent + 1);
		assertEquals("21", advice.get("question_type").getAsString());
		assertEquals("电话已停用", advice.get("question_content").getAsString());
		assertFalse(feedback.isShowing());

		shop.findViewById(R.id.btn_feedback).performClick();
		AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(cancelled.isShowing());
		// Cancelling sends nothing, so the count is still two above the start.
		assertEquals(sent + 2, StartServices.advices.size());
	}

	@Test
	public void theThemeScreenLeavesTheOfflineDatabaseToTheDownload() {
		new File(PathBean.databasePath).delete();
		launch(new Intent(app, ThemeManageActivity.class));
		// Opening the theme screen does not create the offline database file.
		assertFalse(new File(PathBean.databasePath).exists());

		CarListActivity list = startCarList();
		// With no database, the plate form's frame field asks for the last six frame digits.
		assertEquals("车架号后六位", ((EditText) list.findViewById(R.id.car_no_desc)).getHint().toString());
	}

	// ---- moving through the screens

	/** Starts the app; the car list's first sync leaves this user's (empty) car store on the server. */
	private CarListActivity startCarList() {
		CarListActivity list = startApp();
		// The app's first sync creates this user's server store; waiting for it also waits for the
		// adapter.
		waitUntil(() -> !TrafficServices.boundCars.isEmpty() && list.getListAdapter() != null, 20000);
		// clearCars emptied the map, so the first key is the store the app's sync just created.
		uid = TrafficServices.boundCars.keySet().iterator().next();
		return list;
	}

	private CarListActivity reopenCarList() {
		CarListActivity list = launch(new Intent(app, CarListActivity.class));
		// Waits for at least one row, so this only suits a list with a car in it; an empty list
		// times out.
		waitUntil(() -> list.getListAdapter() != null && list.getListAdapter().getCount() > 0, 20000);
		return list;
	}

	private void bindOnServer(String plate, String frame) {
		JsonObject car = new JsonObject();
		// The plate is split into province, city letter and number: 浙A12345 gives 浙, A and 12345.
		car.addProperty("province", plate.substring(0, 1));
		car.addProperty("city_char", plate.substring(1, 2));
		car.addProperty("car_number", plate.substring(2));
		JsonArray data = new JsonArray();
		// Seeded cars always get numberType 02, unlike the 01 that the 大型汽车 pick sends.
		for (String[] d : new String[][] { { "carIdNo", frame }, { "numberType", "02" } }) {
			JsonObject item = new JsonObject();
			item.addProperty("data_name", d[0]);
			item.addProperty("data_value", d[1]);
			data.add(item);
		}
		car.add("additional_data", data);
		// Needs uid's store to exist, which startCarList or the login test creates.
		TrafficServices.boundCars.get(uid).put(plate, car);
	}

	/** From the app's start: the bound car's row, then the head refresh button, up to its loaded captcha. */
	private ResultTrafficInfoActivity openCaptcha(String plate, String frame) {
		// Only when no test set-up ran: it starts the app and binds the car itself; otherwise the
		// caller must have bound the plate.
		if (uid == null) {
			startCarList();
			bindOnServer(plate, frame);
		}
		CarListActivity list = reopenCarList();
		ListView rows = list.getListView();
		int position = rowOf(list, plate);
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
		ResultTrafficInfoActivity query = next(list);
		query.findViewById(R.id.refresh_btn).performClick();
		// The row opens the result screen; the head refresh button moves it to step 2 and loads a
		// captcha.
		waitUntil(() -> query.step == 2 && captcha(query) != null, 20000);
		return query;
	}

	private static int rowOf(CarListActivity list, String plate) {
		int position = 0;
		// The plate must be listed: the loop has no end check, and a missing plate runs past the
		// adapter's rows.
		while (!plate.equals(rowText(list, position, R.id.car_no))) {
			position++;
		}
		return position;
	}

	/** Long-presses the row, then its delete button, and confirms. */
	private static void deleteRow(CarListActivity list, int position) {
		ListView rows = list.getListView();
		View row = rows.getAdapter().getView(position, null, rows);
		// Calls the long-press handler directly on a freshly built row, which then shows its
		// delete button.
		list.onItemLongClick(rows, row, position, 0);
		View delete = row.findViewById(R.id.btn_del);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	private ResultTrafficInfoActivity queryBoundCar(String plate, String frame) {
		ResultTrafficInfoActivity query = openCaptcha(plate, frame);
		sendCode(query, TrafficSite.lastIssuedCode());
		// Waits for the first violation row, so the car must have violations on the site.
		waitUntil(() -> query.getListAdapter() != null && query.getListAdapter().getCount() > 0, 20000);
		return query;
	}

	/** The unsaved form query of a Hangzhou plate, with the site's code typed right or wrong. */
	private ResultTrafficInfoActivity queryFromForm(CarListActivity list, String number, String frame, boolean rightCode) {
		fillForm(list, number, frame, null);
		list.findViewById(R.id.query_car).performClick();
		idle();
		ResultTrafficInfoActivity query = next(list);
		waitUntil(() -> captcha(query) != null, 20000);
		String code = TrafficSite.lastIssuedCode();
		// A wrong code is the right one plus one, kept to four digits: 0423 becomes 0424 and 9999
		// wraps to 0000.
		sendCode(query, rightCode ? code : String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		return query;
	}

	private static Intent outcome(ResultTrafficInfoActivity query) {
		// Each outcome ends by starting the car list and finishing the query screen.
		waitUntil(() -> shadowOf(query).peekNextStartedActivity() != null, 20000);
		Intent back = shadowOf(query).getNextStartedActivity();
		assertEquals(CarListActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(query.isFinishing());
		return back;
	}

	private static void sendCode(ResultTrafficInfoActivity query, String code) {
		((EditText) query.findViewById(R.id.imagecode_desc)).setText(code);
		query.findViewById(R.id.send_query_car).performClick();
	}

	/** The captcha picture the screen shows, or null while it shows a placeholder of its own. */
	private static Bitmap captcha(ResultTrafficInfoActivity query) {
		ImageView image = (ImageView) query.findViewById(R.id.request_imageview);
		if (image == null || !(image.getDrawable() instanceof BitmapDrawable)
				|| shadowOf(image.getDrawable()).getCreatedFromResId() != -1) {
			return null;
		}
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	private void pickCity(CarListActivity list, int city) {
		list.findViewById(R.id.local_desc).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView cities = (ListView) dialog.findViewById(R.id.second_list);
		// The city is picked by its index in the dialog's second_list.
		cities.performItemClick(cities.getAdapter().getView(city, null, cities), city, city);
		idle();
	}

	private static void fillForm(CarListActivity list, String number, String frame, String engine) {
		((EditText) list.findViewById(R.id.car_id)).setText(number);
		((EditText) list.findViewById(R.id.car_no_desc)).setText(frame);
		// A null engine leaves the field as the last call set it, and earlier values stay in the
		// other fields too only until the next fill.
		if (engine != null) {
			((EditText) list.findViewById(R.id.engine_no_desc)).setText(engine);
		}
	}

	private void assertRefused(CarListActivity list, String number, String frame, String engine, int toast) {
		fillForm(list, number, frame, engine);
		list.findViewById(R.id.query_car).performClick();
		idle();
		assertEquals(app.getString(toast), latestToast());
		// A refused form starts no activity.
		assertNull(shadowOf(list).peekNextStartedActivity());
	}

	private static void clickDialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	private static String rowText(ListActivity list, int position, int id) {
		ListView rows = list.getListView();
		// Builds a fresh row view from the adapter (no convertView) and reads the TextView with
		// that id.
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static CarInfo storedCar(String plate) {
		CarInfoRepository repo = new CarInfoRepository();
		CarInfo car = repo.getCar(plate);
		// Reads the car, then empties the local store, so a second read of the same plate finds
		// nothing.
		repo.clearAll();
		assertEquals(plate, car.getCarNum());
		return car;
	}

	private static void idle() {
		// The tests use this to let work posted to the main thread run: in the concurrent delete
		// test the row count drops from 3 to 1 only across this call.
		waitUntil(() -> true, 1000);
	}
}

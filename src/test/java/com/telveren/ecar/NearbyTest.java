/*
 * Drives the nearby-services part of the app: the search screen's type, distance and city pickers,
 * the paged result list, the shop detail with saving and advice, the map with position, markers
 * and route, the OriService locating flow and the navigation grid. LocationBean keeps the location
 * as static state shared by the screens and the service, so each test first resets it to no fix
 * with a fixed province and city. Locating is driven by hand: runOriService primes the shadow
 * geocoder, starts the OriService the app asked for and injects a GPS fix. Screens are chained
 * through the next started activity. closeIfFinishing tears down screens that finished themselves.
 */
package com.telveren.ecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.PoiOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.telveren.ecar.activities.map.ECarMapActivity;
import com.telveren.ecar.activities.traffic.CarListActivity;
import com.telveren.ecar.activities.traffic.NavigationActivity;
import com.telveren.ecar.activities.traffic.NearbyDetailActivity;
import com.telveren.ecar.activities.traffic.NearbyResultActivity;
import com.telveren.ecar.activities.traffic.NearbySearchActivity;
import com.telveren.ecar.application.MapApplication;
import com.telveren.ecar.service.OriService;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.LocationBean;
import com.telveren.elive.http.bean.RecordNewData;
import com.telveren.elive.ui.MapPopView;

import ecar.server.StartServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLocationManager;

/** Nearby search, results, shop detail, map, locating and the navigation grid. */
public class NearbyTest extends AppTestBase {

	@Before
	public void resetLocation() {
		// LocationBean is static, so a status or point left by an earlier test would otherwise
		// change what the search screen and map show.
		LocationBean.setOri_status(LocationBean.NO_ORI);
		LocationBean.setPoint(null);
		LocationBean.setProvince("福建省");
		LocationBean.setCity("福州市");
	}

	// ---- helpers ----

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app with the given start screen (0 car list, 1 nearby search, 2 special services). */
	private static <T extends Activity> T startAt(int index) {
		// The start screen is read from index in the switch preferences; commit writes
		// synchronously, so startApp sees the value.
		app().getSharedPreferences("switch", Context.MODE_PRIVATE).edit().putInt("index", index).commit();
		return startApp();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView dialogList(int id) {
		// Reads from whichever dialog was shown last, so the picker under test must be the latest
		// one opened.
		return (ListView) ShadowDialog.getLatestDialog().findViewById(id);
	}

	private static Address address(double lat, double lon) {
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("福建省");
		address.setLocality("福州市");
		address.setAddressLine(0, "福建省福州市鼓楼区五四路");
		address.setLatitude(lat);
		address.setLongitude(lon);
		return address;
	}

	/** Runs the OriService the app asked for, answering its fix and reverse geocode as given. */
	private static void runOriService(Location fix, List<Address> answers) {
		// The answers are set before the service runs, so its reverse geocode receives them.
		shadowOf(MapApplication.instance.mapManager.getGeocoder()).setFromLocation(answers);
		Intent started = null;
		// Keeps the last matching intent when the app asked for OriService more than once.
		for (Intent i : shadowOf((Application) app()).getAllStartedServices()) {
			if (OriService.class.getName().equals(i.getComponent().getClassName())) {
				started = i;
			}
		}
		assertNotNull("OriService was not started", started);
		Robolectric.buildService(OriService.class, started).create().startCommand(0, 1);
		// A null fix leaves the service with no location, which is how the failure status is
		// reached.
		if (fix != null) {
			shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		}
	}

	private static Location fix(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		// 20 m accuracy; the time and elapsed realtime are set to now, so the fix is current.
		location.setAccuracy(20);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	/** Searches from the search screen and returns the results screen once its first page is shown. */
	private static NearbyResultActivity search(NearbySearchActivity search) {
		search.findViewById(R.id.query_btn).performClick();
		NearbyResultActivity results = next(search);
		// The search screen finishes itself after starting the results screen.
		closeIfFinishing(search);
		// The wait ends on either a list adapter or an empty prompt, which covers both a hit and a
		// search without a match.
		waitUntil(() -> results.getListAdapter() != null || results.findViewById(R.id.no_result_prompt) != null, 10000);
		return results;
	}

	/** Destroys a screen that finished itself, as the system would. */
	private static void closeIfFinishing(Activity activity) {
		if (activity.isFinishing()) {
			// Runs pause, stop and destroy in the order the system would use for a finishing
			// screen.
			Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
			instrumentation.callActivityOnPause(activity);
			instrumentation.callActivityOnStop(activity);
			instrumentation.callActivityOnDestroy(activity);
		}
	}

	private static void pressBack(Activity activity) {
		// Calls onKeyDown directly, so only the down handling runs, unlike a full dispatched
		// press.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Scrolls the results to the last row and lets the list stop there. */
	private static void scrollToEnd(NearbyResultActivity results) {
		ListView list = results.getListView();
		// Selecting the last row scrolls the list; the wait lets its visible range reach the end.
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1, 2000);
		// The results screen's scroll listener gets SCROLL_STATE_IDLE by hand, which is where it
		// decides whether to load the next page.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	// ---- the search screen ----

	@Test
	public void aStoredCountyPastTheCitysCountiesStillOpensTheSearchScreen() {
		SessionBean session = SessionStore.getSession(app());
		// 99 points past the stored city's county list; the screen must still open with its
		// default keyword.
		session.getNearbyCity().setSecondSelected(99);
		SessionStore.saveSession(app(), session);
		NearbySearchActivity search = startAt(1);
		assertEquals("汽车维修", text(search, R.id.keyword));
	}

	@Test
	public void searchScreenPicksTypeDistanceAndCityAndRefusesAroundMeWithoutPosition() {
		NearbySearchActivity search = startAt(1);
		assertEquals("汽车维修", text(search, R.id.keyword));
		assertEquals("福建省 福州", text(search, R.id.tv_city));

		search.findViewById(R.id.show_detail).performClick();
		// The type picker offers three entries; position 2 changes the keyword label.
		assertEquals(3, dialogList(android.R.id.list).getCount());
		dialogList(android.R.id.list).performItemClick(null, 2, 2);
		assertEquals("洗车", text(search, R.id.keyword));

		search.findViewById(R.id.show_other).performClick();
		dialogList(android.R.id.list).performItemClick(null, 1, 1);
		assertEquals("1000米", text(search, R.id.distance_name));

		search.findViewById(R.id.tv_city).performClick();
		Dialog cities = ShadowDialog.getLatestDialog();
		// Province 1 and then city 0 of that province update the label and close the two-level
		// picker.
		dialogList(R.id.first_list).performItemClick(null, 1, 1);
		dialogList(R.id.second_list).performItemClick(null, 0, 0);
		assertEquals("浙江省 杭州", text(search, R.id.tv_city));
		assertFalse(cities.isShowing());

		// around me: locating starts, and a search without a position is refused
		search.findViewById(R.id.btn_periphery_search).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.orientation_location_name).getVisibility());
		search.findViewById(R.id.query_btn).performClick();
		assertEquals(search.getString(R.string.no_position), latestToast());
		// No next started activity means no results screen was opened.
		assertNull(shadowOf(search).peekNextStartedActivity());

		search.findViewById(R.id.btn_keyword_search).performClick();
		((EditText) search.findViewById(R.id.location_name)).setText("西湖");
		search.findViewById(R.id.query_btn).performClick();
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals(NearbyResultActivity.class.getName(), results.getComponent().getClassName());
		// The location extra joins the city name and the typed place; keyword and distance carry
		// the picked type and the picked distance.
		assertEquals("杭州市 西湖", results.getStringExtra("location"));
		assertEquals(13, results.getIntExtra("keyword", 0));
		assertEquals("1000", results.getStringExtra("distance"));
		// The search screen finishes after starting the results, which is why search() closes it.
		assertTrue(search.isFinishing());
	}

	// ---- results with paging ----

	@Test
	public void resultsLoadTenAPageUntilAShortPageAndRefreshStartsAgain() {
		NearbyResultActivity results = search(startAt(1));
		// The first page holds ten results, and the footer reports the loaded count.
		assertEquals(10, results.getListAdapter().getCount());
		assertEquals("共找到结果：10", text(results, R.id.foot_app_txt));

		scrollToEnd(results);
		// Page 2 adds two more, 12 in all.
		waitUntil(() -> results.getListAdapter().getCount() == 12, 10000);
		assertEquals("共找到结果：12", text(results, R.id.foot_app_txt));

		// page 2 held fewer than ten: the end is reached and no page 3 is asked for
		Dialog waiting = ShadowDialog.getLatestDialog();
		scrollToEnd(results);
		// An always-true condition just lets time pass before checking that nothing new happened.
		waitUntil(() -> true, 1000);
		// The same latest dialog means no new waiting dialog was shown for a third page.
		assertSame(waiting, ShadowDialog.getLatestDialog());
		assertEquals(12, results.getListAdapter().getCount());

		results.findViewById(R.id.refresh_btn).performClick();
		// Refresh starts again from page 1, so the count drops back to 10.
		waitUntil(() -> results.getListAdapter() != null && results.getListAdapter().getCount() == 10, 10000);
	}

	@Test
	public void aSearchWithoutMatchShowsTheEmptyView() {
		NearbySearchActivity search = startAt(1);
		((EditText) search.findViewById(R.id.location_name)).setText("不存在的网点");
		NearbyResultActivity results = search(search);
		assertEquals(search.getString(R.string.car_shop_no_result), text(results, R.id.no_result_prompt));
		// A search with no match shows the no-result prompt and never sets a list adapter.
		assertNull(results.getListAdapter());
	}

	// ---- shop detail ----

	@Test
	public void detailShowsTheShopStarsItAndSendsAdviceAndBackReturnsToTheResults() {
		NearbyResultActivity results = search(startAt(1));
		results.getListView().getChildAt(0).performClick();
		waitUntil(() -> shadowOf(results).peekNextStartedActivity() != null, 5000);
		NearbyDetailActivity detail = next(results);
		waitUntil(() -> text(detail, R.id.shop_name).length() > 0, 10000);
		assertEquals("鼓楼汽修中心", text(detail, R.id.shop_name));
		assertEquals("0591-87110001", text(detail, R.id.shop_phone));
		assertEquals(3, ((ListView) detail.findViewById(R.id.list_view_shop_info_list)).getCount());

		// The star saves the shop; the same star on the saved copy later removes it.
		detail.findViewById(R.id.shop_save).performClick();
		assertEquals(detail.getString(R.string.saved), latestToast());

		detail.findViewById(R.id.btn_feedback).performClick();
		AlertDialog advice = ShadowAlertDialog.getLatestAlertDialog();
		EditText content = (EditText) advice.findViewById(R.id.feedback_content);
		// The advice box is prefilled with a block describing the shop, which the second attempt
		// keeps.
		String shopBlock = content.getText().toString();
		assertTrue(shopBlock.contains("鼓楼汽修中心"));
		content.setText(" ");
		advice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true, 200);
		assertEquals(detail.getString(R.string.feedback_content_null), latestToast());
		// A decor view still attached shows the dialog stayed open after the empty advice was
		// refused.
		assertNotNull("the empty advice closed the dialog", advice.getWindow().getDecorView().getParent());
		content.setText("电话已停用" + shopBlock);
		// The advice count before sending marks the index where the new entry lands.
		int sent = StartServices.advices.size();
		advice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true, 200);
		assertEquals(detail.getString(R.string.feedback_suc), latestToast());
		assertEquals(sent + 1, StartServices.advices.size());
		// The new advice is sent with question_type 21.
		assertEquals("21", StartServices.advices.get(sent).get("question_type").getAsString());

		// a whole Back press closes the guide shown over a first visit, and only the guide
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(detail.isFinishing());
		pressBack(detail);
		assertTrue(detail.isFinishing());
		// Back only finishes the detail; no other screen is started.
		assertNull(shadowOf(detail).getNextStartedActivity());
		closeIfFinishing(detail);

		// the saved shop is offered on the search screen and opens the same detail, whose star removes it
		pressBack(results);
		NearbySearchActivity search = next(results);
		closeIfFinishing(results);
		search.findViewById(R.id.btn_save_shop).performClick();
		// The counter shows the one saved shop.
		assertEquals("已收藏网点：1", text(search, R.id.tv_savashop_count));
		ListView saved = (ListView) search.findViewById(R.id.lv_savashop);
		waitUntil(() -> saved.getChildCount() > 0, 2000);
		saved.getChildAt(0).performClick();
		waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null, 5000);
		NearbyDetailActivity savedDetail = next(search);
		assertEquals("鼓楼汽修中心", text(savedDetail, R.id.shop_name));
		savedDetail.findViewById(R.id.shop_save).performClick();
		assertEquals(savedDetail.getString(R.string.del_save), latestToast());
		search.findViewById(R.id.btn_save_shop).performClick();
		// Removing it brings the count back to 0.
		assertEquals("已收藏网点：0", text(search, R.id.tv_savashop_count));
	}

	@Test
	public void detailOfAShopTheServerDoesNotKnowSaysSoAndClosesTheWaitingDialog() {
		startAt(1);
		NearbyDetailActivity detail = launch(new Intent(app(), NearbyDetailActivity.class)
				.putExtra("activity_type", "result").putExtra("shopId", 999));
		waitUntil(() -> detail.getString(R.string.no_result).equals(latestToast()), 10000);
		// The waiting dialog is closed once the server answers with nothing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(detail, R.id.shop_name));
	}

	// ---- the map ----

	@Test
	public void mapShowsMyPositionThenTheShopsMarkersAndTheRouteToTheFirst() {
		NearbySearchActivity search = startAt(1);
		Location here = fix(26.0875, 119.3015);
		runOriService(here, Collections.singletonList(address(26.0875, 119.3015)));
		waitUntil(() -> LocationBean.getOri_status() == LocationBean.ORI_SUC, 5000);
		// GeoPoint takes microdegrees: 26.0875 × 1E6 = 26087500 and 119.3015 × 1E6 = 119301500,
		// after the int cast.
		GeoPoint me = new GeoPoint((int) (here.getLatitude() * 1E6), (int) (here.getLongitude() * 1E6));

		search.findViewById(R.id.btn_periphery_search).performClick();
		// The periphery button shows my_location once a fix exists.
		waitUntil(() -> text(search, R.id.orientation_location_name).equals(search.getString(R.string.my_location)), 5000);
		search.findViewById(R.id.btn_mylocal).performClick();
		ECarMapActivity mine = next(search);
		MapView myMap = (MapView) mine.findViewById(R.id.bmapView);
		assertEquals(me, myMap.getMapCenter());
		// A single overlay, the user's position.
		assertEquals(1, myMap.getOverlays().size());

		NearbyResultActivity results = search(search);
		assertEquals("鼓楼汽修中心", ((Map) results.getListAdapter().getItem(0)).get("name"));
		assertEquals(View.VISIBLE, results.getListView().getChildAt(0).findViewById(R.id.map_btn).getVisibility());
		results.getListView().getChildAt(0).findViewById(R.id.map_btn).performClick();
		waitUntil(() -> shadowOf(results).peekNextStartedActivity() != null, 5000);
		ECarMapActivity shops = next(results);
		MapView map = (MapView) shops.findViewById(R.id.bmapView);
		// Waits for the route overlay to become the last overlay, since the route shows up only
		// after the screen opens.
		waitUntil(() -> map.getOverlays().get(map.getOverlays().size() - 1) instanceof RouteOverlay, 5000);
		// 26088000 and 119302000 microdegrees are 26.088 and 119.302, the first shop's position.
		GeoPoint shop = new GeoPoint(26088000, 119302000);
		RouteOverlay route = (RouteOverlay) map.getOverlays().get(map.getOverlays().size() - 1);
		assertEquals(me, route.getRoute().getStart());
		assertEquals(shop, route.getRoute().getEnd());
		assertEquals(shop, map.getMapCenter());
		// Overlay 1 is the shop popup layer.
		assertTrue(map.getOverlays().get(1) instanceof MapPopView);

		// Converts the shop's position to screen pixels and taps 2 px above that point.
		Point p = map.getProjection().toPixels(shop, null);
		tap(map, p.x, p.y - 2);
		View popup = shops.findViewById(R.id.shop_name);
		assertEquals(View.VISIBLE, ((View) popup.getParent()).getVisibility());
		assertEquals("鼓楼汽修中心", ((TextView) popup).getText().toString());
	}

	private static void tap(View view, int x, int y) {
		// Both events share the down time t, and the up follows 50 ms later, so the map sees a
		// short tap.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void trafficMapFindsTheViolationPlaceOrSaysItIsNotFound() {
		RecordNewData record = new RecordNewData();
		record.setViolation_location("五四路东街口");
		// The traffic flag and the record make the map look up the violation place within the
		// given city.
		Intent intent = new Intent(app(), ECarMapActivity.class).putExtra("flag", "traffic").putExtra("data", record)
				.putExtra("city", "福州");
		shadowOf(MapApplication.instance.mapManager.getGeocoder()).setFromLocation(
				Collections.singletonList(address(26.086, 119.303)));
		ECarMapActivity found = launch(intent);
		MapView map = (MapView) found.findViewById(R.id.bmapView);
		// A single PoiOverlay at the geocoded place, centred at 26.086, 119.303, that is 26086000,
		// 119303000 microdegrees.
		waitUntil(() -> map.getOverlays().size() == 1 && map.getOverlays().get(0) instanceof PoiOverlay, 5000);
		assertEquals(new GeoPoint(26086000, 119303000), map.getMapCenter());

		// An empty answer list makes the second launch show addr_not_found.
		shadowOf(MapApplication.instance.mapManager.getGeocoder()).setFromLocation(new ArrayList<Address>());
		launch(intent);
		waitUntil(() -> app().getString(R.string.addr_not_found).equals(latestToast()), 5000);
	}

	// ---- locating ----

	@Test
	public void aFixBecomesTheLocationAndTheHeadViewShowsItsCity() {
		// Start screen 2 carries the head location button checked at the end.
		Activity special = startAt(2);
		Address xiamen = address(24.48, 118.09);
		xiamen.setLocality("厦门市");
		xiamen.setAddressLine(0, "福建省厦门市思明区中山路");
		Location here = fix(24.48, 118.09);
		runOriService(here, Collections.singletonList(xiamen));
		waitUntil(() -> LocationBean.getOri_status() == LocationBean.ORI_SUC, 5000);
		assertEquals(new GeoPoint((int) (here.getLatitude() * 1E6), (int) (here.getLongitude() * 1E6)),
				LocationBean.getPoint());
		assertEquals("福建省", LocationBean.getProvince());
		// The city is kept without its trailing 市, so 厦门市 becomes 厦门.
		assertEquals("厦门", LocationBean.getCity());
		assertEquals("福建省厦门市思明区中山路", LocationBean.getAddr());
		boolean told = false;
		// Any ori_suc broadcast counts; |= keeps told true once one is found.
		for (Intent i : shadowOf((Application) app()).getBroadcastIntents()) {
			told |= "ori_suc".equals(i.getAction());
		}
		assertTrue(told);
		assertEquals("厦门", text(special, R.id.head_local_btn));
	}

	@Test
	public void withoutAFixTheStatusIsThreeAndAroundMeSaysLocatingFailed() {
		NearbySearchActivity search = startAt(1);
		ShadowLocationManager locations = shadowOf(
				(LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
		// Both providers are off and no fix is given, so the service can only end in ORI_FAIL.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		runOriService(null, new ArrayList<Address>());
		waitUntil(() -> LocationBean.getOri_status() == LocationBean.ORI_FAIL, 5000);

		search.findViewById(R.id.btn_periphery_search).performClick();
		// Waits up to 35000 ms for the orientation_fail toast after around-me is chosen.
		waitUntil(() -> search.getString(R.string.orientation_fail).equals(latestToast()), 35000);
		// The label goes back to the click-to-locate text.
		assertEquals(search.getString(R.string.click_orientation), text(search, R.id.orientation_location_name));
	}

	// ---- the navigation grid ----

	@Test
	public void navigationTilesOpenTheCarListAndTheThreeNearbyTabsAndBackTwiceLeaves() {
		NavigationActivity nav = launch(new Intent(app(), NavigationActivity.class));
		GridView grid = (GridView) nav.findViewById(R.id.main_grid);
		// Four tiles: the car list and three nearby tabs.
		assertEquals(4, grid.getCount());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(CarListActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
		for (int tile = 1; tile < 4; tile++) {
			grid.performItemClick(grid.getChildAt(tile), tile, tile);
			Intent opened = shadowOf(nav).getNextStartedActivity();
			assertEquals(NearbySearchActivity.class.getName(), opened.getComponent().getClassName());
			// Tile t opens the search screen on tab t − 1, so tiles 1, 2 and 3 give index 0, 1 and
			// 2.
			assertEquals(tile - 1, opened.getIntExtra("index", -1));
		}
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		nav.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first Back only shows the again_exit toast; the second finishes the screen.
		assertEquals(nav.getString(R.string.again_exit), latestToast());
		assertFalse(nav.isFinishing());
		nav.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(nav.isFinishing());
	}
}

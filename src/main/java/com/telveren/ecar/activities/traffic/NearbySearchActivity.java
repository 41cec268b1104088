/*
 * Runs a nearby-shop search screen with three modes held in searchMode: 1 is keyword search by
 * city and typed place, 2 is periphery search around the located position, and 3 lists locally
 * saved shops. Button listeners, dialogs, timer tasks and a broadcast receiver are helper classes
 * that get this activity and call its static helpers. Those helpers change package-visible fields
 * and then call updateSearchMode to redraw the layout. onCreate must run first, because it binds
 * the views, fills the static type list and names, and reads the selected city from the local
 * database. A search passes location, shop type id and distance to the result screen and closes
 * this one.
 */
package com.telveren.ecar.activities.traffic;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvono.log.LogManager;

import com.baidu.mapapi.LocationListener;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.activities.map.ECarMapActivity;
import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.animation.ListAnimations;
import com.telveren.ecar.application.MapApplication;
import com.telveren.ecar.dao.LocalDataSource;
import com.telveren.ecar.dao.ShopRepository;
import com.telveren.ecar.dao.ShopTypeRepository;
import com.telveren.ecar.service.OriService;
import com.telveren.ecar.service.ServiceChecker;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.CarShop;
import com.telveren.elive.http.bean.CarShopType;
import com.telveren.elive.http.bean.CarShopTypeList;
import com.telveren.elive.http.bean.LocationBean;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.ui.IosListView;
import com.telveren.elive.ui.IosShopLinkListView;
import com.telveren.elive.ui.ToolView;
import com.telveren.elive.util.TextListAdapter;
import com.telveren.elive.util.NetworkUtil;
import com.telveren.elive.util.TeachViewHelper;
import com.telveren.elive.util.ViolationListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NearbySearchActivity extends ActivityBase {
	@Override
	protected final void exitApp() {
		ActivityNameStore.clearActivityName(this);
		LogManager.shutdown();
		if (ServiceChecker.isServiceRunning(NearbySearchActivity.this, LocationBean.OriService)) {
			this.stopService(new Intent(NearbySearchActivity.this, OriService.class));
		}
		// 销毁所有线程
		android.os.Process.killProcess(android.os.Process.myPid());
		finish();
	}

	private LocationListener locationListener;
	private MapApplication mapApp;
	/**
	 * Gets the numbered messages sent from this class in arg1: 1 when there is no active network,
	 * and 5 or 31 from onCreate depending on the location status.
	 */
	Handler handler = new NearbySearchHandler(this);

	/**
	 * Started only in periphery mode while the location text still shows the click-to-locate
	 * prompt.
	 */
	private NearbyLocationWaitThread orientationThread;
	/**
	 * Runs one location check 30 s after locating starts. It is cancelled on every mode change and
	 * in onDestroy, so an old check never outlives the screen.
	 */
	Timer orientationTimer;

	/**
	 * Runs the delayed task that resets backPressed during the double-back exit. It is cancelled
	 * in onDestroy.
	 */
	private Timer timer;
	/**
	 * Static, so applyDefaultType can reach the list without an instance. onCreate fills it from
	 * the session, or from the local repository when the session has none.
	 */
	static CarShopTypeList typeList = null;
	/**
	 * True between the first back press and the delayed reset. A second press in that window exits
	 * the app.
	 */
	boolean backPressed;

	/**
	 * Static so that applyDefaultType can update the title. It holds the view of the most recently
	 * created instance.
	 */
	private static HeadView headView;
	ToolView toolView;
	/**
	 * The page index of this screen inside toolView. A fling moves to the page one below or one
	 * above it.
	 */
	private int toolIndex;
	IosShopLinkListView shopLinkList;
	private BroadcastReceiver actionReceiver;

	/**
	 * Cleared after the first fling that switches pages, so one gesture causes at most one switch.
	 */
	private boolean switchAllowed = true;

	static String[] shopTypeNames;
	/**
	 * The id of the shop type to search for, sent as the keyword extra. It starts at 11 and
	 * onCreate or applyDefaultType overwrite it from the chosen CarShopType.
	 */
	static int shopId = 11;
	static TextView keywordText;
	private TextView savedCountText;
	TextView distanceText;
	TextView locationText;
	private Button showOtherBtn;
	Button keywordBtn;
	Button peripheryBtn;
	Button saveShopBtn;
	Button myLocalBtn;
	TextView cityText;
	String[] distanceNames;
	EditText locationInput;
	/**
	 * Holds the most recent distance, type or city dialog. Each new dialog replaces the one before
	 * it.
	 */
	AlertDialog dialog;
	private Button showKeywordBtn, queryBtn, deleteBtn;

	/**
	 * One string map per saved shop, in the same order as the saved-shop list rows, so a row
	 * position indexes straight into it.
	 */
	List<Map<String, String>> shopList;

	private RelativeLayout ctrlLayout, locationLayout, distanceLayout, endLayout, cityLayout;
	private LinearLayout saveShopLayout;
	private ListView resultList;
	/**
	 * 1 means keyword search, 2 periphery search and 3 saved shops. updateSearchMode ignores any
	 * other value.
	 */
	int searchMode = 1;
	/**
	 * The city name read from the local city table in onCreate. In keyword mode startSearch
	 * replaces it with the city picked in the city dialog.
	 */
	String city;

	/**
	 * Resets the keyword label and title to the first shop type and takes its shop id. Nothing
	 * happens until onCreate has bound keywordText and filled shopTypeNames.
	 */
	static public void applyDefaultType() {
		if (keywordText != null && shopTypeNames != null) {
			keywordText.setText(shopTypeNames[0]);
			headView.setAppText(shopTypeNames[0]);
			shopId = ((CarShopType) typeList.getTypes().get(0)).getShopId();
		}
	}

	// Opens the detail page of the saved shop at the given list position.
	static void openShopDetail(NearbySearchActivity activity, int position) {
		// A position at or beyond the list size, or a null list, opens nothing.
		if (activity.shopList != null && position < activity.shopList.size()) {
			Intent intent = new Intent(activity, NearbyDetailActivity.class);
			// Every value is passed as a string. x holds the latitude and y the longitude, as
			// loadSavedShops built them.
			intent.putExtra("shopId", activity.shopList.get(position).get("shopId"));
			intent.putExtra("name", activity.shopList.get(position).get("name"));
			intent.putExtra("address", activity.shopList.get(position).get("address"));
			intent.putExtra("phone", activity.shopList.get(position).get("phone"));
			intent.putExtra("around_building", activity.shopList.get(position).get("around_building"));
			intent.putExtra("x", activity.shopList.get(position).get("x"));
			intent.putExtra("y", activity.shopList.get(position).get("y"));
			intent.putExtra("activity_type", "search");
			ActivityStarter.start(activity, intent);
		}
	}

	/**
	 * Builds the names in the same order as typeList.getTypes(), so an index into the array also
	 * indexes the matching CarShopType. A null list gives the one-entry array {""}, so the array
	 * is never empty.
	 */
	private static String[] typeNames(CarShopTypeList typeList) {
		String[] typeNames = null;
		if (typeList != null) {
			typeNames = new String[typeList.getTypes().size()];
			for (int i = 0; i < typeList.getTypes().size(); i++) {
				typeNames[i] = ((CarShopType) typeList.getTypes().get(i)).getShopType();
			}
		} else {
			typeNames = new String[] { "" };
		}
		return typeNames;
	}

	/**
	 * Turns the stored CarShop rows into the string maps that the list adapter and openShopDetail
	 * read. A null result from the repository sets shopList to null, and mode 3 treats that as
	 * having no saved shops.
	 */
	private void loadSavedShops() {
		ShopRepository shopRepository = new ShopRepository();
		List<CarShop> shops = new ArrayList<CarShop>();
		List shopValues = shopRepository.loadShops();
		// clearAll runs on the repository right after loadShops and before the rows are converted.
		shopRepository.clearAll();
		if (shopValues != null) {
			shopList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < shopValues.size(); i++) {
				CarShop shop = (CarShop) shopValues.get(i);
				Map<String, String> valueMap = new HashMap<String, String>();
				valueMap.put("name", shop.getCar_shop_name());
				valueMap.put("address", shop.getAddress());
				// Adds the metre unit text to the raw number, so a distance of 350 is shown as 350
				// followed by that text.
				valueMap.put("distance",
						shop.getDistance() + NearbySearchActivity.this.getResources().getString(R.string.metre));
				valueMap.put("shopId", "" + shop.getCar_shop_id());
				valueMap.put("phone", shop.getPhone());
				valueMap.put("around_building", shop.getAround_building());
				valueMap.put("x", "" + shop.getLatitude());
				valueMap.put("y", "" + shop.getLongitude());
				shopList.add(valueMap);
			}
		} else {
			shopList = null;
		}
	}

	/**
	 * Rebuilds the layout for the current searchMode. It runs from onCreate, from onResume and
	 * from each mode switch, so a return to the screen also reloads the saved-shop list.
	 */
	final void updateSearchMode() {
		switch (searchMode) {
			case 1:
				headView.setAppText(R.string.keyword_search);
				hideSaveShopLayout();
				cityLayout.setVisibility(View.VISIBLE);
				locationLayout.setBackgroundResource(R.drawable.middle_info_bg_default);
				distanceLayout.setVisibility(View.GONE);
				locationLayout.setVisibility(View.VISIBLE);
				distanceLayout.setBackgroundResource(R.drawable.middle_info_bg_default);
				locationText.setVisibility(View.GONE);
				locationInput.setHint(R.string.ori_ing2);
				locationInput.setVisibility(View.VISIBLE);
				myLocalBtn.setVisibility(View.GONE);
				// Keyword mode does not use the device position, so any pending location check is
				// stopped.
				if (orientationTimer != null) {
					orientationTimer.cancel();
				}

				break;
			case 2:
				headView.setAppText(R.string.periphery_search);
				// If locating has already succeeded and the label is not the click-to-locate
				// prompt, the label shows my location and the my-location button appears.
				if (LocationBean.getOri_status() == LocationBean.ORI_SUC
						&& !locationText.getText().toString()
								.equals(getResources().getString(R.string.click_orientation))) {
					showMyLocalButton();
					locationText.setText(R.string.my_location);
				}
				NearbyLocationCheckTask locationCheckTask = new NearbyLocationCheckTask(this);
				if (locationText.getText().toString().equals(getResources().getString(R.string.click_orientation))) {
					// The label still shows the click-to-locate prompt, so locating starts. A wait
					// thread starts, the label is cleared, OriService starts and a new check is
					// scheduled 30 s later. Any older timer is cancelled first, so only one check
					// is ever pending.
					orientationThread = new NearbyLocationWaitThread(this);
					orientationThread.start();
					myLocalBtn.setVisibility(View.GONE);
					locationText.setText("");
					Intent intent = new Intent();
					intent.setClass(NearbySearchActivity.this, OriService.class);
					startService(intent);
					if (orientationTimer != null) {
						orientationTimer.cancel();
					}
					orientationTimer = new Timer();
					orientationTimer.schedule(locationCheckTask, 30000);
				}
				hideSaveShopLayout();
				cityLayout.setVisibility(View.GONE);
				locationLayout.setBackgroundResource(R.drawable.top_info_bg_default);
				distanceLayout.setVisibility(View.VISIBLE);
				// A missing connectivity service and the lack of an active network are treated
				// alike: message 1 goes to the handler.
				ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				if (cManager == null) {
					Message message = handler.obtainMessage();
					message.arg1 = 1;
					handler.sendMessage(message);
				} else if (cManager.getActiveNetworkInfo() == null) {
					Message message = handler.obtainMessage();
					message.arg1 = 1;
					handler.sendMessage(message);
				}
				locationText.setVisibility(View.VISIBLE);
				locationInput.setVisibility(View.GONE);
				locationText.setHint(R.string.ori_ing);

				break;
			case 3:
				headView.setAppText(R.string.saveshop_search);
				if (orientationTimer != null) {
					orientationTimer.cancel();
				}
				ctrlLayout.setVisibility(View.GONE);
				saveShopLayout.setVisibility(View.VISIBLE);
				loadSavedShops();
				// A null or empty list shows a toast, clears the adapter and sets the count to 0.
				// Otherwise the name, address and distance keys are bound to the three row text
				// views.
				if (shopList != null && shopList.size() != 0) {
					ViolationListAdapter adapter = new ViolationListAdapter(NearbySearchActivity.this, shopList,
							new String[] { "name", "address", "distance" }, new int[] { R.id.time_txt,
									R.id.addr_txt, R.id.desc_txt });
					resultList.setAdapter(adapter);
					ListAnimations.applyFadeSlideLayout(resultList);
					savedCountText.setText(getResources().getText(R.string.saveshop_count) + ""
							+ shopList.size());
				} else {
					Toast.makeText(NearbySearchActivity.this, R.string.nosave, Toast.LENGTH_LONG).show();
					resultList.setAdapter(null);
					savedCountText.setText(getResources().getText(R.string.saveshop_count) + "0");
				}
				break;
			default:
				break;
		}
	}

	static void clearBackPressed(NearbySearchActivity activity) {
		activity.backPressed = false;
	}

	/**
	 * Shows the search controls and hides the saved-shop panel. Modes 1 and 2 call it.
	 */
	private void hideSaveShopLayout() {
		ctrlLayout.setVisibility(View.VISIBLE);
		saveShopLayout.setVisibility(View.GONE);
	}

	/**
	 * Opens a list of the distance names. The clicked item is handled by
	 * NearbyListItemClickListener. If show throws, the error is printed instead of raised.
	 */
	static void showDistanceDialog(NearbySearchActivity activity) {
		activity.dialog = new AlertDialog.Builder(activity).create();
		TextListAdapter adapter = new TextListAdapter(activity, activity.distanceNames);
		IosListView listView = new IosListView(activity, adapter, new NearbyListItemClickListener(activity));
		activity.dialog.setView(listView, 0, 0, 0, 0);
		try {
			activity.dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the distance dialog, but lists shopTypeNames and hands clicks to
	 * NearbyShopTypeItemClickListener.
	 */
	static void showKeywordDialog(NearbySearchActivity activity) {
		activity.dialog = new AlertDialog.Builder(activity).create();
		TextListAdapter adapter = new TextListAdapter(activity, shopTypeNames);
		IosListView listView = new IosListView(activity, adapter, new NearbyShopTypeItemClickListener(activity));
		activity.dialog.setView(listView, 0, 0, 0, 0);
		try {
			activity.dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only sets the mode. updateSearchMode is not called, so the layout does not change until it
	 * runs again.
	 */
	static void setPeripheryMode(NearbySearchActivity activity) {
		activity.searchMode = 2;
	}

	/**
	 * Runs only when the network is available. In periphery mode an empty location label shows a
	 * no-position toast and does not search.
	 */
	static void startSearch(NearbySearchActivity activity) {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			if (activity.searchMode == 2 && "".equals(activity.locationText.getText().toString().trim())) {
				Toast.makeText(activity, activity.getString(R.string.no_position), 2000).show();
			} else {
				Intent intent = new Intent(activity, NearbyResultActivity.class);
				if (activity.searchMode == 2) {
					intent.putExtra("location", activity.locationText.getText().toString());
				} else {
					if (activity.shopLinkList != null) {
						// Takes the city picked in the city dialog if it was ever opened and has a
						// choice. Otherwise the city found in onCreate is kept.
						String selectedCity = activity.shopLinkList.getCity();
						if (selectedCity != null) {
							activity.city = selectedCity;
						}
					}
					// Keyword mode sends the city and the typed place joined by a space.
					intent.putExtra("location", activity.city + " " + activity.locationInput.getText().toString());
				}
				intent.putExtra("keyword", shopId);
				// Strips the metre text from the distance label, so a label made of 500 plus that
				// text is sent as 500.
				intent.putExtra("distance", activity.distanceText.getText().toString()
						.replace(activity.getResources().getString(R.string.metre), ""));
				ActivityStarter.start(activity, intent);
				// The search screen closes once the result screen has been started.
				activity.finish();
			}
		} else {
			Toast.makeText(activity, R.string.network_error, 2000).show();
		}
	}

	/**
	 * The three mode switches each mark one button as selected and the other two as not, then
	 * redraw through updateSearchMode.
	 */
	static void switchToPeripherySearch(NearbySearchActivity activity) {
		activity.searchMode = 2;
		activity.peripheryBtn.setBackgroundResource(R.drawable.btn_search_mid1);
		activity.keywordBtn.setBackgroundResource(R.drawable.btn_search_left2);
		activity.saveShopBtn.setBackgroundResource(R.drawable.btn_search_right2);
		activity.updateSearchMode();
	}

	static void switchToKeywordSearch(NearbySearchActivity activity) {
		activity.searchMode = 1;
		activity.keywordBtn.setBackgroundResource(R.drawable.btn_search_left1);
		activity.peripheryBtn.setBackgroundResource(R.drawable.btn_search_mid2);
		activity.saveShopBtn.setBackgroundResource(R.drawable.btn_search_right2);
		activity.updateSearchMode();
	}

	static void switchToSavedShops(NearbySearchActivity activity) {
		activity.searchMode = 3;
		activity.saveShopBtn.setBackgroundResource(R.drawable.btn_search_right1);
		activity.keywordBtn.setBackgroundResource(R.drawable.btn_search_left2);
		activity.peripheryBtn.setBackgroundResource(R.drawable.btn_search_mid2);
		activity.updateSearchMode();
	}

	static void openMap(NearbySearchActivity activity) {
		Intent intent = new Intent(activity, ECarMapActivity.class);
		intent.putExtra("flag", "");
		ActivityStarter.start(activity, intent);
	}

	/**
	 * The city list view is stored in shopLinkList so that startSearch can read the chosen city
	 * later. It gets cityText to update.
	 */
	static void showCityDialog(NearbySearchActivity activity) {
		activity.dialog = new AlertDialog.Builder(activity).create();
		activity.shopLinkList = new IosShopLinkListView(activity, activity.dialog, activity.cityText);
		activity.dialog.setView(activity.shopLinkList, 0, 0, 0, 0);
		try {
			activity.dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showMyLocalButton() {
		myLocalBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the no-title window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_page);

		session = SessionStore.getSession(this);
		// Shows a teaching overlay for this screen on a version change. onKeyDown hides it first
		// when back is pressed.
		TeachViewHelper.showOnVersionChange(this, R.drawable.teach_nearby_search, "nearbySearchActivity");
		timer = new Timer();

		typeList = session.getTypeList();

		if (typeList == null) {
			ShopTypeRepository shopTypeRepository = new ShopTypeRepository(this);
			typeList = shopTypeRepository.loadShopTypes();
			session.setTypeList(typeList);
			shopTypeRepository.clear();
		}

		distanceNames = getResources().getStringArray(R.array.distance_array);
		shopTypeNames = typeNames(typeList);

		headView = (HeadView) findViewById(R.id.head_widget);
		toolView = (ToolView) findViewById(R.id.foot_widget);
		toolView.setVisibility(View.GONE);

		// Without an index extra, both the type name and the shop id come from index 1, the second
		// shop type. The name and the id always come from the same position.
		toolIndex = getIntent().getIntExtra("toolIndex", 1);
		String shopName = shopTypeNames[getIntent().getIntExtra("index", 1)];
		shopId = ((CarShopType) typeList.getTypes().get(getIntent().getIntExtra("index", 1))).getShopId();
		headView.setAppText(shopName);

		headView.removeAddBtn();
		headView.getBtnBack().setVisibility(View.GONE);
		headView.removeRefresh();

		savedCountText = (TextView) findViewById(R.id.tv_savashop_count);
		distanceText = (TextView) findViewById(R.id.distance_name);
		keywordText = (TextView) findViewById(R.id.keyword);
		locationInput = (EditText) findViewById(R.id.location_name);

		distanceText.setText(distanceNames[0]);
		keywordText.setText(shopName);

		showOtherBtn = (Button) findViewById(R.id.show_other);
		showKeywordBtn = (Button) findViewById(R.id.show_detail);
		queryBtn = (Button) findViewById(R.id.query_btn);
		deleteBtn = (Button) findViewById(R.id.del_btn);
		keywordBtn = (Button) findViewById(R.id.btn_keyword_search);
		// Every clickable view gets its own NearbySearchClickListener bound to this activity.
		keywordBtn.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));
		peripheryBtn = (Button) findViewById(R.id.btn_periphery_search);
		peripheryBtn.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));
		saveShopBtn = (Button) findViewById(R.id.btn_save_shop);
		saveShopBtn.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));
		ctrlLayout = (RelativeLayout) findViewById(R.id.ctrl_layout);
		saveShopLayout = (LinearLayout) findViewById(R.id.saveshop_layout);
		locationLayout = (RelativeLayout) findViewById(R.id.location_layout);
		distanceLayout = (RelativeLayout) findViewById(R.id.distance_layout);
		endLayout = (RelativeLayout) findViewById(R.id.end_layout);
		myLocalBtn = (Button) findViewById(R.id.btn_mylocal);
		myLocalBtn.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));
		cityText = (TextView) findViewById(R.id.tv_city);
		cityText.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));
		cityLayout = (RelativeLayout) findViewById(R.id.city_layout);
		resultList = (ListView) findViewById(R.id.lv_savashop);
		locationText = (TextView) findViewById(R.id.orientation_location_name);
		locationText.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));
		findViewById(R.id.distance_layout);
		distanceText.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));
		keywordText.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));
		deleteBtn.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));
		showOtherBtn.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));
		queryBtn.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));
		showKeywordBtn.setOnClickListener(new NearbySearchClickListener(this, (byte) 0));

		// Tells the handler the current location status: message 5 when locating has already
		// succeeded, otherwise message 31.
		if (LocationBean.getOri_status() == LocationBean.ORI_SUC) {
			Message message3s = handler.obtainMessage();
			message3s.arg1 = 5;
			handler.sendMessage(message3s);
		} else {
			Message message3 = handler.obtainMessage();
			message3.arg1 = 31;
			handler.sendMessage(message3);
		}
		// Starts NearbyRefreshTask once, 1 s after creation, on a Timer of its own.
		new Timer().schedule(new NearbyRefreshTask(this), 1000);

		IntentFilter filter = new IntentFilter();
		// The receiver listens for the show.detail, show.map and new_msg broadcasts until
		// onDestroy unregisters it.
		filter.addAction("show.detail");
		filter.addAction("show.map");
		filter.addAction("new_msg");
		actionReceiver = new NearbyBroadcastReceiver(this, (byte) 0);
		registerReceiver(actionReceiver, filter);
		// Runs before the city lookup below, so the layout for the first mode is already set when
		// the city label is filled.
		updateSearchMode();

		// Three lookups on the city table run in a chain. The saved first position picks the city
		// and its alias, the alias with the second position picks the county, and the alias with
		// the county name gives the city value used in keyword searches.
		SessionBean bean = SessionStore.getSession(this);
		int selectedCityPosition = bean.getNearbyCity().getFirstSelected();
		int selectedCountyPosition = bean.getNearbyCity().getSecondSelected();
		Cursor cursor = null;

		LocalDataSource dataSource = new LocalDataSource(this);
		cursor = dataSource.queryAll();
		String selectedCity = null;
		String cityAlias = null;
		String countyName = null;
		// If the saved position is past the end of the result, the city and alias stay null.
		if (cursor != null && selectedCityPosition < cursor.getCount()) {
			cursor.moveToPosition(selectedCityPosition);
			selectedCity = cursor.getString(cursor.getColumnIndex("name"));
			cityAlias = cursor.getString(cursor.getColumnIndex("alias"));
		}

		// Each cursor is closed before the variable is reused for the next query.
		if (cursor != null) {
			cursor.close();
		}
		cursor = dataSource.queryByName(cityAlias);

		if (cursor != null && selectedCountyPosition < cursor.getCount()) {
			cursor.moveToPosition(selectedCountyPosition);
			countyName = cursor.getString(cursor.getColumnIndex("name"));
		}
		cityText.setText(selectedCity + " " + countyName);

		if (cursor != null) {
			cursor.close();
		}
		cursor = dataSource.queryByPair(cityAlias, countyName);

		if (cursor != null && cursor.moveToFirst()) {
			city = cursor.getString(cursor.getColumnIndex("city"));
		}
		if (cursor != null) {
			cursor.close();
		}
		// Closes the data source once all three lookups are done.
		dataSource.close();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver from onCreate and stops both timers, so no location check or
		// exit reset fires after destruction.
		unregisterReceiver(actionReceiver);
		if (orientationTimer != null) {
			orientationTimer.cancel();
		}
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
		// Flings that start in the bottom 100 pixels of the display are ignored.
		if (downEvent.getY() < this.getWindowManager().getDefaultDisplay().getHeight() - 100) {
			// A long, fast, mostly horizontal swipe to the right moves to the previous tool page,
			// and the same swipe to the left moves to the next one. A switch happens only while
			// toolView is visible, and onCreate hides it.
			if (moveEvent.getX() - downEvent.getX() > swipeMinDistance && Math.abs(velocityX) > swipeThresholdVelocity
					&& Math.abs(moveEvent.getY() - downEvent.getY()) < swipeMaxOffPath) {
				if ((toolView.getVisibility() == View.VISIBLE) && (switchAllowed == true)) {
					switchAllowed = false;
					toolView.switchPage(toolIndex - 1);
				}
			} else {
				if (downEvent.getX() - moveEvent.getX() > swipeMinDistance && Math.abs(velocityX) > swipeThresholdVelocity
						&& Math.abs(downEvent.getY() - moveEvent.getY()) < swipeMaxOffPath) {
					if ((toolView.getVisibility() == View.VISIBLE) && (switchAllowed == true)) {
						switchAllowed = false;
						toolView.switchPage(toolIndex + 1);
					}
				}
			}
		}
		// Always returns false, so the fling is never reported as consumed.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press shows a toast and arms a 2 s reset. A second press before the reset
		// calls exitApp. When the teaching overlay is showing, back only hides it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TeachViewHelper.isShowing()) {
				TeachViewHelper.hide();
			} else {
				if (backPressed == false) {
					backPressed = true;
					// java.util.Timer rejects scheduling the same TimerTask twice, so a new
					// exitTask is created for each first press.
					exitTask = new NearbySearchTimerTask(this);
					timer.schedule(exitTask, 2000);
					Toast toast = Toast.makeText(this, R.string.again_exit, 1000);
					toast.show();
				} else {
					exitApp();
				}
			}
			return false;
		} else {
			return false;
		}
	}

	// Resets the back-press flag after the exit delay.
	TimerTask exitTask = new NearbySearchTimerTask(this);

	@Override
	protected void onPause() {
		// Removes updates for locationListener and stops the map manager while the screen is not
		// in front.
		mapApp = (MapApplication) getApplication();
		mapApp.mapManager.getLocationManager().removeUpdates(locationListener);
		mapApp.mapManager.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Redraws the current mode on each resume, so saved shops changed on another screen
		// appear. It also records this activity's name, which exitApp clears.
		updateSearchMode();
		ActivityNameStore.saveActivityName(NearbySearchActivity.this);
		super.onResume();
	}

	@Override
	public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
		// Scroll gestures are not consumed.
		return false;
	}
}

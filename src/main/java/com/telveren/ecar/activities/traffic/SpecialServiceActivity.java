/*
 * Shows the list of shop service types and handles leaving the app from this screen. onCreate
 * takes the type list from the session, or loads it from ShopTypeRepository and caches it there,
 * then fills the adapter. It also schedules a one-shot timer task and registers a receiver for
 * new_msg and ori_suc, which onDestroy unregisters. Pressing back twice within two seconds exits,
 * and horizontal flings switch the tool view's page.
 */
package com.telveren.ecar.activities.traffic;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.melvono.log.LogManager;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.activities.traffic.adapter.ShopTypeAdapter;
import com.telveren.ecar.animation.ListAnimations;
import com.telveren.ecar.dao.ShopTypeRepository;
import com.telveren.ecar.service.OriService;
import com.telveren.ecar.service.ServiceChecker;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.CarShopTypeList;
import com.telveren.elive.http.bean.LocationBean;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.ui.ToolView;
import com.telveren.elive.util.TeachViewHelper;

import java.util.Timer;

public class SpecialServiceActivity extends ActivityBase {
	HeadView headView;
	ToolView toolView;
	private ListView listView;
	private ShopTypeAdapter adapter;
	private final int defaultTab = 2;
	private View emptyView;
	private CarShopTypeList carShopTypes = null;
	private BroadcastReceiver receiver;
	private boolean canSwitchPage = true;
	Handler handler = new SpecialServiceHandler(this);
	/**
	 * 退出应用，结束后台服务，杀掉进程
	 */
	@Override
	protected final void exitApp() {
		// Exit clears the stored activity name, shuts down logging, stops OriService only when
		// ServiceChecker reports it running, and then kills the process.
		ActivityNameStore.clearActivityName(SpecialServiceActivity.this);
		LogManager.shutdown();

		// 结束后台服务
		if (ServiceChecker.isServiceRunning(this, LocationBean.OriService)) {
			Intent intent = new Intent(SpecialServiceActivity.this,
					OriService.class);
			stopService(intent);
		}
		// 释放进程
		android.os.Process.killProcess(android.os.Process.myPid());
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_service);
		headView = (HeadView) findViewById(R.id.title_bar);
		toolView = (ToolView) findViewById(R.id.foot_widget);
		toolView.setVisibility(android.view.View.GONE);
		headView.showLocalSpinner();
		headView.removeAddBtn();
		headView.removeRefresh();
		headView.getBtnBack().setVisibility(android.view.View.GONE);
		headView.setAppText(R.string.service_title);
		listView = (ListView) findViewById(android.R.id.list);
		emptyView = findViewById(android.R.id.empty);
		adapter = new ShopTypeAdapter(this);
		carShopTypes = session.getTypeList();
		// The repository is read only when the session has no list, and the loaded list is stored
		// there so later calls find it in the session.
		if (carShopTypes == null) {
			ShopTypeRepository repository = new ShopTypeRepository(this);
			carShopTypes = repository.loadShopTypes();
			session.setTypeList(carShopTypes);
			repository.clear();

		}
		adapter.addItems(carShopTypes.getServices());
		listView.setAdapter(adapter);
		ListAnimations.applyFadeSlideLayout(listView);
		if (emptyView != null) {
			listView.setEmptyView(emptyView);
		}

		Timer timer = new Timer();
		// Runs once, 1000 ms later, on a new Timer thread.
		timer.schedule(new SpecialServiceTimerTask(this), 1000);

		IntentFilter filter = new IntentFilter();
		filter.addAction("new_msg");
		filter.addAction("ori_suc");
		receiver = new SpecialServiceReceiver(this);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityNameStore.saveActivityName(this);
		// Resetting to 0 makes the first back press after returning show the exit toast rather
		// than exit.
		lastBackTime = 0l;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private long lastBackTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TeachViewHelper.isShowing()) {
				TeachViewHelper.hide();
			} else {
				// A press at uptime 50000 ms shows the toast and stores 50000. A press at 51500 is
				// 1500 ms later, within 2000, and exits, while one at 52500 shows the toast again.
				if ((SystemClock.uptimeMillis() - lastBackTime) > 2000) {
					lastBackTime = SystemClock.uptimeMillis();
					Toast.makeText(SpecialServiceActivity.this,
							R.string.again_exit, 2000).show();
				} else {
					exitApp();
				}
			}
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings that start in the bottom 100 pixels of the display are ignored. A rightward swipe
		// goes to page 1 and a leftward one to page 3, each only if it is long and fast enough,
		// stays within swipeMaxOffPath vertically, and the tool view is visible.
		if (e1.getY() < (getWindowManager().getDefaultDisplay().getHeight() - 100)) {
			if ((e2.getX() - e1.getX() > swipeMinDistance)
					&& (Math.abs(velocityX) > swipeThresholdVelocity)
					&& Math.abs(e2.getY() - e1.getY()) < swipeMaxOffPath) {
				if (toolView.getVisibility() == android.view.View.VISIBLE
						&& canSwitchPage) {
					// canSwitchPage is cleared before switching, so no further fling can switch
					// while it stays false.
					canSwitchPage = false;
					toolView.switchPage(1);
				}
			} else if ((e1.getX() - e2.getX() > swipeMinDistance)
					&& (Math.abs(velocityX) > swipeThresholdVelocity)
					&& Math.abs(e1.getY() - e2.getY()) < swipeMaxOffPath) {
				if (toolView.getVisibility() == android.view.View.VISIBLE
						&& canSwitchPage) {
					canSwitchPage = false;
					toolView.switchPage(3);
				}
			}
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

}

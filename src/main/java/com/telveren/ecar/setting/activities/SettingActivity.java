/*
 * Settings screen whose checkboxes mirror flags in the shared session's platform setting. Each box
 * gets a listener that writes its change back and saves the session. The layout and all listeners
 * are rebuilt by initViews in both onCreate and onResume, so fresh views replace the old ones each
 * time the screen resumes. The clear-cache row is enabled only while a network is active. Back
 * needs two presses within 2 seconds to close the screen unless the activity was opened with the
 * optionalMenu extra.
 */
package com.telveren.ecar.setting.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.service.PushService;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.util.TeachViewHelper;

public class SettingActivity extends ActivityBase{
	
	/**
	 * Uptime in ms of the Back press that last showed the exit toast. It is reset to 0 in onResume
	 * so the first press after resuming shows the toast.
	 */
	private long lastBackTime;
	private final int maxAttempts = 3;
	
	
	private RelativeLayout clearCacheItem;
	private RelativeLayout unsupportedItem;
	/**
	 * Package-visible so RememberPasswordListener and AutoLoginListener can tick or untick each
	 * other's box.
	 */
	CheckBox rememberPasswordBox;
	CheckBox autoLoginBox;
	private CheckBox autoLaunchBox;
	private CheckBox acceptMessageBox;
	private CheckBox messageRemindBox;
	private TextView clearCacheText;
	private HeadView headView;
	
	private LinearLayout container;
	private RelativeLayout unsupportedContainerItem;

	// initialize the views
	private void initViews() {
		setContentView(R.layout.setting_activity);

		headView = (HeadView) findViewById(R.id.title_bar);
		headView.removeAddBtn();
		headView.getBtnBack().setVisibility(View.GONE);
		headView.removeRefresh();
		
		headView.setAppText(getString(R.string.setting_title));

		getIntent().hasExtra("optionalMenu");

		clearCacheItem = (RelativeLayout) findViewById(R.id.setting_item_6);
		unsupportedItem = (RelativeLayout) findViewById(R.id.setting_item_7);

		rememberPasswordBox = (CheckBox) findViewById(R.id.radio_remember_password);
		autoLoginBox = (CheckBox) findViewById(R.id.radio_auto_login);
		autoLaunchBox  = (CheckBox) findViewById(R.id.radio_auto_launch);
		acceptMessageBox = (CheckBox) findViewById(R.id.radio_accept_message);
		messageRemindBox = (CheckBox) findViewById(R.id.radio_message_remind);
		clearCacheText = (TextView) findViewById(R.id.clear_cache);

		// Boxes are loaded from the session before listeners are attached, so these setChecked
		// calls trigger no saves and no push start or stop.
		if(session.getPlatformSetting().isRememberPasswordStatus() == true){
			rememberPasswordBox.setChecked(true);
		}else{
			rememberPasswordBox.setChecked(false);
		}
		if(session.getPlatformSetting().isAutoLaunchStatus() == true){
			autoLaunchBox.setChecked(true);
		}else{
			autoLaunchBox.setChecked(false);
		}
		if(session.getPlatformSetting().isAutoLoginStatus() == true){
			autoLoginBox.setChecked(true);
		}else{
			autoLoginBox.setChecked(false);
		}
		if(session.getPlatformSetting().isAcceptMessageStatus() == true){
			acceptMessageBox.setChecked(true);
		}else{
			acceptMessageBox.setChecked(false);
		}
		if(session.getPlatformSetting().isMessageRemindStatus() == true){
			messageRemindBox.setChecked(true);
		}else{
			messageRemindBox.setChecked(false);
		}
		messageRemindBox.setOnCheckedChangeListener(new PushRemindListener(this));
		acceptMessageBox.setOnCheckedChangeListener(new AcceptMessageListener(this));
		rememberPasswordBox.setOnCheckedChangeListener(new RememberPasswordListener(this));
		autoLaunchBox.setOnCheckedChangeListener(new AutoLaunchListener(this));
		autoLoginBox.setOnCheckedChangeListener(new AutoLoginListener(this));


		// Connectivity is read once per initViews call, so the row's enabled state only changes
		// when the screen is created or resumed.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager == null ? null
				: connectivityManager.getActiveNetworkInfo();
		boolean isConnect = (info != null);
		if (isConnect) {
			clearCacheItem.setEnabled(true);
			clearCacheText.setTextColor(Color.BLACK);
		} else {
			clearCacheItem.setEnabled(false);
			clearCacheText.setTextColor(Color.GRAY);
		}

		unsupportedItem.setOnClickListener(new UnsupportedClickListener(this));
		clearCacheItem.setOnClickListener(new ClearCacheClickListener(this));
		
		container = (LinearLayout) findViewById(R.id.container);
		unsupportedContainerItem =  (RelativeLayout) findViewById(R.id.setting_item_2);
		// The setting_item_2 row is detached right after lookup, so it never shows on this screen.
		container.removeView(unsupportedContainerItem);
	}
	
	/**
	 * Saves the current user's id as deviceID in the private eCarPushService preferences. The
	 * commit finishes before PushService starts, so the id is stored by then.
	 */
	public final void registerPushDevice() {
		String deviceID = session.getVisitor().getU_info().getU_id().toString();
		System.out.println("----------->"+deviceID);
		SharedPreferences prefs = getSharedPreferences("eCarPushService", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("deviceID", deviceID);
		editor.commit();

		PushService.start(this);
	}
	
	@Override
	protected final void closeScreen() {
		// Undoes the saveActivityName done in onResume before the activity finishes.
		ActivityNameStore.clearActivityName(this);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	/**
	 * 监听Back键按下事件:
	 * 返回值表示:是否能完全处理该事件
	 * 在此处返回false,所以会继续传播该事件.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For example, a first Back press at uptime 10000 with lastBackTime 0 shows the toast and
		// records 10000. A press at 11500 is within 2000 ms and reaches closeScreen. A press at
		// 12500 would show the toast again.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // With the optionalMenu extra, Back closes the screen at once, skipping the teach-view
            // and double-press checks.
            if (getIntent().hasExtra("optionalMenu") == false) {
                // An open teach view absorbs this Back press by only being hidden.
                if (TeachViewHelper.isShowing() == true) {
                    TeachViewHelper.hide();
                    return false;
                }
        	
                if (SystemClock.uptimeMillis() - lastBackTime > 2000) {

                    lastBackTime = SystemClock.uptimeMillis();
                    Toast.makeText(this, R.string.again_exit,
                            2000).show();
                    return false;
                }

            }
        	closeScreen();
			
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On first launch this runs right after onCreate's call, so the views are built twice.
		initViews();
        ActivityNameStore.saveActivityName(this);
		lastBackTime = 0;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	
}

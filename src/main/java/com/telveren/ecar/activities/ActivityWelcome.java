/*
 * Launch screen that initializes the framework and starts the background service. It resets a
 * stale or missing offline session, then hands loading to a WelcomeLoadThread, which shares this
 * activity with a WelcomeHandler. The options menu and the back-key exit stay disabled until
 * enableOptionsMenu and allowExit are called. When storage is unavailable, the loader never starts
 * and a message coded 263 is sent to the handler instead.
 */
package com.telveren.ecar.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melvono.framework.FrameworkInitializer;
import cn.melvono.log.Log;
import cn.melvono.log.LogFactory;
import cn.melvono.property.PropertyAccessor;

import com.telveren.ecar.service.OriService;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.common.StoragePaths;
import com.telveren.elive.common.ResourceUtil;
import com.telveren.elive.common.ToastAndMessage;
import com.telveren.elive.http.bean.PathBean;
import com.telveren.elive.util.FileUtils;

import java.io.File;

public class ActivityWelcome extends Activity {
	public static boolean loaded = false;
	Log log = LogFactory.getLog(ActivityWelcome.class);
	/**
	 * Created when the instance is constructed, before onCreate runs, so messages sent from
	 * onCreate already have a target.
	 */
	final Handler handler = new WelcomeHandler(this,this);
	private WelcomeLoadThread loader = null;
	SessionBean sessionBean = null;
	/**选项菜单是否激活*/
	private boolean menuReady = false;

	ProgressBar progressBar;
	TextView welcomeText;
	/**
	 * 启动会话加载
	 */
	private void startSessionLoad() {
		// Each call builds and starts a new loader. It also hides the options menu again until
		// enableOptionsMenu is called, which covers the reconnect case too.
		loader = new WelcomeLoadThread(this);
		loader.start();
		menuReady = false;
	}

	/**
	 * 显示加载进度条，调试模式下显示提示文本
	 */
	static void showProgress(ActivityWelcome welcome) {
		// Requires onCreate to have bound the views. Progress starts at 5 out of the maximum of
		// 100, so the bar shows some fill at once.
		welcome.progressBar.setVisibility(View.VISIBLE);
		welcome.progressBar.setProgress(5);
		if (PropertyAccessor.getBooleanProperty("debug")) {
			welcome.welcomeText.setVisibility(View.VISIBLE);
		} else {
			welcome.welcomeText.setVisibility(View.GONE);
		}
	}

	/**
	 * canExit starts false, so the back key is swallowed until this is called.
	 */
	static void allowExit(ActivityWelcome welcome) {
		welcome.canExit = true;
	}

	public final ProgressBar getProgressBar() {
		return this.progressBar;
	}

	public final void setWelcomeText(String text){
		this.welcomeText.setText(text);
	}
	public final void enableOptionsMenu() {
		this.menuReady = true;
	}

	boolean canExit;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The initialized check makes later launches in the same process skip re-initialization.
		if (!FrameworkInitializer.isInitialized()) {
			FrameworkInitializer.initialize();
		}

		log.info("START ============> WelcomeActivity.onCreate");
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		startService(new Intent(ActivityWelcome.this, OriService.class));
		
		sessionBean = SessionStore.getSession(this);
		//检测离线数据库会话文件是否存在（手机内/sdcard），不存在或会话版本过低则还原会话为初始会话
		File databaseFile = new File(PathBean.databasePath);
		if(!databaseFile.exists()){
			databaseFile = new File(PathBean.ecarDatabase);
		}
		// The session resets when its version is 0, when neither database file exists, or when its
		// version is below the configured "sessionBeanVer". For example, a stored version of 3
		// with a configured 4 triggers a reset. A missing or non-numeric property makes parseInt
		// throw.
		if(sessionBean.getSessionVer()==0 || (!databaseFile.exists()) 
				|| (sessionBean.getSessionVer() < Integer.parseInt(PropertyAccessor.getProperty("sessionBeanVer")))){
			SessionStore.saveSession(ActivityWelcome.this, null);
			// Reread so the rest of onCreate works with the reset session instead of the discarded
			// object.
			sessionBean = SessionStore.getSession(this);
		}
		//启动页
		this.setContentView(R.layout.activity_welcome);
		
		this.progressBar = (ProgressBar)findViewById(R.id.core_welcome_bar);
		this.progressBar.setMax(100);
		this.welcomeText = (TextView)findViewById(R.id.core_welcome_text);
		this.welcomeText.setText(ResourceUtil.getStringArrayItem(this, R.array.core_welcome_text, 0));
		
		//版本号
		versionText = (TextView)findViewById(R.id.version_text);
		versionText.setText(PropertyAccessor.getProperty("software_ver")+" for Android");
		
		// On this path no loader starts, so menuReady stays false and the menu cannot open.
		if (!StoragePaths.isStorageAvailable(this)) {
			log.error("STORAGE_ERROR");
			ToastAndMessage.sendWhatWithText(handler, 263,getString(R.string.storage_not_available));
		} else {
			//关于背景图片设置
			String imageName = SessionStore.getTypeTwoVarValue(sessionBean, "logo_icon");
			if(imageName!=null){
				// The image name comes from the session variable "logo_icon" and is resolved in
				// the images folder. A file that cannot be decoded gives null, and the layout
				// keeps its default background.
				Drawable img = Drawable.createFromPath(StoragePaths.getImagesFolder(this)+imageName);
				if(img!=null){
					LinearLayout welcomeLayout = (LinearLayout)ActivityWelcome.this.findViewById(R.id.core_welcome_layout);
					welcomeLayout.setBackgroundDrawable(img);
				}
			}
			String updateFolder = StoragePaths.getUpdateFolder(this);
			// The update folder is deleted on every launch, before session loading begins.
			FileUtils.deleteRecursive(new File(updateFolder));
			this.startSessionLoad();
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, but it finishes the activity only after allowExit. Other keys
		// return false so that they pass on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(this.canExit)
				this.finish();
			return true;
		}
		return false;
	}
	private TextView versionText; 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.welcome_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		// Reconnect and network leave ret false. Only the exit choice reports the item as handled.
		switch (item.getItemId()) {
		case R.id.menu_reconnect:
			this.startSessionLoad();
			break;
		case R.id.menu_network:
			// 开启网络设置界面
			Intent gIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			startActivityForResult(gIntent, 0);
			break;
		case R.id.menu_exit:
			AlertDialog.Builder exitdialogBuilder = new AlertDialog.Builder(this);
			exitdialogBuilder.setTitle(R.string.dialog_confirm);
			exitdialogBuilder.setMessage(R.string.exit_confirm);
			exitdialogBuilder.setPositiveButton(R.string.ok, new ExitClickListener(this));
			exitdialogBuilder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
			exitdialogBuilder.create().show();
			ret = true;
			break;
		default:
			break;
		}
		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		boolean ret = false;
		// Returning false until menuReady is set keeps the menu from showing. The reconnect item
		// is hidden whenever storage is unavailable.
		if (this.menuReady) {
			if (!StoragePaths.isStorageAvailable(this)) {
				MenuItem item = menu.findItem(R.id.menu_reconnect);
				if (item != null) {
					item.setVisible(false);
				}
			}
			ret = super.onPrepareOptionsMenu(menu);
		}
		return ret;
	}
}

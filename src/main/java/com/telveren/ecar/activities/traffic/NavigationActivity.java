/*
 * Shows the traffic home screen, a grid of four identical icons, and leaves the app only on a
 * second Back press. The first Back press sets backPressed, schedules exitTask on the activity's
 * Timer for 2000 ms and shows the again_exit toast. A further press while backPressed is still
 * true calls goBack. The two static helpers let code outside the instance clear backPressed and
 * mark the scheduled task as expired.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import cn.melvono.log.Log;
import cn.melvono.log.LogFactory;
import cn.melvono.log.LogManager;
import cn.melvono.property.PropertyAccessor;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.util.ImageListAdapter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * Title: NavigationActivity.java<br/>
 * Description: 车辆导航首页面
 * 
 */
public class NavigationActivity extends ActivityBase
{
	private Timer	timer;
	/**
	 * Set once the scheduled task has run. A java.util.TimerTask can be scheduled only once, so
	 * onKeyDown builds a fresh task in that case before scheduling again.
	 */
	volatile boolean	timerExpired;
	/**
	 * Both flags are volatile so that writes made off the UI thread are seen by onKeyDown.
	 */
	volatile boolean	backPressed;
	private Log		logger		= LogFactory.getLog(NavigationActivity.class);

	TimerTask		exitTask	= new NavigationTimerTask(this);

	private HeadView		headView;
	private GridView		gridView;

	private ImageListAdapter	gridAdapter;

	static void resetBackPressed(NavigationActivity activity)
	{
		activity.backPressed = false;
	}

	static void setTimerExpired(NavigationActivity activity)
	{
		activity.timerExpired = true;
	}

	@Override
	protected final void goBack()
	{// 保存app结束状态
		// Stores 0 under activity_flag as the app-ended state, then stops logging before
		// finishing.
		PropertyAccessor.setIntegerProperty("activity_flag", 0);
		LogManager.shutdown();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 取消系统自带的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置视图内容
		setContentView(R.layout.navigation_page);
		if (session == null)
			session = SessionStore.getSession(this);
		timer = new Timer();
		// 初始化
		headView = (HeadView) findViewById(R.id.head_widget);
		headView.setAppText(R.string.traffic_title);
		headView.removeBtnBack();
		gridView = (GridView) findViewById(R.id.main_grid);
		gridAdapter = new ImageListAdapter(this, new int[] { R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon });
		// 设置适配器
		gridView.setAdapter(gridAdapter);
		// 设置点击事件
		gridView.setOnItemClickListener(new NavigationItemClickListener(this, (byte) 0));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (!backPressed)
			{
				backPressed = true;
				if (timerExpired)
				{
					exitTask = new NavigationTimerTask(this);
				}
				// Schedules the task 2000 ms out. While backPressed stays true, any further Back
				// press takes the goBack branch.
				timer.schedule(exitTask, 2000L);
				Toast.makeText(this, R.string.again_exit, 1000).show();
			}
			else
			{
				goBack();
			}
		}
		// Returns false for every key and never calls super.onKeyDown, so Back handling rests only
		// on the branch above.
		return false;
	}

	@Override
	protected void onResume()
	{
		// 用来保存当前Activity信息
		ActivityNameStore.saveActivityName(this);
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling the timer drops any pending exit task and ends the timer's thread when the
		// screen is destroyed.
		timer.cancel();
		super.onDestroy();
	}
}

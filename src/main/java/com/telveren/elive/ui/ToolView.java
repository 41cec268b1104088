/*
 * Inflates a draggable grid of tool entries whose order comes from the stored session, and turns a
 * tap on an entry into a move between four activities. The constructor loads the session's tool
 * status, creating and saving an empty one when none is stored, and hands its current, cache and
 * activity lists to a GridAdapter. A tap reaches switchPage through the item click listener.
 * switchPage wraps the index, lets the adapter mark the press, maps the code in the activity list
 * to a target activity, starts it with a slide whose direction compares the old and new positions,
 * and finishes the host. The host Context must be an Activity; unread counts are fetched by
 * UnreadCountTask, which is handed this view.
 */
package com.telveren.elive.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.telveren.ecar.activities.traffic.CarListActivity;
import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.activities.traffic.NearbySearchActivity;
import com.telveren.ecar.activities.traffic.SpecialServiceActivity;
import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.message.UnreadCountTask;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.Param;
import com.telveren.elive.http.bean.ToolBean;
import com.telveren.elive.http.bean.ToolStatusBean;

import java.util.List;

public class ToolView extends LinearLayout{
	
	private Context context;
	private SessionBean sessionBean;
	private DragGridView gridView;
	private GridAdapter adapter;
	private LinearLayout layout_toolview;
	private List views;
	// 选中索引，代表点击了哪个活动或者滑动后停下来的活动。
	private int selected;
	
	/**
	 * These values are recorded in selected after a switch. They are slot numbers of this view,
	 * separate from the activity codes 1 to 4 that switchPage reads from the activity list.
	 */
	private final int trafficIndex = 0;
	private final int searchIndex = 1;
	private final int serviceIndex = 2;
	private final int messageIndex = 3;
	public ToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.tool_view, null);
		this.addView(view);
		layout_toolview = (LinearLayout) view.findViewById(R.id.layout_toolview);
		
		sessionBean = SessionStore.getSession(context);
        gridView = (DragGridView) view.findViewById(R.id.grid_view);
        
        // 缓存失败，处理为用户第一次打开程序的情况  
        if (sessionBean.getToolStatus() == null) {
            // The fresh status is saved at once, so later session reads, including the one in
            // switchPage, find a non-null status.
            ToolStatusBean toolStatus = new ToolStatusBean();
            sessionBean.setToolStatus(toolStatus);
            SessionStore.saveSession(context, sessionBean);
        }
        // The grid position of an entry is also the index switchPage uses into the activity list,
        // so the adapter must keep that order.
        adapter = new GridAdapter(context,
                sessionBean.getToolStatus().getCurrentList(), 
                sessionBean.getToolStatus().getCacheList(), 
                sessionBean.getToolStatus().getActivityList());
        gridView.setAdapter(adapter);		
		gridView.setOnItemClickListener(new ItemOnClicklistener());
		
		//第一次从消息进入
		if(context.getClass().equals(MessageActivity.class)) {
			// The count is requested at construction only inside MessageActivity; elsewhere it
			// happens only through refreshPush.
			UnreadCountTask countTask = new UnreadCountTask(context, this);
			countTask.execute(new Param[0]);
		}
	}
	
	private void initTheme() {
	}
	
	//动态添加消息数目提醒
	public void addMsgRemind(String picId, int index) {
		// Forwards to the adapter, which places the reminder picture picId on the grid entry at
		// index.
		adapter.addMsgRemind(picId, index);
	}
	
	public void hideMsgRemind(int index) {
		adapter.hideMsgRemind(index);
	}
	
	public void refreshPush() {
		// A new task is created on each call because an AsyncTask instance can run only once.
		UnreadCountTask countTask = new UnreadCountTask(context, ToolView.this);
		countTask.execute(new Param[0]);
	}
	
	public int getTrafficIndex() {
		return trafficIndex;
	}
	
	public int getSearchIndex() {
		return searchIndex;
	}
	
	public int getServiceIndex() {
		return serviceIndex;
	}
	
	public int getMessageIndex() {
		return messageIndex;
	}
	
	public int getSelected() {
		return selected;
	}
	
	//切换页面方法
	public void switchPage(int itemId){
		// Positions wrap around: -1 becomes ToolBean.count - 1 and ToolBean.count becomes 0, so
		// stepping past either end lands on the other.
		if (itemId < 0) {
			itemId = ToolBean.count - 1;
		} else if (itemId >= ToolBean.count) {
			itemId = 0;
		}
		
		// The session is reloaded instead of using the field, so the previous selection is what is
		// stored; adapter.press gets this session with the old and new positions.
		sessionBean = SessionStore.getSession(context);
		ToolStatusBean ts = sessionBean.getToolStatus();
		
		int oldSelected = ts.getSelected(); 
		adapter.press(sessionBean, oldSelected, itemId);
		
		//判断是第几个，
		switch ((Integer)sessionBean.getToolStatus().getActivityList().get(itemId)) {
		case 1: {
			// When the host already is the target, nothing else happens, so tapping the current
			// page neither restarts nor finishes it.
			if (context.getClass().equals(CarListActivity.class)) {
				break;
			}
			Intent intent = new Intent(context, CarListActivity.class);
			// The cast needs the view's Context to be an Activity; any other Context throws
			// ClassCastException here.
			Activity activity = (Activity) context;
			
			// Slides left when moving to a lower position, except when leaving the last slot. With
			// a count of 4, going from old 3 to new 0 starts from the last slot, so it slides
			// right as a wrap-around.
			if (oldSelected > itemId && oldSelected != ToolBean.count -1) {
				this.setVisibility(View.GONE);
				ActivityStarter.startSlideLeft(activity, intent);
			} else {
				this.setVisibility(View.GONE);
				ActivityStarter.startSlideRight(activity, intent);
			}
			
			// selected takes the slot constant, not itemId. The host is finished after the new
			// activity starts, so only the new page stays.
			selected = trafficIndex;
			activity.finish();
			
			break;
		}
		case 2: {
			if (context.getClass().equals(NearbySearchActivity.class)) {
				break;
			}
			Intent intent = new Intent(context, NearbySearchActivity.class);
			// The extras pass a fixed index of 0 and the grid position the tool was tapped at.
			intent.putExtra("index", 0);
			intent.putExtra("toolIndex", itemId);
			
			Activity activity = (Activity) context;
			
			NearbySearchActivity.applyDefaultType();
			
			if (oldSelected > itemId) {
				this.setVisibility(View.GONE);
				
				ActivityStarter.startSlideLeft(activity, intent);
			} else {
				this.setVisibility(View.GONE);
				ActivityStarter.startSlideRight(activity, intent);
			}
			
			selected = searchIndex;
			activity.finish();
			
			break;
		}
		case 3: {
			if (context.getClass().equals(SpecialServiceActivity.class)) {
				break;
			}
			Intent intent = new Intent(context, SpecialServiceActivity.class);
			Activity activity = (Activity) context;
			
			if (oldSelected > itemId) {
				this.setVisibility(View.GONE);
				
				ActivityStarter.startSlideLeft(activity, intent);
			} else {
				this.setVisibility(View.GONE);
				ActivityStarter.startSlideRight(activity, intent);
			}
			
			selected = serviceIndex;
			activity.finish();
			
			break;
		}
		case 4: {
			if (context.getClass().equals(MessageActivity.class)) {
				break;
			}
		
			Intent intent = new Intent(context, MessageActivity.class);
			Activity activity = (Activity) context;
			
			// Messages also slide left when the old position was 0, so moving from the first slot
			// goes left even though the index grows.
			if (oldSelected > itemId || oldSelected == 0) {
				this.setVisibility(View.GONE);
				
				ActivityStarter.startSlideLeft(activity, intent);
			} else {
				this.setVisibility(View.GONE);
				ActivityStarter.startSlideRight(activity, intent);
			}
			
			selected = messageIndex;
			activity.finish();
			break;
		}
		default:
			break;
		}
		
	}
	
	class ItemOnClicklistener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped grid position goes straight to switchPage.
			switchPage(position);
		}
	}
}

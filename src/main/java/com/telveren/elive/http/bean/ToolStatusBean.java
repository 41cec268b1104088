/*
 * Serializable tab-bar state: the selected position plus optional icon and activity lists, whose
 * getters fall back to default lists, and a mapping from a tab constant to an Intent for its
 * activity. The image arrays and count are static, so they are not part of the serialized form.
 * Only selected and the three lists are serialized.
 */
package com.telveren.elive.http.bean;

import android.content.Context;
import android.content.Intent;

import com.telveren.ecar.activities.traffic.CarListActivity;
import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.activities.traffic.NearbySearchActivity;
import com.telveren.ecar.activities.traffic.SpecialServiceActivity;
import com.telveren.ecar.zhejiang2hangzhou.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToolStatusBean implements Serializable{

	private int selected;
	private static final long serialVersionUID = 1L;
	private List currentList;
	private List cacheList;
	private List activityList;
	private static int [] normalImgArray = {
		R.drawable.voi_normal,R.drawable.search_icon_default,
		R.drawable.characteristic_service_default,R.drawable.msg_normal
		
	};
	
	private static int [] pressedImgArray = {
		R.drawable.voi_selected,R.drawable.search_icon_pressed,
		R.drawable.characteristic_service_pressed,R.drawable.msg_selected
	};
	
	/**
	 * Tab constants start at 1 and match the default activity list [1, 2, 3, 4], while the icon
	 * arrays are indexed from 0.
	 */
	public static final int TRAFFIC = 1;
	
	public static final int SEARCH = 2;
	
	public static final int SERVICE = 3;
	
	public static final int MESSAGE = 4;
	
	/**
	 * Public and mutable, and it must stay at most 4 or the default-list loops read past the image
	 * arrays.
	 */
	public static int count = 4;
	
	public ToolStatusBean(){
		
	}
	
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	// 未设置时每次返回新建的默认列表，不写回字段
	public List getCurrentList() {
		if(currentList == null){
			List list = new ArrayList();
			for (int i = 0; i < count; i++) {
				if(i == 0){
					list.add(i,pressedImgArray[i]);
				}else{
					list.add(i,normalImgArray[i]);
				}
			}
			return list;
		}
		return currentList;
	}
	/**
	 * Once a list has been set, the stored list is returned and index is ignored. The index only
	 * shapes the fallback list, where that position gets the pressed icon.
	 */
	public List getCurrentList(int index){
		if(currentList == null){
			List list = new ArrayList();
			for (int i = 0; i < count; i++) {
				if(i == index){
					list.add(i,pressedImgArray[i]);
				}else{
					list.add(i,normalImgArray[i]);
				}
			}
			return list;
		}
		return currentList;
	}
	public void setCurrentList(List currentList) {
		this.currentList = currentList;
	}
	/**
	 * The default shows position 0 with its normal icon and the rest pressed, the mirror image of
	 * getCurrentList.
	 */
	public List getCacheList() {
		if(cacheList == null){
			List list = new ArrayList();
			for (int i = 0; i < count; i++) {
				if(i == 0){
					list.add(i,normalImgArray[i]);
				}else{
					list.add(i,pressedImgArray[i]);
				}
			}
			return list;
		}
		return cacheList;
	}
	public List getCacheList(int index) {
		if(cacheList == null){
			List list = new ArrayList();
			for (int i = 0; i < count; i++) {
				if(i == index){
					list.add(i,normalImgArray[i]);
				}else{
					list.add(i,pressedImgArray[i]);
				}
			}
			return list;
		}
		return cacheList;
	}
	
	public void setCacheList(List cacheList) {
		this.cacheList = cacheList;
	}
	/**
	 * As with the icon getters, the default is a new list on each call and is not stored. Changes
	 * to it are lost unless the list is passed to setActivityList.
	 */
	public List getActivityList() {
		if(activityList == null){
			List list = new ArrayList();
			list.add(1);
			list.add(2);
			list.add(3);
			list.add(4);
			return list;
		}else{
			return activityList;
		}
	}
	public void setActivityList(List activityList) {
		this.activityList = activityList;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public Intent getIntent(Context context , int title){
		Intent intent = new Intent();
		// A title outside 1 to 4 matches no case and returns an Intent with no target class.
		switch(title){
			case TRAFFIC:
				intent.setClass(context, CarListActivity.class);
				break;
			case SEARCH:
				intent.setClass(context, NearbySearchActivity.class);
				break;
			case SERVICE:
				intent.setClass(context, SpecialServiceActivity.class);
				break;
			case MESSAGE:
				intent.setClass(context, MessageActivity.class);
				break;
		}
		return intent;
	}
	
	
	
}

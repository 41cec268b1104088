/*
 * Builds the four-entry icon lists for a tab bar, choosing the pressed or the normal drawable for
 * each position. It also stores the selected position in SharedPreferences.
 */
package com.telveren.elive.http.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.telveren.ecar.zhejiang2hangzhou.R;

import java.util.ArrayList;
import java.util.List;

public class ToolBean {

	/**
	 * Aligned by position with pressedImgArray: entry i of both arrays must be the same tab, and
	 * count must not exceed their length of 4.
	 */
	private static int [] normalImgArray = {
			R.drawable.voi_normal,R.drawable.search_icon_default,
			R.drawable.characteristic_service_default,R.drawable.msg_normal
			
	};
	
	private static int [] pressedImgArray = {
		R.drawable.voi_selected,R.drawable.search_icon_pressed,
		R.drawable.characteristic_service_pressed,R.drawable.msg_selected
	};
	
	public static int count = 4; 
	

	/**
	 * For index 1 the result is [voi_normal, search_icon_pressed, characteristic_service_default,
	 * msg_normal]. An index outside 0 to 3 gives all normal icons.
	 */
	public static List getCurrentList(int index){
		
		List currentList = new ArrayList();
		for (int i = 0; i < count; i++) {
			if(i == index){
				currentList.add(i,pressedImgArray[i]);
			}else{
				currentList.add(i,normalImgArray[i]);
			}
		}
		return currentList;
	}
	
	/**
	 * The inverse of getCurrentList: the given position gets its normal icon and every other
	 * position gets its pressed icon.
	 */
	public static List getCacheList(int index){
		
		List cacheList = new ArrayList();
		for (int i = 0; i < count; i++) {
			if(i == index){
				cacheList.add(i,normalImgArray[i]);
			}else{
				cacheList.add(i,pressedImgArray[i]);
			}
		}
		return cacheList;
	}

	
	public static void setSelect(Context context , int selected){
		
		SharedPreferences share = context.getSharedPreferences("switch", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt("index", selected);
		edit.commit();
	}
	/**
	 * Returns 0 when nothing has been stored yet, so the first position is the default.
	 */
	public static int getSelect(Context context){
		SharedPreferences share = context.getSharedPreferences("switch", Context.MODE_PRIVATE);
		return share.getInt("index", 0);
	}
	
}

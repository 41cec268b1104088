/*
 * Builds one ImageView per drawable id up front and returns those same views for each position,
 * ignoring convertView.
 */
package com.telveren.elive.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public final class ImageListAdapter extends BaseAdapter {
	private List views;
	private int[] iconIds;
	
	
	public ImageListAdapter(Context c, int[] iconIds){	
		// Views are made once with the given Context. Each shows its drawable as its background,
		// so ids map to positions in array order.
		this.iconIds = iconIds;
		views = new ArrayList();
		
		for (int id : this.iconIds) {
			ImageView v = new ImageView(c);
			v.setBackgroundResource(id);
			views.add(v);
		}
		
	} 	
	
	@Override
	public final int getCount() {
		return iconIds.length;
	}
	
	@Override
	public final Object getItem(int position) {
		return views.get(position);	
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {	
		return (ImageView)views.get(position);	
	}
}

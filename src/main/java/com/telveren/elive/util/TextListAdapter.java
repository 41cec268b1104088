/*
 * Shows an array of strings as list rows of 17sp black text on a transparent background, sized to
 * the parent's width.
 */
package com.telveren.elive.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class TextListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	
	private String[] labels;
	private List items;
	
	
	public TextListAdapter(Context context, Object[] objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
		inflater = LayoutInflater.from(context);
		// The objects must be a String[]; any other array type throws ClassCastException here.
		this.labels = (String[]) objects;
		
	}
	
	@Override
	public final View getView(int position, View girdCell, ViewGroup parent) {
		if (girdCell == null) 
			girdCell = inflater.inflate(android.R.layout.simple_list_item_1, null);
		
		// Styling runs only when the cell is exactly a TextView, not a subclass. The styled cell
		// then goes to ArrayAdapter.getView, which reuses it and sets its text from the array.
		if (girdCell.getClass().equals(TextView.class)) {
			TextView tv = (TextView)girdCell;
			
			tv.setTextSize(17);	
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTextColor(Color.BLACK);
			tv.setWidth(parent.getWidth());
			tv.setText(items == null ? labels[position] : (String)items.get(position));
			
		}

		return super.getView(position, girdCell, parent);
	}
	
	
}

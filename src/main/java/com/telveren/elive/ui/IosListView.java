/*
 * Wraps one ListView, inflated from R.layout.list_view with a background drawable, around either
 * an ArrayAdapter or a SingleLineCursorAdapter that the caller supplies with its click listener.
 * Each constructor fills only its own adapter field.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.util.SingleLineCursorAdapter;

public class IosListView extends LinearLayout{
	private ArrayAdapter adapter;
	private SingleLineCursorAdapter cursorAdapter;
	private LayoutInflater inflater;
	private ListView listView;
	private Context context;
	
	public IosListView(Context context, ArrayAdapter adapter,
			AdapterView.OnItemClickListener one) {
		super(context);
		this.adapter = adapter;
		this.context = context;
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.list_view, null);
		// The inflated layout must contain a ListView with id android.R.id.list.
		listView = (ListView)view.findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(one);
		view.setBackgroundResource(R.drawable.list);
		addView(view);
	}
	
	public IosListView(Context context, SingleLineCursorAdapter cursorAdapter,
			AdapterView.OnItemClickListener two) {
		super(context);
		this.cursorAdapter = cursorAdapter;
		this.context = context;
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.list_view, null);
		listView = (ListView)view.findViewById(android.R.id.list);
		listView.setAdapter(cursorAdapter);
		listView.setOnItemClickListener(two);
		view.setBackgroundResource(R.drawable.list);
		addView(view);
	}
	
	/**
	 * Refreshes whichever adapter the constructor stored. After the cursor constructor, adapter is
	 * null, so cursorAdapter is the one notified.
	 */
	public void NotifyDataChange(){
		if(adapter!=null)
			 adapter.notifyDataSetChanged();
		else
			 cursorAdapter.notifyDataSetChanged();
	}
}

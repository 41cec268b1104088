/*
 * Wraps a GridView inflated from grid_view that shows the given ImageListAdapter and passes item
 * clicks to the given listener, while a key listener hides the inflated content when back is
 * pressed.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.util.ImageListAdapter;

public class IosGridView extends LinearLayout{
	 private LayoutInflater inflater;
	 private GridView gridView;
	 View view;
	 private Context context;
	 private ImageListAdapter adapter;
	 
public	 IosGridView(Context context, ImageListAdapter adapter, AdapterView.OnItemClickListener listener){
	 super(context);
	 this.adapter = adapter;
	 this.context = context;
	 inflater = LayoutInflater.from(context);
	 view = inflater.inflate(R.layout.grid_view, null);					
	 gridView = (GridView) view.findViewById(R.id.grid_view);
	 gridView.setAdapter(adapter);
	 gridView.setOnItemClickListener(listener);
	 addView(view);
	 this.setOnKeyListener(new BackKeyListener(this));
	
}	

	/**
	 * 返回键时隐藏网格视图
	 */
	static class BackKeyListener implements View.OnKeyListener{
		final IosGridView iosGridView;

		BackKeyListener(IosGridView iosGridView) {
			this.iosGridView = iosGridView;
		}

		/**
		 * Returns true for every key, consuming all keys sent to this view, and on back hides only
		 * the inflated child, not this layout, for both its down and up events.
		 */
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK ) {

				iosGridView.view.setVisibility(View.GONE);


			}
			return true;


		}

	}
}

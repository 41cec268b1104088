/*
 * Opens a feature screen from the navigation list by position, records the choice in the shared
 * StateBean.TOOL_INDEX and slides the new screen in from the left. Position 0 opens
 * CarListActivity; positions 1 to 3 open NearbySearchActivity with an index extra one less than
 * the position. Other positions do nothing.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.StateBean;

final class NavigationItemClickListener implements AdapterView.OnItemClickListener {
	final NavigationActivity activity;

	private NavigationItemClickListener(NavigationActivity paramNavigationActivity) {
		this.activity = paramNavigationActivity;
	}

	/**
	 * The byte argument is unused and only exposes the private constructor within the package.
	 */
	NavigationItemClickListener(NavigationActivity paramNavigationActivity, byte marker) {
		this(paramNavigationActivity);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent i;
		switch (position) {
		case 0:
			StateBean.TOOL_INDEX = 0;
			i = new Intent(this.activity, CarListActivity.class);
			this.activity.startActivity(i);
			this.activity.overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
			break;
		case 1:
			// TOOL_INDEX does not follow position order: position 1 stores 2 while position 2
			// stores 1, so both mappings must change together.
			StateBean.TOOL_INDEX = 2;
			i = new Intent(this.activity, NearbySearchActivity.class);
			i.putExtra("index", 0);
			this.activity.startActivity(i);
			// 切换动画
			this.activity.overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
			break;
		case 2:
			StateBean.TOOL_INDEX = 1;
			i = new Intent(this.activity, NearbySearchActivity.class);
			i.putExtra("index", 1);
			this.activity.startActivity(i);
			// 切换动画
			this.activity.overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
			break;
		case 3:
			StateBean.TOOL_INDEX = 3;
			i = new Intent(this.activity, NearbySearchActivity.class);
			i.putExtra("index", 2);
			this.activity.startActivity(i);
			// 切换动画
			this.activity.overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
			break;
		}
	}
}

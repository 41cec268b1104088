/*
 * SimpleAdapter for violation_list_item rows that turns clicks on a row and on its map button into
 * broadcasts carrying the row position, for the hosting screen to handle.
 */
package com.telveren.elive.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.telveren.ecar.activities.traffic.NearbyResultActivity;
import com.telveren.ecar.activities.traffic.NearbySearchActivity;
import com.telveren.ecar.zhejiang2hangzhou.R;

import java.util.List;

/**
 * 违章记录与商户共用的三行列表（time_txt、addr_txt、desc_txt）。点击一行广播 "show.detail"，
 * 点击行内的地图按钮（仅附近商户页面显示）广播 "show.map"，两者都带 int 类型的 "position"。
 */
public class ViolationListAdapter extends SimpleAdapter {

	private Context context;

	public ViolationListAdapter(Context context, List data, String[] from,
			int[] to) {
		super(context, data, R.layout.violation_list_item, from, to);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows may be recycled, so both listeners and the map button's visibility are set again on
		// every call; the final position binds each listener to this row.
		View row = super.getView(position, convertView, parent);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendAction("show.detail", position);
			}
		});
		// only the nearby screens answer "show.map"
		row.findViewById(R.id.map_btn).setVisibility(context instanceof NearbyResultActivity
				|| context instanceof NearbySearchActivity ? View.VISIBLE : View.GONE);
		row.findViewById(R.id.map_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						sendAction("show.map", position);
					}
				});
		return row;
	}

	/**
	 * The broadcast goes out through the adapter's context with the action as given and the
	 * position as an int extra.
	 */
	private void sendAction(String action, int position) {
		Intent intent = new Intent(action);
		intent.putExtra("position", position);
		context.sendBroadcast(intent);
	}
}

/*
 * Adapter on the platform two-line row: each map's "name" fills the first line and "value" the
 * second, and other keys are not shown.
 */
package com.telveren.elive.util;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 网点信息列表：每行显示一项的名称（"name"）和内容（"value"）。
 */
public final class ShopInfoAdapter extends SimpleAdapter {

	public ShopInfoAdapter(Context context, List<? extends Map<String, ?>> items) {
		super(context, items, android.R.layout.simple_list_item_2, new String[] { "name", "value" },
				new int[] { android.R.id.text1, android.R.id.text2 });
	}
}

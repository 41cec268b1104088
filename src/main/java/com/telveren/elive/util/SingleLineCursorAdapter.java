/*
 * Cursor adapter fixed to the platform one-line row; from and to are passed through unchanged and
 * pair up index by index.
 */
package com.telveren.elive.util;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * 单行文本的游标列表：每行一个 android.R.layout.simple_list_item_1，from 的列绑定到 to 的控件。
 */
public class SingleLineCursorAdapter extends SimpleCursorAdapter {

	public SingleLineCursorAdapter(Context context, Cursor cursor,
			String[] from, int[] to) {
		super(context, android.R.layout.simple_list_item_1, cursor, from, to);
	}
}

/*
 * Horizontally scrolling menu that shows a list of MenuBean items as a single-row GridView. reload
 * builds a FrameLayout holding a LinearLayout holding the grid, with one column per item, and
 * replaces the previous child. Item clicks send the clicked MenuBean and its position to handler
 * through ToastAndMessage.sendResult. Touches report through sendWhat whether the scroll sits at
 * the left end, the right end or has moved off an end, using the codes in Constants. Touch reports
 * need setHandler to have been called first.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.telveren.elive.common.ToastAndMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按钮滚动菜单
 * 
 * 限制：所有子菜单控件的宽度一样
 */
public class HorizontalMenu extends HorizontalScrollView {
	/**
	 *初始化后，是否在最左，最右开始
	 */
	private boolean isEndage=true;

	Handler handler = null;
	// 默认菜单列宽75p
	private int widthPre = 75;

	private Integer itemResId = null;
	List mlist = null;

	
	public HorizontalMenu(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (handler != null) {
			// Extent is the visible width and offset the scroll position; e.g. range 600, extent
			// 300, offset 300 is the right end. The right end is tested first, so content that
			// fits entirely (offset 0, extent equal to range) reports MOVE_TO_RIGHT.
			int width = this.computeHorizontalScrollExtent();
			int left = this.computeHorizontalScrollOffset();

			if (width + left ==this.computeHorizontalScrollRange()) {
				ToastAndMessage.sendWhat(handler,
						Constants.MOVE_TO_RIGHT);
				isEndage = true;
			} else if (left == 0) {
				ToastAndMessage
						.sendWhat(handler, Constants.MOVE_TO_LEFT);
				isEndage = true;
			} else {
				if (isEndage) {
					ToastAndMessage.sendWhat(handler,
							Constants.MOVE_TO_MIDDLE);
					isEndage = false;
				}
			}

		}
		return super.onTouchEvent(ev);
	}

	public HorizontalMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Reads "preNumWidth" with no namespace; a missing or non-numeric value makes parseInt
		// throw, and the width falls back to 75.
		try {
			this.widthPre = Integer.parseInt(attrs.getAttributeValue(null,
					"preNumWidth"));
		} catch (Exception ex) {
			this.widthPre = 75;
		}
	}

	public HorizontalMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void reload(List mlist, Integer itemResId, String[] from, int[] to) {
		// Null arguments keep values from an earlier reload, setMenuList or setItemLayoutResId, so
		// mlist must be set by one of these before size() is called.
		if (mlist != null) {
			this.mlist = mlist;
		}
		if (itemResId != null) {
			this.itemResId = itemResId;
		}

		int size = this.mlist.size();
		// FrameLayout
		FrameLayout child = new FrameLayout(this.getContext());
		FrameLayout.LayoutParams childLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		// LinearLayout
		LinearLayout contain = new LinearLayout(child.getContext());

		// Sized so every column fits in one row: 4 items at width 75 give a 305-wide container,
		// and the view scrolls when that exceeds the visible width.
		LinearLayout.LayoutParams lol = new LinearLayout.LayoutParams(
				this.widthPre * size + 5,
				LinearLayout.LayoutParams.FILL_PARENT);
		contain.setHorizontalGravity(Gravity.NO_GRAVITY);

		// GridView
		GridView gv = new GridView(contain.getContext());
		AbsListView.LayoutParams lolp = new AbsListView.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		gv.setGravity(Gravity.CENTER);
		gv.setHorizontalSpacing(1);
		gv.setVerticalSpacing(1);
		gv.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		gv.setNumColumns(gv.AUTO_FIT);
		gv.setColumnWidth(this.widthPre);
		gv.setBackgroundColor(Color.WHITE);

		// Overrides the AUTO_FIT set above: one column per item keeps all items in a single row.
		gv.setNumColumns(size);

		ArrayList<HashMap<String, Object>> lstItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < size; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			MenuBean mb = (MenuBean) this.mlist.get(i);
			// picResId wins over picPath; with neither, the row has no ItemImage key.
			if (mb.picResId != null) {
				item.put("ItemImage", mb.picResId); // 加入图片
			} else if(mb.picPath!=null){
				item.put("ItemImage", mb.picPath); // 加入图片				
			}
			item.put("ItemText", mb.menuName); // 加入项目文本

			lstItem.add(item);
		}

		// SimpleAdapter
		SimpleAdapter listAdapter = new SimpleAdapter(gv.getContext(), lstItem,
				this.itemResId, from, to);

		gv.setAdapter(listAdapter);
		gv.setOnItemClickListener(new MenuItemClickListener(this));

		contain.addView(gv, lolp);
		child.addView(contain, lol);
		childLp.leftMargin = 50;
		childLp.rightMargin = 50;
		// HorizontalScrollView accepts one direct child, so a reload replaces the one before.
		this.removeAllViews();
		this.addView(child, childLp);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalFadingEdgeEnabled(false);
		this.setFadingEdgeLength(0);

		return;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * @param itemLayoutResId
	 *            the itemLayoutResId to set
	 */
	public void setItemLayoutResId(int itemLayoutResId) {
		this.itemResId = itemLayoutResId;
	}

	public void setMenuList(List mlist) {
		this.mlist = mlist;
	}

	/**
	 * Message codes sent to handler; onTouchEvent sends the three MOVE_TO values.
	 */
	public static class Constants
	{

		public static final int MOVE_TO_LEFT = 2305;
		public static final int MOVE_TO_MIDDLE = 2307;
		public static final int MOVE_TO_RIGHT = 2306;
		public static final int ON_CLICK_ITEM = 4097;

		public Constants()
		{
		}
	}

	public static class MenuBean
	{

		public String menuName;
		public String picPath;
		public Integer picResId;
		public Long menuId;

		public MenuBean()
		{
			menuId = null;
			menuName = null;
			picResId = null;
			picPath = null;
		}
	}

	static class MenuItemClickListener implements AdapterView.OnItemClickListener {
		final HorizontalMenu menu;

		MenuItemClickListener(HorizontalMenu menu) {
			this.menu = menu;
		}

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id)
		{
			// Adapter rows were built one per mlist entry in the same order, so position indexes
			// mlist directly.
			MenuBean menubean = (MenuBean)menu.mlist.get(position);
			ToastAndMessage.sendResult(menu.handler, menubean, Integer.valueOf(position));
		}
	}
}

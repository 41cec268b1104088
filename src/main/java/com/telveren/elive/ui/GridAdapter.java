/*
 * Adapter for a grid of tool icons built from three parallel integer lists indexed by cell
 * position. currentList holds the drawable each cell shows, cacheList holds an alternate drawable
 * that press swaps in, and activityList holds a further value that moves with its cell. exchange
 * and press change the caller's lists in place, update the selected position, save the session
 * through SessionStore and redraw the grid. msgReminds adds optional badge text by position.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.ToolBean;
import com.telveren.elive.http.bean.ToolStatusBean;

import java.util.List;

public class GridAdapter extends BaseAdapter {

	/**
	 * Entries must be Integers. The casts in exchange and press throw otherwise, while getView
	 * catches and logs the failure.
	 */
	private List currentList;
	private List cacheList;
	private List activityList;
	private LayoutInflater lif;
	private Context context;
	// badge texts by position, drawn on the cells getView builds
	private java.util.Map<Integer, String> msgReminds = new java.util.HashMap<Integer, String>();

	public GridAdapter(Context context, List currentList, List cacheList, List activity) {
		this.context = context;
		this.currentList = currentList;
		this.cacheList = cacheList;
		this.activityList = activity;
		this.lif = LayoutInflater.from(context);
	}
	
	/**
	 * A second call for the same position replaces that position's text.
	 */
	public void addMsgRemind(String msg,int position){
		msgReminds.put(position, msg);
		notifyDataSetChanged();
	}
	
	public void hideMsgRemind(int position){
		msgReminds.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 拖动交换
	 * 
	 * @param from
	 *            起拖位置
	 * @param to
	 *            拖入位置
	 */
	public void exchange(int from, int to) {
		// The ToolBean selection follows the dragged cell. It is checked before from and to are
		// reordered, so the direction of the drag matters here.
		if(from == ToolBean.getSelect(context)){
			ToolBean.setSelect(context, to);
		}
		SessionBean sb = SessionStore.getSession(context);
		/* 保证from为较小的位置，to为较大的位置 */
		if (from > to) {
			int f = from;
			from = to;
			to = f;
		}
		
		/* 截下 与被选择列有关的 三个tool质点，更改时这三列都得更改 */
		if (sb.getToolStatus().getSelected() == to) {
			// The session's selection follows whichever of the two cells held it. For example,
			// dragging 5 onto 2 while 5 is selected moves the selection to 2; any other selection
			// is left alone.
			sb.getToolStatus().setSelected(from);
		} else if (sb.getToolStatus().getSelected() == from) {
			sb.getToolStatus().setSelected(to);
		}
		// All three lists swap the same pair of positions, so each cell's values stay together.
		Object fromItem = getItem(from);
		Object toItem = getItem(to);
		System.out.println(from+"========"+to);
		currentList.set(to, (Integer) fromItem);
		currentList.set(from, (Integer) toItem);

		int temp1 = (Integer) cacheList.get(to);
		cacheList.set(to, (Integer) cacheList.get(from));
		cacheList.set(from, temp1);
		int temp2 = (Integer) activityList.get(to);
		activityList.set(to, (Integer) activityList.get(from));
		activityList.set(from, temp2);

		// The same list objects go back into the session's tool status and are saved, so the new
		// order persists.
		sb.getToolStatus().setActivityList(activityList);
		sb.getToolStatus().setCacheList(cacheList);
		sb.getToolStatus().setCurrentList(currentList);
		SessionStore.saveSession(context, sb);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return currentList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return currentList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * 按下效果
	 * 
	 * @param sb
	 *            会话数据
	 * @param oldPosition
	 *            之前选中的位置
	 * @param newPosition
	 *            新选中的位置
	 */
	public void press(SessionBean sb, int oldPosition, int newPosition) {
		// Toggles each of the two cells between its current and cached drawable. For example, cell
		// 0 showing A with cache A2 ends up showing A2 with cache A. If oldPosition equals
		// newPosition, the two swaps cancel out.
		int temp = (Integer) currentList.get(oldPosition);
		currentList.set(oldPosition, (Integer) cacheList.get(oldPosition));
		cacheList.set(oldPosition, temp);
		int temp2 = (Integer) currentList.get(newPosition);
		currentList.set(newPosition, (Integer) cacheList.get(newPosition));
		cacheList.set(newPosition, temp2);
		ToolBean.setSelect(context, newPosition);
		// A new ToolStatusBean replaces the session's status, carrying the updated lists and
		// newPosition as the selection.
		ToolStatusBean tsb = new ToolStatusBean();
		tsb.setActivityList(activityList);
		tsb.setSelected(newPosition);
		tsb.setCacheList(cacheList);
		tsb.setCurrentList(currentList);
		sb.setToolStatus(tsb);
		SessionStore.saveSession(context, sb);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup par) {
		//直接以drawable图片作为背景显示
		ToolGridView sv = new ToolGridView(context);
		// Each cell is 70 by 70 pixels. A failure, such as a non-Integer entry or an unknown
		// resource id, is logged, and the cell is returned without the rest of its setup.
		try {
			//设置布局为70px
			sv.setBackgroundResource((Integer) currentList.get(position));
			sv.setLayoutParams(new AbsListView.LayoutParams(70, 70));
			if (msgReminds.containsKey(position))
				sv.setMsgRemind(msgReminds.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sv;
	}
}

/*
 * Shows a chat-style list on top of SimpleAdapter, placing each message bubble left or right by
 * the sender id in its row map. New messages are appended through sendMsg.
 */
package com.telveren.elive.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telveren.ecar.zhejiang2hangzhou.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class MessageAdapter extends SimpleAdapter implements Serializable {
	private static final long serialVersionUID = 1L;
	private List data;
	
	public MessageAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		// This is the same list object passed to SimpleAdapter, so rows added here are what the
		// superclass binds.
		this.data = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		
		// Each row's "id" must be a decimal string; a missing or non-numeric id throws. Id 0 gets
		// the left-aligned siri_msg background, and any other id gets the right-aligned my_msg
		// one.
		int id = Integer.parseInt((String) ((Map<String, ?>) data.get(position)).get("id"));
		// Fresh params are made on each call, since a reused view may carry the opposite alignment
		// rule.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 5, 5, 5);

		TextView textView = (TextView)view.findViewById(R.id.msg_txt);
		
		if (id == 0) {
			textView.setBackgroundResource(R.drawable.siri_msg);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			textView.setLayoutParams(lp);
		} else {
			textView.setBackgroundResource(R.drawable.my_msg);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			textView.setLayoutParams(lp);
		}
		
		return view;
	}
	
	//用字符串发送消息
	public void sendMsg(int id, String msg) {
		// The id is stored as a string so getView can parse it back. data must be a modifiable
		// list, or add throws.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id + "");
		map.put("msg", msg);
		data.add(map);
		this.notifyDataSetChanged();
	}
}

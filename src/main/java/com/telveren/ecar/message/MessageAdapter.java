/*
 * Binds chat rows, each a map of strings, to list items and holds the row list that the message
 * tasks read and change. The keys used are id (sender), msg, timestamp, state, error_txt,
 * message_id and del. getView styles each row: when id equals the session user's id the row gets
 * the own-message background, right alignment and a status line, otherwise the other background
 * and left alignment. sendMsg and changeMsgState move a new row from pending to sent or failed,
 * and delMsg starts a DeleteMessageTask.
 */
package com.telveren.ecar.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.Message;
import com.telveren.elive.http.bean.ModifyMsgReq;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends SimpleAdapter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each element is a Map<String, String>; the casts throughout this class assume that.
	 */
	List data;

	private SessionBean sessionBean;

	private ProgressDialog dialog;

	private Context context;

	/**
	 * Set by DeleteClickListener before a server delete starts and cleared by DeleteMessageTask
	 * when it ends; while true, further delete taps do nothing.
	 */
	public boolean isRunning = false;

	public MessageAdapter(Context context, List data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);

		this.sessionBean = SessionStore.getSession(context);

		this.isRunning = false;

		this.data = data;
		this.context = context;
	}

	/**
	 * State 1 marks the row sent and copies the timestamp, sender, content and id from mes; for
	 * any other state mes is not read and may be null.
	 */
	public void changeMsgState(int position, int state, String error_txt,
			Message mes) {
		Map<String, String> map = (Map<String, String>) this.data.get(position);
		map.put("state", state + "");
		map.put("error_txt", error_txt);
		if (state == 1) {
			map.put("timestamp", formatTimestamp(mes.getTimestamp()));
			map.put("id", mes.getSender() + "");
			map.put("msg", mes.getMsg_content());
			map.put("message_id", mes.getMessage_id() + "");
		}
		this.notifyDataSetChanged();
	}

	public void delMsg(Long message_id, final int position) {

		ModifyMsgReq msg = new ModifyMsgReq();
		msg.setMessage_ids(new Long[] { message_id });
		msg.setOp_type(1);

		// Uses the dialog stored by enableDel, so enableDel needs to have run before a delete is
		// started.
		new DeleteMessageTask((Activity) context, SessionStore
				.getSession(context), MessageAdapter.this, dialog, position)
				.execute(new ModifyMsgReq[] { msg });

	}

	public void disableDel() {

		// getView only checks whether the del key is present, not its value, to decide whether to
		// show the button.
		for (Map<String, String> item : (List<Map<String, String>>) data) {
			item.remove("del");
		}

		notifyDataSetChanged();

	}

	public void enableDel(ProgressDialog dialog) {

		for (Map<String, String> item : (List<Map<String, String>>) data) {
			item.put("del", "del");
		}

		notifyDataSetChanged();

		setDialog(dialog);

	}

	public String formatTimestamp(long millis) {

		Date date = new Date();
		date.setTime(millis);
		// Built on each call, using the default time zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日  HH:mm:ss");
		return formatter.format(date);
	}

	public List getData() {
		return data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final View v = super.getView(position, convertView, parent);

		// Every row needs a numeric id string here, or parsing throws NumberFormatException.
		Long id = Long.parseLong(((Map<String, String>) this.data
				.get(position)).get("id"));

		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		rp.setMargins(5, 5, 5, 5);

		View rl = v.findViewById(R.id.msg_layout);
		TextView state = (TextView) rl.findViewById(R.id.msg_state);

		Button del = (Button) v.findViewById(R.id.del_msg);
		del.setOnClickListener(new DeleteClickListener(this, position, del,
				state));

		String error = ((Map<String, String>) this.data.get(position))
				.get("state");

		String def = ((Map<String, String>) this.data.get(position))
				.get("timestamp");

		if (def == null) {
			def = "";
		}

		// For the user's own messages the bubble sits right of a shown delete button, or against
		// the right edge when the button is hidden.
		if (id.equals(sessionBean.getVisitor().getU_info().getU_id())) {

			if (((Map<String, String>) this.data.get(position)).get("del") != null) {

				del.setVisibility(View.VISIBLE);

				rp.addRule(RelativeLayout.RIGHT_OF, R.id.del_msg);

			} else {

				del.setVisibility(View.GONE);

				rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			}

			// A missing state counts as 0, so a row just added by sendMsg shows the sending text
			// with an empty timestamp.
			int error_int = 0;
			if (error != null) {
				error_int = Integer.parseInt(error);
			}

			switch (error_int) {
			case 0:
				state.setText(context.getString(R.string.sending) + "   " + def);
				break;
			case 1:
				state.setText(context.getString(R.string.sended) + "   " + def);
				break;
			case 2:
				// A failed row shows the server's error text when there is one, otherwise the
				// generic failure text.
				error = ((Map<String, String>) this.data.get(position))
						.get("error_txt");
				if (error != null && !error.equals("")) {
					state.setText(error + "   " + def);
				} else {
					state.setText(context.getString(R.string.fail_send) + "   "
							+ def);
				}
				break;
			}

			rl.setBackgroundResource(R.drawable.my_msg);

			rl.setLayoutParams(rp);

		} else {

			// Other senders' messages sit against the left edge unless the delete button is shown.
			if (((Map<String, String>) this.data.get(position)).get("del") != null) {

				del.setVisibility(View.VISIBLE);

				rp.addRule(RelativeLayout.RIGHT_OF, R.id.del_msg);

			} else {

				del.setVisibility(View.GONE);

				rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			}

			state.setText(def);

			rl.setBackgroundResource(R.drawable.siri_msg);

			rl.setLayoutParams(rp);
		}

		return v;
	}

	public void removeItem(int position) {
		data.remove(position);
		this.notifyDataSetChanged();
	}

	public int sendMsg(String content) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("id", sessionBean.getVisitor().getU_info().getU_id() + "");
		map.put("msg", content);

		data.add(map);

		this.notifyDataSetChanged();

		// The new row is last, so its index is the count minus one; SendMessageTask keeps this
		// index to update the row later.
		return this.getCount() - 1;
	}

	public void setData(List data) {
		// The base adapter keeps the list given to the constructor, so the rows are copied into it.
		if (data != this.data) {
			this.data.clear();
			this.data.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	public void setDialog(ProgressDialog dialog) {
		this.dialog = dialog;
	}
}

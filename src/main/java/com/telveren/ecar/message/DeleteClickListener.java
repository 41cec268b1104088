/*
 * Handles a tap on the delete button of a row bound by MessageAdapter.getView. A row with a
 * message_id starts a server delete and shows an in-progress state. A row without one is dropped
 * from the list at once.
 */
package com.telveren.ecar.message;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telveren.ecar.zhejiang2hangzhou.R;

import java.util.Map;

final class DeleteClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final int position;
	private final Button del;
	private final TextView state;

	DeleteClickListener(MessageAdapter adapter, int position, Button del,
			TextView state) {

		this.adapter = adapter;
		this.position = position;
		this.del = del;
		this.state = state;
	}

	@Override
	public final void onClick(View v) {

		// Skips positions that no longer exist, since the list can shrink after this listener was
		// bound.
		if (position < adapter.getCount()) {

			String message_id = ((Map<String, String>) adapter.data
					.get(position)).get("message_id");

			// messages without a server id only exist locally
			if (message_id != null && !adapter.isRunning) {
				// Set before the task starts so further taps are ignored; DeleteMessageTask clears
				// it when the request fails or finishes with a server result.
				adapter.isRunning = true;
				adapter.delMsg(Long
						.parseLong(((Map<String, String>) adapter.data
								.get(position)).get("message_id")), position);

				del.setVisibility(View.GONE);

				state.setTextColor(state.getResources().getColor(R.color.red));
				state.setText(R.string.del_msg_ing);

			} else if (message_id == null && !adapter.isRunning) {
				adapter.removeItem(position);
			}
		}

	}

}

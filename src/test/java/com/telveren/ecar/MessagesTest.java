/*
 * Exercises the message screen against the server-side MessageServices collection and the
 * device-side MessageRepository and PushRepository. Each test starts the app, clears the user's
 * messages and pushes with forgetMessages (which MessagesPushTest also calls), and opens the
 * screen from the main tool bar's message cell. The helpers read the adapter's row maps (msg,
 * state, message_id). They also build row views to check the state text and whether a row is
 * aligned right, which marks the user's own messages.
 */
package com.telveren.ecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.dao.MessageRepository;
import com.telveren.ecar.dao.PushRepository;
import com.telveren.ecar.database.bean.PushBean;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.Message;

import ecar.server.MessageServices;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Messages: loading (server pages or the stored ones), the two-sided conversation, refresh, send, delete. */
public class MessagesTest extends AppTestBase {

	private Activity main;
	private long uid;

	@Before
	public void startAtMainScreen() {
		main = startApp();
		uid = SessionStore.getSession(main).getVisitor().getU_info().getU_id();
		forgetMessages(uid);
	}

	/** No message of the user on the server, none stored, no push waiting (the same guest serves every test). */
	static void forgetMessages(long uid) {
		// Removes messages in both directions, so counts by sender or receiver start empty.
		MessageServices.messages.removeIf(m -> m.sender == uid || m.receiver == uid);
		// The clear calls take no user id; they empty the local message and push stores before
		// each test.
		MessageRepository stored = new MessageRepository();
		stored.clearMessages();
		stored.close();
		PushRepository pushes = new PushRepository();
		pushes.clearPushes();
		pushes.close();
	}

	/** The tool bar's message cell opens the message screen. */
	private MessageActivity openMessages() {
		GridView grid = (GridView) main.findViewById(R.id.grid_view);
		// Index 3 of the main grid is the message cell, the same cell whose badge MessagesPushTest
		// reads.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		return next(main);
	}

	private static ListView list(MessageActivity a) {
		return (ListView) a.findViewById(R.id.msg_list);
	}

	@SuppressWarnings("unchecked")
	private static String field(MessageActivity a, int position, String key) {
		// Adapter items are maps of strings, which the unchecked cast assumes.
		return ((Map<String, String>) list(a).getAdapter().getItem(position)).get(key);
	}

	private static View row(MessageActivity a, int position) {
		// Builds a row view without a recycled view, so it reflects the current adapter data even
		// before the list lays out.
		return list(a).getAdapter().getView(position, null, list(a));
	}

	private static String state(MessageActivity a, int position) {
		return ((TextView) row(a, position).findViewById(R.id.msg_state)).getText().toString();
	}

	private static boolean onRight(MessageActivity a, int position) {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) row(a, position)
				.findViewById(R.id.msg_layout).getLayoutParams();
		// A non-zero ALIGN_PARENT_RIGHT rule puts the bubble on the right, the user's own side.
		return p.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0;
	}

	private static int storedCount() {
		MessageRepository stored = new MessageRepository();
		List<?> all = stored.loadMessages();
		stored.close();
		return all.size();
	}

	@Test
	public void unreadPushesDecideBetweenServerPagesAndStoredMessagesAndRefreshReloadsAll() {
		// One message goes from the user to the desk and eleven come back; last ends as the
		// eleventh id.
		long own = MessageServices.store(uid, MessageServices.DESK, "我的车违章了怎么处理？");
		long last = 0;
		for (int i = 1; i <= 11; i++) {
			last = MessageServices.store(MessageServices.DESK, uid, "客服回复第" + i + "条");
		}

		// no stored push: only the stored messages are shown (none yet), the server is not asked
		MessageActivity messages = openMessages();
		// With no push stored, the screen shows the still_no_msg toast and every received message
		// stays at status 0, showing the server was not asked.
		waitUntil(() -> main.getString(R.string.still_no_msg).equals(latestToast()), 10000);
		assertEquals(0, list(messages).getCount());
		assertTrue(MessageServices.messages.stream().filter(m -> m.receiver == uid).allMatch(m -> m.status == 0));

		// a stored push: pages of ten are fetched until a short page, stored, and shown oldest first
		PushBean push = new PushBean();
		push.setMessage_id(last);
		push.setMsg_content(String.valueOf(last));
		push.setMsg_status(0);
		PushRepository pushes = new PushRepository();
		pushes.savePush(push);
		pushes.close();
		messages.sendBroadcast(new Intent("new_msg"));
		// Eleven received messages at ten per page: a full page of 10, then a short page of 1 ends
		// the paging, so the count settles at 11.
		waitUntil(() -> list(messages).getCount() == 11, 15000);
		assertEquals("客服回复第1条", field(messages, 0, "msg"));
		assertEquals("客服回复第11条", field(messages, 10, "msg"));
		assertEquals(11, storedCount());
		// Fetched messages are marked read on the server (status 1), and the push is consumed.
		assertTrue(MessageServices.messages.stream().filter(m -> m.receiver == uid).allMatch(m -> m.status == 1));
		pushes = new PushRepository();
		assertEquals(0, pushes.loadPushes().size());
		pushes.close();
		// Desk messages sit on the left.
		assertFalse(onRight(messages, 10));

		// refresh asks first, then reloads every message of the user, both directions
		messages.findViewById(R.id.refresh_btn).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(messages.getString(R.string.syn_remind), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Refresh loads both directions: the 11 received messages plus the user's own make 12,
		// with the older own message first.
		waitUntil(() -> list(messages).getCount() == 12, 15000);
		assertEquals(String.valueOf(own), field(messages, 0, "message_id"));
		assertTrue(onRight(messages, 0));
		assertTrue(state(messages, 0).startsWith(messages.getString(R.string.sended)));
		assertFalse(onRight(messages, 1));
		assertEquals("客服回复第11条", field(messages, 11, "msg"));
		assertEquals(12, storedCount());
	}

	@Test
	public void sendShowsSendingThenSentOrTheServersRefusalAndRefusesEmptyText() {
		MessageActivity messages = openMessages();
		waitUntil(() -> main.getString(R.string.still_no_msg).equals(latestToast()), 10000);
		EditText input = (EditText) messages.findViewById(R.id.msg_txt);
		Button send = (Button) messages.findViewById(R.id.send_msg);

		// Whitespace alone counts as empty: the can_not_send toast appears and no row is added.
		input.setText("   ");
		send.performClick();
		assertEquals(messages.getString(R.string.can_not_send), latestToast());
		assertEquals(0, list(messages).getCount());

		input.setText("请问\"年检\"在哪里办？");
		send.performClick();
		// The input is cleared and a row appears at once in the sending state, before the server
		// answers; state 1 later marks it sent.
		assertEquals("", input.getText().toString());
		assertTrue(state(messages, 0).startsWith(messages.getString(R.string.sending)));
		assertTrue(onRight(messages, 0));
		waitUntil(() -> "1".equals(field(messages, 0, "state")), 15000);
		assertTrue(state(messages, 0).startsWith(messages.getString(R.string.sended)));
		MessageServices.Msg sent = MessageServices.messages.stream().filter(m -> m.sender == uid).findFirst().get();
		// The embedded quotes check that the text reaches the server unchanged.
		assertEquals("请问\"年检\"在哪里办？", sent.content);
		assertEquals(MessageServices.DESK, sent.receiver);
		assertEquals(String.valueOf(sent.id), field(messages, 0, "message_id"));
		assertEquals(1, storedCount());

		StringBuilder tooLong = new StringBuilder();
		// Appends five characters at a time until the length passes MAX_LENGTH; for a limit of 12
		// the text grows 5, 10, 15 and stops at 15.
		while (tooLong.length() <= MessageServices.MAX_LENGTH) {
			tooLong.append("很长的消息");
		}
		input.setText(tooLong);
		send.performClick();
		// State 2 marks a refusal: the row shows the server's reason and gets no id, and nothing
		// new is stored on the server or the device.
		waitUntil(() -> "2".equals(field(messages, 1, "state")), 15000);
		assertTrue(state(messages, 1).startsWith("消息内容不能超过"));
		assertNull(field(messages, 1, "message_id"));
		assertEquals(1, MessageServices.messages.stream().filter(m -> m.sender == uid).count());
		assertEquals(1, storedCount());
	}

	@Test
	public void editModeShowsDeleteButtonsAndDeleteRemovesTheMessageOnServerAndLocally() {
		long first = MessageServices.store(MessageServices.DESK, uid, "您的驾照即将到期");
		long second = MessageServices.store(MessageServices.DESK, uid, "请及时年检");
		MessageActivity messages = openMessages();
		waitUntil(() -> main.getString(R.string.still_no_msg).equals(latestToast()), 10000);
		// The refresh after the empty first load is what brings in the two desk messages.
		messages.findViewById(R.id.refresh_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> list(messages).getCount() == 2, 15000);
		// Outside edit mode the delete button is hidden.
		assertEquals(View.GONE, row(messages, 0).findViewById(R.id.del_msg).getVisibility());

		Button edit = (Button) messages.findViewById(R.id.head_btn_back);
		// The head's back button is the edit toggle: its label turns to confirm and the send area
		// hides.
		edit.performClick();
		assertEquals(messages.getString(R.string.confirm), edit.getText().toString());
		assertEquals(View.GONE, messages.findViewById(R.id.msg_send_layout).getVisibility());
		// without the refresh button the add button stays at the right, clear of the edit button
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		assertTrue(messages.findViewById(R.id.add_btn).getLeft() >= edit.getRight());
		View firstRow = row(messages, 0);
		assertEquals(View.VISIBLE, firstRow.findViewById(R.id.del_msg).getVisibility());

		// Deleting removes the message from the server collection and from the device store; the
		// row left is the second message.
		firstRow.findViewById(R.id.del_msg).performClick();
		waitUntil(() -> list(messages).getCount() == 1, 15000);
		assertEquals(String.valueOf(second), field(messages, 0, "message_id"));
		assertTrue(MessageServices.messages.stream().noneMatch(m -> m.id == first));
		assertTrue(MessageServices.messages.stream().anyMatch(m -> m.id == second));
		MessageRepository stored = new MessageRepository();
		List<?> left = stored.loadMessages();
		stored.close();
		assertEquals(1, left.size());
		assertEquals(second, (long) ((Message) left.get(0)).getMessage_id());

		// Toggling back restores the edit label and the send area and hides the delete buttons
		// again.
		edit.performClick();
		assertEquals(messages.getString(R.string.edit), edit.getText().toString());
		assertEquals(View.VISIBLE, messages.findViewById(R.id.msg_send_layout).getVisibility());
		assertEquals(View.GONE, row(messages, 0).findViewById(R.id.del_msg).getVisibility());
		assertNotEquals(0, list(messages).getCount());
	}
}

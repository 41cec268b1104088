/*
 * Stand-in back-end (part of EcarServer): the user message services (getUserMessages, sendUserMessage, modifyUserMessages)
 * over the message store the server keeps. User 10000 is the service desk the app writes to.
 */
package ecar.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class MessageServices {

	/** The service desk's user id (the app's peer_id). */
	public static final long DESK = 10000;

	/** One stored message. */
	public static final class Msg {
		public final long id;
		public final long sender;
		public final long receiver;
		public final long timestamp;
		public final String content;
		/** 0 unread, 1 read by the receiver. */
		public volatile int status;

		Msg(long id, long sender, long receiver, String content) {
			this.id = id;
			this.sender = sender;
			this.receiver = receiver;
			this.timestamp = System.currentTimeMillis();
			this.content = content;
		}

		JsonObject json() {
			JsonObject o = new JsonObject();
			o.addProperty("message_id", id);
			o.addProperty("sender", sender);
			o.addProperty("receiver", receiver);
			o.addProperty("timestamp", timestamp);
			o.addProperty("msg_content", content);
			o.addProperty("msg_status", status);
			return o;
		}
	}

	/** The longest message the server takes. */
	public static final int MAX_LENGTH = 500;

	private static final AtomicLong ids = new AtomicLong(1000);
	/** All messages, oldest first. */
	public static final List<Msg> messages = new CopyOnWriteArrayList<>();

	/** Stores a message and returns its id (also how the desk writes to a user). */
	public static synchronized long store(long sender, long receiver, String content) {
		Msg m = new Msg(ids.incrementAndGet(), sender, receiver, content);
		messages.add(m);
		return m.id;
	}

	static void register() {
		EcarServer.register("getUserMessages", MessageServices::getUserMessages);
		EcarServer.register("sendUserMessage", MessageServices::sendUserMessage);
		EcarServer.register("modifyUserMessages", MessageServices::modifyUserMessages);
	}

	private static long user(EcarServer.Call call) throws EcarServer.Refused {
		long uid;
		try {
			uid = Long.parseLong(call.uid());
		} catch (NumberFormatException e) {
			uid = 0;
		}
		if (uid == 0) {
			throw new EcarServer.Refused(1, "请先登录");
		}
		return uid;
	}

	/**
	 * Status 4: every message of the user, both directions; status 0: the unread messages to the user,
	 * which are marked read once returned (so the next page starts at the first still unread one).
	 * Newest first, page_size per page.
	 */
	private static synchronized JsonObject getUserMessages(EcarServer.Call call) throws EcarServer.Refused {
		long uid = user(call);
		JsonObject param = call.content.has("param") && call.content.get("param").isJsonObject()
				? call.content.getAsJsonObject("param") : new JsonObject();
		int status = EcarServer.num(param, "status", 4);
		int size = Math.max(1, EcarServer.num(param, "page_size", 10));
		int page = Math.max(1, EcarServer.num(param, "page_no", 1));
		List<Msg> mine = new ArrayList<>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			Msg m = messages.get(i);
			if (status == 0 ? m.receiver == uid && m.status == 0 : m.sender == uid || m.receiver == uid) {
				mine.add(m);
			}
		}
		int from = status == 0 ? 0 : Math.min(mine.size(), (page - 1) * size);
		JsonArray out = new JsonArray();
		for (Msg m : mine.subList(from, Math.min(mine.size(), from + size))) {
			out.add(m.json());
			if (m.receiver == uid) {
				m.status = 1;
			}
		}
		JsonObject content = new JsonObject();
		content.add("message", out);
		return content;
	}

	private static JsonObject sendUserMessage(EcarServer.Call call) throws EcarServer.Refused {
		long uid = user(call);
		String text = call.str("message_content");
		long peer;
		try {
			peer = Long.parseLong(call.str("peer_id"));
		} catch (RuntimeException e) {
			peer = 0;
		}
		JsonObject content = new JsonObject();
		if (text == null || text.trim().isEmpty() || text.length() > MAX_LENGTH || peer == 0) {
			content.addProperty("result_id", 1);
			content.addProperty("result_detail", text == null || text.trim().isEmpty() ? "消息内容不能为空"
					: peer == 0 ? "收信人不存在" : "消息内容不能超过" + MAX_LENGTH + "字");
		} else {
			content.addProperty("result_id", 0);
			content.addProperty("result_detail", String.valueOf(store(uid, peer, text)));
		}
		return content;
	}

	/** op_type 1 deletes the given ids among the user's own messages. */
	private static synchronized JsonObject modifyUserMessages(EcarServer.Call call) throws EcarServer.Refused {
		long uid = user(call);
		JsonObject content = new JsonObject();
		if (!"1".equals(call.str("op_type"))) {
			content.addProperty("result_id", 1);
			content.addProperty("result_detail", "不支持的操作");
			return content;
		}
		List<Long> ids = new ArrayList<>();
		JsonElement e = call.content.get("message_ids");
		if (e != null && e.isJsonArray()) {
			for (JsonElement id : e.getAsJsonArray()) {
				try {
					ids.add(Long.parseLong(id.getAsString().trim()));
				} catch (RuntimeException bad) {
					// not an id: nothing to delete
				}
			}
		}
		int deleted = 0;
		for (Msg m : messages) {
			if (ids.contains(m.id) && (m.sender == uid || m.receiver == uid)) {
				messages.remove(m);
				deleted++;
			}
		}
		content.addProperty("result_id", deleted > 0 ? 0 : 1);
		content.addProperty("result_detail", deleted > 0 ? "删除成功" : "消息不存在");
		return content;
	}
}

/*
 * Stand-in back-end (part of EcarServer): the user store and the account services - guest and member
 * login (s_login), register, retrieveArchives, updateArchives and alterPassword.
 */
package ecar.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps every user in static in-memory maps: by numeric id, members also by mobile number, and
 * guests by device key. It answers the account calls that EcarServer routes to it by name once
 * register has run. Ids count up from 10000, so the first user is 10001. A guest login with a
 * device key reuses that device's user. A member login must match the stored password, and every
 * login replaces the user's feature token with a fresh random one. Profile reads and writes lock
 * on the user, and updateArchives changes only the EDITABLE keys.
 */
public final class AccountServices {

	/** A user of the server: a guest (one per device) or a registered member. */
	public static final class User {
		public final long id;
		public final boolean member;
		public volatile String password;
		/** The profile that retrieveArchives returns. */
		public final JsonObject archives = new JsonObject();
		volatile String feature;

		User(long id, boolean member) {
			this.id = id;
			this.member = member;
			archives.addProperty("userId", id);
			archives.addProperty("gender", 0);
		}
	}

	private static final AtomicLong ids = new AtomicLong(10000);
	public static final Map<Long, User> users = new ConcurrentHashMap<>();
	/** Members by account (their mobile number). */
	public static final Map<String, User> members = new ConcurrentHashMap<>();
	private static final Map<String, User> guests = new ConcurrentHashMap<>();

	static User newUser(boolean member, String account) {
		User u = new User(ids.incrementAndGet(), member);
		if (account != null) {
			u.archives.addProperty("account", account);
		}
		users.put(u.id, u);
		return u;
	}

	static void register() {
		EcarServer.register("s_login", AccountServices::login);
		EcarServer.register("register", AccountServices::registerUser);
		EcarServer.register("retrieveArchives", AccountServices::retrieveArchives);
		EcarServer.register("updateArchives", AccountServices::updateArchives);
		EcarServer.register("alterPassword", AccountServices::alterPassword);
	}

	/** The fields of a profile that updateArchives may change. */
	private static final String[] EDITABLE = { "nickName", "mobile", "email", "gender", "realName", "birthday",
			"birthplace" };

	private static User user(String id) throws EcarServer.Refused {
		User u = null;
		try {
			u = users.get(Long.valueOf(id.trim()));
		} catch (RuntimeException e) {
			// no such id
		}
		if (u == null) {
			throw new EcarServer.Refused(2, "用户不存在");
		}
		return u;
	}

	private static JsonObject registerUser(EcarServer.Call call) throws EcarServer.Refused {
		String mobile = call.str("phone_id");
		String password = call.str("password");
		if (mobile == null || mobile.isEmpty() || password == null || password.isEmpty()) {
			throw new EcarServer.Refused(3, "手机号码和密码不能为空");
		}
		synchronized (members) {
			if (members.containsKey(mobile)) {
				throw new EcarServer.Refused(4, "该手机号码已注册");
			}
			User u = newUser(true, mobile);
			u.password = password;
			u.archives.addProperty("mobile", mobile);
			u.archives.addProperty("registerTime",
					new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			members.put(mobile, u);
			JsonObject info = new JsonObject();
			info.addProperty("u_id", u.id);
			info.addProperty("u_account", mobile);
			JsonObject out = new JsonObject();
			out.add("u_info", info);
			return out;
		}
	}

	private static JsonObject retrieveArchives(EcarServer.Call call) throws EcarServer.Refused {
		User u = user(String.valueOf(call.str("id")));
		JsonObject out = new JsonObject();
		synchronized (u) {
			out.add("archives", u.archives.deepCopy());
		}
		return out;
	}

	private static JsonObject updateArchives(EcarServer.Call call) throws EcarServer.Refused {
		User u = user(String.valueOf(call.str("userId")));
		synchronized (u) {
			for (String key : EDITABLE) {
				String value = call.str(key);
				if (value == null) {
					continue;
				}
				value = value.trim();
				if ("gender".equals(key)) {
					u.archives.addProperty(key, value.isEmpty() ? 0 : call.num(key, 0));
				} else if ("birthday".equals(key) && value.matches("\\d{8}")) {
					// sent as yyyyMMdd, kept and returned as yyyy-MM-dd
					u.archives.addProperty(key,
							value.substring(0, 4) + "-" + value.substring(4, 6) + "-" + value.substring(6));
				} else if ("birthday".equals(key) && !value.isEmpty() && !value.matches("\\d{4}-\\d{2}-\\d{2}")) {
					throw new EcarServer.Refused(5, "出生日期格式不正确");
				} else {
					u.archives.addProperty(key, value);
				}
			}
		}
		return new JsonObject();
	}

	private static JsonObject alterPassword(EcarServer.Call call) throws EcarServer.Refused {
		User u = user(String.valueOf(call.str("userId")));
		if (!u.member) {
			throw new EcarServer.Refused(6, "游客不能修改密码");
		}
		JsonObject out = new JsonObject();
		synchronized (u) {
			if (u.password.equals(call.str("oldPassword"))) {
				u.password = call.str("newPassword");
				call.message = "密码修改成功";
				out.addProperty("msgId", 2);
			} else {
				out.addProperty("msgId", 1);
			}
		}
		return out;
	}

	private static JsonObject login(EcarServer.Call call) throws EcarServer.Refused {
		String username = call.str("username");
		User u;
		if ("4".equals(call.str("usernametype")) || "1".equals(call.str("type"))) {
			// A guest: the same device keeps its guest account.
			String device = username != null ? username : call.str("imei") != null ? call.str("imei")
					: call.header.has("p_id") ? call.header.get("p_id").getAsString() : null;
			u = device == null ? newUser(false, null) : guests.computeIfAbsent(device, d -> newUser(false, null));
		} else {
			u = username == null ? null : members.get(username);
			if (u == null || !u.password.equals(call.str("password"))) {
				throw new EcarServer.Refused(1, "用户名或密码错误");
			}
		}
		u.feature = UUID.randomUUID().toString().replace("-", "");
		JsonObject info = new JsonObject();
		info.addProperty("u_id", u.id);
		info.addProperty("type", u.member ? 1 : 0);
		info.addProperty("u_feature", u.feature);
		if (u.member) {
			info.addProperty("u_name", username);
		}
		JsonObject out = new JsonObject();
		out.add("u_info", info);
		return out;
	}
}

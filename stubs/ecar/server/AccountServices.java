/*
 * Stand-in back-end (part of EcarServer): the user store and the account services - guest and member
 * login (s_login).
 */
package ecar.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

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

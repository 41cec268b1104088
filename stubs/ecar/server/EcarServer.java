/*
 * Stand-in for the app's own back-end server, which can't be had. A small working replacement on the JDK's
 * HTTP server: one POST URL speaking the app's JSON protocol (each call_info entry names its service in s_name;
 * the reply carries result and one resp_info entry per call, in call order), plus plain GETs of the files its
 * replies point to (the offline database built from ecar_database.sql, the logo, the update APK).
 * Each area's services live in their own class (StartServices, AccountServices, TrafficServices, ShopServices,
 * MessageServices) and work on data the server holds.
 */
package ecar.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class EcarServer {

	public interface Service {
		JsonObject handle(Call call) throws Refused;
	}

	/** One call_info entry of a request. */
	public static final class Call {
		public final JsonObject header;
		public final JsonObject content;
		/** What r_mesg says when the call succeeds; a service may set its own. */
		public String message = "成功";

		Call(JsonObject header, JsonObject content) {
			this.header = header;
			this.content = content;
		}

		public String str(String key) {
			JsonElement e = content.get(key);
			return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		public int num(String key, int def) {
			return EcarServer.num(content, key, def);
		}

		/** The caller's user id from the envelope ("0" before any login). */
		public String uid() {
			JsonElement e = header.get("u_id");
			return e == null || e.isJsonNull() ? "0" : e.getAsString();
		}
	}

	/** A refused call: its code becomes r_code (and result), its message r_mesg. */
	public static final class Refused extends Exception {
		final int code;
		JsonObject content;

		public Refused(int code, String message) {
			super(message);
			this.code = code;
		}

		public Refused with(JsonObject content) {
			this.content = content;
			return this;
		}
	}

	/** A whole-number field of a request object (sent as a string), or def when absent or not a number. */
	public static int num(JsonObject o, String key, int def) {
		try {
			return Integer.parseInt(o.get(key).getAsString().trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** The objects of a data file in the source folder: one JSON object a line; blank and "#" lines skipped. */
	static List<JsonObject> jsonLines(String name) throws IOException {
		List<JsonObject> rows = new ArrayList<>();
		for (String line : Files.readAllLines(new File(sourceDir(), name).toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
				rows.add(JsonParser.parseString(line).getAsJsonObject());
			}
		}
		return rows;
	}

	private static final Map<String, Service> services = new ConcurrentHashMap<>();
	private static final AtomicLong respIds = new AtomicLong();
	private static HttpServer http;
	private static int port;

	public static synchronized void start() throws IOException {
		start(Integer.getInteger("ecar.port", 18080));
	}

	public static synchronized void start(int listenPort) throws IOException {
		if (http != null) {
			return;
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", listenPort), 0);
		port = http.getAddress().getPort();
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/ecar/service", EcarServer::service);
		http.createContext("/files/", EcarServer::file);
		buildDatabase();
		StartServices.register();
		AccountServices.register();
		TrafficServices.register();
		ShopServices.register();
		MessageServices.register();
		SettingServices.register();
		http.start();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in back-end on " + baseUrl() + "/ecar/service");
	}

	public static String baseUrl() {
		return "http://127.0.0.1:" + port;
	}

	public static int port() {
		return port;
	}

	public static void register(String sName, Service service) {
		services.put(sName, service);
	}

	/** Extra HTTP paths: third-party site stand-ins, downloads. */
	public static void serve(String path, HttpHandler handler) {
		http.createContext(path, handler);
	}

	/** Where the server writes the files it serves under /files/. */
	public static File workDir() {
		File dir = new File(System.getProperty("ecar.server.dir", "target/stub-server-" + port));
		dir.mkdirs();
		return dir;
	}

	/** The stand-in's own source folder, holding its SQL script and data files. */
	public static File sourceDir() {
		return new File(System.getProperty("ecar.stubs", "stubs"), "ecar/server");
	}

	private static void buildDatabase() throws IOException {
		File db = new File(workDir(), "ecar_database.db3");
		db.delete();
		String script = new String(Files.readAllBytes(new File(sourceDir(), "ecar_database.sql").toPath()),
				StandardCharsets.UTF_8);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getAbsolutePath());
				Statement s = c.createStatement()) {
			for (String sql : script.split(";\\s*\\n")) {
				if (!sql.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
					s.executeUpdate(sql);
				}
			}
		} catch (Exception e) {
			throw new IOException("ecar_database.sql: " + e.getMessage(), e);
		}
	}

	private static void service(HttpExchange ex) throws IOException {
		JsonObject reply = new JsonObject();
		reply.addProperty("resp_id", String.valueOf(respIds.incrementAndGet()));
		int result = 0;
		JsonArray infos = new JsonArray();
		try {
			JsonObject req = JsonParser.parseString(
					new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			for (JsonElement e : req.getAsJsonArray("call_info")) {
				JsonObject callInfo = e.getAsJsonObject();
				JsonObject info = new JsonObject();
				info.add("seq", callInfo.get("seq"));
				JsonObject content = callInfo.has("content") && callInfo.get("content").isJsonObject()
						? callInfo.getAsJsonObject("content") : new JsonObject();
				Service s = services.get(callInfo.get("s_name").getAsString());
				try {
					if (s == null) {
						throw new Refused(404, "未知的服务：" + callInfo.get("s_name").getAsString());
					}
					Call call = new Call(req, content);
					JsonObject out = s.handle(call);
					info.addProperty("r_code", 0);
					info.addProperty("r_mesg", call.message);
					info.add("content", out == null ? new JsonObject() : out);
				} catch (Refused r) {
					if (result == 0) {
						result = r.code;
					}
					info.addProperty("r_code", r.code);
					info.addProperty("r_mesg", r.getMessage());
					info.add("content", r.content == null ? new JsonObject() : r.content);
				}
				infos.add(info);
			}
		} catch (RuntimeException e) {
			result = 400;
			reply.addProperty("message", "请求格式错误：" + e.getMessage());
		}
		reply.addProperty("result", result);
		reply.add("resp_info", infos);
		send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void file(HttpExchange ex) throws IOException {
		File f = new File(workDir(), new File(ex.getRequestURI().getPath()).getName());
		if (f.isFile()) {
			send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}

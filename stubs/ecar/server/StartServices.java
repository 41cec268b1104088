/*
 * Stand-in back-end (part of EcarServer): the start-up services - software version and cached vars, the
 * user's cell location, advice (feedback and crash logs) and action statistics.
 */
package ecar.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Prepares the start-up data when register runs: it writes a logo and an update page into the work
 * folder, publishes their URLs and the database's as version-1 vars, and registers the version
 * check and three recording services. The version check gives update_flag 2 below
 * oldestAllowedVersion, 1 below latestVersion, else 0. Parts compare as numbers, so app 1.2 with
 * latest 1.10 and oldest 1.0.0 gets 1, since 2 is below 10. A non-zero flag writes a zip named for
 * latestVersion and reports its size. Vars go out only where the app's held var_ver differs, so an
 * app holding none gets all three.
 */
public final class StartServices {

	/**
	 * The server's settings: the newest software version, the oldest still allowed, what the update brings
	 * (system properties ecar.latestVersion, ecar.oldestAllowedVersion, ecar.updateDesc).
	 */
	public static volatile String latestVersion = System.getProperty("ecar.latestVersion", "1.0.0");
	public static volatile String oldestAllowedVersion = System.getProperty("ecar.oldestAllowedVersion", "1.0.0");
	public static volatile String updateDesc = System.getProperty("ecar.updateDesc", "<p>新版本修复了已知问题。</p>");

	/** var_name -> {var_ver, var_value}; type-two vars (values the app reads or fetches). */
	static final Map<String, String[]> vars = new ConcurrentHashMap<>();

	public static final List<JsonObject> advices = new CopyOnWriteArrayList<>();
	public static final List<JsonObject> locations = new CopyOnWriteArrayList<>();
	public static final Map<String, AtomicInteger> actionCounts = new ConcurrentHashMap<>();

	static void register() throws IOException {
		File dir = EcarServer.workDir();
		BufferedImage logo = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
		Graphics g = logo.getGraphics();
		g.setColor(new Color(0x1E88E5));
		g.fillRect(0, 0, 240, 120);
		ImageIO.write(logo, "png", new File(dir, "logo.png"));
		try (FileOutputStream page = new FileOutputStream(new File(dir, "update_area.html"))) {
			page.write("<html><body><p>正在下载新版本……</p></body></html>".getBytes(StandardCharsets.UTF_8));
		}
		String files = EcarServer.baseUrl() + "/files/";
		vars.put("ecar_database", new String[] { "1", files + "ecar_database.db3" });
		vars.put("logo_icon", new String[] { "1", files + "logo.png" });
		vars.put("download_advertising_area", new String[] { "1", files + "update_area.html" });

		EcarServer.register("getSoftVerAndCacheVar", StartServices::softVerAndCacheVar);
		EcarServer.register("queryUserMobileLocation", call -> {
			locations.add(call.content);
			JsonObject out = new JsonObject();
			out.addProperty("location_count", locations.size());
			return out;
		});
		EcarServer.register("commitAdvice", call -> {
			if (call.str("question_content") == null) {
				throw new EcarServer.Refused(1, "反馈内容为空");
			}
			advices.add(call.content);
			return new JsonObject();
		});
		EcarServer.register("userActionStatistics", call -> {
			int n = actionCounts.computeIfAbsent(call.str("action_name") + "/" + call.str("type"),
					k -> new AtomicInteger()).incrementAndGet();
			JsonObject out = new JsonObject();
			out.addProperty("count", n);
			return out;
		});
	}

	private static JsonObject softVerAndCacheVar(EcarServer.Call call) throws EcarServer.Refused {
		String version = call.str("software_ver");
		if (version == null) {
			throw new EcarServer.Refused(1, "缺少软件版本");
		}
		JsonObject out = new JsonObject();
		if ("1".equals(call.str("update_ver_flag"))) {
			JsonObject soft = new JsonObject();
			int flag = compare(version, oldestAllowedVersion) < 0 ? 2 : compare(version, latestVersion) < 0 ? 1 : 0;
			soft.addProperty("update_flag", flag);
			if (flag != 0) {
				String apk = "ecar-" + latestVersion + ".apk";
				int size = writeApk(apk);
				JsonObject info = new JsonObject();
				info.addProperty("new_ver", latestVersion);
				info.addProperty("new_ver_name", latestVersion);
				info.addProperty("ver_type", flag);
				info.addProperty("update_desc", updateDesc);
				info.addProperty("download_url", EcarServer.baseUrl() + "/files/" + apk);
				info.addProperty("software_size", size);
				JsonObject company = new JsonObject();
				company.addProperty("image_var_name", "logo_icon");
				info.add("company_info", company);
				soft.add("update_info", info);
			}
			out.add("software_cont", soft);
		}
		if ("1".equals(call.str("update_var_flag"))) {
			// Only the vars whose version differs from the one the app holds.
			Map<String, String> held = new ConcurrentHashMap<>();
			if (call.content.has("var_cont") && call.content.get("var_cont").isJsonObject()
					&& call.content.getAsJsonObject("var_cont").has("var_info")) {
				for (var e : call.content.getAsJsonObject("var_cont").getAsJsonArray("var_info")) {
					JsonObject v = e.getAsJsonObject();
					if (v.has("var_name") && v.has("var_ver")) {
						held.put(v.get("var_name").getAsString(), v.get("var_ver").getAsString());
					}
				}
			}
			JsonArray infos = new JsonArray();
			for (Map.Entry<String, String[]> v : vars.entrySet()) {
				if (!v.getValue()[0].equals(held.get(v.getKey()))) {
					JsonObject info = new JsonObject();
					info.addProperty("var_name", v.getKey());
					info.addProperty("var_ver", v.getValue()[0]);
					info.addProperty("var_type", 2);
					info.addProperty("var_value", v.getValue()[1]);
					infos.add(info);
				}
			}
			JsonObject cont = new JsonObject();
			cont.add("var_info", infos);
			out.add("var_cont", cont);
		}
		return out;
	}

	/** Compares dotted version numbers. */
	static int compare(String a, String b) {
		String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	/** The update package for a version: a zip holding that version's name. */
	private static int writeApk(String name) {
		File f = new File(EcarServer.workDir(), name);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(latestVersion.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			return 0;
		}
		return (int) f.length();
	}
}

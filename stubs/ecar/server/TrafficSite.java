/*
 * Stand-in for the traffic-police web site the app queries violations on (a third-party site that can't be
 * had; its address is the setting traffic_site). Served by EcarServer under the site's own paths:
 *   GET  /government/CreateCheckCode.aspx              a PNG showing a 4-digit code issued to the client's session
 *   GET  /service/qry/violation_veh.aspx               the query form with its __VIEWSTATE/__EVENTVALIDATION
 *   POST /service/qry/violation_veh.aspx               checks the hidden fields and the code, then answers with the
 *                                                      violations on record for the posted plate, or a refusal
 *                                                      (or a notice page while the site is down for maintenance)
 *   GET  /service/qry/photo.aspx?id=<record_id>&n=<i>  a picture the site keeps for a violation
 * Sessions are told apart by the ASP.NET_SessionId cookie; each code serves one query. Vehicles and their
 * violations come from violations.jsonl.
 */
package ecar.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class TrafficSite {

	/** What the site issued to one session. */
	static final class Session {
		volatile String code;
		volatile String viewState;
		volatile String eventValidation;
	}

	/** Vehicles on record by plate. */
	static final Map<String, JsonObject> vehicles = new ConcurrentHashMap<>();
	private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
	private static final SecureRandom random = new SecureRandom();
	private static volatile String lastCode;
	/** While set, the site is down for maintenance and answers every query with its notice page. */
	public static volatile boolean maintenance;

	static final String FORM = "/service/qry/violation_veh.aspx";

	static void register() throws IOException {
		for (JsonObject v : EcarServer.jsonLines("violations.jsonl")) {
			vehicles.put(v.get("plate").getAsString(), v);
		}
		EcarServer.serve("/government/CreateCheckCode.aspx", TrafficSite::checkCode);
		EcarServer.serve(FORM, TrafficSite::form);
		EcarServer.serve("/service/qry/photo.aspx", TrafficSite::photo);
	}

	/** The code the site issued last, as a user reads it off the picture. */
	public static String lastIssuedCode() {
		return lastCode;
	}

	private static Session session(HttpExchange ex) {
		String cookies = ex.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String c : cookies.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("ASP.NET_SessionId") && sessions.containsKey(kv[1])) {
					return sessions.get(kv[1]);
				}
			}
		}
		String id = token(12);
		Session s = new Session();
		sessions.put(id, s);
		ex.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + id + "; path=/");
		return s;
	}

	private static String token(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	private static void checkCode(HttpExchange ex) throws IOException {
		Session s = session(ex);
		String code = String.format("%04d", random.nextInt(10000));
		s.code = code;
		lastCode = code;
		EcarServer.send(ex, 200, "image/png", png(code, 0xFFFFFF, 0x1A237E));
	}

	private static void form(HttpExchange ex) throws IOException {
		Session s = session(ex);
		if ("POST".equals(ex.getRequestMethod())) {
			String answer = maintenance ? "<html><body><h1>系统维护中，请稍后再访问</h1></body></html>" : answer(s, formFields(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)),
					"http://" + ex.getRequestHeaders().getFirst("Host"));
			EcarServer.send(ex, 200, "text/html; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
			return;
		}
		s.viewState = token(24);
		s.eventValidation = token(16);
		String page = "<html><head><title>机动车违法查询</title></head><body>"
				+ "<form method=\"post\" action=\"violation_veh.aspx?pgid=&amp;type=1&amp;node=249\" id=\"aspnetForm\">"
				+ "<input type=\"hidden\" name=\"__VIEWSTATE\" id=\"__VIEWSTATE\" value=\"" + s.viewState + "\" />"
				+ "<input type=\"hidden\" name=\"__EVENTVALIDATION\" id=\"__EVENTVALIDATION\" value=\""
				+ s.eventValidation + "\" />"
				+ "号牌种类<select name=\"ctl00$ContentPlaceHolder1$hpzl\"><option value=\"01\">大型汽车</option>"
				+ "<option value=\"02\">小型汽车</option></select>"
				+ "号牌号码<input name=\"ctl00$ContentPlaceHolder1$steelno\" />"
				+ "车辆识别代号后六位<input name=\"ctl00$ContentPlaceHolder1$identificationcode\" />"
				+ "验证码<input name=\"ctl00$ContentPlaceHolder1$checkcode\" /><img src=\"/government/CreateCheckCode.aspx\" />"
				+ "<input type=\"submit\" name=\"ctl00$ContentPlaceHolder1$Button1\" />"
				+ "</form></body></html>";
		EcarServer.send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> formFields(String body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** The site's answer to a posted query: a message, or the plate's violations. */
	private static String answer(Session s, Map<String, String> f, String site) {
		String p = "ctl00$ContentPlaceHolder1$";
		if (s.viewState == null || !s.viewState.equals(f.get("__VIEWSTATE"))
				|| !s.eventValidation.equals(f.get("__EVENTVALIDATION"))) {
			return message("页面已过期，请刷新页面后重新查询");
		}
		String code = s.code;
		s.code = null;
		if (code == null || !code.equalsIgnoreCase(String.valueOf(f.get(p + "checkcode")).trim())) {
			return message("验证码错误，请重新输入");
		}
		String plate = String.valueOf(f.get(p + "steelno")).trim().toUpperCase();
		JsonObject v = vehicles.get(plate);
		if (v == null) {
			return message("没有找到号牌号码为" + plate + "的机动车");
		}
		String vin = v.get("vin").getAsString();
		String given = String.valueOf(f.get(p + "identificationcode")).trim().toUpperCase();
		if (given.length() < 6 || !vin.endsWith(given)) {
			return message("车辆识别代号与号牌号码不符");
		}
		StringBuilder html = new StringBuilder("<div id=\"ctl00_ContentPlaceHolder1_UpdatePanel1\">");
		html.append("<span id=\"ctl00_ContentPlaceHolder1_lblHphm\">").append(plate).append("</span>");
		html.append("<table id=\"ctl00_ContentPlaceHolder1_GridView1\"><tr><th>决定书编号</th><th>违法时间</th>"
				+ "<th>违法地点</th><th>违法代码</th><th>违法行为</th><th>处理状态</th><th>缴款状态</th>"
				+ "<th>罚款金额</th><th>记分</th><th>处理机关</th><th>备注</th><th>图片</th></tr>");
		for (JsonElement e : v.getAsJsonArray("violations")) {
			JsonObject r = e.getAsJsonObject();
			html.append("<tr class=\"record\">");
			for (String k : new String[] { "record_id", "violation_time", "violation_location", "violation_id",
					"violation_string", "dealStatus", "payStatus", "fine", "penalty", "officer", "remark" }) {
				html.append("<td class=\"").append(k).append("\">").append(r.get(k).getAsString()).append("</td>");
			}
			html.append("<td class=\"photos\">");
			for (int i = 1; i <= r.get("photos").getAsInt(); i++) {
				html.append("<a href=\"").append(site).append("/service/qry/photo.aspx?id=")
						.append(r.get("record_id").getAsString()).append("&amp;n=").append(i).append("\">")
						.append(i).append("</a>");
			}
			html.append("</td></tr>");
		}
		html.append("</table></div>");
		return html.toString();
	}

	private static String message(String text) {
		return "<div id=\"ctl00_ContentPlaceHolder1_UpdatePanel1\"><span id=\"ctl00_ContentPlaceHolder1_lblMsg\">"
				+ text + "</span></div>";
	}

	private static void photo(HttpExchange ex) throws IOException {
		String query = String.valueOf(ex.getRequestURI().getQuery());
		for (JsonObject v : vehicles.values()) {
			for (JsonElement e : v.getAsJsonArray("violations")) {
				String id = e.getAsJsonObject().get("record_id").getAsString();
				if (query.contains("id=" + id + "&")) {
					EcarServer.send(ex, 200, "image/png", png(id.substring(id.length() - 4), 0x9E9E9E, 0x000000));
					return;
				}
			}
		}
		EcarServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	/** Digits 0-9 as 3x5 pixel glyphs, one row per string, "1" = ink. */
	private static final String[] GLYPHS = { "111101101101111", "010110010010111", "111001111100111",
			"111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
			"111101111101111", "111101111001111" };

	/** A PNG showing the digits in ink on paper, each glyph pixel drawn as a 4x4 block. */
	static byte[] png(String digits, int paper, int ink) throws IOException {
		int scale = 4, w = (digits.length() * 4 + 1) * scale, h = 7 * scale;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, paper);
			}
		}
		for (int i = 0; i < digits.length(); i++) {
			String g = GLYPHS[digits.charAt(i) - '0'];
			for (int gy = 0; gy < 5; gy++) {
				for (int gx = 0; gx < 3; gx++) {
					if (g.charAt(gy * 3 + gx) == '1') {
						for (int dy = 0; dy < scale; dy++) {
							for (int dx = 0; dx < scale; dx++) {
								img.setRGB((1 + i * 4 + gx) * scale + dx, (1 + gy) * scale + dy, ink);
							}
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}

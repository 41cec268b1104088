/*
 * Stand-in back-end (part of EcarServer): the violation services (TRAFFIC_bindCarInfoNew, TRAFFIC_queryCarInfoNew,
 * TRAFFIC_queryViolationsCustomized), plus the traffic-police site stand-in (TrafficSite) the app queries first.
 * Bound cars are kept in memory per user (the envelope's u_id). The violation query reads the site's answer the
 * app posts in html_content: result_id 0 with the records, 1 when the site knows no such plate (the car must be
 * entered again), 2 when html_content holds no answer of the site, 3 when the site refused the query or the city
 * is not served (result_detail tells why), 6 when the site's vehicle does not match the posted identification
 * code (the bound car's data is wrong: unbind and add it again).
 */
package ecar.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class TrafficServices {

	/** How many cars one user may bind. */
	static final int MAX_CARS = 3;
	/** The cities (session city names) whose site the server reads. */
	static final List<String> CITIES = Arrays.asList("zhejiang2hangzhou", "zhejiang2ningbo");

	/** u_id -> plate (province + city_char + car_number) -> the bound car as the app sent it. */
	public static final Map<String, Map<String, JsonObject>> boundCars = new ConcurrentHashMap<>();

	static void register() throws IOException {
		TrafficSite.register();
		EcarServer.register("TRAFFIC_bindCarInfoNew", TrafficServices::bind);
		EcarServer.register("TRAFFIC_queryCarInfoNew", TrafficServices::queryCars);
		EcarServer.register("TRAFFIC_queryViolationsCustomized", TrafficServices::queryViolations);
	}

	private static Map<String, JsonObject> cars(EcarServer.Call call) {
		return boundCars.computeIfAbsent(call.uid(), k -> Collections.synchronizedMap(new LinkedHashMap<>()));
	}

	private static JsonObject result(int id, String detail) {
		JsonObject out = new JsonObject();
		out.addProperty("result_id", id);
		if (detail != null) {
			out.addProperty("result_detail", detail);
		}
		return out;
	}

	private static JsonObject bind(EcarServer.Call call) {
		String province = String.valueOf(call.str("province"));
		String cityChar = String.valueOf(call.str("city_char"));
		String number = String.valueOf(call.str("car_number"));
		String plate = province + cityChar + number;
		Map<String, JsonObject> cars = cars(call);
		if (call.num("bind_op", 0) == 1) {
			return cars.remove(plate) == null ? result(1, "车辆" + plate + "未绑定，无需删除") : result(0, "删除成功");
		}
		if (province.length() != 1 || !cityChar.matches("[A-Z]") || !number.matches("[A-Z0-9]{4,5}")) {
			return result(1, "车牌号" + plate + "格式不正确");
		}
		if (!cars.containsKey(plate) && cars.size() >= MAX_CARS) {
			return result(1, "每个账户最多绑定" + MAX_CARS + "辆车，请先删除不用的车辆");
		}
		JsonObject car = new JsonObject();
		car.addProperty("province", province);
		car.addProperty("city_char", cityChar);
		car.addProperty("car_number", number);
		JsonArray data = new JsonArray();
		if (call.content.has("additional_data") && call.content.get("additional_data").isJsonArray()) {
			for (JsonElement e : call.content.getAsJsonArray("additional_data")) {
				JsonObject d = e.getAsJsonObject();
				if (d.has("data_name") && d.has("data_value")) {
					JsonObject item = new JsonObject();
					item.addProperty("data_name", d.get("data_name").getAsString());
					item.addProperty("data_value", d.get("data_value").getAsString());
					data.add(item);
				}
			}
		}
		car.add("additional_data", data);
		cars.put(plate, car);
		return result(0, "绑定成功");
	}

	private static JsonObject queryCars(EcarServer.Call call) {
		JsonArray list = new JsonArray();
		Map<String, JsonObject> cars = cars(call);
		synchronized (cars) {
			for (JsonObject car : cars.values()) {
				list.add(car.deepCopy());
			}
		}
		JsonObject out = new JsonObject();
		out.add("car_data", list);
		return out;
	}

	private static JsonObject queryViolations(EcarServer.Call call) {
		JsonObject req = call.content.has("req_data") && call.content.get("req_data").isJsonObject()
				? call.content.getAsJsonObject("req_data") : new JsonObject();
		String location = req.has("location") ? req.get("location").getAsString() : null;
		if (!CITIES.contains(location)) {
			return result(3, "暂不支持该城市的违章查询");
		}
		String html = req.has("html_content") ? req.get("html_content").getAsString() : "";
		Document doc = Jsoup.parse(html);
		Element msg = doc.getElementById("ctl00_ContentPlaceHolder1_lblMsg");
		Element plate = doc.getElementById("ctl00_ContentPlaceHolder1_lblHphm");
		Element table = doc.getElementById("ctl00_ContentPlaceHolder1_GridView1");
		if (msg != null) {
			String text = msg.text();
			if (text.startsWith("没有找到")) {
				return result(1, text);
			}
			if (text.startsWith("车辆识别代号")) {
				return result(6, text + "，请解除绑定后重新添加车辆");
			}
			return result(3, text);
		}
		if (plate == null || table == null) {
			return result(2, null);
		}
		JsonArray records = new JsonArray();
		for (Element row : table.select("tr.record")) {
			JsonObject r = new JsonObject();
			for (String k : new String[] { "record_id", "violation_time", "violation_location", "violation_id",
					"violation_string", "dealStatus", "payStatus", "officer", "remark" }) {
				r.addProperty(k, row.select("td." + k).text());
			}
			int f = Integer.parseInt(row.select("td.fine").text());
			int p = Integer.parseInt(row.select("td.penalty").text());
			r.addProperty("fine", f);
			r.addProperty("penalty", p);
			r.addProperty("car_number", plate.text());
			JsonArray images = new JsonArray();
			for (Element a : row.select("td.photos a")) {
				JsonObject image = new JsonObject();
				image.addProperty("image_url", a.attr("href"));
				images.add(image);
			}
			r.add("image_urls", images);
			records.add(r);
		}
		JsonObject out = result(0, "查询成功");
		out.addProperty("car_no", plate.text());
		out.addProperty("record_count", "最近违章" + records.size() + "条");
		out.add("record_data", records);
		return out;
	}
}

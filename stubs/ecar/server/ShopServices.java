/*
 * Stand-in back-end (part of EcarServer): the car shop services (CAR_queryCarShopList, CAR_queryCarShopDetail).
 * Shops are read from shops.jsonl (one JSON object per line) and kept in memory.
 */
package ecar.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads shops.jsonl into memory when register runs and serves a paged list and a single-shop
 * detail. It keeps the first-seen order of car_shop_id, so a repeated id replaces the shop's data
 * but keeps its first place. The list filters by type. With an area it then filters by haversine
 * distance in metres from an origin given in millionths of a degree, sorted nearest first. Without
 * an area, every name word must appear in the city, name and address. Pages count from 1.
 */
public final class ShopServices {

	/** car_shop_id -> shop, in file order. */
	static final Map<Integer, JsonObject> shops = new ConcurrentHashMap<>();
	private static final List<Integer> order = new ArrayList<>();

	static void register() throws IOException {
		shops.clear();
		order.clear();
		for (JsonObject shop : EcarServer.jsonLines("shops.jsonl")) {
			int id = shop.get("car_shop_id").getAsInt();
			if (shops.put(id, shop) == null) {
				order.add(id);
			}
		}
		EcarServer.register("CAR_queryCarShopList", ShopServices::list);
		EcarServer.register("CAR_queryCarShopDetail", ShopServices::detail);
	}

	private static JsonObject list(EcarServer.Call call) throws EcarServer.Refused {
		int pageNo = call.num("page_no", 1);
		int pageSize = call.num("page_size", 10);
		if (pageNo < 1 || pageSize < 1) {
			throw new EcarServer.Refused(1, "分页参数错误");
		}
		List<String> types = new ArrayList<>();
		if (call.content.get("car_shop_type") instanceof JsonArray) {
			for (JsonElement e : call.content.getAsJsonArray("car_shop_type")) {
				types.add(e.getAsString().trim());
			}
		}
		String name = call.str("car_shop_name");
		String[] words = name == null ? new String[0] : name.trim().split("\\s+");
		JsonObject area = call.content.get("area") instanceof JsonObject ? call.content.getAsJsonObject("area") : null;
		int radius = 0;
		double originLat = 0;
		double originLon = 0;
		if (area != null) {
			try {
				radius = Integer.parseInt(area.get("area_radius").getAsString().trim());
				originLat = Integer.parseInt(area.get("origin_latitude").getAsString().trim()) / 1E6;
				originLon = Integer.parseInt(area.get("origin_longitude").getAsString().trim()) / 1E6;
			} catch (RuntimeException e) {
				throw new EcarServer.Refused(1, "查询区域参数错误");
			}
		}
		List<JsonObject> found = new ArrayList<>();
		for (int id : order) {
			JsonObject shop = shops.get(id);
			if (!types.isEmpty() && !types.contains(shop.get("car_shop_type").getAsString())) {
				continue;
			}
			JsonObject row = brief(shop);
			if (area != null) {
				int distance = distance(originLat, originLon, shop);
				if (distance > radius) {
					continue;
				}
				row.addProperty("distance", distance);
			} else {
				String text = str(shop, "city") + " " + str(shop, "car_shop_name") + " " + str(shop, "address");
				boolean all = true;
				for (String word : words) {
					all &= word.isEmpty() || text.contains(word);
				}
				if (!all) {
					continue;
				}
				row.addProperty("distance", 0);
			}
			found.add(row);
		}
		if (area != null) {
			found.sort(Comparator.comparingInt(r -> r.get("distance").getAsInt()));
		}
		JsonArray page = new JsonArray();
		for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
			page.add(found.get(i));
		}
		JsonObject out = new JsonObject();
		// An empty first page leaves car_shop out (the app then shows its no-result view);
		// an empty later page sends an empty array.
		if (page.size() > 0 || pageNo > 1) {
			out.add("car_shop", page);
		}
		return out;
	}

	private static JsonObject detail(EcarServer.Call call) {
		JsonObject shop = shops.get(call.num("car_shop_id", -1));
		JsonObject out = new JsonObject();
		if (shop != null) {
			JsonObject copy = shop.deepCopy();
			copy.remove("city");
			out.add("car_shop", copy);
		}
		return out;
	}

	/** The list row: the shop without its city and detail parts. */
	private static JsonObject brief(JsonObject shop) {
		JsonObject row = new JsonObject();
		for (String key : new String[] { "car_shop_id", "car_shop_name", "car_shop_type", "address", "phone",
				"around_building", "latitude", "longitude" }) {
			if (shop.has(key)) {
				row.add(key, shop.get(key));
			}
		}
		return row;
	}

	/** Metres between the origin and the shop (haversine). */
	private static int distance(double lat, double lon, JsonObject shop) {
		double lat2 = shop.get("latitude").getAsInt() / 1E6;
		double lon2 = shop.get("longitude").getAsInt() / 1E6;
		double dLat = Math.toRadians(lat2 - lat);
		double dLon = Math.toRadians(lon2 - lon);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}
}

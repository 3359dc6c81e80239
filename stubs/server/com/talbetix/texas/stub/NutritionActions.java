/*
 * Part of the stand-in for the clinic's web service (see ClinicServer).
 */
package com.talbetix.texas.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The nutrition tracker: the food search over the "foods" of the data file, and the meals and
 * water that users upload (kept in memory).
 */
public class NutritionActions {

	/** Foods a search answers per page. */
	static final int PAGE_SIZE = 10;

	/** Uploaded meals by user id, as their fields (item_id, item_name, date, type, ...). */
	public static final Map<String, JSONArray> MEALS = new ConcurrentHashMap<String, JSONArray>();

	/** Uploaded glasses of water by user id, then by date. */
	public static final Map<String, Map<String, Integer>> WATER =
			new ConcurrentHashMap<String, Map<String, Integer>>();

	static void register(final ClinicServer server) {
		server.register("nut_FoodSearch", p -> foodSearch(server.data().getJSONArray("foods"),
				p.get("key"), p.get("page")));
		server.register("nut_FoodUpload", NutritionActions::foodUpload);
		server.register("nut_WaterUpload", NutritionActions::waterUpload);
	}

	/** The foods whose name holds the key (any case), page by page from page 0. */
	private static String foodSearch(JSONArray foods, String key, String page) throws Exception {
		String needle = key == null ? "" : key.trim().toLowerCase();
		JSONArray matches = new JSONArray();
		for (int i = 0; i < foods.length(); i++) {
			JSONObject food = foods.getJSONObject(i);
			if (food.getString("item_name").toLowerCase().contains(needle)) {
				matches.put(food);
			}
		}
		int first = (page == null || page.isEmpty() ? 0 : Integer.parseInt(page)) * PAGE_SIZE;
		JSONArray hits = new JSONArray();
		for (int i = first; i < matches.length() && i < first + PAGE_SIZE; i++) {
			hits.put(matches.get(i));
		}
		return ClinicServer.ok(new JSONObject().put("total", matches.length()).put("hits", hits));
	}

	/** Keeps the meal for its user; answers how many meals the user has logged that day. */
	private static String foodUpload(Map<String, String> p) throws Exception {
		String userId = p.get("user_id");
		if (userId == null || userId.isEmpty() || p.get("item_id") == null
				|| p.get("date") == null) {
			return ClinicServer.ok(new JSONObject().put("message", "failed"));
		}
		JSONObject meal = new JSONObject();
		for (String field : new String[] { "item_id", "item_name", "date", "type", "total_item",
				"calories" }) {
			meal.put(field, p.containsKey(field) ? p.get(field) : "");
		}
		JSONArray meals = MEALS.computeIfAbsent(userId, id -> new JSONArray());
		int onDate = 0;
		synchronized (meals) {
			meals.put(meal);
			for (int i = 0; i < meals.length(); i++) {
				if (meals.getJSONObject(i).getString("date").equals(p.get("date"))) {
					onDate++;
				}
			}
		}
		return ClinicServer.ok(new JSONObject().put("message", "success").put("meals", onDate));
	}

	/** Keeps the day's glasses ({"date":..., "glasses":n}) for the user, replacing earlier ones. */
	private static String waterUpload(Map<String, String> p) throws Exception {
		String userId = p.get("user_id");
		if (userId == null || userId.isEmpty() || p.get("water") == null) {
			return ClinicServer.ok(new JSONObject().put("message", "failed"));
		}
		JSONObject water = new JSONObject(p.get("water"));
		int glasses = water.getInt("glasses");
		WATER.computeIfAbsent(userId, id -> new ConcurrentHashMap<String, Integer>())
				.put(water.getString("date"), glasses);
		return ClinicServer.ok(new JSONObject().put("message", "success")
				.put("date", water.getString("date")).put("glasses", glasses));
	}
}

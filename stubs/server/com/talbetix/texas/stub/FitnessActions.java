/*
 * Part of the stand-in for the clinic's web service (see ClinicServer).
 */
package com.talbetix.texas.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The weights that users log (kept in memory): weigh_me stores one, graph_show lists them.
 */
public class FitnessActions {

	/** Each user's weights by date (yyyy-MM-dd); a second weight for a date replaces the first. */
	public static final Map<String, TreeMap<String, String>> WEIGHTS = new ConcurrentHashMap<String, TreeMap<String, String>>();

	static void register(ClinicServer server) {
		server.register("weigh_me", FitnessActions::weighMe);
		server.register("graph_show", FitnessActions::graphShow);
	}

	/** Stores the weight (a positive number) for a date (dd-MMM-yyyy) not after today. */
	private static String weighMe(Map<String, String> p) throws Exception {
		String userId = p.get("user_id");
		Date day = null;
		double weight = 0;
		try {
			SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
			format.setLenient(false);
			day = format.parse(p.get("date").trim());
			weight = Double.parseDouble(p.get("weight").trim());
		} catch (ParseException | RuntimeException e) {
		}
		if (userId == null || userId.isEmpty() || day == null || day.after(new Date()) || !(weight > 0)) {
			return ClinicServer.ok(new JSONObject().put("message", "failed"));
		}
		TreeMap<String, String> weights = WEIGHTS.computeIfAbsent(userId, k -> new TreeMap<String, String>());
		synchronized (weights) {
			weights.put(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day), p.get("weight").trim());
		}
		return ClinicServer.ok(new JSONObject().put("message", "success"));
	}

	/** The user's weights, oldest first, as [[{"Weight": {weight, date}}, ...]]; none: failed. */
	private static String graphShow(Map<String, String> p) throws Exception {
		TreeMap<String, String> weights = WEIGHTS.get(String.valueOf(p.get("user_id")));
		if (weights == null) {
			return ClinicServer.ok(new JSONObject().put("message", "failed"));
		}
		JSONArray rows = new JSONArray();
		synchronized (weights) {
			for (Map.Entry<String, String> entry : weights.entrySet()) {
				rows.put(new JSONObject().put("Weight",
						new JSONObject().put("weight", entry.getValue()).put("date", entry.getKey())));
			}
		}
		return ClinicServer.ok(new JSONObject().put("message", "success").put("weights", new JSONArray().put(rows)));
	}
}

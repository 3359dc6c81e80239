/*
 * Part of the stand-in for the clinic's web service (see ClinicServer). Also stands in for the
 * Fitbit sign-in service: fitbit_connect is a plain sign-in page, fitbit_connected its completion
 * page. Boards are computed from the "fitbit" step data of the data file: each user's daily steps,
 * newest (today) first; a user who connects gets the steps of "connected_user".
 */
package com.talbetix.texas.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class FitbitActions {

	/** Days of each board: the first day (0 is today) and how many. */
	private static final int[] TODAY = { 0, 1 }, YESTERDAY = { 1, 1 }, WEEK = { 0, 7 }, MONTH = { 0, 30 };

	static void register(ClinicServer server) throws Exception {
		final JSONObject fitbit = server.data().getJSONObject("fitbit");
		// Users who connected their Fitbit: user_id -> {user_id, username, connected}.
		final Map<String, JSONObject> connected = new ConcurrentHashMap<String, JSONObject>();

		server.register("fitbit_connect", params -> {
			String userId = required(params, "user_id");
			return "<html><head><title>Fitbit</title></head><body>"
					+ "<h3>Sign in to Fitbit</h3>"
					+ "<form action=\"fitbit_connected\" method=\"get\">"
					+ "<input type=\"hidden\" name=\"user_id\" value=\"" + html(userId) + "\"/>"
					+ "<p>Name <input type=\"text\" name=\"username\" required/></p>"
					+ "<p>Allow the clinic to read your steps, calories and weight.</p>"
					+ "<input type=\"submit\" value=\"Allow\"/>"
					+ "</form></body></html>";
		});
		server.register("fitbit_connected", params -> {
			String userId = required(params, "user_id");
			String name = params.get("username");
			JSONObject user = new JSONObject().put("user_id", userId)
					.put("username", name == null || name.trim().isEmpty() ? "Fitbit user" : name.trim())
					.put("connected", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
			connected.put(userId, user);
			return "<html><body><p>Your Fitbit is connected.</p></body></html>";
		});

		server.register("user_board_today", params -> userBoard(fitbit, connected, params, TODAY));
		server.register("user_board_weekly", params -> userBoard(fitbit, connected, params, WEEK));
		server.register("user_board_monthly", params -> userBoard(fitbit, connected, params, MONTH));
		server.register("leader_board_today", params -> leaderBoard(fitbit, connected, TODAY));
		server.register("leader_board_yesterday", params -> leaderBoard(fitbit, connected, YESTERDAY));
		server.register("leader_board_weekly", params -> leaderBoard(fitbit, connected, WEEK));
		server.register("leader_board_monthly", params -> leaderBoard(fitbit, connected, MONTH));
	}

	/** The user's row for the days: steps and calories against their goals; none if not connected. */
	private static String userBoard(JSONObject fitbit, Map<String, JSONObject> connected,
			Map<String, String> params, int[] days) throws Exception {
		String userId = required(params, "user_id");
		JSONArray rows = new JSONArray();
		for (JSONObject user : users(fitbit, connected)) {
			if (!user.getString("user_id").equals(userId)) {
				continue;
			}
			JSONArray steps = user.getJSONArray("steps");
			int step = sum(steps, days[0], days[1]);
			rows.put(new JSONObject().put("username", user.getString("username"))
					.put("improve", improve(steps, days))
					.put("step", String.valueOf(step))
					.put("stepgoal", String.valueOf(user.getInt("stepgoal") * days[1]))
					.put("userimage", user.getString("image"))
					.put("last_sync", user.getString("last_sync"))
					.put("calories", String.valueOf(Math.round(days[1] * fitbit.getDouble("base_calories")
							+ step * fitbit.getDouble("calories_per_step"))))
					.put("caloriesgoal", String.valueOf(user.getInt("caloriesgoal") * days[1]))
					.put("weight", user.getString("weight")));
		}
		return ClinicServer.ok(new JSONObject().put("FitbitStep", rows));
	}

	/** Every user's steps for the days, most steps first. */
	private static String leaderBoard(JSONObject fitbit, Map<String, JSONObject> connected, final int[] days)
			throws Exception {
		List<JSONObject> users = users(fitbit, connected);
		Collections.sort(users, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Integer.compare(sum(b.optJSONArray("steps"), days[0], days[1]),
						sum(a.optJSONArray("steps"), days[0], days[1]));
			}
		});
		JSONArray rows = new JSONArray();
		for (JSONObject user : users) {
			JSONArray steps = user.getJSONArray("steps");
			rows.put(new JSONObject().put("username", user.getString("username"))
					.put("improve", improve(steps, days))
					.put("step", String.valueOf(sum(steps, days[0], days[1])))
					.put("image", user.getString("image"))
					.put("user_id", user.getString("user_id"))
					.put("last_sync", user.getString("last_sync")));
		}
		return ClinicServer.ok(new JSONObject().put("FitbitStep", rows));
	}

	/** The data file's users and the connected ones, each with its steps, goals and last sync. */
	private static List<JSONObject> users(JSONObject fitbit, Map<String, JSONObject> connected) throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		List<JSONObject> users = new ArrayList<JSONObject>();
		JSONArray clinicUsers = fitbit.getJSONArray("users");
		for (int i = 0; i < clinicUsers.length(); i++) {
			JSONObject user = new JSONObject(clinicUsers.getJSONObject(i).toString());
			users.add(user.put("last_sync", today + "T" + user.getString("sync_time")));
		}
		for (JSONObject account : connected.values()) {
			JSONObject user = new JSONObject(fitbit.getJSONObject("connected_user").toString());
			users.add(user.put("user_id", account.getString("user_id")).put("username", account.getString("username"))
					.put("image", "").put("last_sync", account.getString("connected")));
		}
		return users;
	}

	/** "1" when the days have more steps than the same number of days before them, "-1" fewer, "0" even. */
	private static String improve(JSONArray steps, int[] days) {
		return String.valueOf(Integer.signum(
				Integer.compare(sum(steps, days[0], days[1]), sum(steps, days[0] + days[1], days[1]))));
	}

	private static int sum(JSONArray steps, int from, int count) {
		int total = 0;
		for (int i = from; i < from + count && i < steps.length(); i++) {
			total += steps.optInt(i);
		}
		return total;
	}

	private static String required(Map<String, String> params, String name) {
		String value = params.get(name);
		if (value == null || value.isEmpty()) {
			throw new IllegalArgumentException(name + " missing");
		}
		return value;
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}

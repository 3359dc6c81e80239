/*
 * Part of the stand-in for the clinic's web service (see ClinicServer): push tokens and the
 * clinic's events for reminders.
 */
package com.talbetix.texas.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushActions {

	/** The push token last sent for each user id. */
	public static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();

	static void register(ClinicServer server) {
		server.register("autoLoginForPN", params -> {
			String userId = params.get("user_id");
			if (userId == null || userId.isEmpty()) {
				return ClinicServer.ok(new JSONObject().put("status", "failed"));
			}
			TOKENS.put(userId, params.get("device_token"));
			return ClinicServer.ok(new JSONObject().put("status", "success").put("user_id", userId));
		});
		// The clinic's events in the month asked for; date is "month-year", month 1-12.
		server.register("localNotification", params -> {
			String[] monthYear = params.get("date").split("-");
			String month = String.format("%04d-%02d", Integer.parseInt(monthYear[1]),
					Integer.parseInt(monthYear[0]));
			JSONArray events = server.data().getJSONArray("events");
			JSONArray answer = new JSONArray();
			for (int i = 0; i < events.length(); i++) {
				JSONObject event = events.getJSONObject(i);
				if (event.getString("date").startsWith(month)) {
					answer.put(event);
				}
			}
			return ClinicServer.ok(new JSONObject().put("events", answer));
		});
	}
}

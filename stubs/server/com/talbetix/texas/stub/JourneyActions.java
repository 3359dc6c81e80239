/*
 * Part of the stand-in for the clinic's web service (see ClinicServer).
 */
package com.talbetix.texas.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * myJourney: the registered user's journey, from what registerUser and edit_profile stored.
 */
class JourneyActions {

	static void register(ClinicServer server) {
		server.register("myJourney", p -> {
			JSONArray rows = new JSONArray();
			JSONObject user = IntroActions.user(p.get("user_id"));
			if (user != null) {
				rows.put(new JSONObject().put("first_name", user.getString("first_name"))
						.put("last_name", user.getString("last_name"))
						.put("email", user.getString("email"))
						.put("phone_no", user.getString("phone"))
						.put("start_weight", user.getString("start_weight"))
						.put("target_weight", user.getString("target_weight"))
						.put("surgery_date", dayFirst(user.getString("surgery_date")))
						.put("surgery_type", user.getString("surgery_type"))
						.put("patient_type", user.getString("patient_type")));
			}
			return ClinicServer.ok(new JSONObject().put("myJourney", rows));
		});
	}

	/**
	 * edit_profile stores the surgery date year first (yyyy-MM-dd); the journey gives it day first
	 * (dd-MM-yyyy), the order that the timeline turns back before it sends the date again.
	 */
	private static String dayFirst(String date) {
		String[] parts = date.split("-");
		return parts.length == 3 ? parts[2] + "-" + parts[1] + "-" + parts[0] : date;
	}
}

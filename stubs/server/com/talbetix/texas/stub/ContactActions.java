/*
 * Part of the stand-in for the clinic's web service (see ClinicServer).
 */
package com.talbetix.texas.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The doctor, dietitians, counselors, surgeons, events and locations of the data file, and the
 * appointment requests that users send (kept in memory).
 */
public class ContactActions {

	/** The requests that appointment accepted, as their posted fields. */
	public static final List<Map<String, String>> APPOINTMENTS = new ArrayList<Map<String, String>>();

	static void register(final ClinicServer server) {
		final JSONObject data = server.data();
		server.register("contact_john", p -> ClinicServer.ok(
				new JSONObject().put("contact_john", new JSONArray().put(data.getJSONObject("doctor")))));
		server.register("ditician", p -> ClinicServer.ok(
				new JSONObject().put("ditician", data.getJSONArray("dietitians"))));
		// Menu 26 is the counselors; any other menu has no one.
		server.register("socialWorker", p -> ClinicServer.ok(new JSONObject().put("socialWorker",
				"26".equals(p.get("menu_id")) ? data.getJSONArray("counselors") : new JSONArray())));
		server.register("surgeons", p -> ClinicServer.ok(
				new JSONObject().put("surgeons", data.getJSONArray("surgeons"))));
		server.register("calendar", p -> ClinicServer.ok(
				new JSONObject().put("calendar", byDate(data.getJSONArray("events")))));
		server.register("map", p -> ClinicServer.ok(
				new JSONObject().put("map", data.getJSONArray("locations"))));
		server.register("appointment", ContactActions::appointment);
	}

	/** The events, earliest first. */
	private static JSONArray byDate(JSONArray events) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < events.length(); i++) {
			list.add(events.getJSONObject(i));
		}
		list.sort((a, b) -> a.optString("date").compareTo(b.optString("date")));
		return new JSONArray(list);
	}

	/** Accepts a request for a day after today (yyyy-MM-dd); refuses a missing, bad or past date. */
	private static String appointment(Map<String, String> p) throws Exception {
		String date = p.get("date");
		String message;
		String status = "0";
		if (date == null || date.trim().isEmpty()) {
			message = "Please select date";
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			format.setLenient(false);
			Date day = null;
			try {
				day = format.parse(date.trim());
			} catch (ParseException e) {
			}
			Calendar today = Calendar.getInstance();
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			if (day == null) {
				message = "Invalid Date";
			} else if (!day.after(today.getTime())) {
				message = "Please select a date after today";
			} else {
				synchronized (APPOINTMENTS) {
					APPOINTMENTS.add(p);
				}
				status = "1";
				message = "Your appointment request for " + date.trim() + " has been sent.";
			}
		}
		return ClinicServer.ok(new JSONObject().put("status", status).put("message", message));
	}
}

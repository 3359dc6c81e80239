/*
 * Part of the stand-in for the clinic's web service (see ClinicServer).
 */
package com.talbetix.texas.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The main menu, the bariatric surgeons and the support group content of the data file, and the
 * users who register (kept in memory, one per email).
 */
public class IntroActions {

	/** Registered users by user id, as their fields (user_id, first_name, email, ...). */
	public static final Map<String, JSONObject> USERS = new ConcurrentHashMap<String, JSONObject>();

	private static final AtomicInteger NEXT_USER_ID = new AtomicInteger(101);

	private static final String[] PROFILE_FIELDS = { "first_name", "last_name", "email", "phone",
			"start_weight", "target_weight", "level", "patient_type" };

	/** The registered user with this id, or null. */
	static JSONObject user(String userId) {
		return userId == null ? null : USERS.get(userId);
	}

	static void register(final ClinicServer server) {
		final JSONObject data = server.data();
		server.register("mainMenu", p -> ClinicServer.ok(
				new JSONObject().put("menu_ids", data.getJSONArray("main_menu"))));
		server.register("bariatric", p -> ClinicServer.ok(
				new JSONObject().put("bariatric", bariatric(data, p.get("location_id")))));
		server.register("registerUser", IntroActions::registerUser);
		server.register("allReadyExistgetUser", IntroActions::existingUser);
		server.register("edit_profile", IntroActions::editProfile);
		server.register("supportGroup", p -> supportGroup(server, p.get("menu_id")));
		server.register("supportGroupPage", p -> {
			JSONObject page = data.getJSONObject("support_group_page");
			return "<html><body><h1>" + page.getString("title") + "</h1><p>"
					+ page.getString("text") + "</p></body></html>";
		});
	}

	/** The surgeons at the location, or all of them when no location is asked for. */
	private static JSONArray bariatric(JSONObject data, String locationId) throws Exception {
		JSONArray all = data.getJSONArray("bariatric");
		JSONArray result = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.getJSONObject(i);
			if (locationId == null || locationId.equals(row.getString("location_id"))) {
				result.put(row);
			}
		}
		return result;
	}

	/** The content of the menu; the support group (6) gets the URL of its page on this service. */
	private static String supportGroup(ClinicServer server, String menuId) throws Exception {
		JSONObject content = server.data().getJSONObject("support_group").optJSONObject(
				menuId == null ? "" : menuId);
		if (content == null) {
			return ClinicServer.ok(new JSONObject().put("msg", "No content for menu " + menuId));
		}
		content = new JSONObject(content.toString());
		if (content.has("page")) {
			content.put("url", server.url() + content.remove("page"));
		}
		return ClinicServer.ok(content);
	}

	private static JSONObject byEmail(String email) throws Exception {
		for (JSONObject user : USERS.values()) {
			if (user.getString("email").equalsIgnoreCase(email.trim())) {
				return user;
			}
		}
		return null;
	}

	/** Registers a new email; an email already registered is refused. */
	private static synchronized String registerUser(Map<String, String> p) throws Exception {
		String email = p.get("email");
		if (email == null || email.trim().isEmpty()) {
			return ClinicServer.ok(new JSONObject().put("msg", "Please enter email"));
		}
		if (byEmail(email) != null) {
			return ClinicServer.ok(new JSONObject().put("msg", "Email already exist"));
		}
		JSONObject user = new JSONObject();
		for (String field : PROFILE_FIELDS) {
			user.put(field, p.containsKey(field) ? p.get(field).trim() : "");
		}
		user.put("contact_me", "1".equals(p.get("contact_me")) ? "1" : "0");
		user.put("device_type", p.containsKey("device_type") ? p.get("device_type") : "");
		user.put("device_token", p.containsKey("device_token") ? p.get("device_token") : "");
		user.put("surgery_date", "");
		user.put("surgery_type", "");
		String userId = String.valueOf(NEXT_USER_ID.getAndIncrement());
		user.put("user_id", userId);
		USERS.put(userId, user);
		return ClinicServer.ok(new JSONObject().put("msg", "Registered successfully")
				.put("email", user.getString("email")).put("user_id", userId)
				.put("first_name", user.getString("first_name")));
	}

	/** Signs in the user who registered with the email. */
	private static String existingUser(Map<String, String> p) throws Exception {
		String email = p.get("email");
		JSONObject user = email == null ? null : byEmail(email);
		if (user == null) {
			return ClinicServer.ok(new JSONObject().put("message", "No user with this email"));
		}
		if (p.containsKey("device_token")) {
			user.put("device_token", p.get("device_token"));
		}
		return ClinicServer.ok(new JSONObject().put("message", "success")
				.put("first_name", user.getString("first_name"))
				.put("user_id", user.getString("user_id")));
	}

	/** Changes the user's profile fields that are sent. */
	private static String editProfile(Map<String, String> p) throws Exception {
		JSONObject user = user(p.get("user_id"));
		if (user == null) {
			return ClinicServer.ok(new JSONObject().put("msg", "User not found"));
		}
		for (String field : new String[] { "first_name", "last_name", "email", "phone",
				"start_weight", "target_weight", "surgery_date", "surgery_type", "level",
				"patient_type" }) {
			if (p.containsKey(field)) {
				user.put(field, p.get(field));
			}
		}
		return ClinicServer.ok(new JSONObject().put("msg", "Profile updated")
				.put("user_id", user.getString("user_id")));
	}
}

/*
 * Part of the stand-in for the clinic's web service (see ClinicServer): the clinic's content
 * lists (recipes, pre-op diet, discharge instructions, before and after stories, medical weight
 * loss), each answered from clinic-data.json for the clinic's app id.
 */
package com.talbetix.texas.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class ContentActions {

	static void register(ClinicServer server) {
		server.register("receips", params -> list(server, params, "recipes"));
		server.register("preOfDietNewPost", params -> list(server, params, "preOpDiet"));
		server.register("dischargeNewPost", params -> list(server, params, "discharge"));
		server.register("beforeAndAfter", params -> list(server, params, "beforeAfter"));
		server.register("MedicalAsyncTask", params -> list(server, params, "medical"));
	}

	/** {"response": {key: [...]}}: the data file's list for the clinic's app id, else empty. */
	private static String list(ClinicServer server, Map<String, String> params, String key) throws Exception {
		JSONObject data = server.data();
		JSONArray rows = data.getString("app_id").equals(params.get("app_id")) ? data.getJSONArray(key) : new JSONArray();
		return ClinicServer.ok(new JSONObject().put(key, rows));
	}
}

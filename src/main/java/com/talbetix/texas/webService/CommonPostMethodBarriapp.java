/*
 * Implements every PostMethodInterface call through one private helper, post, which form-encodes
 * alternating name/value arguments, sends them as a POST to the base URL plus the action name, and
 * returns the reply as UTF-8 text. Almost every public method only maps its parameters to field
 * names and returns the raw body for the caller to parse. getUserBoardToday also parses the body.
 * nut_FoodUpload and nut_shareData take the user id from the static AppConstants.USER_ID instead
 * of a parameter. Any failure, whether connecting, reading or an HTTP status of 400 or more,
 * reaches the caller as an unchecked RuntimeException that names the action.
 */
package com.talbetix.texas.webService;

import android.util.Base64;

import com.talbetix.texas.objModel.NT_FoodBean;
import com.talbetix.texas.objModel.UserBoardTodayBean;
import com.talbetix.texas.util.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Posts each service call as form fields to the clinic's web service, at the service URL followed
 * by the action name, and returns the response body. The service URL comes from the system
 * property clinic.service.url. Fields are named after what the callers pass: the first "29" is
 * the clinic's app id.
 */
public class CommonPostMethodBarriapp implements PostMethodInterface {

	/**
	 * Used when clinic.service.url is unset. post appends the action name to this value directly,
	 * so it and any override have to end with a slash.
	 */
	public static final String DEFAULT_SERVICE_URL = "https://www.service.example/apps/WebServices2/";

	/** Posts the name/value pairs to the action and returns the body; fails with a RuntimeException. */
	private String post(String action, String... fields) {
		// Declared outside the try so the finally block can disconnect it on every path; it stays
		// null if the failure comes before the connection is opened.
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			// fields alternates name and value, so it must have an even length. A null value is
			// sent as empty, so ("user_id", null) becomes "user_id=". Pairs are joined with '&' in
			// the order given, e.g. post("map", "app_id", "29") sends "app_id=29".
			for (int i = 0; i < fields.length; i += 2) {
				if (body.length() > 0) body.append('&');
				// URLEncoder applies form encoding: a space becomes '+', and an '&' or '=' inside
				// a value becomes %26 or %3D, so the pairs stay separable.
				body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
			}
			// Read on each call, so setting the property (TestSupport does so before activities
			// start) affects the next request without rebuilding this object.
			String serviceUrl = System.getProperty("clinic.service.url", DEFAULT_SERVICE_URL);
			connection = (HttpURLConnection) new URL(serviceUrl + action).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Connecting may wait up to 15 s and each read up to 30 s. A timeout throws an
			// IOException, which the catch below turns into a RuntimeException naming the action.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The whole body is written and the stream closed before getResponseCode, which
			// completes the exchange and waits for the reply.
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Statuses below 400 read the normal stream and others the error stream.
			// getErrorStream can return null when the server sent no body, and the loop and close
			// below allow for that.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4 KB chunks until end of stream. With a null stream the loop ends at once
			// and the result stays empty.
			for (int n; in != null && (n = in.read(buffer)) != -1;) result.write(buffer, 0, n);
			if (in != null) in.close();
			// The error body is read but left out of the message, so the caller sees only the
			// action and status, e.g. "map failed: HTTP 500".
			if (connection.getResponseCode() >= 400) {
				throw new RuntimeException(action + " failed: HTTP " + connection.getResponseCode());
			}
			// Decodes as UTF-8 whatever charset the response declares.
			return result.toString("UTF-8");
		} catch (RuntimeException e) {
			// Passes the HTTP-status exception, and any other unchecked one, through unchanged so
			// it is not wrapped a second time below.
			throw e;
		} catch (Exception e) {
			// Checked exceptions, such as a malformed URL or an IOException from connecting,
			// writing or reading, become unchecked, keeping the action name and the cause.
			throw new RuntimeException(action + " failed: " + e, e);
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	/**
	 * Posts user_board_today with the literal "29" and hands the raw body to AldaLorParser, so
	 * unlike the other methods it returns parsed objects. A failed request throws before any
	 * parsing.
	 */
	@Override
	public ArrayList<UserBoardTodayBean> getUserBoardToday(String userId) {
		return new AldaLorParser().getUserBoardToday(user_board_today("29", userId));
	}

	@Override
	public String MedicalAsyncTask(String appId) {
		return post("MedicalAsyncTask", "app_id", appId);
	}

	@Override
	public String DisCharge(String userId, String dataStr, String date) {
		return post("DisCharge", "user_id", userId, "data", dataStr, "date", date);
	}

	@Override
	public String weigh_me(String userId, String appId, String date, String weight) {
		// The date is dd-MMM-yyyy.
		return post("weigh_me", "user_id", userId, "app_id", appId, "date", date, "weight", weight);
	}

	@Override
	public String appointment(String appId, String name, String date, String time, String doctor,
			String location, String note, String phone) {
		return post("appointment", "app_id", appId, "name", name, "date", date, "time", time,
				"doctor", doctor, "location", location, "note", note, "phone", phone);
	}

	@Override
	public String surdery_details(String userId, String surgeryType, String surgeryDate, String surgeon) {
		return post("surdery_details", "user_id", userId, "surgery_type", surgeryType,
				"surgery_date", surgeryDate, "surgeon", surgeon);
	}

	@Override
	public String edit_profile(String appId, String userId, String firstName, String lastName,
			String email, String phone, String startWeight, String targetWeight, String surgeryDate,
			String surgeryType, String level, String patientType) {
		return post("edit_profile", "app_id", appId, "user_id", userId, "first_name", firstName,
				"last_name", lastName, "email", email, "phone", phone, "start_weight", startWeight,
				"target_weight", targetWeight, "surgery_date", surgeryDate, "surgery_type", surgeryType,
				"level", level, "patient_type", patientType);
	}

	@Override
	public String counselor(String appId, String menuId) {
		return post("counselor", "app_id", appId, "menu_id", menuId);
	}

	@Override
	public String graph_show(String appId, String userId) {
		return post("graph_show", "app_id", appId, "user_id", userId);
	}

	@Override
	public String socialWorker(String appId, String menuId) {
		return post("socialWorker", "app_id", appId, "menu_id", menuId);
	}

	@Override
	public String allReadyExistgetUser(String appId, String email,
			String pushNotificationToken, String deviceType) {
		return post("allReadyExistgetUser", "app_id", appId, "email", email,
				"device_token", pushNotificationToken, "device_type", deviceType);
	}

	@Override
	public String requestPassword(String strEmail, String strRpID) {
		return post("requestPassword", "email", strEmail, "rp_id", strRpID);
	}

	@Override
	public String supportGroupForAddloin(String appId, String menuId) {
		return post("supportGroupForAddloin", "app_id", appId, "menu_id", menuId);
	}

	@Override
	public String supportGroup(String appId, String menuId) {
		return post("supportGroup", "app_id", appId, "menu_id", menuId);
	}

	@Override
	public String bariatric(String appId, String locationId) {
		return post("bariatric", "app_id", appId, "location_id", locationId);
	}

	/**
	 * Same action as the two-argument overload, sent without a location_id field.
	 */
	@Override
	public String bariatric(String appId) {
		return post("bariatric", "app_id", appId);
	}

	@Override
	public String seminarEmail(String email, String strChooseSeminar) {
		return post("seminarEmail", "email", email, "seminar", strChooseSeminar);
	}

	@Override
	public String mainMenu(String appId, String userId) {
		return post("mainMenu", "app_id", appId, "user_id", userId);
	}

	@Override
	public String map(String appId) {
		return post("map", "app_id", appId);
	}

	@Override
	public String surgeons(String appId) {
		return post("surgeons", "app_id", appId);
	}

	@Override
	public String myJourney(String userId) {
		return post("myJourney", "user_id", userId);
	}

	@Override
	public String autoLoginForPN(String appId, String userId, String pushNotificationToken) {
		return post("autoLoginForPN", "app_id", appId, "user_id", userId,
				"device_token", pushNotificationToken);
	}

	@Override
	public String localNotification(String appId, String date) {
		return post("localNotification", "app_id", appId, "date", date);
	}

	@Override
	public String ditician(String appId) {
		return post("ditician", "app_id", appId);
	}

	@Override
	public String contact_john(String appId) {
		return post("contact_john", "app_id", appId);
	}

	@Override
	public String calendar(String appId, String userId) {
		return post("calendar", "app_id", appId, "user_id", userId);
	}

	@Override
	public String beforeAndAfter(String appId, String menuId) {
		return post("beforeAndAfter", "app_id", appId, "menu_id", menuId);
	}

	@Override
	public String preOfDietNewPost(String appId) {
		return post("preOfDietNewPost", "app_id", appId);
	}

	@Override
	public String receips(String appId) {
		return post("receips", "app_id", appId);
	}

	@Override
	public String registerUser(String appId, String firstName, String lastName,
			String email, String phone, String startWeight, String targetWeight,
			String level, String deviceType, String pushNotificationToken, String contactMe,
			String patientType) {
		return post("registerUser", "app_id", appId, "first_name", firstName,
				"last_name", lastName, "email", email, "phone", phone,
				"start_weight", startWeight, "target_weight", targetWeight, "level", level,
				"device_type", deviceType, "device_token", pushNotificationToken, "contact_me", contactMe,
				"patient_type", patientType);
	}

	@Override
	public String invitation(String userId, String strAcceptStatus, String strInviteId) {
		return post("invitation", "user_id", userId, "status", strAcceptStatus,
				"invite_id", strInviteId);
	}

	@Override
	public String dischargeNewPost(String appId) {
		return post("dischargeNewPost", "app_id", appId);
	}

	@Override
	public String seminarEmail_stlukes(String email, String strChooseSeminar) {
		return post("seminarEmail_stlukes", "email", email, "seminar", strChooseSeminar);
	}

	@Override
	public String user_board(String appId, String userId) {
		return post("user_board", "app_id", appId, "user_id", userId);
	}

	@Override
	public String user_board_weekly(String appId, String userId) {
		return post("user_board_weekly", "app_id", appId, "user_id", userId);
	}

	@Override
	public String user_board_monthly(String appId, String userId) {
		return post("user_board_monthly", "app_id", appId, "user_id", userId);
	}

	@Override
	public String leader_board_yesterday(String appId) {
		return post("leader_board_yesterday", "app_id", appId);
	}

	@Override
	public String user_board_today(String appId, String userId) {
		return post("user_board_today", "app_id", appId, "user_id", userId);
	}

	@Override
	public String discharge_content_check(String userId, String dataStr, String dt, String mn,
			String year) {
		return post("discharge_content_check", "user_id", userId, "data", dataStr, "day", dt,
				"month", mn, "year", year);
	}

	@Override
	public String leader_board_monthly(String appId) {
		return post("leader_board_monthly", "app_id", appId);
	}

	@Override
	public String leader_board_weekly(String appId) {
		return post("leader_board_weekly", "app_id", appId);
	}

	@Override
	public String leader_board_today(String appId) {
		return post("leader_board_today", "app_id", appId);
	}

	@Override
	public String nut_WaterUpload(String userId, String waterData) {
		return post("nut_WaterUpload", "user_id", userId, "water", waterData);
	}

	@Override
	public String nut_Search(String key) {
		return post("nut_Search", "key", key);
	}

	@Override
	public String nut_FoodSearch(String key, int page) {
		// The page travels as its decimal text, e.g. 2 becomes "page=2".
		return post("nut_FoodSearch", "key", key, "page", String.valueOf(page));
	}

	/**
	 * The user id comes from the static AppConstants.USER_ID, not from the bean, so it must be set
	 * before this call. The other fields are the bean's getters, and any null among them is sent
	 * empty.
	 */
	@Override
	public String nut_FoodUpload(NT_FoodBean mFoodObj) {
		return post("nut_FoodUpload", "user_id", AppConstants.USER_ID,
				"item_id", mFoodObj.getItem_id(), "item_name", mFoodObj.getItem_name(),
				"date", mFoodObj.getNf_date(), "type", mFoodObj.getNf_type(),
				"total_item", mFoodObj.getNf_totalItem(), "calories", mFoodObj.getNf_calories());
	}

	/**
	 * The search key goes under the field name upc, not key.
	 */
	@Override
	public String nut_UPCFoodSearch(String key, int page) {
		return post("nut_UPCFoodSearch", "upc", key, "page", String.valueOf(page));
	}

	@Override
	public String nut_FoodServing(String key, NT_FoodBean item) {
		// Of the bean only the item id is sent.
		return post("nut_FoodServing", "key", key, "item_id", item.getItem_id());
	}

	/**
	 * Reads the whole file into memory and sends it Base64-encoded as one form field. NO_WRAP
	 * keeps the text free of line breaks, and post then percent-encodes the '+', '/' and '=' it
	 * can contain. file_name gets only the file's name, not its directory.
	 */
	@Override
	public String nut_shareData(File mFile, String pdfHeading) {
		try {
			FileInputStream in = new FileInputStream(mFile);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) data.write(buffer, 0, n);
			in.close();
			return post("nut_shareData", "user_id", AppConstants.USER_ID, "heading", pdfHeading,
					"file_name", mFile.getName(),
					"file", Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP));
		} catch (java.io.IOException e) {
			// A read failure is wrapped unchecked like post's own failures, so callers only ever
			// see RuntimeException.
			throw new RuntimeException(e);
		}
	}
}

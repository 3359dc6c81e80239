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

	public static final String DEFAULT_SERVICE_URL = "https://www.service.example/apps/WebServices2/";

	/** Posts the name/value pairs to the action and returns the body; fails with a RuntimeException. */
	private String post(String action, String... fields) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
			}
			String serviceUrl = System.getProperty("clinic.service.url", DEFAULT_SERVICE_URL);
			connection = (HttpURLConnection) new URL(serviceUrl + action).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) != -1;) result.write(buffer, 0, n);
			if (in != null) in.close();
			if (connection.getResponseCode() >= 400) {
				throw new RuntimeException(action + " failed: HTTP " + connection.getResponseCode());
			}
			return result.toString("UTF-8");
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(action + " failed: " + e, e);
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	@Override
	public ArrayList<UserBoardTodayBean> getUserBoardToday(String userId) {
		return new AldaLorParser().getUserBoardToday(user_board_today("29", userId));
	}

	@Override
	public String MedicalAsyncTask(String userData) {
		return post("MedicalAsyncTask", "app_id", userData);
	}

	@Override
	public String DisCharge(String userId, String dataStr, String date) {
		return post("DisCharge", "user_id", userId, "data", dataStr, "date", date);
	}

	@Override
	public String weigh_me(String userId, String weight, String date, String time) {
		// Called as (user id, app id, date dd-MMM-yyyy, weight).
		return post("weigh_me", "user_id", userId, "app_id", weight, "date", date, "weight", time);
	}

	@Override
	public String appointment(String userId, String title, String date, String time, String doctor,
			String location, String note, String reminder) {
		return post("appointment", "app_id", userId, "name", title, "date", date, "time", time,
				"doctor", doctor, "location", location, "note", note, "phone", reminder);
	}

	@Override
	public String surdery_details(String userId, String surgeryType, String surgeryDate, String surgeon) {
		return post("surdery_details", "user_id", userId, "surgery_type", surgeryType,
				"surgery_date", surgeryDate, "surgeon", surgeon);
	}

	@Override
	public String edit_profile(String userId, String email, String userName, String password,
			String lastName, String zipcode, String height, String weight, String goalWeight,
			String surgeryType, String surgeryDate, String timezoneOffset) {
		return post("edit_profile", "app_id", userId, "user_id", email, "first_name", userName,
				"last_name", password, "email", lastName, "phone", zipcode, "start_weight", height,
				"target_weight", weight, "surgery_date", goalWeight, "surgery_type", surgeryType,
				"level", surgeryDate, "patient_type", timezoneOffset);
	}

	@Override
	public String counselor(String url, String userName) {
		return post("counselor", "app_id", url, "menu_id", userName);
	}

	@Override
	public String graph_show(String userId, String type) {
		return post("graph_show", "app_id", userId, "user_id", type);
	}

	@Override
	public String socialWorker(String url, String userName) {
		return post("socialWorker", "app_id", url, "menu_id", userName);
	}

	@Override
	public String allReadyExistgetUser(String strEmail, String strPassword,
			String pushNotificationToken, String from) {
		return post("allReadyExistgetUser", "app_id", strEmail, "email", strPassword,
				"device_token", pushNotificationToken, "device_type", from);
	}

	@Override
	public String requestPassword(String strEmail, String strRpID) {
		return post("requestPassword", "email", strEmail, "rp_id", strRpID);
	}

	@Override
	public String supportGroupForAddloin(String url, String userName) {
		return post("supportGroupForAddloin", "app_id", url, "menu_id", userName);
	}

	@Override
	public String supportGroup(String url, String userName) {
		return post("supportGroup", "app_id", url, "menu_id", userName);
	}

	@Override
	public String bariatric(String url, String username) {
		return post("bariatric", "app_id", url, "location_id", username);
	}

	@Override
	public String bariatric(String url) {
		return post("bariatric", "app_id", url);
	}

	@Override
	public String seminarEmail(String email, String strChooseSeminar) {
		return post("seminarEmail", "email", email, "seminar", strChooseSeminar);
	}

	@Override
	public String mainMenu(String userName, String url) {
		return post("mainMenu", "app_id", userName, "user_id", url);
	}

	@Override
	public String map(String url) {
		return post("map", "app_id", url);
	}

	@Override
	public String surgeons(String strMainUrl) {
		return post("surgeons", "app_id", strMainUrl);
	}

	@Override
	public String myJourney(String userName) {
		return post("myJourney", "user_id", userName);
	}

	@Override
	public String autoLoginForPN(String userName, String password, String pushNotificationToken) {
		return post("autoLoginForPN", "app_id", userName, "user_id", password,
				"device_token", pushNotificationToken);
	}

	@Override
	public String localNotification(String userName, String date) {
		return post("localNotification", "app_id", userName, "date", date);
	}

	@Override
	public String ditician(String strMainUrl) {
		return post("ditician", "app_id", strMainUrl);
	}

	@Override
	public String contact_john(String strMainUrl) {
		return post("contact_john", "app_id", strMainUrl);
	}

	@Override
	public String calendar(String userName, String strPassword) {
		return post("calendar", "app_id", userName, "user_id", strPassword);
	}

	@Override
	public String beforeAndAfter(String userName, String strType) {
		return post("beforeAndAfter", "app_id", userName, "menu_id", strType);
	}

	@Override
	public String preOfDietNewPost(String userData) {
		return post("preOfDietNewPost", "app_id", userData);
	}

	@Override
	public String receips(String userData) {
		return post("receips", "app_id", userData);
	}

	@Override
	public String registerUser(String strEmail, String strUserName, String strPassword,
			String pushNotificationToken, String from, String isAdminApp, String type,
			String deviceType, String lastName, String timezoneOffset, String zipcode,
			String joingDate) {
		return post("registerUser", "app_id", strEmail, "first_name", strUserName,
				"last_name", strPassword, "email", pushNotificationToken, "phone", from,
				"start_weight", isAdminApp, "target_weight", type, "level", deviceType,
				"device_type", lastName, "device_token", timezoneOffset, "contact_me", zipcode,
				"patient_type", joingDate);
	}

	@Override
	public String invitation(String userName, String strAcceptStatus, String strInviteId) {
		return post("invitation", "user_id", userName, "status", strAcceptStatus,
				"invite_id", strInviteId);
	}

	@Override
	public String dischargeNewPost(String userData) {
		return post("dischargeNewPost", "app_id", userData);
	}

	@Override
	public String seminarEmail_stlukes(String email, String strChooseSeminar) {
		return post("seminarEmail_stlukes", "email", email, "seminar", strChooseSeminar);
	}

	@Override
	public String user_board(String userId, String imageCounter) {
		return post("user_board", "app_id", userId, "user_id", imageCounter);
	}

	@Override
	public String user_board_weekly(String userId, String imageCounter) {
		return post("user_board_weekly", "app_id", userId, "user_id", imageCounter);
	}

	@Override
	public String user_board_monthly(String userId, String imageCounter) {
		return post("user_board_monthly", "app_id", userId, "user_id", imageCounter);
	}

	@Override
	public String leader_board_yesterday(String userId) {
		return post("leader_board_yesterday", "app_id", userId);
	}

	@Override
	public String user_board_today(String userId, String imgCounter) {
		return post("user_board_today", "app_id", userId, "user_id", imgCounter);
	}

	@Override
	public String discharge_content_check(String userId, String dataStr, String dt, String mn,
			String year) {
		return post("discharge_content_check", "user_id", userId, "data", dataStr, "day", dt,
				"month", mn, "year", year);
	}

	@Override
	public String leader_board_monthly(String userId) {
		return post("leader_board_monthly", "app_id", userId);
	}

	@Override
	public String leader_board_weekly(String userId) {
		return post("leader_board_weekly", "app_id", userId);
	}

	@Override
	public String leader_board_today(String userId) {
		return post("leader_board_today", "app_id", userId);
	}

	@Override
	public String nut_WaterUpload(String userName, String waterData) {
		return post("nut_WaterUpload", "user_id", userName, "water", waterData);
	}

	@Override
	public String nut_Search(String key) {
		return post("nut_Search", "key", key);
	}

	@Override
	public String nut_FoodSearch(String key, int page) {
		return post("nut_FoodSearch", "key", key, "page", String.valueOf(page));
	}

	@Override
	public String nut_FoodUpload(NT_FoodBean mFoodObj) {
		return post("nut_FoodUpload", "user_id", AppConstants.USER_ID,
				"item_id", mFoodObj.getItem_id(), "item_name", mFoodObj.getItem_name(),
				"date", mFoodObj.getNf_date(), "type", mFoodObj.getNf_type(),
				"total_item", mFoodObj.getNf_totalItem(), "calories", mFoodObj.getNf_calories());
	}

	@Override
	public String nut_UPCFoodSearch(String key, int page) {
		return post("nut_UPCFoodSearch", "upc", key, "page", String.valueOf(page));
	}

	@Override
	public String nut_FoodServing(String key, NT_FoodBean item) {
		return post("nut_FoodServing", "key", key, "item_id", item.getItem_id());
	}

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
			throw new RuntimeException(e);
		}
	}
}

/*
 * Every setter and getter pair wraps three private helpers: put writes one SharedPreferences
 * entry, get reads it with "" as the default, and cached turns that default into null. Each screen
 * has its own key, so one screen's response never overwrites another's. List getters build a new
 * AldaLorParser and parse on every call, so each call returns a fresh list and pays the parsing
 * cost again.
 */
package com.talbetix.texas.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbetix.texas.objModel.Contact_John_Bean;
import com.talbetix.texas.objModel.Ditician_Bean;
import com.talbetix.texas.objModel.LeaderBoardTodayBean;
import com.talbetix.texas.objModel.MyJourney_bean;
import com.talbetix.texas.objModel.Surgeons_Bean;
import com.talbetix.texas.objModel.UserBoardTodayBean;
import com.talbetix.texas.webService.AldaLorParser;

import java.util.ArrayList;

/**
 * Keeps the last service response of each screen, so that the screen can show it offline. Setters
 * store the raw response; list getters parse it again with the screen's parser and return null when
 * nothing is stored (the parser gives an empty list for what it cannot parse); text getters return
 * "" when nothing is stored.
 */
public class CacheUtils {

	/**
	 * All cached responses live in this one private preferences file; renaming it leaves earlier
	 * entries unread.
	 */
	private static final String CACHE_PREFERENCE = "BARI_CACHE";

	/**
	 * One key per screen. The keys must stay distinct, or two screens would overwrite each other's
	 * response.
	 */
	private static final String DASHBOARD = "Dashboard";
	private static final String ABOUT_US = "AboutUs";
	private static final String ASK_DIETITIAN = "AskDietitian";
	private static final String CONTACT_DOCTOR = "ContactDoctor";
	private static final String CONTACT_SURGEON = "ContactSurgeon";
	private static final String DISCHARGE = "Discharge";
	private static final String FAQ = "Faq";
	private static final String LEADER_BOARD = "LeaderBoard";
	private static final String NUTRITION = "Nutrition";
	private static final String RECIPE = "Recipe";
	private static final String TIMELINE_GALLERY = "TimeLineGallery";
	private static final String USER_BOARD = "UserBoard";
	private static final String VITAMIN_SUPPLEMENT = "VitaminSupplement";
	private static final String WEIGHT_LOSS_SURGERY = "WeightLossSurgery";

	/**
	 * commit writes to disk synchronously before returning, so a call on the main thread waits for
	 * the write. A new response replaces whatever was stored under the key.
	 */
	private static void put(Context context, String key, String response) {
		SharedPreferences sp = context.getSharedPreferences(CACHE_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putString(key, response).commit();
	}

	private static String get(Context context, String key) {
		// "" is returned both for a key never written and for an empty response stored under it.
		return context.getSharedPreferences(CACHE_PREFERENCE, Context.MODE_PRIVATE).getString(key, "");
	}

	/** The stored response, or null when nothing is stored. */
	private static String cached(Context context, String key) {
		// Because of get's default, a stored empty response also comes back as null, just like a
		// key never written.
		String response = get(context, key);
		return response.equals("") ? null : response;
	}

	public static void setDashbordData(Context context, String response) {
		put(context, DASHBOARD, response);
	}

	public static ArrayList<String[]> getDashbordData(Context context) {
		String cached = cached(context, DASHBOARD);
		// The parsed result is one row of menu ids. A stored response that does not parse gives an
		// empty list rather than null, so callers have to handle both cases.
		return cached == null ? null : new AldaLorParser().getMainMenuModelParse(cached);
	}

	public static void setAboutUsData(Context context, String response) {
		put(context, ABOUT_US, response);
	}

	public static String getAboutUsData(Context context) {
		// Returned as stored, with no parsing, unlike the list getters.
		return get(context, ABOUT_US);
	}

	public static void setAskForDietitianData(Context context, String response) {
		put(context, ASK_DIETITIAN, response);
	}

	public static ArrayList<Ditician_Bean> getAskForDietitianData(Context context) {
		String cached = cached(context, ASK_DIETITIAN);
		// Parsed from the "ditician" array; rows are built by getDiticianBean, so missing fields
		// come back as "".
		return cached == null ? null : new AldaLorParser().getDiticianModelParse(cached);
	}

	public static void setContactDoctorData(Context context, String response) {
		put(context, CONTACT_DOCTOR, response);
	}

	public static ArrayList<Contact_John_Bean> getContactDoctorData(Context context) {
		String cached = cached(context, CONTACT_DOCTOR);
		// Each Contact_John_Bean comes from one "contact_john" row.
		return cached == null ? null : new AldaLorParser().getContactJohnModelParse(cached);
	}

	public static void setContactSurgenData(Context context, String response) {
		put(context, CONTACT_SURGEON, response);
	}

	public static ArrayList<Surgeons_Bean> getContactSurgenData(Context context) {
		String cached = cached(context, CONTACT_SURGEON);
		// Each parsed bean repeats the surgeon count taken from the cached answer.
		return cached == null ? null : new AldaLorParser().getSurgeonsModelParse(cached);
	}

	public static void setDischargedata(Context context, String response) {
		put(context, DISCHARGE, response);
	}

	public static ArrayList<String[]> getDischargedata(Context context) {
		String cached = cached(context, DISCHARGE);
		// Rows are [name, content, picture] taken from the "discharge" array.
		return cached == null ? null : new AldaLorParser().getDischargePaperModelParse(cached);
	}

	public static void setFaqData(Context context, String response) {
		put(context, FAQ, response);
	}

	public static String getFaqData(Context context) {
		return get(context, FAQ);
	}

	public static void setLeaderBoardData(Context context, String response) {
		put(context, LEADER_BOARD, response);
	}

	public static ArrayList<LeaderBoardTodayBean> getLeaderBoardData(Context context) {
		String cached = cached(context, LEADER_BOARD);
		// A single row missing any field empties the whole result, because getLeaderBoardToday
		// clears its list on any failure.
		return cached == null ? null : new AldaLorParser().getLeaderBoardToday(cached);
	}

	/** The pre-op diet list. */
	public static void setNutritionData(Context context, String response) {
		put(context, NUTRITION, response);
	}

	public static ArrayList<String[]> getNutritionData(Context context) {
		String cached = cached(context, NUTRITION);
		// Parsed from the "preOpDiet" array into [name, content, picture] rows.
		return cached == null ? null : new AldaLorParser().getPreOpDietModelParse(cached);
	}

	public static void setRecipeData(Context context, String response) {
		put(context, RECIPE, response);
	}

	public static ArrayList<String[]> getRecipeData(Context context) {
		String cached = cached(context, RECIPE);
		// Same row shape as the nutrition list, read from the "recipes" array.
		return cached == null ? null : new AldaLorParser().getReceipsModelParse(cached);
	}

	public static void setTimeLineGalleryData(Context context, String response) {
		put(context, TIMELINE_GALLERY, response);
	}

	public static ArrayList<MyJourney_bean> getTimeLineGalleryData(Context context) {
		String cached = cached(context, TIMELINE_GALLERY);
		// Rows come from the "myJourney" array; target_weight is stored as the bean's end weight.
		return cached == null ? null : new AldaLorParser().getMyjourneyModelParse(cached);
	}

	public static void setUserBoardData(Context context, String response) {
		put(context, USER_BOARD, response);
	}

	public static ArrayList<UserBoardTodayBean> getUserBoardData(Context context) {
		String cached = cached(context, USER_BOARD);
		// All or nothing: one incomplete FitbitStep row makes the result empty rather than
		// partial.
		return cached == null ? null : new AldaLorParser().getUserBoardToday(cached);
	}

	public static void setVitaminSupplementData(Context context, String response) {
		put(context, VITAMIN_SUPPLEMENT, response);
	}

	public static String getVitaminSupplementData(Context context) {
		// Raw text; "" means nothing stored, or an empty response stored.
		return get(context, VITAMIN_SUPPLEMENT);
	}

	public static void setWeightLossSurgeryData(Context context, String response) {
		put(context, WEIGHT_LOSS_SURGERY, response);
	}

	public static String getWeightLossSurgeryData(Context context) {
		// Raw text, handled the same way as the vitamin and FAQ getters.
		return get(context, WEIGHT_LOSS_SURGERY);
	}
}

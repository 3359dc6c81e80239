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
import com.talbetix.texas.webService.ParseInterface;

import java.util.ArrayList;

/**
 * Keeps the last service response of each screen, so that the screen can show it offline. Setters
 * store the raw response; list getters parse it again with the screen's parser and return null when
 * nothing is stored or it cannot be parsed; text getters return "" when nothing is stored.
 */
public class CacheUtils {

	private static final String CACHE_PREFERENCE = "BARI_CACHE";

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

	private static void put(Context context, String key, String response) {
		SharedPreferences sp = context.getSharedPreferences(CACHE_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putString(key, response).commit();
	}

	private static String get(Context context, String key) {
		return context.getSharedPreferences(CACHE_PREFERENCE, Context.MODE_PRIVATE).getString(key, "");
	}

	private static ParseInterface parser(Context context, String key) {
		return get(context, key).equals("") ? null : new AldaLorParser();
	}

	public static void setDashbordData(Context context, String response) {
		put(context, DASHBOARD, response);
	}

	public static ArrayList<String[]> getDashbordData(Context context) {
		ParseInterface parser = parser(context, DASHBOARD);
		try {
			return parser == null ? null : parser.getMainMenuModelParse(get(context, DASHBOARD));
		} catch (Exception e) {
			return null;
		}
	}

	public static void setAboutUsData(Context context, String response) {
		put(context, ABOUT_US, response);
	}

	public static String getAboutUsData(Context context) {
		return get(context, ABOUT_US);
	}

	public static void setAskForDietitianData(Context context, String response) {
		put(context, ASK_DIETITIAN, response);
	}

	public static ArrayList<Ditician_Bean> getAskForDietitianData(Context context) {
		ParseInterface parser = parser(context, ASK_DIETITIAN);
		try {
			return parser == null ? null : parser.getDiticianModelParse(get(context, ASK_DIETITIAN));
		} catch (Exception e) {
			return null;
		}
	}

	public static void setContactDoctorData(Context context, String response) {
		put(context, CONTACT_DOCTOR, response);
	}

	public static ArrayList<Contact_John_Bean> getContactDoctorData(Context context) {
		ParseInterface parser = parser(context, CONTACT_DOCTOR);
		try {
			return parser == null ? null : parser.getContactJohnModelParse(get(context, CONTACT_DOCTOR));
		} catch (Exception e) {
			return null;
		}
	}

	public static void setContactSurgenData(Context context, String response) {
		put(context, CONTACT_SURGEON, response);
	}

	public static ArrayList<Surgeons_Bean> getContactSurgenData(Context context) {
		ParseInterface parser = parser(context, CONTACT_SURGEON);
		try {
			return parser == null ? null : parser.getSurgeonsModelParse(get(context, CONTACT_SURGEON));
		} catch (Exception e) {
			return null;
		}
	}

	public static void setDischargedata(Context context, String response) {
		put(context, DISCHARGE, response);
	}

	public static ArrayList<String[]> getDischargedata(Context context) {
		ParseInterface parser = parser(context, DISCHARGE);
		try {
			return parser == null ? null : parser.getDischargePaperModelParse(get(context, DISCHARGE));
		} catch (Exception e) {
			return null;
		}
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
		ParseInterface parser = parser(context, LEADER_BOARD);
		try {
			return parser == null ? null : parser.getLeaderBoardToday(get(context, LEADER_BOARD));
		} catch (Exception e) {
			return null;
		}
	}

	/** The pre-op diet list. */
	public static void setNutritionData(Context context, String response) {
		put(context, NUTRITION, response);
	}

	public static ArrayList<String[]> getNutritionData(Context context) {
		ParseInterface parser = parser(context, NUTRITION);
		try {
			return parser == null ? null : parser.getPreOpDietModelParse(get(context, NUTRITION));
		} catch (Exception e) {
			return null;
		}
	}

	public static void setRecipeData(Context context, String response) {
		put(context, RECIPE, response);
	}

	public static ArrayList<String[]> getRecipeData(Context context) {
		ParseInterface parser = parser(context, RECIPE);
		try {
			return parser == null ? null : parser.getReceipsModelParse(get(context, RECIPE));
		} catch (Exception e) {
			return null;
		}
	}

	public static void setTimeLineGalleryData(Context context, String response) {
		put(context, TIMELINE_GALLERY, response);
	}

	public static ArrayList<MyJourney_bean> getTimeLineGalleryData(Context context) {
		ParseInterface parser = parser(context, TIMELINE_GALLERY);
		try {
			return parser == null ? null : parser.getMyjourneyModelParse(get(context, TIMELINE_GALLERY));
		} catch (Exception e) {
			return null;
		}
	}

	public static void setUserBoardData(Context context, String response) {
		put(context, USER_BOARD, response);
	}

	public static ArrayList<UserBoardTodayBean> getUserBoardData(Context context) {
		ParseInterface parser = parser(context, USER_BOARD);
		try {
			return parser == null ? null : parser.getUserBoardToday(get(context, USER_BOARD));
		} catch (Exception e) {
			return null;
		}
	}

	public static void setVitaminSupplementData(Context context, String response) {
		put(context, VITAMIN_SUPPLEMENT, response);
	}

	public static String getVitaminSupplementData(Context context) {
		return get(context, VITAMIN_SUPPLEMENT);
	}

	public static void setWeightLossSurgeryData(Context context, String response) {
		put(context, WEIGHT_LOSS_SURGERY, response);
	}

	public static String getWeightLossSurgeryData(Context context) {
		return get(context, WEIGHT_LOSS_SURGERY);
	}
}

/*
 * Declares one call per web service. Every method returns the server's raw reply as a String,
 * except getUserBoardToday, which returns parsed beans. Callers normally pass that reply to the
 * matching ParseInterface method. AddFoodDetailModule reaches this interface through
 * CommonPostMethodBarriapp and calls nut_FoodUpload from a background task, so implementations may
 * block on the network.
 */
package com.talbetix.texas.webService;

import com.talbetix.texas.objModel.NT_FoodBean;
import com.talbetix.texas.objModel.UserBoardTodayBean;

import java.io.File;
import java.util.ArrayList;

/**
 * One method per service call. Every argument and result is a String, even numbers, dates and
 * flags such as weight, date or contactMe, so callers format values themselves before passing
 * them.
 */
public interface PostMethodInterface {
	/**
	 * This method returns a parsed list rather than a raw String, unlike user_board_today, which
	 * returns the raw reply.
	 */
	ArrayList<UserBoardTodayBean> getUserBoardToday(String userId);
	String MedicalAsyncTask(String appId);
	/**
	 * The date here is a single string, while discharge_content_check takes the day, month and
	 * year as separate arguments.
	 */
	String DisCharge(String userId, String dataStr, String date);
	String weigh_me(String userId, String appId, String date,
			String weight);
	String appointment(String appId, String name, String date,
			String time, String doctor, String location, String note,
			String phone);
	String surdery_details(String userId, String surgeryType, String surgeryDate,
			String surgeon);
	String edit_profile(String appId, String userId, String firstName,
			String lastName, String email, String phone, String startWeight,
			String targetWeight, String surgeryDate, String surgeryType, String level,
			String patientType);
	String counselor(String appId, String menuId);
	String graph_show(String appId, String userId);
	String socialWorker(String appId, String menuId);
	/**
	 * The push token and device type are sent with the email so the server can link this device to
	 * the user.
	 */
	String allReadyExistgetUser(String appId, String email,
			String pushNotificationToken, String deviceType);
	String requestPassword(String strEmail, String strRpID);
	String supportGroupForAddloin(String appId, String menuId);
	String supportGroup(String appId, String menuId);	
	String bariatric(String appId, String locationId);
	/**
	 * This overload takes only the app id, while the other bariatric overload also takes a location id.
	 */
	String bariatric(String appId);
	String seminarEmail(String email, String strChooseSeminar);
	String mainMenu(String appId, String userId);
	String map(String appId);
	String surgeons(String appId);
	String myJourney(String userId);
	String autoLoginForPN(String appId, String userId, String pushNotificationToken);
	String localNotification(String appId, String date);
	String ditician(String appId);
	String contact_john(String appId);
	String calendar(String appId, String userId);
	String beforeAndAfter(String appId, String menuId);
	String preOfDietNewPost(String appId);
	String receips(String appId);
	String registerUser(String appId, String firstName,
			String lastName, String email, String phone,
			String startWeight, String targetWeight, String level,
			String deviceType, String pushNotificationToken, String contactMe,
			String patientType);
	String invitation(String userId, String strAcceptStatus,
			String strInviteId);
	String dischargeNewPost(String appId);
	String seminarEmail_stlukes(String email, String strChooseSeminar);
	String user_board(String appId, String userId);
	String user_board_weekly(String appId, String userId);
	String user_board_monthly(String appId, String userId);
	String leader_board_yesterday(String appId);
	String user_board_today(String appId, String userId);
	/**
	 * The date is split into three strings, so callers must format each part themselves.
	 */
	String discharge_content_check(String userId, String dataStr,
			String dt, String mn, String year);
	String leader_board_monthly(String appId);
	String leader_board_weekly(String appId);
	String leader_board_today(String appId);
	
	
	
	/******************
	 * NUTRITION TRACKER START
	 ******************/
	String nut_WaterUpload(String userId, String waterData);
	String nut_Search(String key);
	/**
	 * Unlike the rest of the interface, this search and nut_UPCFoodSearch take an int page number
	 * for paged results.
	 */
	String nut_FoodSearch(String key, int page);
	/**
	 * The whole food bean is sent. AddFoodDetailModule calls this after setting the bean's date,
	 * entry type and item count.
	 */
	String nut_FoodUpload(NT_FoodBean mFoodObj);
	String nut_UPCFoodSearch(String key, int page);
	/**
	 * Takes both a key and a food bean, so the serving lookup is tied to that item.
	 */
	String nut_FoodServing(String key, NT_FoodBean item);
	/******************
	 * NUTRITION TRACKER END
	 ******************/
	
	String nut_shareData(File mFile, String pdfHeading);

}

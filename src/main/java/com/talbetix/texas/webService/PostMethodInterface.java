package com.talbetix.texas.webService;

import com.talbetix.texas.objModel.NT_FoodBean;
import com.talbetix.texas.objModel.UserBoardTodayBean;

import java.io.File;
import java.util.ArrayList;

/**
 * One method per service call. Every argument and result is a String, even numbers, dates and
 * flags such as weight, date or isAdminApp, so callers format values themselves before passing
 * them.
 */
public interface PostMethodInterface {
	ArrayList<UserBoardTodayBean> getUserBoardToday(String userId);
	String MedicalAsyncTask(String userData);
	String DisCharge(String userId, String dataStr, String date);
	String weigh_me(String userId, String weight, String date,
			String time);
	String appointment(String userId, String title, String date,
			String time, String doctor, String location, String note,
			String reminder);
	String surdery_details(String userId, String surgeryType, String surgeryDate,
			String surgeon);
	String edit_profile(String userId, String email, String userName,
			String password, String lastName, String zipcode, String height,
			String weight, String goalWeight, String surgeryType, String surgeryDate,
			String timezoneOffset);
	String counselor(String url, String userName);
	String graph_show(String userId, String type);
	String socialWorker(String url, String userName);
	String allReadyExistgetUser(String strEmail, String strPassword,
			String pushNotificationToken, String from);
	String requestPassword(String strEmail, String strRpID);
	String supportGroupForAddloin(String url, String userName);
	String supportGroup(String url, String userName);	
	String bariatric(String url, String username);
	/**
	 * This overload takes only the url, while the other bariatric overload also takes a username.
	 */
	String bariatric(String url);
	String seminarEmail(String email, String strChooseSeminar);
	String mainMenu(String userName, String url);
	String map(String url);
	String surgeons(String strMainUrl);
	String myJourney(String userName);
	String autoLoginForPN(String userName, String password, String pushNotificationToken);
	String localNotification(String userName, String date);
	String ditician(String strMainUrl);
	String contact_john(String strMainUrl);
	String calendar(String userName, String strPassword);
	String beforeAndAfter(String userName, String strType);
	String preOfDietNewPost(String userData);
	String receips(String userData);
	String registerUser(String strEmail, String strUserName,
			String strPassword, String pushNotificationToken, String from,
			String isAdminApp, String type, String deviceType,
			String lastName, String timezoneOffset, String zipcode,
			String joingDate);
	String invitation(String userName, String strAcceptStatus,
			String strInviteId);
	String dischargeNewPost(String userData);
	String seminarEmail_stlukes(String email, String strChooseSeminar);
	String user_board(String userId, String imageCounter);
	String user_board_weekly(String userId, String imageCounter);
	String user_board_monthly(String userId, String imageCounter);
	String leader_board_yesterday(String userId);
	String user_board_today(String userId, String imgCounter);
	String discharge_content_check(String userId, String dataStr,
			String dt, String mn, String year);
	String leader_board_monthly(String userId);
	String leader_board_weekly(String userId);
	String leader_board_today(String userId);
	
	
	
	/******************
	 * NUTRITION TRACKER START
	 ******************/
	String nut_WaterUpload(String userName, String waterData);
	String nut_Search(String key);
	/**
	 * page is the only int argument; nut_UPCFoodSearch takes it the same way.
	 */
	String nut_FoodSearch(String key, int page);
	/**
	 * Takes the whole bean. AddFoodDetailModule sets date, type and totalItem on it just before
	 * calling this. It makes the call inside AsyncTask.doInBackground, because the result comes
	 * back directly rather than through a callback.
	 */
	String nut_FoodUpload(NT_FoodBean mFoodObj);
	String nut_UPCFoodSearch(String key, int page);
	String nut_FoodServing(String key, NT_FoodBean item);
	/******************
	 * NUTRITION TRACKER END
	 ******************/
	
	String nut_shareData(File mFile, String pdfHeading);

}

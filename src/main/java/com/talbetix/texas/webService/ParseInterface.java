/*
 * Declares parsers that turn a web service response string into lists. Some return typed beans,
 * and others return rows of strings, where each String[] holds one item's fields. Implementations
 * are chosen elsewhere. Callers pass the raw text returned by the matching PostMethodInterface
 * call.
 */
package com.talbetix.texas.webService;

import android.content.Context;

import com.talbetix.texas.objModel.Calendar_Bean;
import com.talbetix.texas.objModel.Contact_John_Bean;
import com.talbetix.texas.objModel.Ditician_Bean;
import com.talbetix.texas.objModel.Graph_Bean;
import com.talbetix.texas.objModel.LeaderBoardTodayBean;
import com.talbetix.texas.objModel.LocalEventBean;
import com.talbetix.texas.objModel.Map_Bean;
import com.talbetix.texas.objModel.MyJourney_bean;
import com.talbetix.texas.objModel.Surgeons_Bean;
import com.talbetix.texas.objModel.UserBoardTodayBean;

import java.util.ArrayList;

public interface ParseInterface 
{
	public ArrayList<MyJourney_bean> getMyjourneyModelParse(String response);
	public ArrayList<Ditician_Bean> getDiticianModelParse(String result);
	public ArrayList<Ditician_Bean> getSocialWorkerModelParse(String result);
	public ArrayList<Contact_John_Bean> getContactJohnModelParse(String response);
	public ArrayList<Calendar_Bean> getCalendarModelParse(String response);
	
	/**This is Comman Interface used for many type of data like textstring & 2-D Array String*/
	public ArrayList<String[]> getReceipsModelParse(String response);//Receips
	/**
	 * Like getReceipsModelParse, this and the four methods after it return one String[] per parsed
	 * item instead of a typed bean.
	 */
	public ArrayList<String[]> getBariatricModelParse(String response);
	public ArrayList<String[]> getPreOpDietModelParse(String response);
	public ArrayList<String[]> getWeighMeModelParse(String response);
	public ArrayList<String[]> getAppointmentModelParse(String response);
	public ArrayList<String[]> getDischargePaperModelParse(String response);
	/**This is Comman Interface used for many type of data like textstring & 2-D Array String*/

	public ArrayList<Map_Bean> getMapModelParse(String response);
	public ArrayList<Surgeons_Bean> getSurgeonsModelParse(String result);
	/**
	 * Both surgeon parsers return Surgeons_Bean lists, but they are separate methods and may read
	 * different response layouts.
	 */
	public ArrayList<Surgeons_Bean> getSurgeonsModelParseSurgeons(String result);
	public ArrayList<String[]> getMainMenuModelParse(String response);
	/**
	 * The user board and leader board parsers return different bean types, so they are not
	 * interchangeable.
	 */
	public ArrayList<UserBoardTodayBean> getUserBoardToday(String response);
	public ArrayList<LeaderBoardTodayBean> getLeaderBoardToday(String response);
	public ArrayList<String[]> getInvitationModelParse(String response);
	/**This is Comman Interface used for many type of data like textstring & 2-D Array String*/
	public ArrayList<String[]> getRegistrationModelParse(String response);
	public ArrayList<String[]> getBeforeAfterRes(String result);
	public ArrayList<Graph_Bean> getGraph(String result);
	/**
	 * This is the only parser that takes a Context, next to the response text.
	 */
	public ArrayList<LocalEventBean> getLocalNotificationParse(Context context, String result);
	public ArrayList<String[]> getEditProfileModelParse(String result);
	public ArrayList<String[]> getaddToJoin(String response);

}

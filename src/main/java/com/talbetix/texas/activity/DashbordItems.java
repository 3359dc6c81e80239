/*
 * Turns the menu ids sent by the server into the dashboard's labels and icons. getDashBorditemList
 * appends four ids the app adds itself and keeps only ids found in a fixed preferred order. It
 * maps each kept id to a label from DashboardActivity and a drawable resource. The drawables go
 * into a field of the single shared instance, so getDashBordimages must be called after
 * getDashBorditemList. It returns the icons for the most recent call, index for index with the
 * labels.
 */
package com.talbetix.texas.activity;

import android.util.Log;

import java.util.ArrayList;

public class DashbordItems {

	/**
	 * Ids are strings and are matched with equalsIgnoreCase against the server's entries.
	 */
	public static final String CALENDAR = "3";
	public static final String MAKE_AN_APPOINTMENT = "4";
	public static final String ONLINE_SEMINAR = "5";
	public static final String SUPPORT_GROUP = "6";
	public static final String ASK_OUR_DIETICIAN = "7";
	public static final String VITMAMINS_N_SUPPLEMETS = "8";
	public static final String RECIPES = "9";
	public static final String WEIGHT_LOSS_SURGERY = "10";
	public static final String MAP = "11";
	public static final String FAQS = "12";
	public static final String ABOUT_US = "13";
	public static final String DISCHARGE_PAPERWORK = "19";
	public static final String PRE_OP_DIET = "20";
	public static final String FITBIT_CHALLENGE = "100";
	public static final String JOIN_FB = "101";
	public static final String VIDEO_TESTIMONIALS = "102";
	public static final String SHARE_WITH_FRIEND = "103";
	public static final String CONTACT = "1";
	public static final String OUR_SURGEONS = "2";
	
	/**
	 * Created on the first call to getDashbordItems and reused afterwards.
	 */
	private static DashbordItems dashBordItems;
	
	/**
	 * Null until getDashBorditemList runs; it is replaced on each run and stays parallel to the
	 * label array that run returns.
	 */
	private Integer[] mDashBordImageArray = null;
	
	private DashbordItems(){}
	
	public static DashbordItems getDashbordItems(){
		if (dashBordItems == null) {
			dashBordItems = new DashbordItems();	
		}
		return dashBordItems;
	}
	
	/**
	 * Takes the server's id strings; a null array throws at serverList.length, and an empty one
	 * still yields the kept appended ids.
	 */
	public String[] getDashBorditemList(String[] serverList){
		
		// server items plus the four items the app always offers
		String[] serverList1=new String[serverList.length+4];
		int i=0;
		for(i=0;i<serverList.length;i++)
		{
			serverList1[i]=serverList[i];	
		}
		// The four appended ids are offered whatever the server sends, though each still has to
		// appear in the preferred list below to be kept.
		serverList1[serverList.length]=FITBIT_CHALLENGE;
		serverList1[serverList.length+1]=JOIN_FB;
		serverList1[serverList.length+2]=VIDEO_TESTIMONIALS;
		serverList1[serverList.length+3]=SHARE_WITH_FRIEND;
		
		// Output order follows this list, not the server's order, and ids absent from it, such as
		// "6", are dropped. Example: server {"2","1","6"} yields ids 100, 1, 2, 101, 103.
		ArrayList<String> desiredArrayList = new ArrayList<String>();
		desiredArrayList.add(FITBIT_CHALLENGE); //100
		desiredArrayList.add(CONTACT); //1
		desiredArrayList.add(OUR_SURGEONS); //2
		desiredArrayList.add(CALENDAR); //3
		desiredArrayList.add(MAKE_AN_APPOINTMENT); //4
		desiredArrayList.add(ONLINE_SEMINAR); //5
		desiredArrayList.add(JOIN_FB);//101
		desiredArrayList.add(ASK_OUR_DIETICIAN); //7
		desiredArrayList.add(VITMAMINS_N_SUPPLEMETS); //8
		desiredArrayList.add(RECIPES);// 9
		desiredArrayList.add(WEIGHT_LOSS_SURGERY); //10
		desiredArrayList.add(MAP); //11
		desiredArrayList.add(FAQS); //12
		desiredArrayList.add(ABOUT_US); //13
		desiredArrayList.add(DISCHARGE_PAPERWORK);//19
		desiredArrayList.add(PRE_OP_DIET);//20
		desiredArrayList.add(SHARE_WITH_FRIEND);//103
		
		ArrayList<String> finalResultArray = new ArrayList<String>();
		
		// An id is added once per matching entry, so a server id sent twice appears twice in the
		// result; a null server entry throws NullPointerException here.
		for (i = 0 ; i < desiredArrayList.size(); i ++) {
			for (int j = 0; j < serverList1.length; j++) {
				if ( serverList1[j].equalsIgnoreCase(desiredArrayList.get(i))) {
					Log.d("finalResultArray ", desiredArrayList.get(i));
					finalResultArray.add(desiredArrayList.get(i));
				}
			}
		}
		
		// Both arrays are sized to the match count, and slot i of each is filled by the same
		// branch below.
		String[] desiredDashBorditemList = new String[finalResultArray.size()];
		this.mDashBordImageArray = new Integer[finalResultArray.size()];
		for (i = 0 ; i < finalResultArray.size(); i ++) {
			Log.d("",""+ finalResultArray.get(i));
			
			// Every id in the preferred list has a branch in this chain, so no slot of either
			// array is left null.
			if (finalResultArray.get(i).equalsIgnoreCase(FITBIT_CHALLENGE))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Fitbit_Challenge;
				mDashBordImageArray[i] = R.drawable.fitbit_logo;
			
			}else if(finalResultArray.get(i).equalsIgnoreCase(CONTACT))
			{
					desiredDashBorditemList[i] =  DashboardActivity.List_Contact_Doctor;
					mDashBordImageArray[i] = R.drawable.home_contact;
			}
			else if(finalResultArray.get(i).equalsIgnoreCase(OUR_SURGEONS))
			{
					desiredDashBorditemList[i] =  DashboardActivity.List_Our_Physicians;
					mDashBordImageArray[i] = R.drawable.home_surgeons;
			}
			else if (finalResultArray.get(i).equalsIgnoreCase(CALENDAR))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Calendar;
				mDashBordImageArray[i] =R.drawable.home_calendar;
				
			}else if(finalResultArray.get(i).equalsIgnoreCase(ONLINE_SEMINAR))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Online_Seminar;
				mDashBordImageArray[i] = R.drawable.home_seminar;
			}else if (finalResultArray.get(i).equalsIgnoreCase(MAKE_AN_APPOINTMENT))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Make_An_Appointment;
				mDashBordImageArray[i] = R.drawable.home_appointment;
				
			}
			else if (finalResultArray.get(i).equalsIgnoreCase(VITMAMINS_N_SUPPLEMETS))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Vitamins_Supplements;
				mDashBordImageArray[i] = R.drawable.home_vitamins;
			}
			else if (finalResultArray.get(i).equalsIgnoreCase(ASK_OUR_DIETICIAN))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Ask_Dietitian;
				mDashBordImageArray[i] =R.drawable.home_dietitian;
				
			}
			else if(finalResultArray.get(i).equalsIgnoreCase(RECIPES))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Recipes;
				mDashBordImageArray[i] =R.drawable.home_recipes;
				
			}
			else if(finalResultArray.get(i).equalsIgnoreCase(WEIGHT_LOSS_SURGERY))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Weight_Loss_Surgery;
				mDashBordImageArray[i] =R.drawable.home_weight;
				
			}
			else if(finalResultArray.get(i).equalsIgnoreCase(DISCHARGE_PAPERWORK))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Discharge_Instructions;
				mDashBordImageArray[i] = R.drawable.home_discharge_ins;
				
			}
			else if(finalResultArray.get(i).equalsIgnoreCase(PRE_OP_DIET))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Perioperative_Diet;
				mDashBordImageArray[i] = R.drawable.home_peri_op;
				
			}
			else if(finalResultArray.get(i).equalsIgnoreCase(MAP))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Map;
				mDashBordImageArray[i] = R.drawable.home_map;
				
			}
			else if(finalResultArray.get(i).equalsIgnoreCase(FAQS))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_FAQs;
				mDashBordImageArray[i] =R.drawable.home_faqs;
				
			}
			else if(finalResultArray.get(i).equalsIgnoreCase(ABOUT_US))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_About_Us;
				mDashBordImageArray[i] =R.drawable.home_about;
				
			}
			else if (finalResultArray.get(i).equalsIgnoreCase(JOIN_FB))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Join_FB;
				mDashBordImageArray[i] = R.drawable.home_suppot;
			}
			else if (finalResultArray.get(i).equalsIgnoreCase(SHARE_WITH_FRIEND))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Share_With_Friend;
				mDashBordImageArray[i] = R.drawable.home_share_with_friend;
			}
			else if (finalResultArray.get(i).equalsIgnoreCase(VIDEO_TESTIMONIALS))
			{
				desiredDashBorditemList[i] =  DashboardActivity.List_Video_Testimonials;
				mDashBordImageArray[i] = R.drawable.home_testimonial;
			}
		}
		
		return desiredDashBorditemList;
	}
	
	/**
	 * Returns the array built by the last getDashBorditemList call, or null if none has run yet.
	 */
	public Integer[] getDashBordimages(){
	return this.mDashBordImageArray;	
	}
}

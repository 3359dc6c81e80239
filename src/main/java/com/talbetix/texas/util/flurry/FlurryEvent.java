/*
 * Collects the analytics event names the app logs, one public String constant per screen or
 * action, with no behaviour of their own. Each is static final and set from a literal, so javac
 * copies the text into every class that reads it, and a changed value reaches only classes
 * recompiled afterwards. Each string is the exact name recorded, so spaces, case and punctuation
 * all count.
 */
package com.talbetix.texas.util.flurry;

public class FlurryEvent {

	/**
	 * The first group names seminar, website, event and timeline actions; the constants below name
	 * pages and detail views.
	 */
	public final static String RSVP_TO_SEMINARS = "RSVP To Seminars";
	public final static String ONLINE_SEMINAR_INFO = "Online Seminar Information" ;
	public final static String Our_website = "Our Website Information";
	public final static String Click_Yes_to_Event = "Click Yes Event Information";
	public final static String Timeline_Add_Picture = "Timeline Add Picture Information";
	
		public final static String Click_Tick_Water_page = "Add Water Information";
		/**
		 * The two spaces between the words are kept in the recorded name.
		 */
		public final static String exercise_page = "exercise  Information";
		/**
		 * The leading space is part of the recorded name, so code matching events by text must
		 * include it; Calender_View_Page also starts with a space.
		 */
		public final static String make_entry_exercise_page = " Add Entry in exercise Information";
		public final static String FoodLog_page = "Food Log Information";
		public final static String Log_Weight_Page = "Weigh Me Information";
		public final static String Weigh_me_Graph_information = "Weigh Me Graph Information";
		public final static String Weigh_me_chart_information = "Weigh Me Chart Information";
		public final static String Log_Water_page = "Water Log Information";
		public final static String Log_exercise_page = "exercise log Information";
		public final static String Step_chalng_info = "Step Challenge Information";
		public final static String Timeline_Page = "Timeline Information";
		public final static String Calender_View_Page = " Calender Information";
		public final static String View_profile_page = "Our Team Profile Information";
		public final static String View_Our_Team = "Our Team Information";
		public final static String Contact_Us = "Contact Us Information";
		public final static String AboutUsPage = "About Us Information";
		public final static String Contact_Us_Ask_me_question = "Ask A Question Information";
		public final static String Faq_Page = "FAQ Information";
		public final static String Vitamins_SupplementsPage = "Vitamins & Supplements Information";
		public final static String WeightLossSurgeryPage = "Weight Loss Surgery Information";
		/**
		 * This name is written Pre-Op with no spaces, while ViewPeriOperativeDiet uses Pre - Op,
		 * so the two names differ in more than the Detail suffix.
		 */
		public final static String PeriOperativeDietPage = "Pre-Op Diet Information";
		public final static String Recipes_Page = "Recipes Information";
		public final static String View_Vitamins_Supplements = "Vitamins & Supplements Detail Information";
		public final static String View_Faq = "FAQ Detail Information";
		public final static String View_Recipes = "Recipes Detail Information";
		public final static String View_Ask_A_Dietitian = "Ask A Dietitian Information";
		public final static String ViewBeforeAfter = "Before And After Detail Information";
		public final static String ViewDischargeInstructions = "Discharge Paperwork Detail Information";
		public final static String ViewMyJourney = "My Journey Information";
		public final static String ViewPeriOperativeDiet = "Pre - Op Diet Detail Information";
		public final static String ViewWeightLossSurgery = "Weight Loss Surgery Detail Information" ;
		public final static String Ask_A_Question_from_Dietitian = "Ask A Question From Dietitian Information" ;
		public final static String PLEASE_CONATCT_ME = "Please Contact Me Information";
		public final static String SUPPORT_GROUP_SECTION = "Support Group Section Browse";
		public final static String BeforeAfterPage = "Before & After Information";
		public final static String DischargeInstructionsPage = "Discharge Instructions Information";
		public final static String REQUEST_Appointment_Submit = "Request Appointment Submit Information" ;
		public final static String Invitation_section = "Invitation Information";
		public final static String Message_section = "Message Information";
		/**
		 * Unlike most names here, this one and SUPPORT_GROUP_SECTION carry no Information suffix.
		 */
		public final static String Appointment_Requests = "Appointment Requests";
		public final static String CONSIDERING_SURGERY_INFO = "Considering Surgery Information";
		public final static String Share_with_friend_Page = "Share With A Friend Information";
		public final static String Where_are_you_in_your_journey_Update_in_Timeline = "Where are you in your journey Update in Timeline Information";
		public final static String List_Video_Testimonials = "Video Testimonials Information" ;
		public final static String fitbit = "Fitbit Login Information";
		public final static String Userboard_fitbit	= "User Board Information";
		public final static String Leaderboard_fitbit = "Leaderbaord Information";
		public final static String MapPage = "Map Information";
	
	
	
}

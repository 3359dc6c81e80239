/*
 * Stores string and boolean values under fixed keys in one private SharedPreferences file, with a
 * static setter and getter per key. Every method opens the file named by BARI_SHARED_PREFERENCE
 * through the Context it is given, so any Context of the app reaches the same data and no instance
 * or setup call is needed. Setters write with commit(), which stores the value before returning,
 * so a getter called right after sees it. Two keys hold booleans and the rest hold strings,
 * numbers included, which callers must format and parse themselves.
 */
package com.talbetix.texas.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils
{
	/**
	 * Name of the preferences file that every method opens. It is public and not final, so
	 * assigning it elsewhere sends all later reads and writes to a different file, while values
	 * written earlier stay in the old one.
	 */
	public static String BARI_SHARED_PREFERENCE = "BARI_SHARED_PREFERENCE";  
	/**
	 * These are the key strings as saved on the device. Renaming one leaves values saved under the
	 * old key unreachable, so existing installs would read the default instead. Each key must stay
	 * unique, since two accessors sharing a key would overwrite each other.
	 */
	private static final String USER_EMAIL = "User_Email";
	private static final String USER_NAME = "User_Name";
	private static final String USER_LAST_NAME = "User_Last_Name";
	private static final String USER_ID = "User_ID";
	private static final String USER_START_WEIGHT = "User_Start_Weight";
	private static final String USER_TARGET_WEIGHT = "User_Target_Weight";
	private static final String SEEKBAR_VALUE = "SeekBar_Value";
	private static final String USER_PHONE = "User_Phone";
	private static final String USER_FitBitStatus = "FitBitStatus";
	private static final String USER_HEIGHT = "User_Height";
	private static final String User_PatientType = "User_PatientType";
	private static final String SURGERY_DATE = "surgery_date";
	private static final String BARITRIC_NAME = "BariatricName";
	private static final String BARITRIC_IMAGE_URL = "BariatricImageUrl";
	private static final String BARITRIC_CLINIC_NAME = "BariatricClinicName";
	private static final String DOCTOR_INTRO_STATUS = "DoctorIntroStatus";
	private static final String LICENSE_STATUS = "LicenseStatus";
	private static final String INFoNotSetPreviouSly = "INFoNotSetPreviouSly";
	private static final String UserVideoPopUpFrstTym = "UserVideoPopUpFrstTym";
	
	  /**
	   * The parameter is a boxed Boolean but putBoolean takes a primitive, so passing null throws
	   * NullPointerException on unboxing rather than clearing the key.
	   */
	  public static void setUserVideoPopUpFrstTym(Context context, Boolean Status)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putBoolean(UserVideoPopUpFrstTym, Status).commit();    
	  }
	  /**
	   * Returns false until the setter has stored a value, so a fresh install reads false.
	   */
	  public static Boolean getUserVideoPopUpFrstTym(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean(UserVideoPopUpFrstTym, false);
	  }
	
	 /**
	  * Same rules as setUserVideoPopUpFrstTym: a null argument throws on unboxing, and the write
	  * is committed before the method returns.
	  */
	 public static void setINFoNotSetPreviouSly(Context context, Boolean Status)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putBoolean(INFoNotSetPreviouSly, Status).commit();    
	  }
	 
	    /**
	     * Defaults to false when never set. Reading this key with getString instead would throw
	     * ClassCastException, because the stored type is boolean.
	     */
	    public static Boolean getINFoNotSetPreviouSly(Context context)
	    {
	        return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean(INFoNotSetPreviouSly, false);
	    }
	    
	  
	  /**
	   * Passing null to putString removes the key, so the getter then falls back to its default.
	   */
	  public static void setLicenseStatus(Context context, String Status)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(LICENSE_STATUS, Status).commit();
	         
	  }
	  
	  /**
	   * The string getters in this class all fall back to an empty string when the key is missing,
	   * so a caller cannot tell an unset value from one stored as empty.
	   */
	  public static String getLicenseStatus(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(LICENSE_STATUS, "");
	  }
	 
	
	  /**
	   * commit() writes the file on the caller's thread, so calling any setter here from the main
	   * thread blocks it until the write finishes.
	   */
	  public static void setDoctorIntroStatus(Context context, String Status)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         

	         sp.edit().putString(DOCTOR_INTRO_STATUS, Status).commit();
	         
	  }
	  
	  
	  public static String getDoctorIntroStatus(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(DOCTOR_INTRO_STATUS, "");
	  }
	  
	  
	  public static void setBariatricName(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         

	         sp.edit().putString(BARITRIC_NAME, value).commit();
	         
	  }
	  
	  public static String getBariatricName(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(BARITRIC_NAME, "");
	  }
	  
	  /**
	   * Stored as plain text; nothing here checks that the value is a well-formed URL.
	   */
	  public static void setBariatricImageURL(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         

	         sp.edit().putString(BARITRIC_IMAGE_URL, value).commit();
	         
	  }
	  
	  public static String getBariatricImageURL(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(BARITRIC_IMAGE_URL, "");
	  }
	  
	  public static void setBaritricClinicName(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         

	         sp.edit().putString(BARITRIC_CLINIC_NAME, value).commit();
	         
	  }
	  public static String getBaritricClinicName(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(BARITRIC_CLINIC_NAME, "");
	  }
	  /**
	   * The value is kept exactly as given, with no trimming or case folding, so lookups that
	   * compare emails must normalise on their own side.
	   */
	  public static void setUserEmail(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(USER_EMAIL, value).commit();
	         
	  }
	  
	  public static String getUserEmail(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_EMAIL, "");
	  }
	  
	  
	  public static void setUserName(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(USER_NAME, value).commit();
	         
	  }
	  
	  public static String getUserName(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_NAME, "");
	  }
	  
	  
	  
	  public static void setUserLastName(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(USER_LAST_NAME, value).commit();
	         
	  }
	  
	  public static String getUserLastName(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_LAST_NAME, "");
	  }
	  
	  
	  
	  
	  /**
	   * The id is a string even if it is numeric, for example 42 is stored as "42", so readers
	   * compare or parse it as text.
	   */
	  public static void setUserID(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(USER_ID, value).commit();
	         
	  }
	  
	  public static String getUserID(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_ID, "");
	  }
	  

	  
	  /**
	   * Weight is kept as text with no unit or format check. For example, storing "250" means a
	   * reader needs Integer.parseInt or similar, and non-numeric text makes that parse throw
	   * NumberFormatException.
	   */
	  public static void setUserStartWeight(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(USER_START_WEIGHT, value).commit();
	         
	  }
	  
	  public static String getUserStartWeight(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_START_WEIGHT, "");
	  }
	  
	  
	  

	  
	  /**
	   * Same storage rules as the start weight. Comparing the two values needs both parsed first,
	   * since string comparison orders "90" after "250".
	   */
	  public static void setUserTargetWeight(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(USER_TARGET_WEIGHT, value).commit();
	         
	  }
	  
	  public static String getUserTargetWeight(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_TARGET_WEIGHT, "");
	  }
	  
	  
	  
	  /**
	   * Keeps the seek bar position as a string, for example 40 is stored as "40"; callers convert
	   * to and from int themselves.
	   */
	  public static void setSeekBarValue(Context context, String seekBarCurrentValue)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(SEEKBAR_VALUE, seekBarCurrentValue).commit();
	         
	  }
	  
	  public static String getSeekBarValue(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(SEEKBAR_VALUE, "");
	  }
	  
	  
	  
	  
	  
	  public static void setUserPhone(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(USER_PHONE, value).commit();
	         
	  }
	  
	  public static String getUserPhone(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_PHONE, "");
	  }
	  
	  
	  
	  
	  
	  /**
	   * Status is an arbitrary string; this class attaches no meaning to particular values.
	   */
	  public static void setUserFitBitStatus(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(USER_FitBitStatus, value).commit();
	         
	  }
	  
	  public static String getUserFitBitStatus(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_FitBitStatus, "");
	  }
	  
	  
	  
	  
	  
	  
	  
	  /**
	   * Height, like the weights, is free text with no unit, so writer and readers must agree on
	   * one unit.
	   */
	  public static void setUserHeight(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(USER_HEIGHT, value).commit();
	         
	  }
	  
	  public static String getUserHeight(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_HEIGHT, "");
	  }
	  
	  
	  
	  /**
	   * Patient type is stored unchecked; any string, including one no reader expects, is
	   * accepted.
	   */
	  public static void setPatientType(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(User_PatientType, value).commit();
	         
	  }
	  
	  public static String getPatientType(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(User_PatientType, "");
	  }
	  
	  
	  /**
	   * The date is stored as text in whatever format the caller supplies, so writer and readers
	   * must agree on one format for parsing to succeed.
	   */
	  public static void setSurgeryDate(Context context, String value)
	  {
	         SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         sp.edit().putString(SURGERY_DATE, value).commit();
	         
	  }
	  
	  public static String getSurgeryDate(Context context)
	  {
	      return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(SURGERY_DATE, "");
	  }
	  
	  
}

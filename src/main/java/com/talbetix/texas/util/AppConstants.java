package com.talbetix.texas.util;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Values shared between screens while the app runs.
 */
public class AppConstants {

	/** Title of the screen a dashboard row opens; set just before the row starts it. */
	public static String CURRENT_TITLE = "";

	/** The signed-in user's id, set by DashboardActivity from PreferenceUtils. */
	public static String USER_ID = "";

	public static String Clininc_Name = "";

	/** The timeline's pictures and month labels, handed from TimeLineGallery to ShareActivity. */
	public static ArrayList<Bitmap> msGalleryBitmapArray = new ArrayList<Bitmap>();
	public static ArrayList<String> msGalleryBitTextArray = new ArrayList<String>();

	/** The open strength screens, closed together once a strength entry is logged. */
	public static Activity msStrengthActivity;
	public static Activity msStrengthDetailActivity;
}

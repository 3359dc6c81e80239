package com.talbetix.texas.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talbetix.texas.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class AppUtility {

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isConnectivityAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * A message with an Ok button that only closes it.
	 */
	public static void showDialogPopUp(Context context, String messageStr) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(R.string.app_name);
		alertDialogBuilder.setMessage(messageStr).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alertDialogBuilder.create().show();
	}

	/**
	 * The same message dialog, under the name the screens use for it.
	 */
	public static void showDoalogPopUp(Activity currentActivity, String messageStr) {
		showDialogPopUp(currentActivity, messageStr);
	}

	/**
	 * The screen's width and height in pixels.
	 */
	public static int[] getDisplayDimensions(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/**
	 * Settings for the WebViews that show the clinic's HTML content.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void setWebUtils(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);
		webView.setBackgroundColor(0);
	}

	/**
	 * The time as text: format 0 gives "yyyy-MM-dd HH:mm:ss", any other "yyyy-MM-dd".
	 */
	public static String convertTimetoDate(int format, long timeMillis) {
		String pattern = format == 0 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
	}

	/**
	 * The day that lies dayCounter days from today (negative for earlier days): [0] for display
	 * ("EEEE, MMM dd"), [1] as "yyyy-MM-dd".
	 */
	public static String[] getCurrentDate(int dayCounter) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, dayCounter);
		Date date = calendar.getTime();
		return new String[] {
				new SimpleDateFormat("EEEE, MMM dd", Locale.US).format(date),
				new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) };
	}
}

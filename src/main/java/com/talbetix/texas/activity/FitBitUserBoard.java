/*
 * Shows a user's steps, calories and weight progress for a Today, Weekly or Monthly period picked
 * in a three-row gallery. onCreate builds the views and renders any cached board at once. It then
 * starts YourAsyncTaskUserboard, which calls the web service, parses the reply with
 * getUserBoardToday, caches the reply text and passes the list to handleResponse. handleResponse
 * fills the text views, scales the three progress bars and starts YourAsyncTask to download the
 * picture named by ImageUrl. The gallery's selected position is shared state: the arrow buttons
 * move it before starting a fetch, and the fetch reads it to pick the period.
 */
package com.talbetix.texas.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetix.texas.objModel.UserBoardTodayBean;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.util.ImageLoader;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;
import com.talbetix.texas.util.flurry.FlurryEvent;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FitBitUserBoard extends BaseActivity {
	LinearLayout FitBitBasell, FitBitinflate;
	ImageView call_btn;
	Button userboard_steps_edtxt, userboard_calories_edttxt,
			userboard_weight_edttxt, fitbit_next, fitbit_next_btn,
			fitbit_pre_btn;

	ProgressBar step_adprogress_progressBar, calories_adprogress_progressBar,
			weight_adprogress_progressBar;
	TextView userboard_username_txt, userboard_time_txt,
			userboard_weight_startweighttxt, userboard_stepgoals_txt,
			userboard_caloriesgoal_txt, row_userboard_text;
	Gallery today_userboard_gallery; // Step_Today_Weekly_Monthly
	ImageView userboard_header_row_image_fitbit, today_userboard_gall_overlapll;
	/**
	 * Filled from the cache in onCreate and rewritten by the background fetch. Whether it is empty
	 * decides if a loading dialog is shown.
	 */
	ArrayList<UserBoardTodayBean> GetResponceArray = null;

	ImageLoader imageloader;
	/**
	 * GetResponceForParse holds the last service reply, which is what gets cached. The two weights
	 * come from preferences once, in onCreate.
	 */
	String GetResponceForParse = "", start_Weight = "", targetWeight = "";

	/**
	 * Start weight minus the latest current weight. It keeps its old value when start_Weight is
	 * null.
	 */
	float weight_Remindr = 0;
	/**
	 * The gallery rows, in the order the arrow buttons step through them. Each row text is also
	 * the period name the fetch task compares against.
	 */
	String[] strUserBoardday = { "Today", "Weekly", "Monthly" };
	int posGalleryItem = 0;
	FrameLayout base_LY_top_fitbit;
	/**
	 * Set by handleResponse and read by YourAsyncTask when it runs.
	 */
	String ImageUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		base_LY_top.setVisibility(View.VISIBLE);
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(
				R.layout.fitbit_monthly_weekly, null);

		FitBitBasell.addView(FitBitinflate);

		today_userboard_gall_overlapll = (ImageView) FitBitBasell
				.findViewById(R.id.today_userboard_gall_overlapll);

		fitbit_pre_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_pre_btn);
		fitbit_next_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_next_btn);

		userboard_header_row_image_fitbit = (ImageView) FitBitBasell
				.findViewById(R.id.userboard_header_row_image_fitbit);

		userboard_username_txt = (TextView) FitBitBasell
				.findViewById(R.id.userboard_username_txt);

		userboard_time_txt = (TextView) FitBitBasell
				.findViewById(R.id.userboard_time_txt);

		userboard_stepgoals_txt = (TextView) FitBitBasell
				.findViewById(R.id.userboard_stepgoals_txt);

		userboard_weight_startweighttxt = (TextView) FitBitBasell
				.findViewById(R.id.userboard_weight_startweighttxt);

		userboard_steps_edtxt = (Button) FitBitBasell
				.findViewById(R.id.userboard_steps_edtxt);

		userboard_calories_edttxt = (Button) FitBitBasell
				.findViewById(R.id.userboard_calories_edttxt);

		userboard_weight_edttxt = (Button) FitBitBasell
				.findViewById(R.id.userboard_weight_edttxt);

		userboard_caloriesgoal_txt = (TextView) FitBitBasell
				.findViewById(R.id.userboard_caloriesgoal_txt);

		today_userboard_gallery = (Gallery) FitBitBasell
				.findViewById(R.id.today_userboard_gallery);

		step_adprogress_progressBar = (ProgressBar) FitBitBasell
				.findViewById(R.id.step_adprogress_progressBar);

		calories_adprogress_progressBar = (ProgressBar) FitBitBasell
				.findViewById(R.id.calories_adprogress_progressBar);

		weight_adprogress_progressBar = (ProgressBar) FitBitBasell
				.findViewById(R.id.weight_adprogress_progressBar);

		FitBitGetScreen.intentFlagNoThanks = false;
		base_LY_top_fitbit = (FrameLayout) FitBitBasell
				.findViewById(R.id.base_LY_top_fitbit);

		/************* Step_Today_Weekly_Monthly Gallery *******************/

		today_userboard_gallery.setAdapter(new GalleryAdapter());
		call_btn = (ImageView) FitBitBasell.findViewById(R.id.call_btn);
		call_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAlertDialog("Call 1-800-555-0199", FitBitUserBoard.this);
			}
		});

		FlurryAgent.logEvent(FlurryEvent.Userboard_fitbit);

		// Setting a listener makes the overlay clickable, so it takes taps instead of passing them
		// to views behind it.
		today_userboard_gall_overlapll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		imageloader = new ImageLoader(getApplicationContext());
		start_Weight = PreferenceUtils.getUserStartWeight(FitBitUserBoard.this);
		targetWeight = PreferenceUtils
				.getUserTargetWeight(FitBitUserBoard.this);
		userboard_weight_startweighttxt.setText("OF GOAL " + targetWeight);

		GetResponceArray = new ArrayList<UserBoardTodayBean>();
		// The cache read replaces the empty list at once. It can return null, hence the null
		// check.
		GetResponceArray = CacheUtils.getUserBoardData(FitBitUserBoard.this);
		if (GetResponceArray != null && GetResponceArray.size() > 0) {
			// Cached rows are drawn before any network call, so the screen has content while the
			// refresh runs.
			handleResponse(GetResponceArray);
		}

		// Offline with cached rows, the cached board stays on screen with no message. Offline with
		// nothing cached, a dialog explains why the board is empty.
		if (AppUtility.isConnectivityAvailable(FitBitUserBoard.this)) {
			new YourAsyncTaskUserboard().execute();
		} else {
			if (GetResponceArray != null && GetResponceArray.size() != 0) {

			} else {
				AppUtility.showDialogPopUp(FitBitUserBoard.this,
						"The application requires working internet connection.");
			}
		}
		PreferenceUtils.setUserFitBitStatus(FitBitUserBoard.this, "1");
	}

	/***************** Call Method *****************/
	@Override
	public void showAlertDialog(String Msg, final Activity currentActivity) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);

		// set title
		alertDialogBuilder.setTitle("Weight Clinic");

		// set dialog message
		alertDialogBuilder
				.setMessage(Msg)

				.setCancelable(false)
				.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						})

				.setNegativeButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// Stripping the "Call " prefix leaves only the number to dial.
								invokeCall(Msg.replace("Call ", ""));
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show alert
		alertDialog.show();
	}

	/**
	 * Builds rows only from strUserBoardday. getItem and getItemId carry no data.
	 */
	public class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return strUserBoardday.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.row_userboard_gallery,
					parent, false);

			// The field always points at the row built most recently.
			row_userboard_text = (TextView) rowView
					.findViewById(R.id.row_userboard_text);

			row_userboard_text.setText(strUserBoardday[position]);

			if (row_userboard_text.getText().equals("Today")) {
				fitbit_next_btn.setClickable(true);
			} else {
				fitbit_next_btn.setClickable(true);
			}

			if (row_userboard_text.getText().equals("Monthly")) {
				fitbit_pre_btn.setClickable(false);
			} else {
				fitbit_pre_btn.setClickable(true);
			}

			/********************** Today, Weekly, Monthly Click Start Here **********************/
			fitbit_pre_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Moves forward through the periods. From 0 (Today) a click selects 1 (Weekly)
					// and fetches it, and at 2 (Monthly) nothing happens. The selection is set
					// before execute so that onPreExecute reads the new period.
					posGalleryItem = today_userboard_gallery.getSelectedItemPosition();
					if (AppUtility
							.isConnectivityAvailable(FitBitUserBoard.this)) {
						if (posGalleryItem < strUserBoardday.length - 1) {
							today_userboard_gallery
									.setSelection(posGalleryItem + 1);
							new YourAsyncTaskUserboard().execute();
						}
					} else {
						AppUtility
								.showDialogPopUp(FitBitUserBoard.this,
										"The application requires working internet connection.");
					}
				}
			});

			fitbit_next_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Moves back through the periods. From 1 (Weekly) a click selects 0 (Today)
					// and fetches it, and at 0 nothing happens.
					posGalleryItem = today_userboard_gallery.getSelectedItemPosition();
					if (AppUtility
							.isConnectivityAvailable(FitBitUserBoard.this)) {
						if (posGalleryItem > 0) {
							today_userboard_gallery
									.setSelection(posGalleryItem - 1);
							new YourAsyncTaskUserboard().execute();
						}
					} else {
						AppUtility
								.showDialogPopUp(FitBitUserBoard.this,
										"The application requires working internet connection.");
					}
				}
			});
			/********************** Today, Weekly, Monthly Click End Here **********************/
			return rowView;
		}
	}

	/**
	 * Downloads the picture at ImageUrl and shows it in the header image view.
	 */
	class YourAsyncTask extends AsyncTask<Void, Void, Void> {
		Bitmap bm;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				URL aURL = new URL(ImageUrl);
				URLConnection conn = aURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				// Any failure is swallowed and leaves bm null. setImageBitmap(null) then clears
				// the header image.
				bm = BitmapFactory.decodeStream(bis);
				bis.close();
				is.close();
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				userboard_header_row_image_fitbit.setImageBitmap(bm);
			} catch (Exception e) {

			}
		}
	}

	/********************** Async Task User Board Start Here **********************/
	class YourAsyncTaskUserboard extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;
		private String period;
		private Exception error;

		@Override
		protected void onPreExecute() {
			// The period is the gallery's selected row, read here on the screen's thread.
			period = strUserBoardday[today_userboard_gallery.getSelectedItemPosition()];
			// The loading dialog is shown only when no rows exist yet. Refreshes over data already
			// on screen run without it.
			if (GetResponceArray == null || GetResponceArray.size() == 0) {
				_ProgressDialog = ProgressDialog.show(FitBitUserBoard.this, "",
						"Loading", true);

			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// WebService Object
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// Today is always requested first. A Monthly or Weekly period then replaces it
				// with a second request.
				GetResponceForParse = commonPost.user_board_today("29",
						AppConstants.USER_ID);

				if (period.equals("Monthly")) {
					GetResponceForParse = commonPost.user_board_monthly("29",
							AppConstants.USER_ID);
				}

				if (period.equals("Weekly")) {
					GetResponceForParse = commonPost.user_board_weekly("29",
							AppConstants.USER_ID);
				}

				// Parsing happens off the screen's thread. getUserBoardToday catches its own
				// errors, so error is set only by the service calls.
				GetResponceArray = getUserBoardToday(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------",
						GetResponceForParse);
			} catch (Exception e) {
				error = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A screen destroyed meanwhile (e.g. rotated) has already lost the dialog's window.
			if (_ProgressDialog != null && _ProgressDialog.isShowing() && !isDestroyed()) {
				_ProgressDialog.dismiss();
			}
			// A failed fetch leaves the cache and the rows shown as they were, and says so.
			if (error != null) {
				Toast.makeText(FitBitUserBoard.this,
						"The board could not be loaded. Please try again.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The reply is cached only after a successful fetch, so the next onCreate starts from
			// the latest good board.
			CacheUtils
					.setUserBoardData(FitBitUserBoard.this, GetResponceForParse);
			handleResponse(GetResponceArray);

		}
	}

	/**
	 * Reads the GetResponceArray field, turns each entry's text values into numbers and writes
	 * them to the views. A number that fails to parse throws, and the outer catch stops the
	 * update, leaving the later views as they were.
	 */
	private void handleResponse(ArrayList<UserBoardTodayBean> getResponceArray) {
		try {
			if (GetResponceArray.size() != 0) {
				// Every entry writes to the same views, so the last entry's values are the ones
				// left showing. One picture download starts per entry.
				for (int i = 0; i < GetResponceArray.size(); i++) {
					userboard_username_txt.setText(GetResponceArray.get(i)
							.getUsername());

					String lastSync = GetResponceArray.get(i).getLast_sync();
					if (lastSync != null && !lastSync.equals("null")) {

						// A value like YYYY-MM-DDThh:mm:ss splits at T. The first part is shown as
						// the date and the first five characters of the second part as hh:mm.
						String[] strdate = lastSync.split("T");

						userboard_time_txt.setText("Tracker Synced "
								+ strdate[0] + " at "
								+ strdate[1].substring(0, 5));
					} else {
						userboard_time_txt
								.setText("Tracker Synced null at null");
					}

					userboard_steps_edtxt.setText(GetResponceArray.get(i)
							.getStep());
					userboard_stepgoals_txt.setText("OF GOAL "
							+ GetResponceArray.get(i).getStepgoal());

					userboard_calories_edttxt.setText(GetResponceArray.get(i)
							.getCalories());
					userboard_caloriesgoal_txt.setText("OF GOAL "
							+ GetResponceArray.get(i).getCaloriesgoal());

					userboard_weight_edttxt.setText(GetResponceArray.get(i)
							.getWeight());

					ImageUrl = GetResponceArray.get(i).getUserimage();

					float current_Weight = 0;
					if (GetResponceArray.get(i).getWeight() != null
							&& !GetResponceArray.get(i).getWeight().equals("null")) {
						// Missing values and the literal text "null" count as 0.
						current_Weight = Float.valueOf(GetResponceArray.get(i)
								.getWeight());
					}

					float step = 0;
					if (GetResponceArray.get(i).getStep() != null
							&& !GetResponceArray.get(i).getStep().equals("null")) {
						step = Float.valueOf(GetResponceArray.get(i).getStep());
					}

					float step_Goals = 0;
					if (GetResponceArray.get(i).getStepgoal() != null
							&& !GetResponceArray.get(i).getStepgoal()
									.equals("null")) {
						step_Goals = Float.valueOf(GetResponceArray.get(i)
								.getStepgoal());
					}

					// Percent of goal, e.g. 5000 steps of 10000 gives 50. With no goal the result is
					// NaN or infinite and is reset to 0.
					float target = 100 * step / step_Goals;
					if (String.valueOf(target).equals("NaN") || Float.isInfinite(target)) {
						target = 0;
					}

					float caloriesStep = 0;
					if (GetResponceArray.get(i).getCalories() != null
							&& !GetResponceArray.get(i).getCalories()
									.equals("null")) {

						caloriesStep = Float.valueOf(GetResponceArray.get(i)
								.getCalories());
					}

					float caloriesStep_Goals = 0;
					if (GetResponceArray.get(i).getCaloriesgoal() != null
							&& !GetResponceArray.get(i).getCaloriesgoal().equals("null")) {
						caloriesStep_Goals = Float.valueOf(GetResponceArray
								.get(i).getCaloriesgoal());
					}

					// Same percent rule as steps, e.g. 1500 of a 2000 goal gives 75.
					float caloriestarget = 100 * caloriesStep / caloriesStep_Goals;
					if (String.valueOf(caloriestarget).equals("NaN")
							|| Float.isInfinite(caloriestarget)) {
						caloriestarget = 0;
					}

					// e.g. a start of 200 and a current weight of 190 give 10, which is later
					// treated as a percent of the weight bar.
					if (start_Weight != null) {
						weight_Remindr = Float.valueOf(start_Weight)
								- current_Weight;
					}
					// getWidth is 0 until a bar has been laid out, so a call from onCreate sets
					// max and progress to 0.
					float stepBarWidth = step_adprogress_progressBar.getWidth();

					float caloriesBarWidth = calories_adprogress_progressBar
							.getWidth();

					float weightBarWidth = weight_adprogress_progressBar
							.getWidth();

					// progress bars are scaled to their pixel width
					step_adprogress_progressBar.setMax((int) stepBarWidth);
					calories_adprogress_progressBar.setMax((int) caloriesBarWidth);
					weight_adprogress_progressBar.setMax((int) weightBarWidth);

					// A percent becomes pixels of the bar, e.g. 50 percent of a 400-pixel bar
					// gives progress 200 of max 400.
					float final_target = (target * stepBarWidth) / 100;
					float final_caloriestarget = (caloriestarget * caloriesBarWidth) / 100;
					float final_currentWeight = (weight_Remindr * weightBarWidth) / 100;

					step_adprogress_progressBar.setProgress((int) final_target);
					calories_adprogress_progressBar
							.setProgress((int) final_caloriestarget);
					weight_adprogress_progressBar
							.setProgress((int) final_currentWeight);

					try {
						// Uses the ImageUrl set just above in this same pass.
						new YourAsyncTask().execute();

					} catch (Exception e) {
						new ImageView(null);
					}

				}
			} else {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a reply shaped {"response":{"FitbitStep":[...]}} into one bean per array element.
	 * getString throws if any of the nine keys is missing.
	 */
	public ArrayList<UserBoardTodayBean> getUserBoardToday(String JsonString) {
		ArrayList<UserBoardTodayBean> ParsResponce = new ArrayList<UserBoardTodayBean>();
		if (JsonString != null) {
			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<UserBoardTodayBean>();
				JSONArray jsonArray = jsonobObject.getJSONObject("response")
						.getJSONArray("FitbitStep");

				JSONObject entry;
				for (int i = 0; i < jsonArray.length(); i++) {
					entry = jsonArray.getJSONObject(i);
					UserBoardTodayBean boardTodayBean = new UserBoardTodayBean();
					boardTodayBean.setUsername(entry.getString("username"));
					boardTodayBean.setImprove(entry.getString("improve"));
					boardTodayBean.setStep(entry.getString("step"));
					boardTodayBean.setStepgoal(entry.getString("stepgoal"));
					boardTodayBean.setUserimage(entry.getString("userimage"));
					boardTodayBean.setLast_sync(entry.getString("last_sync"));
					boardTodayBean.setCalories(entry.getString("calories"));
					boardTodayBean.setCaloriesgoal(entry
							.getString("caloriesgoal"));
					boardTodayBean.setWeight(entry.getString("weight"));

					ParsResponce.add(boardTodayBean);
				}

				return ParsResponce;
			} catch (Exception e) {
				// After a failure, the entries parsed before it stay in the list and one new bean
				// is added after them, so callers still get a non-empty list.
				ParsResponce.add(new UserBoardTodayBean());
			}
		} else {
			// A null reply also yields a single new bean. Only a parsed empty array returns an
			// empty list.
			ParsResponce.add(new UserBoardTodayBean());
		}
		return ParsResponce;

	}

}

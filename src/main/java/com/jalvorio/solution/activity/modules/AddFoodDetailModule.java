/*
 * Shows one food's nutrition details, scaled by a serving multiplier, and logs it as a meal.
 * onCreateView resets the static multiplier and calorie text, then initializeGUI binds the views,
 * chooses which food to show and calls initializeValues to fill them. The food, multiplier and
 * calorie string are static fields, so the serving dialogs opened from this screen and the rest of
 * the module all see the same values. The tick button saves the food to the local database, moves
 * to the food diary, and uploads it in the background when the device is online.
 */
package com.jalvorio.solution.activity.modules;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalor.database.DatabaseHandler;
import com.talbetix.texas.activity.R;
import com.talbetix.texas.objModel.NT_FoodBean;
import com.talbetix.texas.objModel.NT_SearchBean;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.PostMethodInterface;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

/**
 * The food object, multiplier and calorie text live in static fields, so only one instance's
 * values exist at a time and the most recent one overwrites them.
 */
public class AddFoodDetailModule extends Fragment {
	// Set Text
	private TextView txtViewH1, txtViewNumOfServing, txtViewServingSize;
	// Nutrient values
	private TextView txtViewTotalfat, txtViewSaturated, txtViewPolyunSaturated,
			txtViewMonounSaturated, txtViewTrans, txtViewCholesterol,
			txtViewSodium, txtViewProtein, txtViewCarbohydrates, txtViewSugar,
			txtViewFiber, txtViewNutFacts;
	// Set BTN
	private Button btnViewTick, btnViewnut_addFood, btnViewLeftMenuSlide,
			btnViewLeftMenuSlide1;
	// Database
	private DatabaseHandler mDataHandler;
	private String txtViewHeading = "";
	private SlideMenuDelegate mSlideMenuDelegate;
	// obj
	public static NT_FoodBean mFoodObj;
	/**
	 * Multiplier applied to every nutrient before rounding. It is also stored on the saved entry
	 * as its item count.
	 */
	public static float CONVERSION_COUNTER = 1;
	/**
	 * Set to the newest created view's fragment, so code outside this class can reach the instance
	 * on screen.
	 */
	public static AddFoodDetailModule mAddFoodDetailModule;
	/**
	 * Rounded calorie text from the last initializeValues run, or "N/A". The three serving click
	 * handlers read it to build their summary line.
	 */
	public static String StrCalories = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nut_add_food_detail,
				container, false);
		// Must run before initializeGUI so the first values shown are computed with a multiplier
		// of 1.
		resetCC();
		initializeGUI(rootView);
		mAddFoodDetailModule = this;
		return rootView;
	}

	public void resetCC() {
		CONVERSION_COUNTER = 1;
		StrCalories = "";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity has to implement SlideMenuDelegate or this cast throws. The tick
		// handler needs the field to switch to the food diary.
		mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
	}

	private void initializeGUI(View v) {
		// initialize database
		mDataHandler = new DatabaseHandler(getActivity());

		txtViewH1 = (TextView) v.findViewById(R.id.nut_foodDetail_txtH2);
		txtViewNumOfServing = (TextView) v
				.findViewById(R.id.nut_foodDetail_txtH32);
		txtViewServingSize = (TextView) v
				.findViewById(R.id.nut_foodDetail_txtH42);
		btnViewTick = (Button) v.findViewById(R.id.nut_add_foodDetail_tickBtn);
		btnViewnut_addFood = (Button) v
				.findViewById(R.id.nut_addFood_rightBtn1);

		txtViewTotalfat = (TextView) v.findViewById(R.id.nut_foodDetail_txtH62);
		txtViewSaturated = (TextView) v
				.findViewById(R.id.nut_foodDetail_txtH72);
		txtViewPolyunSaturated = (TextView) v
				.findViewById(R.id.nut_foodDetail_txtH82);
		txtViewMonounSaturated = (TextView) v
				.findViewById(R.id.nut_foodDetail_txtH92);
		txtViewTrans = (TextView) v.findViewById(R.id.nut_foodDetail_txtH102);
		txtViewCholesterol = (TextView) v
				.findViewById(R.id.nut_foodDetail_txtH112);
		txtViewSodium = (TextView) v.findViewById(R.id.nut_foodDetail_txtH122);
		txtViewProtein = (TextView) v.findViewById(R.id.nut_foodDetail_txtH132);
		txtViewCarbohydrates = (TextView) v
				.findViewById(R.id.nut_foodDetail_txtH142);
		txtViewSugar = (TextView) v.findViewById(R.id.nut_foodDetail_txtH152);
		txtViewFiber = (TextView) v.findViewById(R.id.nut_foodDetail_txtH162);

		// Facts
		txtViewNutFacts = (TextView) v.findViewById(R.id.nut_trak_H5Txt3);

		btnViewLeftMenuSlide = (Button) v
				.findViewById(R.id.nut_add_foodDetail_menuBtn);
		btnViewLeftMenuSlide1 = (Button) v
				.findViewById(R.id.nut_add_foodDetail_menuBt1);

		// When the tick is hidden, the food comes from NT_Constants.FOOD_Bean. Otherwise it is the
		// search result at FoodSearchModule's current index, so that list and index must already
		// be set.
		if (!NT_Constants.Show_TICK) {
			btnViewTick.setVisibility(View.INVISIBLE);
			mFoodObj = NT_Constants.FOOD_Bean;
		} else
			mFoodObj = FoodSearchModule.mVec_Food
					.get(FoodSearchModule.sFood_Search_CurrentIndex);

		btnViewLeftMenuSlide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NutritionTrackerHome.nutritionTrackerHome.toggle();
			}
		});
		btnViewLeftMenuSlide1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NutritionTrackerHome.nutritionTrackerHome.toggle();
			}
		});
		txtViewH1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			}
		});

		// Builds a summary such as "1 cup , 120 Cal" from the serving size and the current
		// StrCalories, and opens the serving dialog with it.
		btnViewnut_addFood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nutStr = mFoodObj.getNf_serving_size_qty() + " "
						+ mFoodObj.getNf_serving_size_unit() + " ," + " "
						+ StrCalories + " Cal";
				NutritionChangeDialog dd = new NutritionChangeDialog(
						getActivity(), 1, nutStr);
				dd.show();
			}
		});

		txtViewNumOfServing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nutStr = mFoodObj.getNf_serving_size_qty() + " "
						+ mFoodObj.getNf_serving_size_unit() + " ," + " "
						+ StrCalories + " Cal";
				NutritionChangeDialog dd = new NutritionChangeDialog(
						getActivity(), 1, nutStr);
				dd.show();

			}
		});
		// Same summary as the other two serving handlers, but this one opens
		// NutritionChangeDialog2 instead of NutritionChangeDialog.
		txtViewServingSize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nutStr = mFoodObj.getNf_serving_size_qty() + " "
						+ mFoodObj.getNf_serving_size_unit() + " ," + " "
						+ StrCalories + " Cal";
				NutritionChangeDialog2 dd = new NutritionChangeDialog2(
						getActivity(), nutStr);
				dd.show();

			}
		});

		btnViewTick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calculate Current Date
				String mCurrentDate = AppUtility
						.getCurrentDate(NT_Constants.currentDayOffset)[1];
				// Uses the second element of the array that getCurrentDate returns, with the
				// module's day offset, so the entry lands on the day being viewed.
				mFoodObj.setNf_date(mCurrentDate);
				mFoodObj.setNf_type(NT_Constants.ADD_ENTRY_MODULE_TITLE);
				// Float concatenation gives text like "1.0" or "2.5" here, not "1".
				mFoodObj.setNf_totalItem("" + CONVERSION_COUNTER);

				// The food is saved locally and marked as searched before the network check, so it
				// stays logged even when the upload is skipped offline.
				mDataHandler.addFood(mFoodObj, getActivity());
				mDataHandler.addSearchedFood(new NT_SearchBean(mFoodObj
						.getItem_id(), mFoodObj.getItem_name(), mCurrentDate,
						"1"));

				mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
				if (AppUtility.isConnectivityAvailable(getActivity())) {
					Toast.makeText(getActivity(),
							"Meal has been logged successfully.",
							Toast.LENGTH_SHORT).show();
					// Only this branch uploads. The offline branch shows a dialog and does not
					// retry later.
					sendFoodDetailToServer(mFoodObj);
				} else {
					AppUtility
							.showDialogPopUp(getActivity(),
									"The application requires working internet connection.");
				}
			}
		});
		initializeValues();
	}

	private void sendFoodDetailToServer(NT_FoodBean foodObj) {
		new DetailsUplaoadAsyncTask(foodObj).execute();
	}

	/**
	 * Shows a blocking progress dialog, posts the food on a background thread, then logs the
	 * server's reply and closes the dialog on the UI thread.
	 */
	public class DetailsUplaoadAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mResponceStr = "";
		/**
		 * Hides the outer static mFoodObj, so the task keeps the food it was given even if the
		 * static field changes while the task runs.
		 */
		private NT_FoodBean mFoodObj;

		public DetailsUplaoadAsyncTask(NT_FoodBean tmpFoodObj) {
			mFoodObj = tmpFoodObj;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading",
					true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			PostMethodInterface mCommonGEtInterFace = new CommonPostMethodBarriapp();
			// Runs off the UI thread. The reply is used only for logging.
			mResponceStr = mCommonGEtInterFace.nut_FoodUpload(mFoodObj);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.d("Response Str", mResponceStr);
			mProgressDialog.dismiss();
		}
	}

	// Rounds to the nearest whole number
	int roundToWhole(float d) {
		// This rounds to the nearest int with halves going up: 2.5 gives 3, -2.5
		// gives -2, and 5.1 gives 5.
		return Math.round(d);
	}

	/**
	 * Each nutrient follows the same rule. A null value or the text "null" in any case becomes
	 * "N/A". Otherwise the value is parsed, multiplied by CONVERSION_COUNTER and rounded, so "3.4"
	 * with a counter of 2 gives 6.8, which shows as "7". If parsing fails, the exception is
	 * swallowed and the raw text is shown unchanged.
	 */
	void initializeValues() {
		String strItemname = mFoodObj.getItem_name();
		// Only the name is checked for missing values. It is never scaled.
		if (strItemname == null
				|| strItemname.equalsIgnoreCase(("null")))
			strItemname = "N/A";

		String strItemFat = mFoodObj.getNf_total_fat();
		if (strItemFat == null
				|| strItemFat.equalsIgnoreCase(("null"))) {
			strItemFat = "N/A";
		} else {
			try {
				strItemFat = String.valueOf(roundToWhole(Float
						.parseFloat(strItemFat) * CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}

		String strSaturatedFat = mFoodObj.getNf_saturated_fat();
		if (strSaturatedFat == null
				|| strSaturatedFat
						.equalsIgnoreCase(("null"))) {
			strSaturatedFat = "N/A";
		} else {
			try {
				strSaturatedFat = String.valueOf(roundToWhole(Float
						.parseFloat(strSaturatedFat) * CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}

		String strPolyunSaturatedFat = mFoodObj.getNf_polyunsaturated_fat();
		if (strPolyunSaturatedFat == null
				|| strPolyunSaturatedFat
						.equalsIgnoreCase(("null"))) {
			strPolyunSaturatedFat = "N/A";
		} else {
			try {
				strPolyunSaturatedFat = String
						.valueOf(roundToWhole(Float
								.parseFloat(strPolyunSaturatedFat)
								* CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}

		String strmonounsaturated = mFoodObj.getNf_monounsaturated_fat();
		if (strmonounsaturated == null
				|| strmonounsaturated.equalsIgnoreCase(("null"))) {
			strmonounsaturated = "N/A";
		} else {
			try {
				strmonounsaturated = String.valueOf(roundToWhole(Float
						.parseFloat(strmonounsaturated) * CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}

		String sttrans_fatty_acid = mFoodObj.getNf_trans_fatty_acid();
		if (sttrans_fatty_acid == null
				|| sttrans_fatty_acid
						.equalsIgnoreCase(("null"))) {
			sttrans_fatty_acid = "N/A";
		} else {
			try {
				sttrans_fatty_acid = String.valueOf(roundToWhole(Float
						.parseFloat(sttrans_fatty_acid) * CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}

		String stCholesterol = mFoodObj.getNf_cholesterol();
		if (stCholesterol == null
				|| stCholesterol.equalsIgnoreCase(("null"))) {
			stCholesterol = "N/A";
		} else {
			try {
				stCholesterol = String.valueOf(roundToWhole(Float
						.parseFloat(stCholesterol) * CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}

		String stSodium = mFoodObj.getNf_sodium();
		if (stSodium == null
				|| stSodium.equalsIgnoreCase(("null")))
			stSodium = "N/A";
		else {
			try {
				stSodium = String.valueOf(roundToWhole(Float
						.parseFloat(stSodium) * CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}

		String stProtein = mFoodObj.getNf_protein();
		if (stProtein == null
				|| stProtein.equalsIgnoreCase(("null"))) {
			stProtein = "N/A";
		} else {
			try {
				stProtein = String.valueOf(roundToWhole(Float
						.parseFloat(stProtein) * CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}
		String stCarbo = mFoodObj.getNf_total_carbohydrate();
		if (stCarbo == null
				|| stCarbo.equalsIgnoreCase(("null"))) {
			stCarbo = "N/A";
		} else {
			try {
				stCarbo = String.valueOf(roundToWhole(Float
						.parseFloat(stCarbo) * CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}

		// Writes the static field directly, so the serving dialogs read the calories scaled by the
		// current multiplier.
		StrCalories = mFoodObj.getNf_calories();
		if (StrCalories == null
				|| StrCalories
						.equalsIgnoreCase(("null")))
			StrCalories = "N/A";
		else {
			try {
				StrCalories = String.valueOf(roundToWhole(Float
						.parseFloat(StrCalories) * CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}

		// Set values to UI
		txtViewH1.setText(strItemname);
		// Total fat is shown with no unit appended.
		txtViewTotalfat.setText(strItemFat);
		txtViewSaturated.setText(strSaturatedFat + " g");

		// Polyunsaturated, monounsaturated and trans fat add " g" only when a value exists.
		if (!strPolyunSaturatedFat
				.equalsIgnoreCase("N/A"))
			txtViewPolyunSaturated.setText(strPolyunSaturatedFat + " g");
		else
			txtViewPolyunSaturated.setText(strPolyunSaturatedFat);

		if (!strmonounsaturated
				.equalsIgnoreCase("N/A"))
			txtViewMonounSaturated.setText(strmonounsaturated + " g");
		else
			txtViewMonounSaturated.setText(strmonounsaturated);

		if (!sttrans_fatty_acid
				.equalsIgnoreCase("N/A"))
			txtViewTrans.setText(sttrans_fatty_acid + " g");
		else
			txtViewTrans.setText(sttrans_fatty_acid);
		String stSugar = mFoodObj.getNf_sugars();
		if (stSugar == null
				|| stSugar.equalsIgnoreCase(("null"))) {
			stSugar = "N/A";
		} else {

			try {
				stSugar = String.valueOf(roundToWhole(Float
						.parseFloat(stSugar) * CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}
		String strFiber = mFoodObj.getNf_dietary_fiber();
		if (strFiber == null
				|| strFiber.equalsIgnoreCase(("null"))) {
			strFiber = "N/A";
		} else {
			try {
				strFiber = String.valueOf(roundToWhole(Float
						.parseFloat(strFiber) * CONVERSION_COUNTER));
			} catch (Exception ex) {
			}
		}
		// Cholesterol, sodium, protein, carbohydrates, sugar and fiber always get their unit, so a
		// missing value shows as "N/A mg" or "N/A g".
		txtViewCholesterol.setText(stCholesterol + " mg");
		txtViewSodium.setText(stSodium + " mg");

		txtViewProtein.setText(stProtein + " g");
		txtViewCarbohydrates.setText(stCarbo + " g");
		txtViewSugar.setText(stSugar + " g");
		txtViewFiber.setText(strFiber + " g");
		txtViewNutFacts.setText(StrCalories);

		txtViewHeading = strItemname;
		// Shows the multiplier in float form, for example "1.0".
		txtViewNumOfServing.setText("" + CONVERSION_COUNTER);

		hide_keyboard(getActivity());

		// Serving Size
		String mQTY = "";
		String mUNIT = "";
		// The serving quantity is not scaled by the multiplier. Only the nutrient values are.
		mQTY = "" + mFoodObj.getNf_serving_size_qty();
		mUNIT = mFoodObj.getNf_serving_size_unit();
		txtViewServingSize.setText(mQTY + " " + mUNIT);

	}

	public static void hide_keyboard(Activity mActivity) {
		// Hide the soft keyboard
		InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The focused view supplies the window token whose soft keyboard is hidden.
		View view = mActivity.getCurrentFocus();
		if (view == null)
			// to avoid crashes if the textbox isn't active
			view = new View(mActivity);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}

/*
 * Shows twelve toggle buttons for today's glasses of water, loaded from and saved to the day's
 * water row. onCreateView reads the row once into mWaterObj and checks each glass whose stored
 * value is "1". Every tap runs saveWater, which rebuilds the row from all twelve buttons. It adds
 * the row if the day had none, otherwise updates it under the stored id, then reloads it,
 * refreshes the count and, when online, posts the date and count in the background. glasses and
 * countGlasses are static, so SummaryModule counts the same way.
 */
package com.jalvorio.solution.activity.modules;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.aldalor.database.DatabaseHandler;
import com.talbetix.texas.activity.R;
import com.talbetix.texas.objModel.NT_WaterBean;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.PostMethodInterface;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import org.json.JSONObject;

/**
 * Today's twelve glasses of water. A tap turns a glass on or off, stores the day in WATER_TABLE
 * (the first time added, then updated) and sends the day's count with nut_WaterUpload.
 */
public class WaterModule extends Fragment {

	/**
	 * Sizes mGlasses and the arrays, but glasses() and the NT_WaterBean constructor name exactly
	 * twelve fields, so a different count needs those changed too.
	 */
	static final int GLASSES = 12;

	private DatabaseHandler mDataHandler;
	private NT_WaterBean mWaterObj;
	private String mDate;
	private ToggleButton[] mGlasses = new ToggleButton[GLASSES];
	private TextView txtViewCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nut_water, container, false);
		TextView txtViewDate = (TextView) rootView.findViewById(R.id.nut_water_dateTxt);
		txtViewCount = (TextView) rootView.findViewById(R.id.nut_water_countTxt);
		LinearLayout glassLayout = (LinearLayout) rootView.findViewById(R.id.nut_water_glassLayout);
		Button btnViewLeftMenuSlide = (Button) rootView.findViewById(R.id.nut_water_menuBtn);

		String[] today = AppUtility.getCurrentDate(0);
		mDate = today[1];
		txtViewDate.setText(today[0]);
		mDataHandler = new DatabaseHandler(getActivity());
		mWaterObj = mDataHandler.getWater(mDate);
		String[] stored = glasses(mWaterObj);

		// two rows of six glasses
		LinearLayout row = null;
		// A new row starts at i = 0 and i = 6, giving two rows of six; because i = 0 always
		// creates one, row is set before its first addView.
		for (int i = 0; i < GLASSES; i++) {
			if (i % 6 == 0) {
				row = new LinearLayout(getActivity());
				glassLayout.addView(row);
			}
			ToggleButton glass = new ToggleButton(getActivity());
			glass.setTextOn("" + (i + 1));
			glass.setTextOff("" + (i + 1));
			// Only the exact string "1" checks a glass; null or any other value leaves it
			// unchecked.
			glass.setChecked("1".equals(stored[i]));
			// A ToggleButton flips its checked state before its click listener runs, so saveWater
			// reads the state after the tap.
			glass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveWater();
				}
			});
			// Zero width with weight 1 makes the six glasses in a row share its width evenly.
			row.addView(glass, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			mGlasses[i] = glass;
		}
		txtViewCount.setText(countGlasses(mWaterObj) + " of " + GLASSES + " glasses");

		btnViewLeftMenuSlide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NutritionTrackerHome.nutritionTrackerHome.toggle();
			}
		});
		return rootView;
	}

	private void saveWater() {
		String[] w = new String[GLASSES];
		for (int i = 0; i < GLASSES; i++)
			w[i] = mGlasses[i].isChecked() ? "1" : "0";
		// A day without a stored row gets a null id.
		String id = mWaterObj == null ? null : mWaterObj.getKEY_itemID();
		NT_WaterBean waterObj = new NT_WaterBean(id, w[0], w[1], w[2], w[3], w[4], w[5],
				w[6], w[7], w[8], w[9], w[10], w[11], mDate);
		if (mWaterObj == null)
			mDataHandler.addWater(waterObj);
		else
			mDataHandler.updateWater(waterObj);
		// Reloading puts the stored row, with its id, into mWaterObj; without it mWaterObj would
		// stay null after the first add and the next tap would call addWater again.
		mWaterObj = mDataHandler.getWater(mDate);

		// The count comes from the reloaded row, so the label and the upload show what was stored.
		int count = countGlasses(mWaterObj);
		txtViewCount.setText(count + " of " + GLASSES + " glasses");
		if (AppUtility.isConnectivityAvailable(getActivity()))
			new WaterUploadAsyncTask(mDate, count).execute();
	}

	/** The glasses w0 to w11 of a day's row; all "0" for a day without one. */
	static String[] glasses(NT_WaterBean waterObj) {
		// A missing row counts as twelve "0" values, so countGlasses gives 0 for that day.
		if (waterObj == null)
			return new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0" };
		return new String[] { waterObj.getKEY_w0(), waterObj.getKEY_w1(), waterObj.getKEY_w2(),
				waterObj.getKEY_w3(), waterObj.getKEY_w4(), waterObj.getKEY_w5(),
				waterObj.getKEY_w6(), waterObj.getKEY_w7(), waterObj.getKEY_w8(),
				waterObj.getKEY_w9(), waterObj.getKEY_w10(), waterObj.getKEY_w11() };
	}

	/**
	 * Counts the "1" values: a row with w0, w1 and w5 set to "1" and the rest "0" gives 3.
	 */
	static int countGlasses(NT_WaterBean waterObj) {
		int count = 0;
		for (String glass : glasses(waterObj)) {
			if ("1".equals(glass))
				count++;
		}
		return count;
	}

	/**
	 * Being static, the task holds no reference to the fragment; it carries only the JSON text
	 * built in its constructor.
	 */
	private static class WaterUploadAsyncTask extends AsyncTask<Void, Void, Void> {
		private final String mWaterData;
		private String mResponceStr = "";

		WaterUploadAsyncTask(String date, int count) {
			String waterData = "";
			try {
				// This gives text such as {"date":…,"glasses":3}; if building it throws,
				// mWaterData stays "".
				waterData = new JSONObject().put("date", date).put("glasses", count).toString();
			} catch (Exception e) {
			}
			mWaterData = waterData;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface mCommonGEtInterFace = new CommonPostMethodBarriapp();
				// The server's reply, or the exception's text from the catch, ends up in
				// mResponceStr, which onPostExecute only logs.
				mResponceStr = mCommonGEtInterFace.nut_WaterUpload(AppConstants.USER_ID, mWaterData);
			} catch (Exception e) {
				mResponceStr = e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.d("Response Str", "" + mResponceStr);
		}
	}
}

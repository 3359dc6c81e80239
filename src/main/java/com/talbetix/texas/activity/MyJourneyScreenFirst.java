/*
 * onCreate puts the my_journey layout into the base layout and logs the view event. It then fills
 * the text views from the first cached element before any network call, so cached values show at
 * once. With a connection it always starts MyJourneyAsyncTask, which fetches and parses on a
 * background thread and redraws only if parsing yields at least one element. Without a connection
 * the popup appears only when the cache was empty as well. GetResponceArray is state shared with
 * the task: onPreExecute reads it to decide on the progress dialog, and onPostExecute replaces it.
 */
package com.talbetix.texas.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetix.texas.objModel.MyJourney_bean;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.util.flurry.FlurryEvent;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * The user's journey from myJourney: name, start and target weight, surgery date and type, and
 * the journey stage. It shares the timeline's cache of the same response, so cached data shows
 * first and offline.
 */
public class MyJourneyScreenFirst extends BaseActivity {

	private Context mContext;
	private LinearLayout ll_Work;
	/**
	 * Null and empty both mean nothing to show, and every check here tests for both.
	 */
	private ArrayList<MyJourney_bean> GetResponceArray = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		LinearLayout ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.my_journey, null);
		ll_Base.addView(ll_Work);
		FlurryAgent.logEvent(FlurryEvent.ViewMyJourney);

		// Only element 0 is ever displayed; any further elements in the list are ignored.
		GetResponceArray = CacheUtils.getTimeLineGalleryData(mContext);
		if (GetResponceArray != null && GetResponceArray.size() > 0) {
			showJourney(GetResponceArray.get(0));
		}

		// The fetch runs even when cached data is already on screen, so those values are replaced
		// once a fresh response parses.
		if (AppUtility.isConnectivityAvailable(mContext)) {
			new MyJourneyAsyncTask().execute();
		} else if (GetResponceArray == null || GetResponceArray.size() == 0) {
			AppUtility.showDialogPopUp(mContext, "The application requires working internet connection.");
		}
	}

	/**
	 * Writes each field into its view behind a fixed label, as given, with no unit or date
	 * formatting. The name is first and last name joined by one space, so an empty last name
	 * leaves a trailing space.
	 */
	private void showJourney(MyJourney_bean journey) {
		((TextView) ll_Work.findViewById(R.id.my_journey_name))
				.setText(journey.getName() + " " + journey.getLast_name());
		((TextView) ll_Work.findViewById(R.id.my_journey_start_weight))
				.setText("Start weight: " + journey.getStartWeight());
		((TextView) ll_Work.findViewById(R.id.my_journey_target_weight))
				.setText("Target weight: " + journey.getEndWeight());
		((TextView) ll_Work.findViewById(R.id.my_journey_surgery_date))
				.setText("Surgery date: " + journey.getSurgery_date());
		((TextView) ll_Work.findViewById(R.id.my_journey_surgery_type))
				.setText("Surgery type: " + journey.getSurgery_type());
		((TextView) ll_Work.findViewById(R.id.my_journey_stage))
				.setText("Journey stage: " + journey.getPatient_type());
	}

	private class MyJourneyAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		/**
		 * Keeps the raw response so onPostExecute can cache exactly the text that was parsed; it
		 * stays empty if the request throws.
		 */
		private String GetResponceForParse = "";
		private ArrayList<MyJourney_bean> mJourneyArray = null;

		@Override
		protected void onPreExecute() {
			// The progress dialog shows only when there is nothing cached to look at.
			if (GetResponceArray == null || GetResponceArray.size() == 0) {
				mProgressDialog = ProgressDialog.show(MyJourneyScreenFirst.this, "", "Loading", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Any exception from the request or the parser is logged and leaves mJourneyArray
			// null, so onPostExecute changes nothing and the cached view stays.
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				GetResponceForParse = commonPost.myJourney(AppConstants.USER_ID);

				ParseInterface commonMethodPars = new AldaLorParser();
				mJourneyArray = commonMethodPars.getMyjourneyModelParse(GetResponceForParse);
			} catch (Exception e) {
				Log.e("In MyJourneyAsyncTask", e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is null when onPreExecute skipped it because cached data was already
			// showing.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// The cache is written only after a non-empty parse, so an empty or failed response
			// never replaces cached data.
			if (mJourneyArray != null && mJourneyArray.size() > 0) {
				CacheUtils.setTimeLineGalleryData(mContext, GetResponceForParse);
				GetResponceArray = mJourneyArray;
				showJourney(GetResponceArray.get(0));
			}
		}
	}
}

/*
 * Shows the clinic's calendar events as a plain text list. When a connection is available,
 * onCreate starts a background task that posts the calendar request for the signed-in user and
 * parses the reply into Calendar_Bean objects. Without a connection it shows a dialog and the list
 * stays unset. When the task ends, onPostExecute turns each event into one text row and sets a
 * simple list adapter.
 */
package com.talbetix.texas.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetix.texas.objModel.Calendar_Bean;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;

import java.util.ArrayList;

/**
 * The clinic's events from the calendar service, each as its date and title.
 */
public class CalenderActivity extends BaseActivity {
	private LinearLayout ll_Base, ll_Work;
	private ListView mList;
	/**
	 * Starts as an empty list. If the request or the parse throws, the assignment in
	 * doInBackground is skipped, this list is kept, and the screen shows no rows.
	 */
	private ArrayList<Calendar_Bean> mResponceArray = new ArrayList<Calendar_Bean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.calender_layout, null);
		ll_Base.addView(ll_Work);

		TextView txtViewTitle = (TextView) ll_Base.findViewById(R.id.calender_txt_title);
		txtViewTitle.setText("CALENDAR");
		mList = (ListView) ll_Base.findViewById(R.id.calender_listview);

		if (AppUtility.isConnectivityAvailable(this)) {
			new YourAsyncTaskCalendar().execute();
		} else {
			AppUtility.showDialogPopUp(this, "The application requires working internet connection.");
		}
	}

	private class YourAsyncTaskCalendar extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			// The indeterminate dialog is shown on the UI thread before the request starts, and
			// onPostExecute dismisses it.
			mProgressDialog = ProgressDialog.show(CalenderActivity.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				ParseInterface commonMethodPars = new AldaLorParser();
				// The post and the parse run off the UI thread. Any exception is only printed, so
				// the list keeps its earlier contents.
				mResponceArray = commonMethodPars.getCalendarModelParse(
						commonPost.calendar("29", AppConstants.USER_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			ArrayList<String> rows = new ArrayList<String>();
			for (Calendar_Bean event : mResponceArray) {
				// Each row is the date, one space, the time, two spaces, then the title.
				rows.add(event.getDate() + " " + event.getTime() + "  " + event.getTitle());
			}
			mList.setAdapter(new ArrayAdapter<String>(CalenderActivity.this,
					android.R.layout.simple_list_item_1, rows));
		}
	}
}

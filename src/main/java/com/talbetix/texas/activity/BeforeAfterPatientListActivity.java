/*
 * Fetches a list of before-and-after records in the background and shows one text field from each
 * as a tappable list. onCreate inflates the list layout into the base container, resets the static
 * mResponceArray and starts YourAsyncTaskBeforeAfter. That task posts the request and parses the
 * reply into mResponceArray off the UI thread. onPostExecute then attaches PatientListAdapter,
 * which reads that list directly. Tapping a row opens BeforeAfterActivity with the row index.
 */
package com.talbetix.texas.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;

import java.util.ArrayList;

public class BeforeAfterPatientListActivity extends BaseActivity {
	private ListView listViewData;
	private TextView txtViewTitle;
	private LinearLayout ll_Base, ll_Work;
	/**
	 * Public and static, so it outlives each instance of this screen. Each element is one parsed
	 * record, and getView shows index 4 of it.
	 */
	public static ArrayList<String[]> mResponceArray = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);

		// Inflated with a null parent and added to ll_Base by hand, so its child views are then
		// looked up through ll_Base.
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);

		txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);
		// If the background step throws before reassigning, this empty list stays in place and the
		// adapter shows zero rows.
		mResponceArray = new ArrayList<String[]>();

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent i = new Intent(BeforeAfterPatientListActivity.this,
						BeforeAfterActivity.class);
				Bundle extras = new Bundle();
				// The row index is stored as a String, not an int, so it has to be read back as a
				// string extra.
				extras.putString("position", String.valueOf(position));
				i.putExtras(extras);
				startActivity(i);
			}
		});

		new YourAsyncTaskBeforeAfter().execute();

	}

	private class YourAsyncTaskBeforeAfter extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mResponce = "";

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(
					BeforeAfterPatientListActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... unused) {
			// you can execute doInBackground code on separate
			// thread
			try {
				// Any exception from the request or the parse is caught below and ignored, leaving
				// mResponceArray unchanged.
				mResponce = new CommonPostMethodBarriapp().beforeAndAfter("29", "21");
				ParseInterface commonMethodPars = new AldaLorParser();
				mResponceArray = commonMethodPars.getBeforeAfterRes(mResponce);
			} catch (Exception exception) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Runs on the UI thread after doInBackground, so the dialog closes whether or not the
			// fetch worked.
			mProgressDialog.dismiss();
			try {
				listViewData.setAdapter(new PatientListAdapter());
			} catch (Exception exception) {

			}
		}

	}

	/**
	 * getItem and getItemId return fixed placeholder values, so rows are identified only by
	 * position.
	 */
	private class PatientListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mResponceArray.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater mLayoutInflater = (LayoutInflater) BeforeAfterPatientListActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new row is inflated on every call, and convertView is never reused.
			View rowView = mLayoutInflater.inflate(R.layout.bari_row, parent,
					false);
			TextView row_text_recipes = (TextView) rowView
					.findViewById(R.id.bari_row_text);
			row_text_recipes.setText(mResponceArray.get(position)[4]);

			return rowView;
		}
	}
}

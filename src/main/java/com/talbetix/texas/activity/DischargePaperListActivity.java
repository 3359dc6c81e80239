/*
 * Shows a list of discharge instruction entries. Cached rows are shown first, then a background
 * web request refreshes them. Each row is a String array: entry 0 is shown in the list, and
 * entries 0 to 2 go to DischargePaperActivity when the row is tapped. The async task and onCreate
 * share mResponceArray and mDischargePaperRecipesAdapter. A null adapter means nothing was cached,
 * which decides whether the loading dialog appears and whether the task creates the adapter or
 * only notifies it. With no connectivity and no cached rows, a popup says internet is required.
 */
package com.talbetix.texas.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetix.texas.R;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.flurry.android.FlurryAgent;
import com.talbetix.texas.util.flurry.FlurryEvent;

import java.util.ArrayList;

public class DischargePaperListActivity extends BaseActivity {
	
	private ListView listViewData;
	private LinearLayout ll_Base, ll_Work;
	private TextView txtViewTitle;
	private ArrayList<String[]> mResponceArray;
	private Context mContext;
	private DischargePaperRecipesAdapter mDischargePaperRecipesAdapter;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The work layout is added inside the base layout from BaseActivity, so every later view
		// lookup goes through ll_Base.
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);
		
		txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
		
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);
		
		mContext = this;
		mResponceArray = CacheUtils.getDischargedata(mContext);
		
		// An empty or missing cache leaves the adapter null on purpose. The task's onPreExecute
		// and onPostExecute test that null to pick the first-load path.
		if (mResponceArray != null && mResponceArray.size() > 0) {
			mDischargePaperRecipesAdapter = new DischargePaperRecipesAdapter();
			listViewData.setAdapter(mDischargePaperRecipesAdapter);
		}
		
		// The listener is set even when no adapter exists yet. It reads mResponceArray when the
		// click happens, so it sees whichever list the task last stored, and every row must hold
		// at least three entries.
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				
				String name = mResponceArray.get(position)[0].toString();
				String recipe = mResponceArray.get(position)[1].toString();
				String picture =  mResponceArray.get(position)[2].toString();
				
				Intent i = new Intent(DischargePaperListActivity.this,
						DischargePaperActivity.class);
				Bundle dataBundle = new Bundle();
				dataBundle.putString("name", name);
				dataBundle.putString("recipe", recipe);
				dataBundle.putString("picture", picture);
				i.putExtras(dataBundle);
				startActivity(i);
				FlurryAgent.logEvent(FlurryEvent.ViewDischargeInstructions);
			}
		});
		// With connectivity the refresh always runs, cached or not. Offline, the popup appears
		// only when nothing was cached, so cached rows are still shown silently without a
		// connection.
		if (AppUtility.isConnectivityAvailable(mContext)) {
			new DischargePaperWorkAsyncTask().execute();
		} else if (mDischargePaperRecipesAdapter == null) {
			AppUtility.showDialogPopUp(mContext, "The application requires working internet connection.");
		}
		
	}
	
	public class DischargePaperRecipesAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// A null list gives a count of 0, so an adapter created after a failed first load
			// shows an empty list instead of failing.
			return mResponceArray == null ? 0 : mResponceArray.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row array.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new row view is inflated on every call because convertView is not reused.
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View rowView = inflater.inflate(R.layout.bari_row, parent, false);
			TextView row_text_recipes = (TextView) rowView
					.findViewById(R.id.bari_row_text);
			
			row_text_recipes.setText(mResponceArray.get(position)[0]);
			
			return rowView;
		}
		
	}

	class DischargePaperWorkAsyncTask extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Stays null when an adapter already existed in onPreExecute, which is why onPostExecute
		 * checks it for null before dismissing.
		 */
		private ProgressDialog mProgressDialog;
		private String mResponce;
		private ArrayList<String[]> mRows;
		
		@Override
		protected void onPreExecute() {
			
			if (mDischargePaperRecipesAdapter == null) {

				mProgressDialog = ProgressDialog.show(
						DischargePaperListActivity.this, "", "Loading...",
						true);
			}
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The request argument is passed exactly as written here.
				mResponce = new CommonPostMethodBarriapp().dischargeNewPost("29");
				
				ParseInterface commonMethodPars = new AldaLorParser();
				// The new rows replace the list that the adapter and the click listener read on the
				// UI thread, in onPostExecute. If the request throws, mRows stays null.
				mRows=  commonMethodPars.getDischargePaperModelParse(mResponce);
				
				Log.d("GetResponceForParse------------------------------------",
						mResponce);
			} catch (Exception e) {
			}
			return null;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// The raw response string is cached, not the parsed list, and only when the request
			// succeeded, so a failed refresh keeps the cached entries.
			if (mRows != null) {
				mResponceArray = mRows;
				CacheUtils.setDischargedata(mContext, mResponce);
			}
			try {
				// Example: with an empty cache and a successful request, this branch builds the
				// first adapter. If the cache already filled the list, notifyDataSetChanged makes
				// the existing adapter reread the new mResponceArray through getCount and getView.
				if (mDischargePaperRecipesAdapter == null) {
					
					mDischargePaperRecipesAdapter = new DischargePaperRecipesAdapter();
					listViewData.setAdapter(mDischargePaperRecipesAdapter);
				} else {
					mDischargePaperRecipesAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

}

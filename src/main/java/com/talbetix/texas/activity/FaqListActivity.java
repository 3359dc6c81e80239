/*
 * Shows a list of FAQ questions, first from the stored copy of the last server reply and then from
 * a fresh request when the device is online. onCreate parses the stored reply through
 * handleResponse, then starts FaqAsyncTask, whose onPostExecute stores the new reply and parses it
 * again. Both passes share mFaqResponse, mArrayList and mListBaseAdapter. A non-null adapter means
 * stored rows are already shown, which skips both the loading dialog and the offline warning.
 * Tapping a row passes that entry's question and answer to FaqActivity.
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

import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;
import com.talbetix.texas.util.flurry.FlurryEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqListActivity extends BaseActivity {
	private LinearLayout ll_Base, ll_Work;
	private TextView txtViewTitle;
	private ListView listViewData;
	/**
	 * Passed as the second argument of supportGroup in doInBackground, next to the fixed "29".
	 */
	private String MENU_ID = "12";
	private Context mContext;
	/**
	 * Each entry holds the question at index 0, shown in the row, and the answer at index 1.
	 * handleResponse replaces the whole list rather than editing it.
	 */
	private ArrayList<String[]> mArrayList;
	private ListBaseAdapter mListBaseAdapter = null;
	/**
	 * Holds the stored reply first, then the server reply. An empty string means nothing is
	 * stored, which skips the cached pass.
	 */
	private String mFaqResponse ="";
	public static final String B_KEY_CONTENTS="B_KEY_CONTENTS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);
		txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);
		mContext = this;
		mFaqResponse = CacheUtils.getFaqData(mContext);
		if(!mFaqResponse.equalsIgnoreCase("")){
		// Created but not yet attached; handleResponse with fromCache true attaches it only once
		// the stored rows parse.
		mListBaseAdapter = new ListBaseAdapter();
		handleResponse(mFaqResponse, true);
		// Cached text that did not parse attached nothing, so nothing cached is on screen.
		if(listViewData.getAdapter() == null && !isFinishing()){
		mListBaseAdapter = null;
		}
		}
		// The request runs even when stored rows are showing, so each online opening refreshes the
		// list from the server.
		if (AppUtility.isConnectivityAvailable(mContext)) {
			new FaqAsyncTask().execute();
		} else {
			// The warning appears only when no stored rows are on screen, so offline users with a
			// stored copy still see the list.
			if(mListBaseAdapter == null){
			AppUtility.showDialogPopUp(mContext,
					"The application requires working internet connection.");
			}
		}
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent i = new Intent(FaqListActivity.this, FaqActivity.class);
				Bundle bundle = new Bundle();
				// position indexes mArrayList directly, which matches the rows because getCount
				// and getView read the same list.
				bundle.putString("question", mArrayList.get(position)[0]);
				bundle.putString("answer", mArrayList.get(position)[1]);
				i.putExtras(bundle);
				startActivity(i);
				FlurryAgent.logEvent(FlurryEvent.View_Faq);
			}
		});

	}

	class FaqAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			// Stored rows are already visible, so the fetch refreshes without a blocking dialog.
			if(mListBaseAdapter == null){
			mProgressDialog = ProgressDialog.show(FaqListActivity.this, "",
					"Loading...", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// If this throws, the field keeps the value read in onCreate, or empty, and
				// onPostExecute stores and parses that value.
				mFaqResponse = commonPost.supportGroup("29", MENU_ID);
				Log.d("Web_Response", mFaqResponse);

			} catch (Exception Ex) {
				Ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Stored before parsing, so the next onCreate starts from this reply whether or not it
			// parses.
			CacheUtils.setFaqData(mContext, mFaqResponse);
			// A cached URL already opened its page and finished this screen.
			if(!isFinishing()){
			handleResponse(mFaqResponse, false );
			}
		}

	}

	/**
	 * Opens a web page instead when "response" lacks an "is_url" key; only the key's presence is
	 * checked. Otherwise it rebuilds the list from "faqs". fromCache is true only for the cached pass
	 * from onCreate.
	 */
	private void handleResponse(String mFaqResponse, boolean fromCache ) {
		try {
			JSONObject json_response = new JSONObject(mFaqResponse);
			JSONObject json_parent = json_response.getJSONObject("response");
			boolean hasIsUrl = json_parent.has("is_url");
			if (hasIsUrl == false) {
				String strURL = json_parent.getString("url");
				Intent intent = new Intent(FaqListActivity.this,
						BariWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(BariWebViewActivity.B_KEY_URL, strURL);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} else {
				try {
					// A new list replaces the field once all entries parse. The adapter reads the
					// field, so it sees these entries.
					ArrayList<String[]> rows = new ArrayList<String[]>();
					JSONArray faqArray = json_parent
							.getJSONArray("faqs");
					for (int i = 0; i < faqArray.length(); i++) {
						String faq[] = new String[2];
						JSONObject faqObject = faqArray
								.getJSONObject(i);
						faq[0] = faqObject.getString("question");
						faq[1] = faqObject.getString("answer");
						rows.add(faq);
					}
					mArrayList = rows;
					// For example: with no stored rows and a fresh reply, the adapter is created
					// and attached. On the cached pass the adapter from onCreate is attached. A
					// fresh reply while stored rows show notifies the adapter, so the list redraws
					// from the new mArrayList.
					if(mListBaseAdapter == null && !fromCache){
						mListBaseAdapter = new ListBaseAdapter();
						listViewData.setAdapter(mListBaseAdapter);
					}else if (mListBaseAdapter != null && fromCache){
						listViewData.setAdapter(mListBaseAdapter);
					}else {
						mListBaseAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class ListBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the field on each call, so mArrayList must be set before the adapter is
			// attached; handleResponse assigns it first.
			return mArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// The tap handler reads mArrayList directly, so nothing depends on this value.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call; convertView is not reused.
			View rowView = inflater.inflate(R.layout.bari_row, parent, false);
			TextView row_text_recipes = (TextView) rowView
					.findViewById(R.id.bari_row_text);
			row_text_recipes.setText(mArrayList.get(position)[0]);
			return rowView;
		}

	}

}

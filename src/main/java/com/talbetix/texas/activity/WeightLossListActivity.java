/*
 * Shows a list of titles loaded from a web service and opens a detail screen for the tapped row.
 * onCreate first parses any cached response so rows appear at once. When a connection is available
 * it then starts WeightLossSurgeryAsyncTask, which fetches fresh text, caches it and parses it
 * again. handleResponse either opens a web page, when the server sets is_url to "1", or replaces
 * arrList from the "surgery" array. The adapter and the click listener both read arrList, so a new
 * list only needs a notifyDataSetChanged to show.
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeightLossListActivity extends BaseActivity {

	/**
	 * Sent as the second argument to supportGroup, next to the fixed "29", to choose what the
	 * server returns.
	 */
	private String MENU_ID = "10";
	private LinearLayout ll_Base, ll_Work;
	private ListView listViewData;
	private Context mContext;
	private String mWeightLossResponse;
	/**
	 * Shared by the adapter, the click listener and handleResponse. It is replaced with a new list
	 * rather than changed in place, and list positions index straight into it.
	 */
	ArrayList<HashMap<String, String>> arrList = new ArrayList<HashMap<String, String>>();
	WeightLossSurgeryBaseAdapter mWeightLossSurgeryBaseAdapter;
	
	public static final String B_KEY_CONTENTS = "CONTENTS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// Inflated without a parent and then added to the base layout that BaseActivity provides.
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout,
				null);
		ll_Base.addView(ll_Work);

		TextView txtViewHeader = (TextView) findViewById(R.id.bari_list_txtTitle);

		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
		mContext = this;

		txtViewHeader.setText(AppConstants.CURRENT_TITLE);

		mWeightLossSurgeryBaseAdapter = new WeightLossSurgeryBaseAdapter();
		listViewData.setAdapter(mWeightLossSurgeryBaseAdapter);

		// An empty string means nothing is cached. The equalsIgnoreCase checks below call a method
		// on this value, so it must not be null.
		mWeightLossResponse = CacheUtils.getWeightLossSurgeryData(mContext);

		if (!mWeightLossResponse.equalsIgnoreCase("")) {
			handleResponse(mWeightLossResponse);
		}
		// When online, the fetch runs even if cached rows are already shown. onPreExecute shows
		// the progress dialog only when there was no cache.
		if (AppUtility.isConnectivityAvailable(mContext)) {
			new WeightLossSurgeryAsyncTask().execute();
		} else {
			// When offline with a cache, the cached rows stay and no message appears. The popup
			// shows only when there is nothing to display.
			if (mWeightLossResponse.equalsIgnoreCase("")) {
				AppUtility
						.showDialogPopUp(
								WeightLossListActivity.this,
								"The application requires working internet connection.");
			}
		}

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes arrList directly, which matches the adapter because getItemId
				// returns the position and getView reads the same list.
				Intent intent = new Intent(WeightLossListActivity.this,
						WeightLossSurgeryDteails.class);
				Bundle bundle = new Bundle();
				// The keys "content1", "title1" and "image" must match the ones
				// WeightLossSurgeryDteails reads from the extras.
				bundle.putString("content1", arrList.get(position).get("content"));
				bundle.putString("title1", arrList.get(position).get("title"));
				bundle.putString("image", arrList.get(position).get("image"));
				intent.putExtras(bundle);
				intent.putExtras(bundle);
				startActivity(intent);
				FlurryAgent.logEvent(FlurryEvent.ViewWeightLossSurgery);

			}
		});

	}

	/**
	 * doInBackground writes mWeightLossResponse on a worker thread. onPostExecute then reads it on
	 * the UI thread to cache and parse it.
	 */
	class WeightLossSurgeryAsyncTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			if (mWeightLossResponse.equalsIgnoreCase("")) {
				mProgressDialog = ProgressDialog.show(
						WeightLossListActivity.this, "", "Loading...", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// If this call throws, mWeightLossResponse keeps its earlier value (the cached
				// text or ""). onPostExecute then saves and parses that same value again.
				mWeightLossResponse = commonPost.supportGroup("29", MENU_ID);

				Log.d("Web_Response", mWeightLossResponse);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();

			// Stores whatever the field holds at this point, so after a failed fetch the old value
			// is written back unchanged.
			CacheUtils.setWeightLossSurgeryData(mContext, mWeightLossResponse);
			handleResponse(mWeightLossResponse);
		}

	}

	/**
	 * Expects an object with a "response" member. A missing key or invalid JSON throws, is caught
	 * and printed, and leaves arrList as it was. For example,
	 * {"response":{"is_url":"1","url":"…"}} opens BariWebViewActivity and does not touch the list.
	 */
	private void handleResponse(String mInnerResponse) {
		try {

			JSONObject response = new JSONObject(mInnerResponse)
					.getJSONObject("response");

			if (response.getString("is_url").equals("1")) {
				String strURL = response.getString("url");

				Intent intent = new Intent(WeightLossListActivity.this,
						BariWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(BariWebViewActivity.B_KEY_URL, strURL);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				// The rows are built apart and replace arrList only after the loop, so a failure
				// partway through keeps the rows on screen.
				ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
				JSONArray jsonArray = response.getJSONArray("surgery");
				// Each getString throws when content, title or image is missing, which ends the
				// whole parse at that item.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject surgeryObject = jsonArray.getJSONObject(i);
					HashMap<String, String> hash = new HashMap<String, String>();
					hash.put("content", surgeryObject.getString("content"));
					hash.put("title", surgeryObject.getString("title"));
					hash.put("image", surgeryObject.getString("image"));
					rows.add(hash);
				}
				arrList = rows;
			}
			// Runs on both branches. On the URL branch the list is unchanged, so the redraw shows
			// the same rows.
			mWeightLossSurgeryBaseAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the arrList field on every call rather than keeping its own copy, so handleResponse
	 * can swap the list and just notify.
	 */
	public class WeightLossSurgeryBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, so the listener's position and id arguments are the same
			// value.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call. convertView is ignored, so rows are not reused.
			View rowView = inflater.inflate(R.layout.bari_row, parent, false);
			TextView textView = (TextView) rowView
					.findViewById(R.id.bari_row_text);
			textView.setText(arrList.get(position).get("title"));

			return rowView;
		}

	}

}

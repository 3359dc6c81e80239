/*
 * Shows a list of titles parsed from a JSON reply. The list is filled first from a cached copy,
 * then again from a background fetch when a connection is available, and tapping a row opens a
 * detail screen with that row's title, content and image. onCreate renders the cache through
 * handleResult and starts the task; the task's onPostExecute stores the new reply in the cache and
 * runs handleResult again. handleResult either rebuilds vitaminList, which the adapter reads, or
 * opens a returned URL in a web view screen and finishes this one. mVitaminResponseStr is shared
 * by onCreate, the task and the cache, and whether it is empty decides if a loading dialog or an
 * offline popup appears.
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

public class VitaminsListActivity extends BaseActivity {
	private LinearLayout ll_Base;
	private LinearLayout ll_Work;
	private TextView txtViewTitle;
	private ListView listViewData;
	private BariListBaseAdapter mBariListBaseAdapter;
	private Context mContext;
	private JSONArray mDataJsonArray;
	/**
	 * Holds the latest JSON reply: the cached copy at first, then the fetched one. An empty value
	 * means nothing was cached, which triggers the loading dialog or the offline popup.
	 */
	private String mVitaminResponseStr = "";
	public static final String B_KEY_JSON_CONTENTS = "JSON_CONTENTS";
	private String MENU_ID = "8";
	/**
	 * Each map has the keys "title", "content" and "image". The adapter draws rows from this list
	 * and the click handler reads it by position. handleResult replaces it as a whole.
	 */
	private ArrayList<HashMap<String, String>> vitaminList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);

		txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);

		mContext = VitaminsListActivity.this;

		 txtViewTitle.setText(AppConstants.CURRENT_TITLE);

		mBariListBaseAdapter = new BariListBaseAdapter();
		listViewData.setAdapter(mBariListBaseAdapter);

		// The cached reply is rendered at once, so the list appears before the network answers.
		mVitaminResponseStr = CacheUtils.getVitaminSupplementData(mContext);
		if (!mVitaminResponseStr.equalsIgnoreCase("")) {
			handleResult(mVitaminResponseStr);
		}
		// Offline with a cache, the cached list stays and no popup appears. Offline without one,
		// the screen shows only the popup.
		if (AppUtility.isConnectivityAvailable(mContext)) {
			new VitaminsSupplementAsyncTask().execute();
		} else {
			if (mVitaminResponseStr.equalsIgnoreCase(""))
				AppUtility.showDialogPopUp(mContext, "The application requires working internet connection.");
		}

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent i = new Intent(VitaminsListActivity.this, VitaminsDetailActivity.class);
				Bundle bun = new Bundle();

				// The row position indexes vitaminList directly, which matches because the adapter
				// draws its rows from the same list in the same order.
				bun.putString("content1", vitaminList.get(position).get("content"));
				bun.putString("title1", vitaminList.get(position).get("title"));
				bun.putString("image", vitaminList.get(position).get("image"));
				i.putExtras(bun);
				startActivity(i);
				FlurryAgent.logEvent(FlurryEvent.View_Vitamins_Supplements);
			}
		});

	}

	/**
	 * Expects an object with a "response" object inside it. Any exception is caught and printed,
	 * for example a missing key or a missing field in one entry, so the previous list and screen
	 * stay as they were. Example: a reply with "is_url" and a two-entry "VitaminSupplement" array
	 * yields two rows.
	 */
	private void handleResult(String mVitaminResponseStr) {
		try {
			JSONObject mJsonObject = new JSONObject(mVitaminResponseStr);
			JSONObject mResponseJsonObject = mJsonObject.getJSONObject("response");
			// Only the presence of the key matters, not its value, so "is_url": false still takes
			// the list path.
			boolean isUrl = mResponseJsonObject.has("is_url");
			if (isUrl) {
				mDataJsonArray = mResponseJsonObject.getJSONArray("VitaminSupplement");

				
				// A new list replaces the old one once every entry parses, so a refresh after the
				// cached render does not duplicate rows. The adapter reads this field, so it picks
				// up the new list.
				ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

				for (int i = 0; i < mDataJsonArray.length(); i++) {
					JSONObject medicineObject = mDataJsonArray.getJSONObject(i);

					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("title", medicineObject.getString("title"));
					hashMap.put("content", medicineObject.getString("content"));
					hashMap.put("image", medicineObject.getString("image"));
					rows.add(hashMap);
					
				}
				vitaminList = rows;
				mBariListBaseAdapter.notifyDataSetChanged();

			} else {
				// Without "is_url", the reply must carry "url". That page opens in
				// BariWebViewActivity and this screen finishes.
				String strURL = mResponseJsonObject.getString("url");
				Intent webIntent = new Intent(this, BariWebViewActivity.class);
				Bundle webBundle = new Bundle();
				webBundle.putString(BariWebViewActivity.B_KEY_URL, strURL);
				webIntent.putExtras(webBundle);
				startActivity(webIntent);
				this.finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class BariListBaseAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return vitaminList.size();
		}

		@Override
		public Object getItem(int position) {
			return vitaminList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call and convertView is not reused, so every row
			// shows only its title.
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.bari_row, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.bari_row_text);
			textView.setText(vitaminList.get(position).get("title"));
			return rowView;
		}

	}

	class VitaminsSupplementAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		JSONObject myjson1;

		@Override
		protected void onPreExecute() {
			// The blocking dialog appears only when no cached list was rendered. With a cache, the
			// fetch runs behind the list already shown.
			if (mVitaminResponseStr.equalsIgnoreCase("")) {
				mProgressDialog = ProgressDialog.show(VitaminsListActivity.this, "", "Loading...", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface mPostMethodInterface = new CommonPostMethodBarriapp();
				// If this call throws, the field keeps the cached reply, so onPostExecute writes
				// back and renders that same copy.
				mVitaminResponseStr = mPostMethodInterface.supportGroup("29", MENU_ID);
				Log.d("Web_Response", mVitaminResponseStr);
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

			// The reply is cached before it is parsed, so the next launch starts from it.
			CacheUtils.setVitaminSupplementData(mContext, mVitaminResponseStr);
			// A cached URL already opened its page and finished this screen.
			if (!isFinishing())
				handleResult(mVitaminResponseStr);
		}
	}

}

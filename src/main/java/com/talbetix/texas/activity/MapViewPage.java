/*
 * Lists the clinic's locations. onCreate wires the tap handler and starts a background task that
 * posts the map request and parses the reply into Map_Bean objects, kept in the task's own
 * mResult. Only onPostExecute, on the UI thread, swaps that result into mResponceArray and builds
 * the rows from it. The tap handler therefore indexes the same list the rows came from.
 */
package com.talbetix.texas.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetix.texas.objModel.Map_Bean;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;

import java.util.ArrayList;

/**
 * The clinic's locations from the map service. A tap hands the location to a map app as a geo:
 * intent.
 */
public class MapViewPage extends BaseActivity {
	private LinearLayout ll_Base, ll_Work;
	private ListView mList;
	/**
	 * Empty until the task ends, so there are no rows to tap before then.
	 */
	private ArrayList<Map_Bean> mResponceArray = new ArrayList<Map_Bean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.map_view_layout, null);
		ll_Base.addView(ll_Work);

		TextView txtViewTitle = (TextView) ll_Base.findViewById(R.id.map_view_txt_title);
		txtViewTitle.setText("MAP");
		mList = (ListView) ll_Base.findViewById(R.id.map_view_listview);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mResponceArray because the rows were built from it in the same
				// order.
				Map_Bean location = mResponceArray.get(position);
				// geo:lat,lng?q=address shows the place and names it with its address.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"
						+ location.getLatitude() + "," + location.getLongitude()
						+ "?q=" + Uri.encode(location.getAddress())));
				// startActivity throws ActivityNotFoundException when no installed app handles
				// geo: addresses.
				startActivity(i);
			}
		});

		new YourAsyncTaskMap().execute();
	}

	private class YourAsyncTaskMap extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		/**
		 * Starts empty. If the request or the parse throws, onPostExecute swaps in this empty list
		 * and the screen shows no rows.
		 */
		private ArrayList<Map_Bean> mResult = new ArrayList<Map_Bean>();

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(MapViewPage.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				ParseInterface commonMethodPars = new AldaLorParser();
				// The post and the parse run off the UI thread. Any exception is only printed.
				mResult = commonMethodPars.getMapModelParse(commonPost.map("29"));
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
			mResponceArray = mResult;
			ArrayList<String> rows = new ArrayList<String>();
			for (Map_Bean location : mResponceArray) {
				// Each row puts the title on the first line and the address on the second.
				rows.add(location.getTitle() + "\n" + location.getAddress());
			}
			mList.setAdapter(new ArrayAdapter<String>(MapViewPage.this,
					android.R.layout.simple_list_item_1, rows));
		}
	}
}

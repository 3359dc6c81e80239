/*
 * Fetches a list of Ditician_Bean records in the background each time the activity is created, and
 * lists their first names. The async task requests and parses the response off the UI thread, then
 * attaches a DiticianAdapter only when the parsed list is non-empty. The adapter constructor
 * stores that list in the activity's mResponceArray, which the click listener reads. The task's
 * own field of the same name shadows it, so the activity field stays null until an adapter is
 * built. Tapping a row copies eleven bean fields into a String array and opens AskDiticianActivity
 * with it under "Ditician_Info".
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetix.texas.R;
import com.talbetix.texas.objModel.Ditician_Bean;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;

import java.util.ArrayList;

public class DiticianListActivity extends BaseActivity {

	private LinearLayout ll_Base;
	private RelativeLayout ll_DiticianView;
	private ListView mList;
	private ArrayList<Ditician_Bean> mResponceArray;
	

	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_DiticianView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.ditician_list, null);
		ll_Base.addView(ll_DiticianView);

		mList = (ListView) ll_Base.findViewById(R.id.recipes_listview);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(DiticianListActivity.this,
						AskDiticianActivity.class);
				Bundle bundel = new Bundle();
				// The receiving screen must read these slots in this fixed order: 0 image, 1 and 2
				// names, 3 title, 4 business, 5 phone, 6 address, 7 email, 8 about, 9 city, 10
				// pin.
				String[] diticiaInfo = new String[11];
				Ditician_Bean diticianObj = mResponceArray.get(position);
				diticiaInfo[0] = diticianObj.getImage();
				diticiaInfo[1] = diticianObj.getFirst_name();
				diticiaInfo[2] = diticianObj.getLast_name();
				diticiaInfo[3] = diticianObj.getTitle();
				diticiaInfo[4] = diticianObj.getBusiness();
				diticiaInfo[5] = diticianObj.getPhone_no();
				diticiaInfo[6] = diticianObj.getAddress();
				diticiaInfo[7] = diticianObj.getEmail();
				diticiaInfo[8] = diticianObj.getAbout();
				diticiaInfo[9] = diticianObj.getCity();
				diticiaInfo[10] = diticianObj.getPin();
				bundel.putStringArray("Ditician_Info", diticiaInfo);
				i.putExtras(bundel);
				startActivity(i);
			}
		});

		new YourAsyncTaskDitician().execute();
	}
	
	private class DiticianAdapter extends BaseAdapter {

		/**
		 * Built once in the constructor. getCount uses the list size while getView indexes this
		 * array, so they agree only while the list keeps the size it had at construction.
		 */
		private String[] nameList = null;
		private Context ctx;
		
		public DiticianAdapter(Context context,
				ArrayList<Ditician_Bean> responceArray) {
			this.ctx = context;
			// This assigns the activity's field, not the task's field, and it is what the click
			// listener reads.
			mResponceArray = responceArray;
			nameList = new String[mResponceArray.size()];
			for (int i = 0; i < mResponceArray.size(); i++) {
				Ditician_Bean diticianObj = mResponceArray.get(i);
				nameList[i] = diticianObj.getFirst_name();
			}
		}

		@Override
		public int getCount() {
			return mResponceArray.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View rowView = inflater.inflate(R.layout.row_recipeslist, parent,
					false);
			TextView row_text_recipes = (TextView) rowView
					.findViewById(R.id.row_text_recipes);

			row_text_recipes.setText(nameList[position]);

			return rowView;
		}

	}

	private class YourAsyncTaskDitician extends AsyncTask<Void, Void, Void> {

		private String mResponceForParse = "";
		/**
		 * Starts as an empty list. If the request throws before parsing, onPostExecute sees size 0
		 * and attaches no adapter.
		 */
		private ArrayList<Ditician_Bean> mResponceArray = new ArrayList<Ditician_Bean>();
		private ProgressDialog mProgressDialog;

		public YourAsyncTaskDitician() {

		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(DiticianListActivity.this,
					"", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				ParseInterface commonMethodPars = new AldaLorParser();
				// The request argument is passed exactly as written here.
				mResponceForParse = commonPost.ditician("29");
				mResponceArray = commonMethodPars
						.getDiticianModelParse(mResponceForParse);
				Log.d("GetResponceForParse", mResponceForParse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// A null or empty parse result sets no adapter, so the list stays blank and no row
				// can be clicked.
				if (mResponceArray != null && mResponceArray.size() != 0)
					mList.setAdapter(new DiticianAdapter(
							DiticianListActivity.this, mResponceArray));
			} catch (Exception e) {
			}
			// This runs outside the try, so the dialog closes even when building the adapter
			// throws.
			mProgressDialog.dismiss();
		}
	}
}

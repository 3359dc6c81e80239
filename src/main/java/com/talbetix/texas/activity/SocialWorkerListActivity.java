/*
 * Loads a list of counselors from a web service and shows their first names; tapping a row opens
 * AskDiticianActivity with that person's details. onCreate adds the list layout into the base
 * layout, wires the row click and starts YourAsyncTaskSocialWorker. The task shows a progress
 * dialog, fetches and parses the list off the main thread, then attaches a DiticianAdapter. The
 * adapter constructor stores the list in the activity field mResponceArray, which the click
 * handler later reads.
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

import com.talbetix.texas.objModel.Ditician_Bean;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;

import java.util.ArrayList;

public class SocialWorkerListActivity extends BaseActivity {

	private RelativeLayout ll_DiticianView;
	/**
	 * Set only by the DiticianAdapter constructor, so it stays null until a non-empty load
	 * attaches an adapter; the click handler indexes it by row position.
	 */
	private ArrayList<Ditician_Bean> mResponceArray;
	private ListView mList;
	private LinearLayout ll_Base;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_DiticianView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.ditician_list, null);
		ll_Base.addView(ll_DiticianView);
		TextView txtView = (TextView) findViewById(R.id.ditician_list_h1);
		txtView.setText("COUNSELOR LIST");

		mList = (ListView) ll_Base.findViewById(R.id.recipes_listview);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// mResponceArray is the outer field, which is set only when DiticianAdapter is
				// built. Rows exist only after that, so position indexes the same list the adapter
				// shows.
				Intent i = new Intent(SocialWorkerListActivity.this,
						AskDiticianActivity.class);
				Bundle bundel = new Bundle();
				// Eleven slots in a fixed order: image, first name, last name, title, business,
				// phone, address, email, about, city, pin. The receiving screen gets the array
				// under Ditician_Info, so reordering these slots changes what each index means
				// there.
				String diticiaInfo[] = new String[11];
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

		// Starts the load; the list has no rows until onPostExecute attaches an adapter.
		new YourAsyncTaskSocialWorker().execute();

	}

	private class YourAsyncTaskSocialWorker extends
			AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		/**
		 * mMenuID is sent with the fixed value 29 in the socialWorker request; mResponceForParse
		 * holds the raw response text that the parser reads.
		 */
		private String mMenuID = "26", mResponceForParse = "";
		/**
		 * The task's own list, separate from the activity field of the same name; it reaches the
		 * activity only when onPostExecute passes it to the adapter constructor.
		 */
		private ArrayList<Ditician_Bean> mResponceArray = new ArrayList<Ditician_Bean>();

		@Override
		protected void onPreExecute() {
			// Before the HTTP calls, set up a progress dialog
			mProgressDialog = ProgressDialog.show(
					SocialWorkerListActivity.this, "", "Loading",
					true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Any exception from the request or the parse is swallowed, so the list keeps its
			// previous value and the screen simply shows no rows.
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				ParseInterface commonMethodPars = new AldaLorParser();
				mResponceForParse = commonPost.socialWorker(
						"29", mMenuID);
				// parsing
				mResponceArray = commonMethodPars
						.getSocialWorkerModelParse(mResponceForParse);

				Log.d("GetResponceForParse", mResponceForParse);

			} catch (Exception e) {

			}
			return null;
		}

		protected void onPostExecute(Void result) {
			try {
				// A null or empty result attaches no adapter, so the list stays blank; the dialog
				// is still dismissed below.
				if (mResponceArray != null && mResponceArray.size() != 0) {
					mList.setAdapter(new DiticianAdapter(
							SocialWorkerListActivity.this, mResponceArray));
				}

			} catch (Exception e) {

			}
			// Placed outside the try so the dialog closes even if building the adapter throws.
			mProgressDialog.dismiss();

		}

	}

	private class DiticianAdapter extends BaseAdapter {
		private String nameList[] = null;
		private Context ctx;

		public DiticianAdapter(Context ctx,
				ArrayList<Ditician_Bean> responceArray) {
			this.ctx = ctx;
			// Writes the activity field, which getCount and the row click both read, so adapter
			// and click handler always index the same list.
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
			// Returns the position itself, not the bean; callers that need row data read
			// mResponceArray.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so no state from
			// an earlier row carries over.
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

}

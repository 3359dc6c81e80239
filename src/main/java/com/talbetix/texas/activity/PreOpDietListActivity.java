/*
 * Lists peri-operative diet entries, each a String[] of name, recipe HTML and picture name, and
 * opens PreOpDetailActivity for the tapped row. onCreate first shows any rows cached by
 * CacheUtils. If there is connectivity it then starts PreOpAsyncTask to fetch fresh rows; if there
 * is neither connectivity nor a cache it shows a dialog instead. The task posts a request and
 * parses the reply with AldaLorParser; on success it replaces mResponceArray and caches the raw
 * reply text. The adapter, the click listener and the task all work through the single
 * mResponceArray field.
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
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.flurry.android.FlurryAgent;
import com.talbetix.texas.util.flurry.FlurryEvent;

import java.util.ArrayList;

public class PreOpDietListActivity extends BaseActivity
{

	private LinearLayout ll_Base, ll_Work;
	private TextView txtViewTitle;
	private ListView listViewData;
	private Context mContext;
	/**
	 * Row i is shown at list position i. Element 0 is the name, 1 the recipe HTML and 2 the
	 * picture name. It stays null until the cache or a fetch supplies rows.
	 */
	private ArrayList<String[]> mResponceArray;
	/**
	 * Non-null once a list has been shown. The offline check, onPreExecute and onPostExecute all
	 * use it to tell a first load from a refresh.
	 */
	private PreOfDietAdapter preOfDietAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);

		txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);

		txtViewTitle
				.setText(AppConstants.CURRENT_TITLE);

		this.mContext = this;

		// ********** CHECKING CACHED DATA ************* //

		mResponceArray = CacheUtils.getNutritionData(this);
		// With an empty or absent cache the adapter stays null, so the fetch shows a progress
		// dialog and an offline start shows the connection message.
		if (mResponceArray != null && mResponceArray.size() > 0)
		{

			preOfDietAdapter = new PreOfDietAdapter(mContext);
            listViewData.setAdapter(preOfDietAdapter);

		}

		// ********** SETTING ITEMCLICK LISTNER IN LISTVIEW ************ //
		listViewData
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						// The position indexes mResponceArray directly, so each row needs at least
						// three elements.
						String nameStr = mResponceArray.get(position)[0]
								.toString();
						String recipeStr = mResponceArray.get(position)[1]
								.toString();
						String pictureStr = mResponceArray.get(position)[2]
								.toString();
						Intent intent = new Intent(PreOpDietListActivity.this,
								PreOpDetailActivity.class);
						Bundle dataBundle = new Bundle();
						dataBundle.putString("name", nameStr);
						dataBundle.putString("recipe", recipeStr);
						dataBundle.putString("picture", pictureStr);
						intent.putExtras(dataBundle);
						startActivity(intent);
						
						// One analytics event is logged for each detail screen opened.
						FlurryAgent.logEvent(FlurryEvent.ViewPeriOperativeDiet);

					}
				});

		// ************* CHECKING FOR INTERNET CONNECTION STATE ************* //
		if (AppUtility.isConnectivityAvailable(mContext))
		{

			
			// The fetch runs even when cached rows are already shown, and it refreshes them in
			// place.
			new PreOpAsyncTask().execute();
		}
		else if (preOfDietAdapter == null)
		{
			AppUtility
					.showDialogPopUp(
							mContext,
							"The application requires working internet connection.");

		}

	}

	class PreOpAsyncTask extends AsyncTask<Void, Void, Void>
	{

		private ProgressDialog mProgressDialog;
		private String mResponce="";
		private ArrayList<String[]> mRows;

		@Override
		protected void onPreExecute()
		{

			// The spinner only appears when nothing is on screen yet. A background refresh of
			// cached rows is silent.
			if (preOfDietAdapter == null)
			{

				mProgressDialog = ProgressDialog.show(
						PreOpDietListActivity.this, "", "Loading...", true);
			}

		}

		@Override
		protected Void doInBackground(Void... params)
		{
			

			try
			{

				mResponce = new CommonPostMethodBarriapp()
						.preOfDietNewPost("29");
				ParseInterface commonMethodPars = new AldaLorParser();
				// The parsed rows replace mResponceArray on the UI thread, in onPostExecute. If the
				// request throws, mRows stays null and the previous list and cache stay.
				mRows = commonMethodPars
						.getPreOpDietModelParse(mResponce);
			}
			catch (Exception e)
			{
				// On failure mRows stays null, which onPostExecute treats as "keep the current
				// data".
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			

			// mProgressDialog is null when cached rows were shown, because onPreExecute then
			// skipped creating it.
			if (mProgressDialog != null && mProgressDialog.isShowing())
			{
				mProgressDialog.dismiss();
			}

			// //////////////////////
			// SETTING CACHE DATA //
			// //////////////////////
			if (mRows != null)
			{
				mResponceArray = mRows;
				// The cache stores the raw response text, not the parsed rows, and it is only
				// written when parsing returned a list.
				CacheUtils.setNutritionData(PreOpDietListActivity.this, mResponce);
			}

			try
			{
				// The first load creates the adapter, even a failed one. Later loads only notify, because
				// the adapter reads mResponceArray directly.
				if (preOfDietAdapter == null)
				{

					preOfDietAdapter = new PreOfDietAdapter(mContext);
					listViewData.setAdapter(preOfDietAdapter);
				}
				else
				{
					preOfDietAdapter.notifyDataSetChanged();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public class PreOfDietAdapter extends BaseAdapter
	{
		private Context ctx;

		public PreOfDietAdapter(Context context)
		{
			super();
			ctx = context;

		}

		/**
		 * Every method reads the activity's current mResponceArray, so a reassigned list is picked
		 * up by notifyDataSetChanged. A null list, with nothing cached or fetched, has no rows.
		 */
		public int getCount()
		{
			return mResponceArray == null ? 0 : mResponceArray.size();
		}

		public Object getItem(int position)
		{
			// getItem and getItemId both return the position. The click listener reads the data
			// from mResponceArray itself.
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{

			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call, and convertView is not reused.
			View rowView = inflater.inflate(R.layout.bari_row, parent, false);
			TextView row_text_recipes = (TextView) rowView
					.findViewById(R.id.bari_row_text);

			// Only element 0, the name, appears in the list.
			row_text_recipes.setText(mResponceArray.get(position)[0]);

			return rowView;
		}
	}
}

/*
 * Shows a step-count leaderboard for one of four periods. A gallery of period labels sits above a
 * list of ranked rows and a header for the signed-in user. onCreate first shows any rows
 * CacheUtils holds; then, when online, it starts YourAsyncTaskLeaderBoard, which fetches the JSON
 * for the gallery's selected period, parses it with getLeaderBoardToday and hands the rows to the
 * list adapter on the screen's thread. The previous and next buttons move the gallery selection
 * and fetch again. The row adapter reads the shared field GetResponceArray, writes the shared
 * field ImageUrl, and starts YourAsyncTask for each row, which loads ImageUrl into the header
 * image.
 */
package com.talbetix.texas.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetix.texas.R;
import com.talbetix.texas.objModel.LeaderBoardTodayBean;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;
import com.talbetix.texas.util.flurry.FlurryEvent;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FitBitLeaderboardListView extends BaseActivity
{
	private LinearLayout FitBitBasell, FitBitinflate;
	private Context mContext;
	/**
	 * Rows currently shown. onCreate replaces them with the cached list and each successful fetch
	 * replaces them again; the row adapter reads them for its count and for every row. The list
	 * may be null when the cache returns none, which both the adapter and onCreate check.
	 */
	private ArrayList<LeaderBoardTodayBean> GetResponceArray = new ArrayList<LeaderBoardTodayBean>();
	private FitBitLeaderboardListViewAdapter mfiBitLeaderboardListViewAdapter;
	/**
	 * Raw response text of the last fetch, written by the background task and passed to CacheUtils
	 * when that fetch produced rows.
	 */
	private String GetResponceForParse = "";
	private ListView listView;
	private TextView row_leaderbord_text;
	/**
	 * Gallery labels in index order 0 to 3. The previous button walks toward index 0 and the next
	 * button toward 3, and the fetch task compares these exact strings to choose an endpoint, so a
	 * label changed here must be changed there too.
	 */
	private String strLeaderBoardday[] =
	{ "Today's Leaderboard", "Yesterday's Leaderboard", "Weekly Leaderboard", "Monthly Leaderboard" };
	/**
	 * Gallery position captured at the start of each previous or next press.
	 */
	private int posGalleryItem = 0;
	private Gallery today_leaderboard_gallery;
	private Button leaderboard_today_topstepcount, fitbit_pre_btn, fitbit_next_btn;
	/**
	 * URL of the signed-in user's picture. It is empty until the row adapter builds that user's
	 * row and sets it, and every YourAsyncTask reads it when it runs.
	 */
	private String ImageUrl = "";
	private ImageView header_row_image_fitbit, leader_board_today_grn_redimage_top, today_leaderboard_gall_overlapll, call_btn;
	private TextView leaderboard_today_topusername,leaderboard_today_time;
	private RelativeLayout fitbit_top_relLogo;
	private boolean hideRows=false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		base_LY_top.setVisibility(View.VISIBLE);
		
		// The screen's own layout is inflated and added under the base container, and the views
		// below are then looked up inside it.
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(R.layout.fit_bit_leaderboard_listview, null);
		FitBitBasell.addView(FitBitinflate);
		FitBitBasell.setBackgroundColor(Color.WHITE);
		listView = (ListView) FitBitBasell.findViewById(R.id.fitbit_listview_leader_board);
		
		fitbit_top_relLogo = (RelativeLayout) FitBitBasell.findViewById(R.id.fitbit_top_relLogo);
		leaderboard_today_topusername = (TextView) FitBitBasell.findViewById(R.id.leaderboard_today_topusername);
		leaderboard_today_time = (TextView) FitBitBasell.findViewById(R.id.leaderboard_today_time);
		header_row_image_fitbit = (ImageView) FitBitBasell.findViewById(R.id.header_row_image_fitbit);
		leaderboard_today_topstepcount = (Button) FitBitBasell.findViewById(R.id.leaderboard_today_topstepcount);
		leader_board_today_grn_redimage_top = (ImageView) FitBitBasell.findViewById(R.id.leader_board_today_grn_redimage_top);
		fitbit_pre_btn = (Button) FitBitBasell.findViewById(R.id.today_leaderboard_pre_btn);
		fitbit_next_btn = (Button) FitBitBasell.findViewById(R.id.today_leaderboard_next_btn);
		today_leaderboard_gallery = (Gallery) FitBitBasell.findViewById(R.id.today_leaderboard_gallery);
		today_leaderboard_gall_overlapll = (ImageView) FitBitBasell.findViewById(R.id.today_leaderboard_gall_overlapll);
		call_btn = (ImageView) FitBitBasell.findViewById(R.id.call_btn);
		mContext = this;

		FlurryAgent.logEvent(FlurryEvent.Leaderboard_fitbit);//added for flurry
		
		call_btn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				showAlertDialog("Call 1-800-555-0100", FitBitLeaderboardListView.this);
			}
		});
		// The gallery gets its labels before any data loads. Its getView also wires the previous
		// and next buttons, so those buttons do nothing until the gallery has built at least one
		// row.
		today_leaderboard_gallery.setAdapter(new GalleryAdapter());
		
		// intentFlagNoThanks is a static flag on FitBitGetScreen. When it is set, the top logo
		// block is hidden here and the previous button never leaves this screen.
		if(FitBitGetScreen.intentFlagNoThanks){
			fitbit_top_relLogo.setVisibility(View.GONE);
		}
		
		// Setting a listener makes the overlay clickable, so taps on it stop at the overlay and do
		// nothing.
		today_leaderboard_gall_overlapll.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

			}
		});
		
		// Cached rows are shown at once. The adapter is attached only when the cache holds at
		// least one row, and whether it exists later decides if the fetch task shows its progress
		// dialog.
		GetResponceArray = CacheUtils.getLeaderBoardData(FitBitLeaderboardListView.this);
		if (GetResponceArray != null)
		{
			if (GetResponceArray.size() > 0)
			{
					mfiBitLeaderboardListViewAdapter = new FitBitLeaderboardListViewAdapter();
					listView.setAdapter(mfiBitLeaderboardListViewAdapter);
			}
		}
		// When offline with cached rows, those rows stay on screen and no popup appears; the popup
		// shows only when offline and the cache is null or empty.
		if (AppUtility.isConnectivityAvailable(FitBitLeaderboardListView.this))
		{
			new YourAsyncTaskLeaderBoard().execute();
		} else
		{
			if(GetResponceArray==null||!(GetResponceArray.size()>0)){
				AppUtility.showDialogPopUp(FitBitLeaderboardListView.this, "The application requires working internet connection.");
			}
		}
	}
	
	@Override
	public void showAlertDialog(String message,Activity currentActivity) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
		alertDialogBuilder.setTitle("Wellness Clinic");
		// The positive button is labelled "Cancel" and only closes the dialog. The negative "Yes"
		// button dials the message's number through invokeCall.
		alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
				dialog.cancel();
				
			}
		}).setNegativeButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
				dialog.cancel();
				// Removing "Call " leaves only the number, so a message "Call 123" dials "123".
				invokeCall(message.replace("Call ", ""));
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Supplies the four period labels to the gallery; only the row views matter, not items or ids.
	 * Each row it builds also resets the clickable state and listeners of the previous and next
	 * buttons.
	 */
	public class GalleryAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return strLeaderBoardday.length;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.leaderboard_today_row_gallery, parent, false);
			row_leaderbord_text = (TextView) rowView.findViewById(R.id.row_leaderbord_text);
			row_leaderbord_text.setText(strLeaderBoardday[position]);
			// Clickability is set as each row is built, so the state left on the next button
			// follows the label of the last row the gallery built.
			if (row_leaderbord_text.getText().equals("Today's Leaderboard"))
			{
				fitbit_next_btn.setClickable(false);

			} else
			{

				fitbit_next_btn.setClickable(true);
			}

			if (row_leaderbord_text.getText().equals("Monthely Leaderboard"))
			{
				
				fitbit_pre_btn.setClickable(true);
			} else
			{
				
				fitbit_pre_btn.setClickable(true);
			}
			// setOnClickListener replaces any earlier listener, so each built row leaves one
			// listener on each button, and all of them behave the same.
			fitbit_pre_btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Previous moves toward Today at index 0. From Yesterday (1) it selects Today
					// and fetches. From Today it opens FitBitUserBoard instead, unless
					// intentFlagNoThanks is set, in which case the press does nothing.
					posGalleryItem = today_leaderboard_gallery.getSelectedItemPosition();
					if (AppUtility.isConnectivityAvailable(mContext))
					{
						if (posGalleryItem != 0)
						{
							// The selection changes before the task starts because the task's
							// onPreExecute takes its period from the gallery's selected position.
							today_leaderboard_gallery.setSelection(posGalleryItem - 1);
							new YourAsyncTaskLeaderBoard().execute();
						} else{
							if(!FitBitGetScreen.intentFlagNoThanks){
								Intent i = new Intent(FitBitLeaderboardListView.this, FitBitUserBoard.class);
								// The user board starts with CLEAR_TOP and NEW_TASK, and this
								// screen finishes itself so it does not stay beneath.
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								FitBitLeaderboardListView.this.startActivity(i);
								FitBitLeaderboardListView.this.finish();
							}
						}

					} else
					{
						AppUtility.showDialogPopUp(mContext, "The application requires working internet connection.");
					}

				}
			});

			fitbit_next_btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					posGalleryItem = today_leaderboard_gallery.getSelectedItemPosition();
					if (AppUtility.isConnectivityAvailable(mContext))
					{
						// Next moves toward Monthly and is allowed only for positions 0 to 2 with
						// four labels. Weekly (2) goes to Monthly (3), and a press on Monthly does
						// nothing.
						if(posGalleryItem >= 0 && posGalleryItem < strLeaderBoardday.length-1){
						today_leaderboard_gallery.setSelection(posGalleryItem + 1);
						new YourAsyncTaskLeaderBoard().execute();
						}
					} else
					{
						AppUtility.showDialogPopUp(mContext, "The application requires working internet connection.");
					}

				}
			});

			return rowView;
		}
	}

	/**
	 * Builds one list row per entry in GetResponceArray. Rank is the row's position plus one, so
	 * the order the server returns is the ranking shown.
	 */
	public class FitBitLeaderboardListViewAdapter extends BaseAdapter
	{
		private View view;

		@Override
		public int getCount()
		{
			// While hideRows is set, the list shows no rows whatever the data holds.
			if(hideRows){
				return 0;
			}
			else if (GetResponceArray != null)
			{
				return GetResponceArray.size();
			} else
			{
				return 0;
			}
		}

		@Override
		public Object getItem(int arg0)
		{
			// Item and id are both just the position; rows are looked up in GetResponceArray
			// directly.
			return arg0;
		}

		@Override
		public long getItemId(int arg0)
		{

			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			// A new row view is inflated on every call and convertView is never reused.
			view = getLayoutInflater().inflate(R.layout.fitbit_row_listview, null, false);
			
			

			if (GetResponceArray != null)
			{
				
				if (GetResponceArray.size() > 0)
				{
					// Any exception while filling the row, such as a sync time without a T, is
					// printed, and the partly filled view is still returned.
					try
					{
						ViewHolder holder = new ViewHolder();
						if(!hideRows)
						{
							holder.leader_board_today_username = (TextView) view.findViewById(R.id.leader_board_today_username);
							holder.leader_board_today_step = (TextView) view.findViewById(R.id.leader_board_today_step);
							holder.leader_board_today_fitbitstep_id = (Button) view.findViewById(R.id.leader_board_today_fitbitstep_id);
							holder.leader_board_today_grn_redimage = (ImageView) view.findViewById(R.id.leader_board_today_grn_redimage);
							holder.butoonnn = (RelativeLayout) view.findViewById(R.id.butoonnn);

						String steUserId = GetResponceArray.get(position).getUser_id();
						String strDate = GetResponceArray.get(position).getLast_sync();
						String strImageIdredGreenSecond = GetResponceArray.get(position).getImprove();
						
						// The row whose user_id matches the signed-in user also fills the header
						// with name, rank, arrow and sync time, and sets ImageUrl for the picture
						// task.
						if (AppConstants.USER_ID.equals(steUserId))
						{
							ImageUrl = GetResponceArray.get(position).getImage();

							String strImageIdredGreen = GetResponceArray.get(position).getImprove();
							leaderboard_today_topusername.setText(GetResponceArray.get(position).getUsername());
							// Rank is position plus one, so the third row shows "3".
							leaderboard_today_topstepcount.setText(String.valueOf(position+1));
							// An improve value of "1" shows the green arrow, "-1" the red one, and
							// any other value clears the background.
							if (strImageIdredGreen.equals("1"))
							{
								leader_board_today_grn_redimage_top.setBackgroundResource(R.drawable.arrow_g);

							} else if (strImageIdredGreen.equals("-1"))
							{
								leader_board_today_grn_redimage_top.setBackgroundResource(R.drawable.arrow_r);

							} else
							{
								leader_board_today_grn_redimage_top.setBackgroundDrawable(null);
							}
							// getString turns a JSON null into the text "null", so both that text
							// and a Java null take the else branch.
							if (strDate != null && !strDate.equals("null"))
							{

								// The value is split at T into date and time, and the time is cut
								// before its last colon, so a time part "08:30:15" shows as
								// "08:30". Without a T, date1[1] throws and the catch below
								// handles it.
								String[] date1 = strDate.split("T");
								int lastColon = date1[1].lastIndexOf(":");
								leaderboard_today_time.setText("Tracker Synced" + " " + date1[0] + " " + "at" + " " + date1[1].substring(0, lastColon));
								}
						else {
							leaderboard_today_time.setText("Tracker Synced" + " " + "null" + " " + "at" + " " + "null");
						}
					}
					holder.butoonnn.setTag(String.valueOf(position));
					// The same arrow rule as the header is applied to every row.
					if (strImageIdredGreenSecond.equals("1"))
					{
						holder.leader_board_today_grn_redimage.setBackgroundResource(R.drawable.arrow_g);

					} else if (strImageIdredGreenSecond.equals("-1"))
					{
						holder.leader_board_today_grn_redimage.setBackgroundResource(R.drawable.arrow_r);

					} else
					{
						holder.leader_board_today_grn_redimage.setBackgroundDrawable(null);
					}
					// One image task starts per row built. Each loads whatever ImageUrl holds when
					// it runs, and puts the result into the header image, not into the row.
					new YourAsyncTask().execute();
					view.setTag(holder);
					holder.leader_board_today_username.setText(GetResponceArray.get(position).getUsername());
					holder.leader_board_today_step.setText(GetResponceArray.get(position).getStep());
					holder.leader_board_today_fitbitstep_id.setText(String.valueOf(position+1));
					
						}

					} catch (Exception e)
					{
						e.printStackTrace();
					}
				} 
			} 
			return view;
		}
	}

	/**
	 * Turns a response shaped like {"response":{"FitbitStep":[...]}} into beans, copying six
	 * string fields per entry. A null string, or JSON that does not parse, gives a one-item list
	 * holding an empty bean. A failure inside the loop keeps the entries read so far and appends
	 * an empty bean. An empty array gives an empty list, and the method never returns null.
	 */
	public ArrayList<LeaderBoardTodayBean> getLeaderBoardToday(String JsonString)
	{
		ArrayList<LeaderBoardTodayBean> ParsResponce = new ArrayList<LeaderBoardTodayBean>();
		JSONArray jsonArray;
		if (JsonString != null)
		{
			JSONObject jsonobObject;
			try
			{
				jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<LeaderBoardTodayBean>();
				jsonArray = jsonobObject.getJSONObject("response").getJSONArray("FitbitStep");

				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject entry = jsonArray.getJSONObject(i);
					LeaderBoardTodayBean boardTodayBean = new LeaderBoardTodayBean();
					boardTodayBean.setUsername(entry.getString("username"));
					boardTodayBean.setImprove(entry.getString("improve"));
					boardTodayBean.setStep(entry.getString("step"));
					boardTodayBean.setImage(entry.getString("image"));
					boardTodayBean.setUser_id(entry.getString("user_id"));
					boardTodayBean.setLast_sync(entry.getString("last_sync"));

					ParsResponce.add(boardTodayBean);
				}
			} catch (Exception e)
			{
				ParsResponce.add(new LeaderBoardTodayBean());
			}
		} else
		{
			ParsResponce.add(new LeaderBoardTodayBean());
		}
		return ParsResponce;
	}

	/**
	 * Fetches and parses the selected period's board off the screen's thread, then swaps the rows
	 * in and caches the raw text on the screen's thread. Each previous or next press starts a new
	 * instance.
	 */
	class YourAsyncTaskLeaderBoard extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog _ProgressDialog;
		private String period;
		private ArrayList<LeaderBoardTodayBean> rows;

		@Override
		protected void onPreExecute()
		{
			// The period is the gallery's selected row, read here on the screen's thread.
			period = strLeaderBoardday[today_leaderboard_gallery.getSelectedItemPosition()];
			// The loading dialog appears only before any adapter exists, that is when no cached or
			// earlier rows are shown; later refreshes run without it.
			if(mfiBitLeaderboardListViewAdapter==null){
			_ProgressDialog = ProgressDialog.show(FitBitLeaderboardListView.this, "", "Loading", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				GetResponceForParse = commonPost.leader_board_today("29");
				// The endpoint is picked from the selected period's label.
				// Today's board is fetched first and then replaced when the label is Monthly,
				// Weekly or Yesterday's; any other label keeps today's result.
				if (period.equals("Monthly Leaderboard"))
				{
					GetResponceForParse = commonPost.leader_board_monthly("29");
				}
				if (period.equals("Weekly Leaderboard"))
				{
					GetResponceForParse = commonPost.leader_board_weekly("29");
				}
				if (period.equals("Yesterday's Leaderboard"))
				{
					GetResponceForParse = commonPost.leader_board_yesterday("29");
				}
				// Parsed aside: the list's adapter reads GetResponceArray, which changes only
				// on the screen's thread, where the adapter is told.
				rows = getLeaderBoardToday(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);

			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result)
		{
			// The dialog may never have been created, so it is checked before dismissing. A screen
			// destroyed meanwhile (e.g. rotated) has already lost the dialog's window.
			if (_ProgressDialog != null && _ProgressDialog.isShowing() && !isDestroyed())
			{
				_ProgressDialog.dismiss();
			}
			// A failed fetch leaves the cache and the rows shown as they were, and says so.
			if (rows == null)
			{
				Toast.makeText(mContext, "The board could not be loaded. Please try again.", Toast.LENGTH_SHORT).show();
				return;
			}
			// The raw text goes to CacheUtils, the same store onCreate reads its first rows from.
			CacheUtils.setLeaderBoardData(FitBitLeaderboardListView.this,GetResponceForParse);
			// The shown list is swapped only here, on the screen's thread. The adapter is created
			// on the first success and only notified after that.
			GetResponceArray = rows;
				try
				{
					if (mfiBitLeaderboardListViewAdapter == null)
					{
						mfiBitLeaderboardListViewAdapter = new FitBitLeaderboardListViewAdapter();
						listView.setAdapter(mfiBitLeaderboardListViewAdapter);
					} else
					{
						mfiBitLeaderboardListViewAdapter.notifyDataSetChanged();
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
		}
	}

	/**
	 * Downloads the picture at ImageUrl off the screen's thread and puts it in the header image.
	 * Any failure, including an empty ImageUrl that the URL constructor rejects, leaves bm null.
	 * onPostExecute then sets that null bitmap on the header image.
	 */
	class YourAsyncTask extends AsyncTask<Void, Void, Void> {
	    
	    Bitmap bm;
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    } 
	    @Override
	    protected Void doInBackground(Void... params) {
	        try {
	            URL aURL = new URL(ImageUrl);
	            URLConnection conn = aURL.openConnection();
	            conn.connect();
	            InputStream is = conn.getInputStream();
	            BufferedInputStream bis = new BufferedInputStream(is);
	             // decodeStream yields null for data it cannot decode, and that null is passed on
	             // as is.
	             bm = BitmapFactory.decodeStream(bis);
	            bis.close();
	            is.close();
	        } catch (Exception e) {
	            
	        }
	        return null;
	    }
	    @Override
	    protected void onPostExecute(Void result) {
	    	try {
				
	    		header_row_image_fitbit.setImageBitmap(bm);
	        	
	    	} catch (Exception e) {
			}
	       return;
	    }
	}
	
	/**
	 * References to one row's views, filled anew for each row the list adapter builds.
	 */
	public class ViewHolder {
		RelativeLayout butoonnn;
		TextView leader_board_today_username;
		TextView leader_board_today_step;
		Button leader_board_today_fitbitstep_id;
		ImageView leader_board_today_grn_redimage;
	}
}

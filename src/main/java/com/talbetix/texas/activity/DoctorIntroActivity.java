/*
 * Shows a doctor introduction page with fixed description text. A background request fetches a
 * profile record. The first parsed row fills the greeting, address and clinic text views and loads
 * a rounded profile image. Entries 0, 2 and 3 are also saved in preferences. onCreate writes the
 * intro status "1" to preferences before the request starts. It also swaps the shared bottom bar
 * for this page's own bottom menu. Continue opens RegisterationActivity and finishes this screen.
 */
package com.talbetix.texas.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetix.texas.R;
import com.talbetix.texas.util.ImageLoader;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;

import java.util.ArrayList;

public class DoctorIntroActivity extends BaseActivity 
{

	private LinearLayout ll_DocllContent, ll_bottom_menu;
	private RelativeLayout rl_Doclldesign;
	private TextView txtViewName, txtViewAdd, txtViewDocDes, txtViewAdd1,txtViewJohn;
	private ImageView imgViewProfile;
	private Button btnContinue;
	private ImageLoader imageloader;
	private LinearLayout ll_bottom;


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		
		ll_DocllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		rl_Doclldesign = (RelativeLayout) getLayoutInflater().inflate( R.layout.doctor_intro_page, null);
		ll_DocllContent.addView(rl_Doclldesign);
		// Looked up from the activity's root view rather than from the inflated page, because the
		// bar belongs to the BaseActivity layout.
		ll_bottom = (LinearLayout) findViewById(R.id.baseLinearLayout_bottom);
		
		ll_bottom_menu = (LinearLayout) findViewById(R.id.Doctor_intro_LY_bottom_menu);
		txtViewName = (TextView) ll_DocllContent.findViewById(R.id.bariatric_name);
		txtViewAdd = (TextView) ll_DocllContent.findViewById(R.id.bariatric_add);
		txtViewAdd1 = (TextView) ll_DocllContent.findViewById(R.id.bariatric_add1);
		txtViewDocDes = (TextView) ll_DocllContent.findViewById(R.id.bariatric_doctor_text_description);
		txtViewJohn = (TextView) ll_DocllContent.findViewById(R.id.txt_john);
		
		imgViewProfile = (ImageView) ll_DocllContent.findViewById(R.id.bariatric_img);

		btnContinue = (Button) findViewById(R.id.Doctor_intro_btn_Continue);

		// Hides the shared bottom bar so only this page's Continue menu shows.
		ll_bottom.setVisibility(View.GONE);
		ll_bottom_menu.setVisibility(View.VISIBLE);
		txtViewDocDes
				.setText("  \t \tI'm here to answer your questions about weight loss surgery.You can ask me anything from, 'Does my insurance cover it?' to 'How much weight will I lose?'");
		
		imageloader = new ImageLoader(getApplicationContext());
		// The status is stored as soon as the screen is created, regardless of whether the request
		// succeeds or Continue is pressed.
		PreferenceUtils.setDoctorIntroStatus(this, "1");
		
		btnContinue.setOnClickListener(new android.view.View.OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(DoctorIntroActivity.this,
						RegisterationActivity.class);
				startActivity(mIntent);
				// finish removes this screen, so pressing back from registration does not return
				// here.
				finish();
			}
		});

		new YourAsyncTaskBariatric().execute();
	}

	private class YourAsyncTaskBariatric extends
			AsyncTask<Void, Void, Void> 
	{

		private ProgressDialog mProgressDialog;
		/**
		 * Starts as an empty list so the size check in onPostExecute works when the request throws
		 * before assignment. If the parser returns null, that size call throws inside the try and
		 * is only logged.
		 */
		private ArrayList<String[]> mResponceArray = new ArrayList<String[]>();
		private PostMethodInterface mCommonPost;
		private String mResponceForParse = "";
		private ParseInterface commonMethodPars = null;

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog
					.show(DoctorIntroActivity.this,
							"",
							DoctorIntroActivity.this.getResources().getString(
									R.string.loading), true);
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{

			try {
				mCommonPost = new CommonPostMethodBarriapp();

				commonMethodPars = new AldaLorParser();
				// The request argument is passed exactly as written here.
				mResponceForParse = mCommonPost.bariatric("29");
				mResponceArray = commonMethodPars.getBariatricModelParse(mResponceForParse);
			} 
			catch (Exception e) 
			{
				Log.e("Error", " In YourAsyncTaskBariatric :: doInBackground "+ e.toString());
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{

			try {
				// Only row 0 is used. Entry 0 appears in the greeting and the ask hint, entry 1
				// follows it in the greeting, entry 2 is the image file name, entry 3 is the
				// clinic, and entry 4 is the address text.
				if (mResponceArray.size() > 0) {

					String name = "Hi, I'm "+ mResponceArray.get(0)[0].toString() + " "+ mResponceArray.get(0)[1].toString() + ", the ";
					
					txtViewName.setText(name);
					txtViewJohn.setText("Just click 'Ask "+ mResponceArray.get(0)[0].toString()	+ " A Question' and I promise to get back to you.");
					
					txtViewAdd.setText(mResponceArray.get(0)[4].toString());
					txtViewAdd1.setText(" at " + mResponceArray.get(0)[3].toString());
					// Save to preferences
					PreferenceUtils.setBariatricName(DoctorIntroActivity.this, mResponceArray.get(0)[0]);
					PreferenceUtils.setBariatricImageURL(DoctorIntroActivity.this, mResponceArray.get(0)[2]);
					PreferenceUtils.setBaritricClinicName(DoctorIntroActivity.this, mResponceArray.get(0)[3]);
					// The tag holds the same full image address that is passed to
					// displayImageRounded: a fixed base path plus entry 2.
					imgViewProfile.setTag("http://www.appvendor.example/apps/uploads/profile/" + mResponceArray.get(0)[2]);
					imageloader.displayImageRounded("http://www.appvendor.example/apps/uploads/profile/" + mResponceArray.get(0)[2].toString(),DoctorIntroActivity.this, imgViewProfile);
				} 
				else 
				{
					mResponceArray.addAll(new ArrayList<String[]>());
				}

			} catch (Exception e) 
			{
				Log.e("Error", " In YourAsyncTaskBariatric :: onPostExecute "+ e.toString());
			}
			// This runs outside the try, so the loading dialog closes even when filling the views
			// throws.
			mProgressDialog.dismiss();
		}
	}
}

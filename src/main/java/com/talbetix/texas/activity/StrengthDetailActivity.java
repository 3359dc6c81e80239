/*
 * A form for logging one strength entry: description, sets, reps and weight. When started with an
 * AllStrengthBean it fills the form from that record and locks the description. Saving then logs
 * the entry and updates the record with new values and a raised frequency. Without a bean, saving
 * logs the entry and adds it to the user's own strength list. After a save it closes itself and
 * the list screen through references kept in AppConstants, then opens NutritionTrackerHome on its
 * food diary module.
 */
package com.talbetix.texas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldalor.database.DatabaseHandler;
import com.talbetix.texas.objModel.AllStrengthBean;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

public class StrengthDetailActivity extends BaseActivity {
	private LinearLayout ll_Work;
	private LinearLayout ll_Base, ll_top;
	private AllStrengthBean mAllExObj;
	/**
	 * Intent extra key for the AllStrengthBean: present means edit an existing record, absent
	 * means create a new one.
	 */
	public static final String B_KEY_OBJ = "B_KEY_OBJ";
	private EditText edtViewExDescr;
	private EditText edtViewSets;
	private EditText edtViewReps;
	private EditText edtViewWeight;
	private DatabaseHandler mDataHandler;
	private ImageView imageViewBack, imageViewNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Null when opened from Create New, which selects the new-entry path in the save handler
		// and skips prefilling.
		mAllExObj = (AllStrengthBean) intent.getSerializableExtra(B_KEY_OBJ);
		if (mAllExObj != null) {
			// Temp Code
			Log.d("", mAllExObj.toString());
		}

		// finding view ids ::-
		mDataHandler = DatabaseHandler.getDataBaseHandler(this);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_top = (LinearLayout) findViewById(R.id.base_LY_top);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.strength_detail_layout, null);
		ll_Base.addView(ll_Work);
		ll_top.setVisibility(View.GONE);

		edtViewExDescr = (EditText) ll_Base.findViewById(R.id.exercise_txt_descr);
		edtViewSets = (EditText) ll_Base
				.findViewById(R.id.exercise_edtText_num_of_sets);
		edtViewReps = (EditText) ll_Base.findViewById(R.id.exercise_edtText_reps);
		edtViewWeight = (EditText) ll_Base.findViewById(R.id.exercise_edtText_weight);
		imageViewBack = (ImageView) ll_Base.findViewById(R.id.imageView_back);
		imageViewNext = (ImageView) ll_Base.findViewById(R.id.imageView_next);

		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		imageViewNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String strNoOfSets = edtViewSets.getText().toString();
				String strReps = edtViewReps.getText().toString();
				String strWeight = edtViewWeight.getText().toString();
				String messageStr = "";

				// Checks run in order and stop at the first blank field: description, then sets,
				// then reps. Weight may be empty and is saved as typed.
				if (edtViewExDescr.getText().toString().equalsIgnoreCase("")) {
					messageStr = "Please enter description.";
					AppUtility.showDoalogPopUp(StrengthDetailActivity.this,
							messageStr);
				} else if (strNoOfSets.equalsIgnoreCase("")) {
					messageStr = "Please enter no of sets.";
					AppUtility.showDoalogPopUp(StrengthDetailActivity.this,
							messageStr);

				} else if (strReps.equalsIgnoreCase("")) {
					messageStr = "Please enter Reps/Set.";
					AppUtility.showDoalogPopUp(StrengthDetailActivity.this,
							messageStr);
				} else {
					if (mAllExObj != null) {
						// Add into log table
						String[] colunmValues = new String[6];
						colunmValues[0] = getCodeID();
						colunmValues[1] = mAllExObj.getKEY_DESCRIPTION();
						colunmValues[2] = strNoOfSets;
						colunmValues[3] = strReps;
						colunmValues[4] = strWeight;
						colunmValues[5] = AppUtility.convertTimetoDate(0,
								System.currentTimeMillis());

						// Add in to strength log
						mDataHandler.addStrengthLog(colunmValues);
						// Update all strength table
						String[] strRecords = new String[4];
						strRecords[0] = strNoOfSets;
						strRecords[1] = strReps;
						strRecords[2] = strWeight;
						// Next frequency: a blank value becomes "1" and "4" becomes "5". A
						// non-numeric or null value throws inside the try and leaves the default
						// "1".
						String currentFreq = "1";
						try {
							if (mAllExObj.getKEY_FREQUENCY().equalsIgnoreCase("")) {
								currentFreq = "1";
							} else {
								int frequency = Integer.parseInt(mAllExObj.getKEY_FREQUENCY());
								frequency++;
								currentFreq = frequency + "";
							}
						} catch (Exception e) {

						}
						strRecords[3] = currentFreq;
						String ID = mAllExObj.getKEY_ID();
						// Writes the new sets, reps, weight and frequency back to the row with
						// this bean's ID.
						mDataHandler.updateAllStrengthTableList(strRecords, ID);
					} else {
						// Add into log table
						String[] colunmValues = new String[7];
						colunmValues[0] = getCodeID();
						colunmValues[1] = edtViewExDescr.getText()
								.toString();
						colunmValues[2] = strNoOfSets;
						colunmValues[3] = strReps;
						colunmValues[4] = strWeight;
						colunmValues[5] = AppUtility.convertTimetoDate(0,
								System.currentTimeMillis());
						// Marks the entry as user-created; the same seven-value array feeds both
						// the log and the my-strength table.
						colunmValues[6] = "My_Str";

						// Add in to strength log
						mDataHandler.addStrengthLog(colunmValues);
						// Add into my strength table

						mDataHandler.insertMyStrengthList(colunmValues);
					}
					// go to home screen
					AppConstants.msStrengthDetailActivity.finish();
					AppConstants.msStrengthActivity.finish();

					Intent i = new Intent(
							StrengthDetailActivity.this,
							NutritionTrackerHome.class);
					Bundle dataBundle = new Bundle();
					dataBundle.putString(NutritionTrackerHome.B_Key_Value,
							"Food_Diary_Module");
					i.putExtras(dataBundle);
					startActivity(i);

				}

			}
		});
		// Stored here so the save handler above can finish this instance.
		AppConstants.msStrengthDetailActivity = this;
		if (mAllExObj != null) {
			edtViewExDescr.setText(mAllExObj.getKEY_DESCRIPTION());
			edtViewSets.setText(mAllExObj.getKEY_NO_OF_SETS());
			edtViewReps.setText(mAllExObj.getKEY_REPETITION());
			edtViewWeight
					.setText(mAllExObj.getKEY_WEIGHT_PER_REPETITION());

			// An existing record's description is locked, since the update path saves the bean's
			// stored description and not the field text.
			edtViewExDescr.setFocusable(false);
			edtViewExDescr.setEnabled(false);

		}
	}

	private String getCodeID() {
		// Current time in milliseconds as a decimal string; two saves in the same millisecond
		// would get the same ID.
		return System.currentTimeMillis() + "";

	}

	public static void hide_keyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view;
		view = activity.getCurrentFocus();
		// With nothing focused, a new unattached View is used so there is still a View to take a
		// window token from.
		if (view == null) {
			view = new View(activity);
		}
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}

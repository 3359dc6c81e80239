/*
 * Shows aerobic exercises from the local DatabaseHandler in three tabs. A tab button reloads
 * mDataListRecords for that tab, records the tab in selectionType and sets a new adapter. Typing
 * in the search box re-queries only while the All tab is selected. Tapping a row opens a minutes
 * dialog whose Log button calls logExercise, which checks the input, works out the calories, adds
 * a log entry, updates the exercise row and reloads the current tab. The create button's dialog
 * inserts a user exercise and switches to My Exercises.
 */
package com.talbetix.texas.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.talbetix.texas.objModel.AllExerciseBean;
import com.talbetix.texas.objModel.Exercise_LogBean;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.PreferenceUtils;

import java.util.ArrayList;

/**
 * Lists aerobic exercises from the local database in the same three tabs as StrengthActivity. A
 * tap asks for the minutes and logs them with the calories burned: METs x the user's weight in kg
 * x hours.
 */
public class ExerciseActivity extends BaseActivity {

	// The app keeps the user's weight in pounds.
	private static final double LBS_PER_KG = 2.2046;

	private LinearLayout ll_Work;
	private LinearLayout ll_Base;

	private TextView txtViewScreenTitle;
	private EditText edtViewSearch;
	private Button btnViewFrequent, btnViewMyExercise, btnViewAllExercise,
			btnViewCreateNewEx;
	private TextView txtViewHeaderTitle;
	private ListView listViewData;
	// DATA
	private DatabaseHandler mDataHandler;
	private ArrayList<AllExerciseBean> mDataListRecords;
	/**
	 * Tab codes. getExerciseRecords treats any value other than EX_FREQUENT and EX_MY_EX as the
	 * All tab.
	 */
	private final int EX_FREQUENT = 1;
	private final int EX_MY_EX = 2;
	private final int EX_ALL_EX = 3;
	/**
	 * The current tab. filterList checks it, and logExercise reloads it.
	 */
	int selectionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataListRecords = new ArrayList<AllExerciseBean>();

		mDataHandler = DatabaseHandler.getDataBaseHandler(this);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.exercise_layout, null);
		ll_Base.addView(ll_Work);
		txtViewScreenTitle = (TextView) ll_Base
				.findViewById(R.id.exercise_header_title);
		edtViewSearch = (EditText) ll_Base
				.findViewById(R.id.exercise_editText_search);
		btnViewFrequent = (Button) ll_Base
				.findViewById(R.id.exercise_btn_frequent);
		btnViewMyExercise = (Button) ll_Base
				.findViewById(R.id.exercise_btn_my_exercises);
		btnViewAllExercise = (Button) ll_Base
				.findViewById(R.id.exercise_btn_all_exercises);
		btnViewCreateNewEx = (Button) ll_Base
				.findViewById(R.id.exercise_create_new_btn);
		btnViewCreateNewEx.setText("Create New Exercise");
		txtViewHeaderTitle = (TextView) ll_Base
				.findViewById(R.id.exercise_header_text);
		listViewData = (ListView) ll_Base.findViewById(R.id.exercise_listView);
		txtViewScreenTitle.setText("Aerobic");
		btnViewMyExercise.setText("My Exercises");
		btnViewAllExercise.setText("All Exercises");

		edtViewSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An empty search box calls nothing, so clearing the text leaves the last filtered
				// list in place until a tab is pressed.
				if (s.length() > 0) {
					filterList(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the tapped row's position, which indexes mDataListRecords in the same
				// order the adapter's getView uses.
				askMinutes(mDataListRecords.get(arg2));
			}
		});

		btnViewFrequent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getExerciseRecords(EX_FREQUENT);
			}
		});

		btnViewMyExercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getExerciseRecords(EX_MY_EX);
			}
		});

		btnViewAllExercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getExerciseRecords(EX_ALL_EX);
			}
		});

		btnViewCreateNewEx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createNewExercise();
			}
		});

		// Opening on the All tab also sets selectionType, so search works straight away.
		getExerciseRecords(EX_ALL_EX);
	}

	/*
	 * Get exercise records : types- Frequent, My Exercises, All Exercises
	 */
	private void getExerciseRecords(int currentType) {
		// Set before loading, so the search filter and the reload after logging use the tab that
		// is now shown.
		selectionType = currentType;
		if (currentType == EX_FREQUENT) {
			txtViewHeaderTitle.setText("Frequent");
			mDataListRecords = mDataHandler.getFrequentExerciseList();
		} else if (currentType == EX_MY_EX) {
			txtViewHeaderTitle.setText("My Exercises");
			mDataListRecords = mDataHandler.getMyExerciseList();
		} else {
			txtViewHeaderTitle.setText("All Exercises");
			mDataListRecords = mDataHandler.getAllExerciseList();
		}
		// The white background marks the selected tab and #f4f6f3 the others.
		btnViewFrequent.setBackgroundColor(Color.parseColor(currentType == EX_FREQUENT ? "#ffffff" : "#f4f6f3"));
		btnViewMyExercise.setBackgroundColor(Color.parseColor(currentType == EX_MY_EX ? "#ffffff" : "#f4f6f3"));
		btnViewAllExercise.setBackgroundColor(Color.parseColor(currentType == EX_ALL_EX ? "#ffffff" : "#f4f6f3"));
		// A new adapter is set because the adapter reads the field mDataListRecords, which was
		// just replaced.
		listViewData.setAdapter(new AllExerciseAdapter());
	}

	private void filterList(String description) {
		// As on the strength screen, only the All tab is filtered.
		if (selectionType == EX_ALL_EX) {
			// Replaces the whole list with the database's matches for the typed text, and then
			// rebinds.
			mDataListRecords = mDataHandler.getAllExerciseList(description);
			listViewData.setAdapter(new AllExerciseAdapter());
		}
	}

	/**
	 * Asks for whole minutes through a number-only field titled with the exercise's description.
	 * Log hands the raw text to logExercise, which does the checking. Cancel has no listener and
	 * only closes the dialog.
	 */
	private void askMinutes(final AllExerciseBean allexBean) {
		final EditText edtMinutes = new EditText(this);
		edtMinutes.setInputType(InputType.TYPE_CLASS_NUMBER);
		edtMinutes.setHint("Minutes");
		new AlertDialog.Builder(this).setTitle(allexBean.getKEY_DESCRIPTION())
				.setView(edtMinutes)
				.setPositiveButton("Log", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						logExercise(allexBean, edtMinutes.getText().toString());
					}
				}).setNegativeButton("Cancel", null).show();
	}

	private void logExercise(AllExerciseBean allexBean, String strMinutes) {
		int minutes = 0;
		try {
			// Empty or non-numeric text fails to parse and leaves minutes at 0. Zero or negative
			// minutes show a prompt, and nothing is logged.
			minutes = Integer.parseInt(strMinutes);
		} catch (Exception e) {
		}
		if (minutes <= 0) {
			AppUtility.showDoalogPopUp(ExerciseActivity.this, "Please enter minutes.");
			return;
		}
		// The stored start weight is used. A null or non-numeric value fails to parse and leaves
		// weightKg at 0, so the logged calories are "0".
		String strWeight = PreferenceUtils.getUserStartWeight(this);
		double weightKg = 0;
		try {
			weightKg = Double.parseDouble(strWeight) / LBS_PER_KG;
		} catch (Exception e) {
		}
		// Example: METs 8, weight 176 lbs (176 / 2.2046 = 79.83 kg) and 30 minutes give 8 x 79.83
		// x 30 / 60 = 319.3, which rounds to "319".
		String calories = Math.round(Double.parseDouble(allexBean.getKEY_METS())
				* weightKg * minutes / 60) + "";

		// The log's id is the current time in milliseconds as text. Each log also keeps the
		// exercise code, calories, minutes, a date from AppUtility.convertTimetoDate and the
		// description.
		mDataHandler.addExerciseLog(new Exercise_LogBean(System.currentTimeMillis() + "",
				allexBean.getKEY_CODES(), calories, minutes + "",
				AppUtility.convertTimetoDate(0, System.currentTimeMillis()),
				allexBean.getKEY_DESCRIPTION()));
		// Frequency counts logs, as on the strength screen.
		String currentFreq = "1";
		try {
			// A null or non-numeric stored frequency fails to parse and leaves "1", so that
			// exercise counts as logged once.
			currentFreq = (Integer.parseInt(allexBean.getKEY_FREQUENCY()) + 1) + "";
		} catch (Exception e) {
		}
		// The values are sent in the order calories, weight, minutes and frequency, keyed by the
		// exercise code.
		mDataHandler.updateAllExerciseTableList(new String[] { calories, strWeight,
				minutes + "", currentFreq }, allexBean.getKEY_CODES());
		// Reloading the current tab rebuilds the list from the database, so any stored change to
		// the row shows up.
		getExerciseRecords(selectionType);
		AppUtility.showDoalogPopUp(ExerciseActivity.this, "You burned " + calories
				+ " calories.");
	}

	/**
	 * Builds a two-field dialog. Save checks the description first, then the METs, and inserts
	 * only when both pass.
	 */
	private void createNewExercise() {
		final EditText edtDescr = new EditText(this);
		edtDescr.setHint("Description");
		final EditText edtMets = new EditText(this);
		// The decimal flag lets the user type fractional METs such as 3.5.
		edtMets.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edtMets.setHint("METs");
		LinearLayout fields = new LinearLayout(this);
		fields.setOrientation(LinearLayout.VERTICAL);
		fields.addView(edtDescr);
		fields.addView(edtMets);
		new AlertDialog.Builder(this).setTitle("Create New Exercise")
				.setView(fields)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						String strDescr = edtDescr.getText().toString().trim();
						String strMets = edtMets.getText().toString();
						double mets = 0;
						try {
							mets = Double.parseDouble(strMets);
						} catch (Exception e) {
						}
						// A blank description is reported first, even when the METs are also
						// missing.
						if (strDescr.equals("")) {
							AppUtility.showDoalogPopUp(ExerciseActivity.this,
									"Please enter description.");
						} else if (mets <= 0) {
							AppUtility.showDoalogPopUp(ExerciseActivity.this,
									"Please enter METs.");
						} else {
							// The new exercise's id is the current time in milliseconds. The METs
							// are stored as the typed text, not the parsed number.
							mDataHandler.insertMyExerciseList(System.currentTimeMillis()
									+ "", strMets, strDescr);
							// Switches to the My Exercises tab, which is reloaded from the
							// database.
							getExerciseRecords(EX_MY_EX);
						}
					}
				}).setNegativeButton("Cancel", null).show();
	}

	private class AllExerciseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataListRecords.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the bean. The click listener reads mDataListRecords
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// getCount and getView both read the current mDataListRecords, so a new adapter is
			// needed each time that field is replaced.
			AllExerciseBean allexBean = mDataListRecords.get(position);
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater
					.inflate(R.layout.exercise_row, parent, false);
			TextView row_text_1 = (TextView) rowView
					.findViewById(R.id.exercise_row_text1);
			row_text_1.setText(allexBean.getKEY_DESCRIPTION());
			TextView row_text_2 = (TextView) rowView
					.findViewById(R.id.exercise_row_text2);
			// The last logged minutes, once there are any.
			if (allexBean.getKEY_MINUTES() != null
					&& !allexBean.getKEY_MINUTES().equals("")) {
				row_text_2.setText(allexBean.getKEY_MINUTES() + " minutes, "
						+ allexBean.getKEY_CALORIES_BURNED() + " calories");
			} else {
				// Rows with no minutes hide the second line completely, so it takes no space.
				row_text_2.setVisibility(View.GONE);
			}
			return rowView;
		}

	}
}

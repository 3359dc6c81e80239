/*
 * Three listeners drive the screen. The date field opens a picker that starts on today and stores
 * the choice in selectedDay, shown as yyyy-MM-dd. Save checks first the weight text, then that a
 * date exists, then that it is not after now; on success it formats the date, stores the weight
 * and starts YourAsyncTaskWeighMe. showMessage sets the shared messageCode before it builds the
 * dialog, whose constructor reads that code to pick its text. The task sends the user id, the
 * fixed "29", the date and the weight, and maps the first parsed row to message 1 or 2.
 */
package com.talbetix.texas.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Logs the user's weight for a chosen date with weigh_me; Chart opens the stored weights.
 */
public class WeighMeActivity extends BaseActivity {

	/**
	 * Each element is a String array whose first entry is the status that onPostExecute compares.
	 */
	private ArrayList<String[]> GetResponceArray = new ArrayList<String[]>();
	private LinearLayout llContentWeighMe;
	private LinearLayout lldesignWeighMe;
	/**
	 * Read only inside DialogforSaveWeighttBtn's constructor, so it must be set before the dialog
	 * is created; showMessage keeps that order.
	 */
	private int messageCode;

	private TextView dateTextView;
	private EditText weightMeinput;
	/**
	 * Null until a date is picked, and Save treats null as message 6. The Calendar comes from
	 * getInstance at pick time, so it keeps that moment's clock time.
	 */
	private Calendar selectedDay;
	private String enteredWeight, selectedDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		llContentWeighMe = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesignWeighMe = (LinearLayout) getLayoutInflater().inflate(R.layout.weigh_me, null);
		llContentWeighMe.addView(lldesignWeighMe);

		dateTextView = (TextView) lldesignWeighMe.findViewById(R.id.textView_date);
		weightMeinput = (EditText) lldesignWeighMe.findViewById(R.id.weight_me_weight_input);
		Button weighme_saveBtn = (Button) lldesignWeighMe.findViewById(R.id.weigh_me_saveBtn);
		Button chartBtn = (Button) lldesignWeighMe.findViewById(R.id.weigh_me_chartBtn);

		dateTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker always opens on today, not on the date picked last.
				Calendar today = Calendar.getInstance();
				new DatePickerDialog(WeighMeActivity.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						selectedDay = Calendar.getInstance();
						selectedDay.set(year, month, dayOfMonth);
						dateTextView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US)
								.format(selectedDay.getTime()));
					}
				}, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
						today.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		weighme_saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enteredWeight = weightMeinput.getText().toString();
				// Codes as in WeightEditActivity: 5 empty weight, 6 no date, 3 a date after today.
				if (enteredWeight.length() == 0) {
					showMessage(5);
				} else if (selectedDay == null) {
					showMessage(6);
				} else if (selectedDay.after(Calendar.getInstance())) {
					// Example: picking tomorrow keeps the clock time of the pick, which is after
					// now, so message 3 shows; picking today gives a moment already past, so it
					// passes.
					showMessage(3);
				} else {
					// The view shows yyyy-MM-dd, but the request gets dd-MMM-yyyy with a
					// three-letter English month such as Mar, since the locale is fixed to US.
					selectedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(selectedDay
							.getTime());
					// The latest weight is kept as the user's weight, as WeightEditActivity does.
					PreferenceUtils.setUserStartWeight(WeighMeActivity.this, enteredWeight);
					new YourAsyncTaskWeighMe().execute();
				}
			}
		});

		chartBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WeighMeActivity.this, ChartPage.class));
			}
		});
	}

	/**
	 * Each call builds a new dialog, and the transparent window background leaves only the
	 * layout's own drawing visible.
	 */
	private void showMessage(int code) {
		messageCode = code;
		DialogforSaveWeighttBtn dialog = new DialogforSaveWeighttBtn(WeighMeActivity.this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * The message of WeightEditActivity's dialog for messageCode: 1 added, 2 invalid date, 3 past dates
	 * only, 5 empty weight, 6 no date.
	 */
	public class DialogforSaveWeighttBtn extends Dialog {
		TextView dialog_txt;
		Button okButton;

		public DialogforSaveWeighttBtn(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_appointment);

			okButton = (Button) findViewById(R.id.dialog_ok_btn);
			dialog_txt = (TextView) findViewById(R.id.dialog_txt);
			// These ifs are separate checks, not else-if, but only one can match because
			// messageCode holds a single value. A code with no branch, such as 4, leaves the
			// layout's default text.
			if (messageCode == 1) {
				dialog_txt.setText("Your Weight Was Successfully Added");
			}
			if (messageCode == 3) {
				dialog_txt.setText("Please select date before today only");
			}
			if (messageCode == 2) {
				dialog_txt.setText("Invalid Date");
			}
			if (messageCode == 5) {
				dialog_txt.setText("Weight is empty");
			}
			if (messageCode == 6) {
				dialog_txt.setText("Please select date");
			}

			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	class YourAsyncTaskWeighMe extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(WeighMeActivity.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface mPostMethodInterface = new CommonPostMethodBarriapp();
				// Runs on the background thread and reads selectedDate and enteredWeight, which
				// the Save handler set on the UI thread before execute.
				String GetResponceForParse = mPostMethodInterface.weigh_me(AppConstants.USER_ID, "29",
						selectedDate, enteredWeight);
				ParseInterface Mparser = new AldaLorParser();
				GetResponceArray = Mparser.getWeighMeModelParse(GetResponceForParse);
			} catch (Exception e) {
				// On any exception an empty list takes the place of the result, so onPostExecute's
				// size check still has a list to test.
				GetResponceArray = new ArrayList<String[]>();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
				_ProgressDialog.dismiss();
			}
			// Only the first row's first entry decides: "success" shows message 1 and "failed"
			// shows message 2. Anything else, including the empty list after an exception, shows
			// no dialog.
			if (GetResponceArray.size() > 0 && GetResponceArray.get(0)[0].equals("success")) {
				showMessage(1);
			} else if (GetResponceArray.size() > 0 && GetResponceArray.get(0)[0].equals("failed")) {
				showMessage(2);
			}
		}
	}
}

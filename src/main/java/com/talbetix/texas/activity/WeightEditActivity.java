/*
 * Edits the weight recorded for one date. onCreate shows the date and weight passed as the extras
 * "Date" and "Weight" and converts the date from yyyy-MM-dd to dd-MMM-yyyy for sending. Save
 * either runs the background task or shows an empty-weight dialog. The task posts the date and
 * weight through weigh_me and parses the reply into a list of string arrays. onPostExecute checks
 * the first element of the first array: "success" opens a popup that sets RESULT_OK, and "failed"
 * shows an invalid-date message. Shared fields carry the values between steps: enteredWeight,
 * selectedDate, GetResponceArray, and messageCode, which the dialog constructor reads.
 */
package com.talbetix.texas.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WeightEditActivity extends BaseActivity {

	/**
	 * Parsed reply of the last save. Only element 0 of entry 0 is read, as the status.
	 */
	private ArrayList<String[]> GetResponceArray = new ArrayList<String[]>();
	private String GetResponceForParse = "";
	private LinearLayout llContentWeighMe;
	private RelativeLayout lldesignWeighMe;
	/**
	 * Chooses the dialog text at construction; see DialogforSaveWeighttBtn.
	 */
	private int messageCode;
	private DialogforSaveWeighttBtn emptyWeightDialog;

	private Button weighme_saveBtn;
	private EditText weightMeinput;
	private TextView dateTextView;
	private String enteredWeight, selectedDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		llContentWeighMe = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesignWeighMe = new RelativeLayout(this);
		lldesignWeighMe = (RelativeLayout) getLayoutInflater().inflate(R.layout.weight_edit_activity, null);
		llContentWeighMe.addView(lldesignWeighMe);

		weighme_saveBtn = (Button) lldesignWeighMe.findViewById(R.id.weigh_me_saveBtn);
		weightMeinput = (EditText) lldesignWeighMe.findViewById(R.id.weight_me_weight_input);
		dateTextView = (TextView) lldesignWeighMe.findViewById(R.id.textView_date);
		
		String getDate = getIntent().getStringExtra("Date");
		String getWeight= getIntent().getStringExtra("Weight");
		
		// selectedDate is the form sent to the server, while the label keeps the original string.
		// For example, month 03 in yyyy-MM-dd becomes "Mar" in the default locale.
		selectedDate=dateConvert(getDate);
		dateTextView.setText(getDate);
		weightMeinput.setText(getWeight);
		
		weighme_saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enteredWeight = weightMeinput.getText().toString();
				// Only emptiness is checked here; any other text is stored and sent as it is.
				if (enteredWeight.length() > 0) {
					// Stored before the request runs, so the preference holds the new value even
					// if the server answers "failed".
					PreferenceUtils.setUserStartWeight(WeightEditActivity.this, enteredWeight);
					new YourAsyncTaskWeighMe().execute();

				} else {
					// messageCode must be set before the dialog is built, because the constructor reads
					// it to choose the text. Code 5 means an empty weight.
					messageCode = 5;
					emptyWeightDialog = new DialogforSaveWeighttBtn(WeightEditActivity.this, getString(R.string.appointment_dialog_text1));
					emptyWeightDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					emptyWeightDialog.show();

				}

			}
		});

	}

	/**
	 * The Ok button sets RESULT_OK with an empty intent for the caller and only cancels the
	 * dialog, so the screen stays open until the user leaves it.
	 */
	private void showPopUp(final Activity currentActivity, String messageStr) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
		alertDialogBuilder.setTitle("Example Clinic");
		alertDialogBuilder.setMessage(messageStr).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public class DialogforSaveWeighttBtn extends Dialog implements android.view.View.OnClickListener {
		public Context mcontext1;
		Button cancel, invitation_dialog_ok_btn;
		TextView dialog_txt;
		Button okButton;

		/**
		 * The message comes from messageCode at construction time: 1 added, 2 invalid date, 3 past dates
		 * only, 5 empty weight, 6 no date. Any other code leaves the layout's own text.
		 */
		public DialogforSaveWeighttBtn(Context context, String message1) {
			super(context);
			this.mcontext1 = context;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_appointment);

			okButton = (Button) findViewById(R.id.dialog_ok_btn);
			dialog_txt = (TextView) findViewById(R.id.dialog_txt);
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

		@Override
		public void onClick(View v) {

		}
	}

	class YourAsyncTaskWeighMe extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(WeightEditActivity.this, "", "Loading", true); // start
																									// progress
																									// dialog
		}

		@Override
		protected Void doInBackground(Void... params) {
			// send the edited weight to the web service and parse the reply
			try {
				PostMethodInterface mPostMethodInterface = new CommonPostMethodBarriapp();
				// Getting data in string form.
				GetResponceForParse = mPostMethodInterface.weigh_me(AppConstants.USER_ID,"29",selectedDate,enteredWeight);
				ParseInterface Mparser = new AldaLorParser();

				// The parser's result replaces the list. On an exception the list is emptied, so
				// an earlier save's status is not shown again.
				GetResponceArray = Mparser.getWeighMeModelParse(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
			} catch (Exception founderror) {
				GetResponceArray = new ArrayList<String[]>();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
				_ProgressDialog.dismiss(); // progress dialog dismiss
			}

			try {
				// Example: a parsed reply whose first array starts with "success" opens the popup.
				// After an exception the list is empty, so get(0) throws, the catch below absorbs
				// it, and nothing is shown. Any status other than these two also shows nothing.
				if (GetResponceArray.get(0)[0].equals("success")) {
					showPopUp(WeightEditActivity.this, "Your weight was successfully Updated.");
				} else if (GetResponceArray.get(0)[0].equals("failed")) {
					AppUtility.showDoalogPopUp(WeightEditActivity.this, "Invalid Date.");
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	}

	/**
	 * Converts yyyy-MM-dd to dd-MMM-yyyy. If oldDate does not parse, the ParseException is printed
	 * and date stays null, so the format call then throws and that exception reaches onCreate.
	 */
	public String dateConvert(String oldDate) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
		Date date = null;
		try {
			date = originalFormat.parse(oldDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String formattedDate = targetFormat.format(date);
		System.out.println(formattedDate);
		return formattedDate;
	}
}

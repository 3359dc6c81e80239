/*
 * Fills BaseActivity's content container with the appointment form and sends it. Submit refuses a
 * blank date with the in-screen dialog, then needs a connection before it starts
 * YourAsyncTaskAppointment. The task's onPreExecute copies the fields and shows a progress dialog.
 * doInBackground posts the fields with appointment and parses the reply with
 * getAppointmentModelParse. onPostExecute shows the first value of the first parsed row, or a
 * retry message when nothing was parsed. Every message goes through showAppointmentDialog.
 */
package com.talbetix.texas.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;
import com.talbetix.texas.util.flurry.FlurryEvent;

import java.util.ArrayList;

/**
 * The appointment request form. Submit sends it with the appointment service, which checks the
 * date; its answer shows in the dialog_appointment dialog. An empty date is refused before
 * sending.
 */
public class AppointmentActivity extends BaseActivity {
	private LinearLayout ll_Base;
	private ScrollView ll_Work;
	private EditText edtName, edtPhone, edtDate, edtTime, edtDoctor, edtLocation, edtNote;
	private Button btnSubmit;
	AppointmentDialog mAppointmentDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// With a null parent the root's layout_* attributes are not applied; the form then goes
		// into the container of BaseActivity's base_layout.
		ll_Work = (ScrollView) getLayoutInflater().inflate(
				R.layout.appointment_layout, null);
		ll_Base.addView(ll_Work);

		// The form's views are looked up inside ll_Base, where the inflated form now lives.
		TextView txtViewTitle = (TextView) ll_Base.findViewById(R.id.appointment_txt_title);
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);
		edtName = (EditText) ll_Base.findViewById(R.id.appointment_edt_name);
		edtPhone = (EditText) ll_Base.findViewById(R.id.appointment_edt_phone);
		edtDate = (EditText) ll_Base.findViewById(R.id.appointment_edt_date);
		edtTime = (EditText) ll_Base.findViewById(R.id.appointment_edt_time);
		edtDoctor = (EditText) ll_Base.findViewById(R.id.appointment_edt_doctor);
		edtLocation = (EditText) ll_Base.findViewById(R.id.appointment_edt_location);
		edtNote = (EditText) ll_Base.findViewById(R.id.appointment_edt_note);
		btnSubmit = (Button) ll_Base.findViewById(R.id.appointment_btn_submit);

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A date of only spaces counts as blank; the date is trimmed again in
				// onPreExecute, so it is sent without spaces.
				if (edtDate.getText().toString().trim().length() == 0) {
					showAppointmentDialog("Please select date");
				} else if (AppUtility.isConnectivityAvailable(AppointmentActivity.this)) {
					FlurryAgent.logEvent(FlurryEvent.REQUEST_Appointment_Submit);
					new YourAsyncTaskAppointment().execute();
				} else {
					AppUtility.showDialogPopUp(AppointmentActivity.this,
							"The application requires working internet connection.");
				}
			}
		});
	}

	private void showAppointmentDialog(String message) {
		// Each call builds a new dialog; mAppointmentDialog keeps only the latest one.
		mAppointmentDialog = new AppointmentDialog(this, message);
		mAppointmentDialog.show();
	}

	/** The dialog_appointment layout with the message and an OK button that closes it. */
	public class AppointmentDialog extends Dialog {
		public AppointmentDialog(Context context, String message) {
			super(context);
			// The window feature is requested in the constructor, before setContentView adds
			// content.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_appointment);
			((TextView) findViewById(R.id.dialog_txt)).setText(message);
			((Button) findViewById(R.id.dialog_ok_btn)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	private class YourAsyncTaskAppointment extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String name, phone, date, time, doctor, location, note;
		private ArrayList<String[]> mResponceArray = new ArrayList<String[]>();

		@Override
		protected void onPreExecute() {
			// The fields are read here, on the UI thread, because doInBackground runs on a worker
			// thread and must not touch the views.
			name = edtName.getText().toString();
			phone = edtPhone.getText().toString();
			date = edtDate.getText().toString().trim();
			time = edtTime.getText().toString();
			doctor = edtDoctor.getText().toString();
			location = edtLocation.getText().toString();
			note = edtNote.getText().toString();
			mProgressDialog = ProgressDialog.show(AppointmentActivity.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				ParseInterface commonMethodPars = new AldaLorParser();
				// The arguments go in this order: the fixed "29", then name, date, time, doctor,
				// location, note and phone last.
				mResponceArray = commonMethodPars.getAppointmentModelParse(commonPost.appointment(
						"29", name, date, time, doctor, location, note, phone));
			} catch (Exception e) {
				// On any failure mResponceArray stays the empty list from its initializer, so
				// onPostExecute shows the retry message.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The progress dialog is dismissed before a message dialog opens.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if (mResponceArray.size() > 0) {
				showAppointmentDialog(mResponceArray.get(0)[0]);
			} else {
				showAppointmentDialog("Your request could not be sent. Please try again.");
			}
		}
	}
}

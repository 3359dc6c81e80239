/*
 * Collects a new user's name, email, phone, start and target weight and patient type, validates
 * them, and registers the user with the web service, then opens the dashboard. The Continue
 * handler fills the m*Str fields and mPatientType, stores them in preferences, and starts
 * AsyncTaskRegistration, whose background step reads those same fields. If the server says the
 * email exists, showRegDialogPopUp offers AsyncTaskAllReadyExist, which signs in with the email
 * and device token left by the registration task. The phone field is dash-formatted as the user
 * types by a key listener and a text watcher that share flagKarser, flagKarser1 and phoneLength.
 */
package com.talbetix.texas.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.customViews.MultiDirectionSlidingDrawer;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.util.PushNotificationUtils;
import com.talbetix.texas.util.flurry.FlurryEvent;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Pattern;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONObject;

public class RegisterationActivity extends BaseActivity {

	private EditText editTextName, editTextEmail, editTextPhone;
	private EditText editTextStartWeight, editTextEndtWeight;
	private Button btnContinue;
	private EditText editTextLastName;
	private TextView editTextPatient;

	private String mNameStr = "";
	private String mLastNameStr = "";
	private String mEmailStr = "";
	private String mPhoneStr = "";
	private String mStartWeightStr = "";
	private String mTargetWeightStr = "";
	/**
	 * Sent to the server with the registration; the Continue handler sets it to "1" only when the
	 * user accepts the contact prompt and has given real details, and to "0" otherwise.
	 */
	private String mUpdate_register_id = "0";
	/**
	 * Filled from GCMRegistrar inside AsyncTaskRegistration and reused by AsyncTaskAllReadyExist,
	 * so the sign-in task must run after a registration attempt.
	 */
	private String mDevice_tocken = "";
	/**
	 * Sent as the seek-bar value; the pointer taps set it, but the Continue handler overwrites it
	 * from the patient type before sending.
	 */
	private String mCurrentValueSeekbar = "25";

	private ImageView imgViewMyJourneyPointer1, imgViewMyJourneyPointer2,
			imgViewMyJourneyPointer3, imgViewMyJourneyPointer4;

	private MultiDirectionSlidingDrawer mAgePicker;
	private Button btnViewAgeOk;
	private WheelView mWheelViewAge;
	private TextView textViewWheelTitle;
	private SeekBar progressbar;
	/**
	 * Set by the key listener when a delete key arrives; while it is set, the text watcher does
	 * not add the automatic dash at lengths 3 and 7.
	 */
	private boolean flagKarser = false;
	/**
	 * Set by the key listener for deletes at lengths 8 and 9; it sends the watcher's next change
	 * through the flagKarser1 branch, which clears it.
	 */
	private boolean flagKarser1 = false;
	private boolean mUserExist = false;
	/**
	 * Written by the text watcher after each change and read by the key listener, so inside onKey
	 * it holds the length before the pending deletion.
	 */
	private int phoneLength = 0;
	private LinearLayout ll_Parent, ll_bottom, ll_Doctor_intro;
	private RelativeLayout rl_child;
	/**
	 * Choices shown on the wheel and the only values mPatientType can take besides its empty start
	 * value.
	 */
	private final String mPatientArray[] = { "Considering It",
			"Dr. Avery’s Medically Managed Weight Loss",
			"Surgical Weight Loss" };
	private String mPatientType="";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		rl_child = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.required_info, null);
		ll_bottom = (LinearLayout) findViewById(R.id.baseLinearLayout_bottom);
		ll_Doctor_intro = (LinearLayout) findViewById(R.id.Doctor_intro_LY_bottom_menu);
		ll_Parent.addView(rl_child);
		ll_bottom.setVisibility(View.GONE);
		ll_Doctor_intro.setVisibility(View.VISIBLE);

		editTextName = (EditText) ll_Parent
				.findViewById(R.id.required_info_nameEditText);
		editTextEmail = (EditText) ll_Parent
				.findViewById(R.id.required_info_emailEditText);
		editTextPhone = (EditText) ll_Parent
				.findViewById(R.id.required_info_phoneEditText);
		editTextStartWeight = (EditText) ll_Parent
				.findViewById(R.id.required_info_startEditText);
		editTextEndtWeight = (EditText) ll_Parent
				.findViewById(R.id.required_info_targettEditText);
		editTextLastName = (EditText) ll_Parent
				.findViewById(R.id.required_info_LastNmEditTexttt);
		editTextPatient = (TextView) ll_Parent
				.findViewById(R.id.required_info_patientEditText);
		imgViewMyJourneyPointer1 = (ImageView) ll_Parent
				.findViewById(R.id.my_journey_pointer1);
		imgViewMyJourneyPointer2 = (ImageView) ll_Parent
				.findViewById(R.id.my_journey_pointer2);
		imgViewMyJourneyPointer3 = (ImageView) ll_Parent
				.findViewById(R.id.my_journey_pointer3);
		imgViewMyJourneyPointer4 = (ImageView) ll_Parent
				.findViewById(R.id.my_journey_pointer4);
		btnContinue = (Button) findViewById(R.id.Doctor_intro_btn_Continue);

		mAgePicker = (MultiDirectionSlidingDrawer) ll_Parent
				.findViewById(R.id.age_picker);
		btnViewAgeOk = (Button) ll_Parent.findViewById(R.id.slider_age_OkButton);
		mWheelViewAge = (WheelView) ll_Parent
				.findViewById(R.id.slider_age_wheel);
		textViewWheelTitle = (TextView) ll_Parent
				.findViewById(R.id.wheel_title);

		progressbar = (SeekBar) ll_Parent.findViewById(R.id.myjourny_progress);
		progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));

		// disbal the progress bar
		progressbar.setEnabled(false);
		progressbar.setClickable(false);
		progressbar.setProgress(0);

		editTextPatient.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard so the sliding wheel is not covered; any failure is
					// ignored.
					imm.hideSoftInputFromWindow(editTextPatient.getWindowToken(),	0);
				} catch (Exception ex) {
				}

				textViewWheelTitle.setText("Patient");

				// The adapter is installed only while the drawer is closed, so a repeated tap
				// while it is open does not reset the wheel.
				if (!(mAgePicker.isOpened())) {
					mWheelViewAge.setViewAdapter(new DateArrayAdapter(
							RegisterationActivity.this, mPatientArray, 0));
					mAgePicker.animateOpen();
				}
			}
		});

		btnViewAgeOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAgePicker.isOpened()) {
					mAgePicker.animateClose();
				}

				try {
					Log.d("mWheelViewAge", (mWheelViewAge.getCurrentItem()
							+ ""));
					Log.d("mWheelViewAge", (mWheelViewAge.getCurrentItem()
							+ ""));

					// The wheel index maps straight into mPatientArray; an out-of-range index is
					// caught and leaves the previous choice unchanged.
					String selectedType = mPatientArray[mWheelViewAge
							.getCurrentItem()];

					editTextPatient.setText((selectedType));
					mPatientType = selectedType;
				} catch (Exception ex) {
				}
			}
		});

		editTextPhone.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The listener returns false, so the deletion still happens; it only sets flags
				// for the watcher using the length before the delete. For example, deleting from
				// "555-" (length 4) sets flagKarser, so the watcher will not re-add the dash at
				// length 3.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					flagKarser = true;
					if (phoneLength == 9) {
						flagKarser1 = true;
					}
					if (phoneLength == 8) {
						flagKarser1 = true;
					}
					if (phoneLength == 7) {
						flagKarser = false;
					}
					if (phoneLength == 6) {
						flagKarser = false;
					}
					if (phoneLength == 4) {
						flagKarser = true;
					}
					if (phoneLength == 5) {
						flagKarser = false;
					}
					if (phoneLength == 1) {
						flagKarser = false;
					}
					if (phoneLength == 2) {
						flagKarser = false;
					}

				}
				return false;
			}
		});
		TextWatcher mTextEditorWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {


			}

			// Inserts a dash after the 3rd and 7th characters to build 555-123-4567. setText
			// inside this method runs the watcher again for the new text, so each branch clears
			// the flags to stop the next pass repeating the change.
			public void afterTextChanged(Editable s) {
				phoneLength = editTextPhone.getText().length();

				// Typing "555" while no delete is pending gives "555-" with the cursor after the
				// dash. After a delete, only the cursor is moved, one place back from the end.
				if (editTextPhone.getText().length() == 3) {
					if (!flagKarser) {
						editTextPhone.setText(s + "-");
						flagKarser = false;
					}
					int count = s.length() + 1;
					if (flagKarser) {
						editTextPhone.setSelection(count - 1);
						flagKarser = false;
					} else {
						editTextPhone.setSelection(count);
						flagKarser = false;
					}

				} else if (editTextPhone.getText().length() == 7) {

					// Same handling at the second dash, for example "555-123" becomes "555-123-".
					if (!flagKarser) {
						editTextPhone.setText(s + "-");
						flagKarser = false;
					}
					int count = s.length() + 1;
					if (flagKarser) {
						flagKarser = false;
						editTextPhone.setSelection(count - 1);

					} else {

						editTextPhone.setSelection(count);
						flagKarser = false;
					}
				} else {
					// After a delete at length 8 or 9, the next change is handled here. At length
					// 8 with no pending delete, and at any length other than 6, 8 or 9, a dash is
					// put before the last character, for example "555-1234" becomes "555-123-4".
					if (flagKarser1) {
						if (phoneLength == 6) {
							flagKarser1 = false;
						} else if (phoneLength == 8) {
							flagKarser1 = false;
							if (!flagKarser) {
								String sss = editTextPhone.getText().toString();
								String subsss = sss.substring(0,
										sss.length() - 1);
								String subsss2 = sss.substring(sss.length() - 1,
										sss.length());
								editTextPhone.setText(subsss + "-" + subsss2);
								int count = editTextPhone.length();
								editTextPhone.setSelection(count);

							} else {
								int count = editTextPhone.length();
								editTextPhone.setSelection(count);
							}
						} else if (phoneLength == 6) {
							flagKarser1 = false;
							int count = editTextPhone.length();

							editTextPhone.setSelection(count);

						} else if (phoneLength == 9) {
							flagKarser1 = false;
							int count = editTextPhone.length();
							editTextPhone.setSelection(count);
						} else {

							flagKarser1 = false;
							String sss = editTextPhone.getText().toString();
							String subsss = sss
									.substring(0, sss.length() - 1);
							String subsss2 = sss.substring(sss.length() - 1,
									sss.length());

							editTextPhone.setText(subsss + "-" + subsss2);
							int count = editTextPhone.length();
							editTextPhone.setSelection(count);
						}
					} else {
						// At four characters with a delete still flagged, a dash is put before the
						// last character, so "5551" becomes "555-1".
						if (phoneLength == 4) {
							if (flagKarser) {

								flagKarser = false;
								String sss = editTextPhone.getText().toString();
								String subsss = sss.substring(0,
										sss.length() - 1);
								String subsss2 = sss.substring(sss.length() - 1,
										sss.length());
								editTextPhone.setText(subsss + "-" + subsss2);
								int count = editTextPhone.length();
								editTextPhone.setSelection(count);

							}
						}
					}
					// Clears any delete flag that the length-3 and length-7 branches did not
					// handle, so the next typed character is formatted normally.
					flagKarser = false;
				}

			}
		};

		editTextPhone.addTextChangedListener(mTextEditorWatcher);

		imgViewMyJourneyPointer1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each pointer pairs a bar position with a stored value, for example 35 with "50";
				// the last uses 101 so the bar reaches its end.
				progressbar.setProgress(0);
				mCurrentValueSeekbar = "25";
			}
		});
		imgViewMyJourneyPointer2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressbar.setProgress(35);
				mCurrentValueSeekbar = "50";
			}
		});

		imgViewMyJourneyPointer3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressbar.setProgress(65);
				mCurrentValueSeekbar = "75";
			}
		});

		imgViewMyJourneyPointer4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressbar.setProgress(101);
				mCurrentValueSeekbar = "100";
			}
		});

		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// mPatientType only ever holds an mPatientArray entry or "", so any submission
				// that passes validation gets 25, 50 or 75 here, whatever pointer was tapped.
				if(mPatientType.equalsIgnoreCase("Considering It")){
					mCurrentValueSeekbar = "25";
				}else if(mPatientType.equalsIgnoreCase("Dr. Avery’s Medically Managed Weight Loss")){
					mCurrentValueSeekbar = "50";
				}else if(mPatientType.equalsIgnoreCase("Surgical Weight Loss")){
					mCurrentValueSeekbar = "75";
				}
				
				// Both stay 0.0 when either field does not parse, which then fails the weight
				// checks below.
				Double startWeightVal = 0.0;
				Double targetWeightVal =0.0;
				
				mNameStr = editTextName.getText().toString().trim();
				mLastNameStr = editTextLastName.getText().toString().trim();
				mEmailStr = editTextEmail.getText().toString().trim();
				mPhoneStr = editTextPhone.getText().toString().trim();
				mStartWeightStr = editTextStartWeight.getText().toString().trim();
				mTargetWeightStr = editTextEndtWeight.getText().toString().trim();
				
				// If the start weight parses but the target does not, the target stays 0.0 and
				// fails its own check.
				try{
					startWeightVal = Double.parseDouble(editTextStartWeight.getText().toString());
					targetWeightVal = Double.parseDouble(editTextEndtWeight.getText().toString());
				}catch(Exception e){

				}

				Pattern emailPattern = Patterns.EMAIL_ADDRESS;
				
				// Blank name, email and phone get placeholders, so these fields are optional. The
				// generated email has a random UUID, so it passes the email pattern, and
				// "000-000-0000" is 12 characters, inside the 7 to 15 limit.
				if(mNameStr.equalsIgnoreCase("")){
					mNameStr="FirstName";
				}
				if(mLastNameStr.equalsIgnoreCase("")){
					mLastNameStr="LastName";
				}
				if(mEmailStr.equalsIgnoreCase("")){
					mEmailStr="email-"+UUID.randomUUID()+"@mailinator.com";
				}
				if(mPhoneStr.equalsIgnoreCase("")){
					mPhoneStr="000-000-0000";
				}
				
				// Only the first failing check shows a message. Names must be under 35 characters,
				// and each weight must parse above 1 with the target below the start; start 200
				// with target 150 passes, while target 200 is rejected.
				if (mNameStr.length()>=35) {
					showDoalogPopUp(getResources().getString(R.string.warn_first_name_limit));
				} 
				else if(mLastNameStr.length()>=35){
					showDoalogPopUp(getResources().getString(R.string.warn_last_name_limit));
				}
				else if (!(emailPattern.matcher(mEmailStr).matches())) {
					showDoalogPopUp(getResources().getString(R.string.warn_pls_enter_valid_email));
				} else if (mPhoneStr.length() < 7 || mPhoneStr.length() > 15) {
					showDoalogPopUp(getResources().getString(R.string.warn_pls_enter_phone_no_7_15));
				} else if (mStartWeightStr.equalsIgnoreCase("") || startWeightVal <= 1) {
					showDoalogPopUp(getResources().getString(R.string.warn_pls_enter_starting_weight));
				} else if (mTargetWeightStr.equalsIgnoreCase("") || targetWeightVal <= 1 ) {
					showDoalogPopUp(getResources().getString(R.string.warn_pls_enter_target_weight));
				} else if (targetWeightVal >= startWeightVal) {
					showDoalogPopUp(getResources().getString(R.string.warn_target_weight_cannot_greater));
				} else if(mPatientType.equalsIgnoreCase("")){
					showDoalogPopUp("Please enter patient type.");
				}
				else {
					// Input is valid here; the details are stored locally before any network call,
					// so they stay even if registration fails.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(btnContinue.getWindowToken(), 0);

					// Save User details in Shared Preference
					PreferenceUtils.setUserName(RegisterationActivity.this,	mNameStr);
					PreferenceUtils.setUserLastName(RegisterationActivity.this,	mLastNameStr);
					PreferenceUtils.setUserEmail(RegisterationActivity.this,	mEmailStr);
					PreferenceUtils.setUserPhone(RegisterationActivity.this,	mPhoneStr);
					PreferenceUtils.setSeekBarValue(RegisterationActivity.this,	mCurrentValueSeekbar);

					PreferenceUtils.setPatientType(RegisterationActivity.this, mPatientType);
					
					// Only "Considering It" users are asked whether they want to be contacted;
					// other patient types register at once with "0".
					if (mPatientType.equalsIgnoreCase("Considering It")) {
						FlurryAgent.logEvent(FlurryEvent.CONSIDERING_SURGERY_INFO);
						alertBuilder.setMessage(getResources().getString(R.string.msg_register_pop_up));
						alertBuilder.setPositiveButton("Yes",	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
		
								mUpdate_register_id = "1";
								// The raw email field is checked as well because a blank email was
								// already replaced by a generated address in mEmailStr. In that
								// case, or with the name or phone placeholders, the user is asked
								// for details and no request is sent.
								if(mNameStr.equalsIgnoreCase("") || mNameStr.equalsIgnoreCase("FirstName") || mEmailStr.equalsIgnoreCase("") ||editTextEmail.getText().toString().trim().equalsIgnoreCase("")|| mPhoneStr.equalsIgnoreCase("") || mPhoneStr.equalsIgnoreCase("000-000-0000")){
									showDoalogPopUpregisterDetails(RegisterationActivity.this, "Please enter yout First Name, Email and Phone Number so that we can contact you.");
								}else if (AppUtility.isConnectivityAvailable(RegisterationActivity.this)) {
									new AsyncTaskRegistration().execute();
								} else {
									AppUtility.showDoalogPopUp(RegisterationActivity.this,"The application requires working internet connection.");
								}
		
								FlurryAgent.logEvent(FlurryEvent.PLEASE_CONATCT_ME);
							}
						});
		
						alertBuilder
								.setNegativeButton(
										"No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg0, int arg1) {
												// Declining still registers the user, with the
												// contact flag "0".
												mUpdate_register_id = "0";
												new AsyncTaskRegistration()
														.execute();
											}
										});
		
						alertBuilder.show();
					} else {
						mUpdate_register_id = "0";
						new AsyncTaskRegistration().execute();
					}
				}
			}
		});

		// GCMRegistrar returns "" until this device is registered, so registration is only
		// requested once. The registration task reads the ID when it runs, and the ID is empty if
		// registration has not finished.
		if(GCMRegistrar.getRegistrationId(this).equals("")) {
		    GCMRegistrar.register(this, PushNotificationUtils.GCM_SENDERID);
		}

	}

	private void showDoalogPopUp(String messageStr) {
		AppUtility.showDoalogPopUp(RegisterationActivity.this, messageStr);
	}

	/**
	 * Sends the registration, stores the server's user data, and picks the result dialog. It reads
	 * the outer activity's fields, so they must be filled before execute().
	 */
	class AsyncTaskRegistration extends AsyncTask<Void, Void, Void> {

		private PostMethodInterface mCommonPost;
		private String mResponseStr = "";
		private ProgressDialog mProgressDialog;
		/**
		 * Rows from the registration parser; row 0 supplies the user ID and name on success.
		 */
		private ArrayList<String[]> mResponceArray = new ArrayList<String[]>();

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog
					.show(RegisterationActivity.this,
							"",
							getResources()
									.getString(
											R.string.loading), true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Any failure is swallowed here and mResponseStr stays "", which makes the JSON parse
			// in onPostExecute throw and show the failure message.
			try {
				mCommonPost = new CommonPostMethodBarriapp();
				mDevice_tocken = GCMRegistrar.getRegistrationId(RegisterationActivity.this);
				mResponseStr = mCommonPost.registerUser(
						"29", mNameStr, mLastNameStr,
						mEmailStr, mPhoneStr, mStartWeightStr,
						mTargetWeightStr, mCurrentValueSeekbar,
						"android", mDevice_tocken,
						mUpdate_register_id,mPatientType);
				ParseInterface commonMethodPars = new AldaLorParser();
				mResponceArray = commonMethodPars
						.getRegistrationModelParse(mResponseStr);

				Log.d("Web_Response", mResponseStr);

			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				// The "msg" field of the "response" object chooses between the existing-account
				// path and the success path.
				JSONObject myjson = new JSONObject(mResponseStr);

				JSONObject myjson1 = myjson.getJSONObject("response");

				String message = myjson1.getString("msg");
				// A duplicate email shows the dialog that offers signing in to the existing
				// account.
				if(message.equalsIgnoreCase("Email already exist")){
					mUserExist = false;
					showRegDialogPopUp(mUserExist);
				}else{
				// With any other message and no parsed rows, no dialog is shown and the activity
				// stays on the form.
				if (mResponceArray.size() > 0) {
					mUserExist = true;
					showRegDialogPopUp(mUserExist);

					// Column 3 of row 0 replaces the user name saved earlier, and column 2 becomes
					// the user ID.
					PreferenceUtils.setUserName(RegisterationActivity.this,
							mResponceArray.get(0)[3]);

					PreferenceUtils.setUserID(RegisterationActivity.this,
							mResponceArray.get(0)[2]);

					// Save Start Weight in Shared Preference
					PreferenceUtils.setUserStartWeight(
							RegisterationActivity.this, mStartWeightStr);
					// Save Target Weight in Shared Preference
					PreferenceUtils.setUserTargetWeight(
							RegisterationActivity.this, mTargetWeightStr);


				}
				}
			} catch (Exception ex) {
				Log.e("Error", " In "
						+ "AsyncTaskRegistration :: onPostExecute " + ex.toString());
				showDoalogPopUp("Registration failed. Please try again.");
			}
			// Runs after both the success path and the failure path, so the spinner never stays up
			// after a response.
			mProgressDialog.dismiss();
		}

	}

	/**
	 * true shows the success message, and Ok opens the dashboard and finishes this screen. false
	 * shows the account-exists message, where the positive button is labelled Cancel and only
	 * closes the dialog, and the negative button labelled Ok starts the sign-in task.
	 */
	protected void showRegDialogPopUp(boolean currentStatus) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				RegisterationActivity.this);
		// set title
		alertDialogBuilder.setTitle("BMI of TX");
		if (currentStatus) {
			alertDialogBuilder
					.setMessage(R.string.msg_register_successfull)
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									Intent intent = new Intent(
											RegisterationActivity.this,
											DashboardActivity.class);
									startActivity(intent);
									finish();
								}
							});
		} else {
			alertDialogBuilder
					.setMessage(R.string.msg_account_already_exist)
					.setCancelable(false)
					.setPositiveButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							}).setCancelable(false)
					.setNegativeButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									new AsyncTaskAllReadyExist().execute();
								}
							});
		}

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();

	}
	/**
	 * Shows a non-cancelable message with a single Ok button that only closes the dialog; it is
	 * static so it can take any activity.
	 */
	public static void showDoalogPopUpregisterDetails(Activity currentActivity,
			String messageStr) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);
		// set title
		alertDialogBuilder.setTitle("BMI of TX");

		alertDialogBuilder
				.setMessage(messageStr)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}


	/**
	 * Signs in to an existing account by email and device token, then stores the returned user
	 * data and opens the dashboard.
	 */
	private class AsyncTaskAllReadyExist extends
			AsyncTask<Void, Void, Void> {

		private PostMethodInterface mCommonPost;
		private String mResponseStr = "";
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog
					.show(RegisterationActivity.this,
							"",
							getResources()
									.getString(
											R.string.loading), true);

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				mCommonPost = new CommonPostMethodBarriapp();
				// Uses mEmailStr and mDevice_tocken as they were left by the registration task;
				// errors leave mResponseStr "", which then fails the parse below.
				mResponseStr = mCommonPost.allReadyExistgetUser(
						"29", mEmailStr,
						mDevice_tocken, "android");

				Log.d("Web_Response", mResponseStr);

			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismissed first, so the spinner is gone even when parsing fails.
			mProgressDialog.dismiss();
			try {
				JSONObject myjson = new JSONObject(mResponseStr);

				 JSONObject myjson1 =  myjson.getJSONObject("response");

				 // This reply is read from "message", while the registration reply is read from
				 // "msg".
				 String message = myjson1.getString("message");
				// Any message other than "success" leaves the user on the form with no message.
				if(message.equals("success")){

					PreferenceUtils.setUserName(RegisterationActivity.this,
							myjson1.getString("first_name"));
					PreferenceUtils.setUserID(RegisterationActivity.this,
							myjson1.getString("user_id"));

					// Save Start Weight in Shared Preference
					PreferenceUtils.setUserStartWeight(
							RegisterationActivity.this, mStartWeightStr);
					// Save Target Weight in Shared Preference
					PreferenceUtils.setUserTargetWeight(
							RegisterationActivity.this, mTargetWeightStr);
					
					 Intent intent = new
					 Intent(RegisterationActivity.this,
					 DashboardActivity.class); 
					 startActivity(intent); finish();

				}

			} catch (Exception ex) {
				Log.e("Error", " In "
						+ "AsyncTaskAllReadyExist :: onPostExecute " + ex.toString());
				showDoalogPopUp("Signing in failed. Please try again.");
			}
		}

	}
	/**
	 * Wheel adapter for the patient types, drawn at text size 16 in sans-serif.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {

		int currentItem;
		int currentValue;

		public DateArrayAdapter(Context context,
				String[] _mPatientArray, int current) {
			super(context, _mPatientArray);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the index of the last row drawn before passing the call to the base adapter.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

}

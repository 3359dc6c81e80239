/*
 * Gives subclasses the shared base_layout and its fields; each subclass calls super.onCreate and
 * then adds its own view into ll_BaseWorking. Back finishes the screen, Home returns to
 * DashboardActivity, and the settings icon opens SettingActivity. The helpers show a call
 * confirmation that dials the clinic number from resources, dial any number, and show the message
 * after a video.
 */
package com.talbetix.texas.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talbetix.texas.util.PreferenceUtils;

/**
 * Frame of most screens: a header (back, home), the content container that each screen fills
 * (baseLinearLayout), a footer (gallery, settings) and a hidden bar with a Continue button for the
 * intro and registration screens.
 */
public class BaseActivity extends Activity {

	protected LinearLayout base_LY_top;
	protected LinearLayout ll_base_bottom;
	protected LinearLayout ll_BaseWorking;
	protected ImageView imgViewGal;
	protected AlertDialog.Builder alertBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the lookups below; subclasses rely on it so that
		// baseLinearLayout exists once super.onCreate returns.
		setContentView(R.layout.base_layout);

		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
		ll_base_bottom = (LinearLayout) findViewById(R.id.baseLinearLayout_bottom);
		ll_BaseWorking = (LinearLayout) findViewById(R.id.baseLinearLayout);
		imgViewGal = (ImageView) findViewById(R.id.base_layout_gallery_imageview);
		alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle(R.string.app_name);

		findViewById(R.id.base_layout_back_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.base_layout_home_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(BaseActivity.this, DashboardActivity.class);
				// With CLEAR_TOP, if DashboardActivity is already in the task, the activities
				// above it are finished and it comes forward; this screen then also finishes.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mIntent);
				finish();
			}
		});

		findViewById(R.id.base_layout_setting_imageview).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(BaseActivity.this, SettingActivity.class));
					}
				});
	}

	/**
	 * Asks before calling: Yes places the call through invokeCall().
	 */
	public void showAlertDialog(String message, Activity currentActivity) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
		alertDialogBuilder.setTitle(R.string.app_name);
		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The confirmation closes before the call intent starts.
						dialog.cancel();
						invokeCall();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alertDialogBuilder.create().show();
	}

	/**
	 * Dials the clinic.
	 */
	protected void invokeCall() {
		// The clinic number comes from the clinic_phone string resource.
		invokeCall(getString(R.string.clinic_phone));
	}

	/**
	 * Dials the given number.
	 */
	protected void invokeCall(String number) {
		// ACTION_CALL places the call without the dialer's confirmation; it needs the CALL_PHONE
		// permission, and without it startActivity throws a SecurityException.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + number));
		startActivity(callIntent);
	}

	/**
	 * The message after a video; its Ok remembers that it was shown and closes the screen.
	 */
	protected void showCustomPopUp() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.app_name);
		// setCancelable(false) keeps Back and outside taps from closing it, so the dialog closes
		// only through Ok, which writes the preference flag before finishing.
		alertDialogBuilder.setMessage(R.string.msg_after_video).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						PreferenceUtils.setINFoNotSetPreviouSly(BaseActivity.this, true);
						finish();
					}
				});
		alertDialogBuilder.create().show();
	}
}

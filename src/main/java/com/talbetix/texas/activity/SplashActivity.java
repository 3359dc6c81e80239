/*
 * Shows the splash layout, waits three seconds on a background thread, then opens the next screen
 * from stored preferences. The license agreement screen comes first until the license flag is "1",
 * then registration while the user ID is blank, otherwise the dashboard. The splash is finished
 * after each hand-off. onStart opens an analytics session with location reporting off.
 */
package com.talbetix.texas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.util.flurry.FlurryUtils;
import com.flurry.android.FlurryAgent;

/**
 * Activity will be loaded before application launches and show splash screen
 */
public class SplashActivity extends Activity {

	private final int SPLASH_DELAY = 3000; // 3 seconds

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_activity);
		// The delay runs on its own thread, so onCreate returns and the splash layout stays
		// visible while it waits.
		Thread timerThread = new Thread() {
			public void run() {
				try {

					sleep(SPLASH_DELAY);
					String licenseFlag = PreferenceUtils
							.getLicenseStatus(SplashActivity.this);
					PreferenceUtils
							.getLicenseStatus(SplashActivity.this);
					String registrationFlag = PreferenceUtils
							.getUserID(SplashActivity.this);

					// License acceptance is checked before registration. If either preference read
					// returns null, equalsIgnoreCase throws, the catch below logs it, and no next
					// screen opens.
					if(!licenseFlag.equalsIgnoreCase("1")){

						Intent i = new Intent(SplashActivity.this,
								LicenseAgreementActivity.class);
						startActivity(i);
						finish();
					} else if(registrationFlag.equalsIgnoreCase("")){
						Intent mIntent = new Intent(SplashActivity.this,
								RegisterationActivity.class);
						SplashActivity.this.startActivity(mIntent);
						finish();
						
					}
					else {
						Intent mIntent = new Intent(SplashActivity.this,
								DashboardActivity.class);
						SplashActivity.this.startActivity(mIntent);
						finish();
					}
				} catch (Exception e) {
					Log.e(getClass().getName(), e.toString());
				}
			}
		};
		timerThread.start();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.d("", "On StartUp Section");
		FlurryAgent.onStartSession(this, FlurryUtils.FLURRY_KEY);
		FlurryAgent.setReportLocation(false);
	}

}

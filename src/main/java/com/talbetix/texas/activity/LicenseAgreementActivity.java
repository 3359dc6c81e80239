package com.talbetix.texas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talbetix.texas.util.PreferenceUtils;

/**
 * Licence agreement of the first run. Accept stores the licence status and goes on to the doctor's
 * intro, or to registration once the intro was seen; Decline closes the app.
 */
public class LicenseAgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.license_agreement);

		findViewById(R.id.license_agreement_btn_accept).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PreferenceUtils.setLicenseStatus(LicenseAgreementActivity.this, "1");
						Intent mIntent;
						if (PreferenceUtils.getDoctorIntroStatus(LicenseAgreementActivity.this)
								.equalsIgnoreCase("1")) {
							mIntent = new Intent(LicenseAgreementActivity.this,
									RegisterationActivity.class);
						} else {
							mIntent = new Intent(LicenseAgreementActivity.this,
									DoctorIntroActivity.class);
						}
						startActivity(mIntent);
						finish();
					}
				});

		findViewById(R.id.license_agreement_btn_decline).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}

/*
 * Offers two choices on the fit_bit_get_page layout. Declining sets the static intentFlagNoThanks,
 * opens DashboardActivity and closes this screen. Accepting opens FitBitGetUrl and leaves this
 * screen in the back stack.
 */
package com.talbetix.texas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FitBitGetScreen extends BaseActivity {

	RelativeLayout FitBitinflate;
	LinearLayout FitBitBasell;
	Button fitbit_nothanks_btn, fitbit_getfitbit_btn;
	ImageView call_btn;
	/**
	 * The field is static, so it outlives this activity and is visible to other classes in the
	 * package. Nothing here clears it once it is set.
	 */
	static boolean intentFlagNoThanks = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		FitBitinflate = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.fit_bit_get_page, null);
		FitBitBasell.addView(FitBitinflate);

		fitbit_getfitbit_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_getfitbit_btn);
		fitbit_nothanks_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_nothanks_btn);
		fitbit_nothanks_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentFlagNoThanks = true;
				Intent mIntent = new Intent(FitBitGetScreen.this,
						DashboardActivity.class);
				startActivity(mIntent);
				// finish removes this screen, so Back from the dashboard does not return to it.
				finish();

			}
		});
		fitbit_getfitbit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(FitBitGetScreen.this, FitBitGetUrl.class);
				startActivity(mIntent);

			}
		});
	}

}

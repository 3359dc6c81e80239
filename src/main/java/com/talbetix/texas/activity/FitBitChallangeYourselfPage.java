/*
 * Inflates the fit_bit_challange_yourself page into the baseLinearLayout container that is on
 * screen after super.onCreate. Its next button opens FitBitGetScreen. This screen does not call
 * finish, so Back returns to it.
 */
package com.talbetix.texas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FitBitChallangeYourselfPage extends BaseActivity {

	LinearLayout FitBitinflate;
	LinearLayout FitBitBasell;
	Button fitbit_challange_next_btn;
	ImageView call_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(
				R.layout.fit_bit_challange_yourself, null);
		FitBitBasell.addView(FitBitinflate);
		// The button is looked up from the base container, which holds the inflated page after
		// addView.
		fitbit_challange_next_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_challange_next_btn);
		fitbit_challange_next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(FitBitChallangeYourselfPage.this, FitBitGetScreen.class);
				startActivity(i);
			}
		});

	}
}

/*
 * Tints the shared base container, inflates the fit_bit_complet page into it, and wires the next
 * button to open FitBitGetScreen. The screen is not finished, so Back returns here.
 */
package com.talbetix.texas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FitBitCompletePage extends BaseActivity {

	LinearLayout FitBitinflate;
	LinearLayout FitBitBasell;
	Button fitbit_complete_next_btn;
	ImageView call_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// The colour is set on the container itself, so it shows behind the added page wherever
		// that page is transparent.
		FitBitBasell.setBackgroundColor(Color.parseColor("#c3dded"));
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(
				R.layout.fit_bit_complet, null);
		FitBitBasell.addView(FitBitinflate);
		fitbit_complete_next_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_complete_next_btn);
		// This opens the same screen as the challenge page's next button, so both flows meet at
		// FitBitGetScreen.
		fitbit_complete_next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(FitBitCompletePage.this, FitBitGetScreen.class);
				startActivity(i);
			}
		});

	}
}

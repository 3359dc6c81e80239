/*
 * Serves as the Fitbit challenge hub. It adds the fitbit_main layout under the base layout and
 * wires four buttons. Each button starts one screen on top of this one: the challenge page, the
 * completion page, the Fitbit connection screen or the leaderboard. None of them calls finish, so
 * Back returns here.
 */
package com.talbetix.texas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The Fitbit step challenge page for a user not yet connected: the two challenge pages, the
 * Fitbit connection and the leaderboard.
 */
public class FitBitMainActivity extends BaseActivity {

	LinearLayout FitBitinflate;
	LinearLayout FitBitBasell;
	Button fitbit_main_challenge_btn, fitbit_main_complete_btn,
			fitbit_main_connect_btn, fitbit_main_leaderboard_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated without a parent and added to the base layout, so the button
		// lookups below search the base layout.
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(
				R.layout.fitbit_main, null);
		FitBitBasell.addView(FitBitinflate);

		fitbit_main_challenge_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_main_challenge_btn);
		fitbit_main_complete_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_main_complete_btn);
		fitbit_main_connect_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_main_connect_btn);
		fitbit_main_leaderboard_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_main_leaderboard_btn);

		fitbit_main_challenge_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FitBitMainActivity.this,
						FitBitChallangeYourselfPage.class));
			}
		});
		fitbit_main_complete_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FitBitMainActivity.this,
						FitBitCompletePage.class));
			}
		});
		fitbit_main_connect_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// FitBitLogin goes straight to the user board when the stored Fitbit status is
				// "1". For anyone else it loads the connect page.
				startActivity(new Intent(FitBitMainActivity.this,
						FitBitLogin.class));
			}
		});
		fitbit_main_leaderboard_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FitBitMainActivity.this,
						FitBitLeaderboardListView.class));
			}
		});
	}
}

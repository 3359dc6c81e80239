/*
 * Shows the page given by the "url" extra in a WebView inside the base layout, with the top bar
 * hidden. A loading dialog is shown at the start and closed by a background thread after a fixed
 * two seconds, whether or not the page has finished loading.
 */
package com.talbetix.texas.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class WeightLossSurgeory extends BaseActivity {
	LinearLayout WeightLossSurgeoryGrllContent, WeightLossSurgeorylldesign,
			base_LY_top;
	ProgressDialog lodingProgressDialog;
	WebView weightloss_surgery_webView;
	String URL = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeightLossSurgeoryGrllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		WeightLossSurgeoryGrllContent.setBackgroundColor(Color.WHITE);

		WeightLossSurgeorylldesign = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.weightloss_surgeory, null);
		WeightLossSurgeoryGrllContent.addView(WeightLossSurgeorylldesign);

		lodingProgressDialog = ProgressDialog.show(WeightLossSurgeory.this, "",
				"Loading", true);

		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
		base_LY_top.setVisibility(View.GONE);

		// The intent must carry an extras bundle, or getExtras returns null and this line throws.
		// If the "url" key is missing, null is passed to loadUrl.
		URL = this.getIntent().getExtras().getString("url");
		weightloss_surgery_webView = (WebView) WeightLossSurgeoryGrllContent
				.findViewById(R.id.weightloss_surgery_webView);

		weightloss_surgery_webView.getSettings().setJavaScriptEnabled(true);
		weightloss_surgery_webView.getSettings().getLoadWithOverviewMode();
		weightloss_surgery_webView.getSettings().setUseWideViewPort(true);
		weightloss_surgery_webView.getSettings().setAllowFileAccess(true);
		// Replaces the device's default user agent, so the server sees this fixed string on every
		// request.
		weightloss_surgery_webView
				.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20)"
								+ " AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");

		weightloss_surgery_webView.getSettings().setBuiltInZoomControls(true);
		weightloss_surgery_webView.getSettings().setDefaultZoom(
				WebSettings.ZoomDensity.FAR);
		// setInitialScale takes a percentage, so the page first opens at 15 percent zoom.
		weightloss_surgery_webView.setInitialScale(15);
		weightloss_surgery_webView.getSettings().setSupportZoom(true);
		weightloss_surgery_webView.loadUrl(URL);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app. It is set after loadUrl, so it applies to the links the user follows from
		// the first page.
		weightloss_surgery_webView.setWebViewClient(new WebViewClient());

		// Dismiss the loading dialog after a fixed delay
		Thread _trd1 = new Thread() {
			public void run() {
				try {
					sleep(2000);
					// Dialogs must be touched on the UI thread, so the dismissal is posted back
					// from the worker thread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							lodingProgressDialog.dismiss();

						}
					});
				} catch (InterruptedException e) {
					// If the sleep is interrupted, the dismissal is skipped and the dialog stays
					// open.
					e.printStackTrace();
				}
			}
		};
		_trd1.start();

	}

}

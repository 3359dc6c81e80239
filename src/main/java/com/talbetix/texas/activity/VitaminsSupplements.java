/*
 * Shows a web page in a WebView inside the base layout, with the top bar hidden; the URL comes
 * from the intent extra "Victaminsurl". onCreate shows a loading dialog, configures and loads the
 * page through loadUrl, then starts a thread that closes the dialog six seconds later on the UI
 * thread. onDestroy also dismisses the dialog.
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

@SuppressLint("SetJavaScriptEnabled")
public class VitaminsSupplements extends BaseActivity {

	WebView vitamins_webview_supplements;
	LinearLayout VictaminsllContent, Victaminslldesign,base_LY_top;
	ProgressDialog lodingProgressDialog;
	/**
	 * loadUrl loads whatever this holds, so it must be set before that call.
	 */
	String URL = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is not tied to the page load; only the timer or onDestroy closes it.
		lodingProgressDialog = ProgressDialog.show(VitaminsSupplements.this, "", "Loading", true);
		
		VictaminsllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		VictaminsllContent.setBackgroundColor(Color.WHITE);
		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
		
		Victaminslldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.vitamins_supplements, null);
		VictaminsllContent.addView(Victaminslldesign);

		vitamins_webview_supplements = (WebView) VictaminsllContent.findViewById(R.id.vitamins_webview_supplements);
		base_LY_top.setVisibility(View.GONE);
		
		 URL = getIntent().getExtras().getString("Victaminsurl");
		loadUrl();

		// dismiss the loading dialog after a fixed delay
		Thread _trd1 = new Thread() {
			@Override
			public void run() {
				try {
					// A fixed wait of 6000 ms, whether or not the page has finished loading.
					sleep(6000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Dismissing must run on the UI thread, hence runOnUiThread from this
							// worker thread.
							lodingProgressDialog.dismiss();
						}
					});
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		_trd1.start();
	}

	@Override
	protected void onDestroy() {
		// The window goes with the screen, so the dialog must not outlive it.
		lodingProgressDialog.dismiss();
		super.onDestroy();
	}

	public void loadUrl() {

		vitamins_webview_supplements.getSettings().setJavaScriptEnabled(true);
		vitamins_webview_supplements.getSettings().setLoadWithOverviewMode(true);
		vitamins_webview_supplements.getSettings().setUseWideViewPort(true);
		vitamins_webview_supplements.getSettings().setAllowFileAccess(true);
		vitamins_webview_supplements.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		vitamins_webview_supplements.getSettings().setBuiltInZoomControls(true);
		vitamins_webview_supplements.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// The page starts at 15 percent scale, together with overview mode and the wide viewport
		// set above.
		vitamins_webview_supplements.setInitialScale(15);
		vitamins_webview_supplements.getSettings().setSupportZoom(true);
		vitamins_webview_supplements.loadUrl(URL);
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing it to another app.
		vitamins_webview_supplements.setWebViewClient(new WebViewClient());

	}

}

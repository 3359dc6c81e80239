/*
 * Loads a fixed store link in an embedded WebView with JavaScript, a wide viewport and zoom
 * enabled. A loading dialog is shown as the screen opens. A background thread sleeps six seconds
 * and then dismisses the dialog on the UI thread, and onDestroy also dismisses it.
 */
package com.talbetix.texas.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

@SuppressLint("SetJavaScriptEnabled")
public class FitBitGetUrl extends BaseActivity {
	LinearLayout baseLL;
	RelativeLayout fitBitRR;
	WebView fitbit_login_webview_getpage;
	ImageView call_btn;
	/**
	 * Created first thing in onCreate, so it is never null when onDestroy or the timer dismiss it.
	 */
	ProgressDialog lodingProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown before the layout is built. It is dismissed by the timer below, or by onDestroy
		// if the screen goes first, not by page load.
		lodingProgressDialog = ProgressDialog.show(FitBitGetUrl.this, "",
				"Loading", true);
		baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);
		fitBitRR = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.fitbit_geturl, null);
		baseLL.addView(fitBitRR);

		fitbit_login_webview_getpage = (WebView) baseLL
				.findViewById(R.id.fitbit_login_webview_getpage);

		loadUrl();
		// Dismiss the loading dialog after a fixed delay
		Thread dismissTimer = new Thread() {
			public void run() {
				try {
					// 6000 ms, so the dialog stays six seconds whether the page loads sooner or
					// later.
					sleep(6000);
					// Dialogs are touched only on the UI thread, so the dismiss is posted there
					// from this worker thread.
					runOnUiThread(new Runnable() {

						public void run() {
							lodingProgressDialog.dismiss();

						}
					});

				} catch (InterruptedException _ex) {
					_ex.printStackTrace();
				}
			}
		};
		dismissTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog with its window; the timer's later dismiss then does nothing.
		lodingProgressDialog.dismiss();
		super.onDestroy();
	}

	public void loadUrl() {

		fitbit_login_webview_getpage.getSettings().setJavaScriptEnabled(true);
		fitbit_login_webview_getpage.getSettings().getLoadWithOverviewMode();
		fitbit_login_webview_getpage.getSettings().setUseWideViewPort(true);
		fitbit_login_webview_getpage.getSettings().setAllowFileAccess(true);
		fitbit_login_webview_getpage
				.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		fitbit_login_webview_getpage.getSettings().setBuiltInZoomControls(true);
		fitbit_login_webview_getpage.getSettings().setDefaultZoom(
				WebSettings.ZoomDensity.FAR);
		// The value is a percentage, so 15 starts the page at 15% of its size; the built-in zoom
		// controls let the user enlarge it.
		fitbit_login_webview_getpage.setInitialScale(15);

		fitbit_login_webview_getpage.getSettings().setSupportZoom(true);
		fitbit_login_webview_getpage.loadUrl("http://www.shareasale.com/r.cfm?u=AFFILIATE_ID&b=301421&m=31379&afftrack=&urllink=www%2Efitbit%2Ecom%2Fstore ");
		// A plain WebViewClient keeps links and redirects inside this WebView instead of handing
		// them to a browser app. It is set in the same onCreate call as loadUrl, so it is in place
		// before any navigation is handled.
		fitbit_login_webview_getpage.setWebViewClient(new WebViewClient());
	}
}

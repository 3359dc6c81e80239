package com.talbetix.texas.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;

/**
 * Connects the user's Fitbit: the service's Fitbit connect page in a WebView, whose completion
 * page opens the user board. A user already connected goes to the user board at once.
 */
@SuppressLint("SetJavaScriptEnabled")
public class FitBitLogin extends BaseActivity {

	/** The action of the service's page that ends the connection. */
	public static final String COMPLETION_ACTION = "fitbit_connected";

	LinearLayout FitBitBasell, FitBitinflate;
	WebView fitbit_login_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PreferenceUtils.getUserFitBitStatus(FitBitLogin.this)
				.equalsIgnoreCase("1")) {
			openUserBoard();
			return;
		}
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(
				R.layout.fitbit_login, null);
		FitBitBasell.addView(FitBitinflate);

		fitbit_login_webview = (WebView) FitBitBasell
				.findViewById(R.id.fitbit_login_webview);
		fitbit_login_webview.getSettings().setJavaScriptEnabled(true);
		fitbit_login_webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// The service has stored the connection once its completion page has loaded.
				if (url != null && url.contains(COMPLETION_ACTION)) {
					openUserBoard();
				}
			}
		});
		String serviceUrl = System.getProperty("clinic.service.url",
				CommonPostMethodBarriapp.DEFAULT_SERVICE_URL);
		fitbit_login_webview.loadUrl(serviceUrl + "fitbit_connect?user_id="
				+ AppConstants.USER_ID);
	}

	private void openUserBoard() {
		Intent i = new Intent(FitBitLogin.this, FitBitUserBoard.class);
		startActivity(i);
		finish();
	}
}

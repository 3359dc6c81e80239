/*
 * onCreate adds an inflated WebView to the base layout, stretched to fill it in both directions,
 * applies the shared web settings, and loads the URL from the "fburl" extra.
 */
package com.talbetix.texas.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talbetix.texas.util.AppUtility;

/**
 * The support group's page (extra "fburl") in a WebView.
 */
public class SupportGroupFbTrueRes extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		WebView webView = (WebView) getLayoutInflater().inflate(R.layout.support_group_webview, null);
		ll_Base.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		AppUtility.setWebUtils(webView);
		// Setting a plain WebViewClient keeps link taps inside this WebView instead of handing
		// them to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("fburl"));
	}
}

/*
 * Adds the bari_webview layout to BaseActivity's content container and loads the URL passed under
 * B_KEY_URL, after AppUtility.setWebUtils has set up the view.
 */
package com.talbetix.texas.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talbetix.texas.util.AppUtility;

/**
 * Shows the page whose URL arrives under "B_KEY_URL" in a WebView.
 */
public class BariWebViewActivity extends BaseActivity {

	public static final String B_KEY_URL = "B_KEY_URL";

	private LinearLayout ll_Base, ll_Work;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// Inflated without a parent and then added to the container from base_layout, the same way
		// as the other screens.
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_webview, null);
		ll_Base.addView(ll_Work);

		WebView webView = (WebView) ll_Base.findViewById(R.id.bari_webview_webView);
		AppUtility.setWebUtils(webView);
		// Links stay inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		// The URL is read from the starting intent's extras, so a caller must put it under
		// B_KEY_URL.
		webView.loadUrl(getIntent().getExtras().getString(B_KEY_URL));
	}
}

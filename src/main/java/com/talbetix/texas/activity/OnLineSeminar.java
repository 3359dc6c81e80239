/*
 * onCreate puts the online_seminar layout into the base layout, applies the shared WebView
 * settings from AppUtility, and loads the "content" extra as the page itself, typed text/html in
 * UTF-8.
 */
package com.talbetix.texas.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.talbetix.texas.util.AppUtility;

/**
 * Shows the seminar HTML sent under "content" (its player is embedded there) in a WebView.
 */
public class OnLineSeminar extends BaseActivity {

	private LinearLayout ll_Base, ll_Work;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.online_seminar, null);
		ll_Base.addView(ll_Work);

		WebView webView = (WebView) ll_Base.findViewById(R.id.online_seminar_webview);
		AppUtility.setWebUtils(webView);
		// getExtras() returns null when the starting intent carried no extras, and the chained
		// getString would then throw; the string is the page body, not a URL.
		webView.loadData(getIntent().getExtras().getString("content"), "text/html", "UTF-8");
	}
}

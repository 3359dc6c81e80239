/*
 * Shows a web page whose address arrives in the "our_promise" intent extra, inside the shared base
 * layout with its top bar hidden. onCreate inflates the page into the base container, shows a
 * blocking loading dialog, sets up the WebView for JavaScript, wide viewport and zoom, and then
 * loads the address. A background thread dismisses the dialog on the UI thread four seconds later,
 * whether or not the page has finished loading, and onDestroy dismisses it as well.
 */
package com.talbetix.texas.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class OurPromiseUrlPage extends BaseActivity{
	
	LinearLayout base_LY_top, OurPromiselldesign,OurPromisellContent;
	String URL="", content="",title="";
	WebView our_promise_webview;
	ProgressDialog lodingProgressDialog;
	
	

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		OurPromisellContent = (LinearLayout)findViewById(R.id.baseLinearLayout);
		// Inflated with no parent, then added to the base container, so that later lookups through
		// OurPromisellContent reach the page's views.
		OurPromiselldesign = (LinearLayout)getLayoutInflater().inflate(R.layout.our_promise_url_page, null);
		OurPromisellContent.addView(OurPromiselldesign);
		// The dialog is indeterminate (the last argument) and is up before loading begins.
		lodingProgressDialog = ProgressDialog.show(this, "", "Loading", true); 
		our_promise_webview = (WebView) OurPromisellContent.findViewById(R.id.our_promise_webview);
		base_LY_top = (LinearLayout)findViewById(R.id.base_LY_top);
		base_LY_top.setVisibility(View.GONE);
		
		
		Bundle extras = getIntent().getExtras();
		// The extra is handed to loadUrl exactly as received.
		URL = extras.getString("our_promise");
		
		our_promise_webview.getSettings().setJavaScriptEnabled(true); 
		our_promise_webview.getSettings().setLoadWithOverviewMode(true);
		our_promise_webview.getSettings().setUseWideViewPort(true);
		our_promise_webview.getSettings().setAllowFileAccess(true);
		// A fixed user-agent string replaces the WebView default for every request this view
		// makes.
		our_promise_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
			
		our_promise_webview.getSettings().setBuiltInZoomControls(true);
		// FAR default zoom and an initial scale of 15 percent open the page zoomed out, and the
		// built-in controls let the user zoom in.
		our_promise_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR );
		our_promise_webview.setInitialScale(15);
		our_promise_webview.getSettings().setSupportZoom(true);
		our_promise_webview.loadUrl(URL);
		// A plain WebViewClient keeps followed links inside this WebView rather than passing them
		// to a browser.
		our_promise_webview.setWebViewClient(new WebViewClient());
		// Hide the loading dialog after a fixed delay
		Thread _trd1 = new Thread() {
			public void run() {
				try {
					sleep(4000);
					// The dismiss has to run on the UI thread, which owns the dialog.
					runOnUiThread(new Runnable() {
						public void run() {
							
							lodingProgressDialog.dismiss();
						}
					});
				} catch (InterruptedException e) {
					// If the thread is interrupted, the dialog stays up until onDestroy dismisses
					// it.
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

}

/*
 * Shows the about-us screen from a server response, drawing a cached copy first and then
 * refreshing it from the network. mAboutusResponse is shared by onCreate, the background task and
 * handleResponse, and the task overwrites it and stores it back in the cache. The response either
 * sends the user to BariWebViewActivity with a URL and closes this screen, or fills a title, HTML
 * content and an image.
 */
package com.talbetix.texas.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetix.texas.R;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.util.ImageLoader;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.PostMethodInterface;

import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity{

	private LinearLayout base_LY_top;
	private LinearLayout AboutUsFalseResllContent;
	private FrameLayout AboutUsFalseReslldesign;
	private TextView about_us_titletxt;
	private WebView about_us_destxt;
	private ImageView aboutus_page_imageView;
	private ImageLoader imageloader;

	private String content="";
	private String title="";
	private String picture="";

	/**
	 * Sent with the fixed value "29" as the two arguments of supportGroup.
	 */
	private String MENU_ID="13";
	/**
	 * An empty string means no response is known yet; the cache fills it on the main thread and
	 * the task replaces it in the background.
	 */
	private String mAboutusResponse="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AboutUsFalseResllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		AboutUsFalseReslldesign = (FrameLayout) getLayoutInflater().inflate(R.layout.about_us_false_response, null);
		AboutUsFalseResllContent.addView(AboutUsFalseReslldesign);

		base_LY_top =(LinearLayout) findViewById(R.id.base_LY_top);
		about_us_titletxt =(TextView) AboutUsFalseResllContent.findViewById(R.id.about_us_titletxt);
		about_us_destxt =(WebView) AboutUsFalseResllContent.findViewById(R.id.about_us_destxt);
		aboutus_page_imageView =(ImageView) AboutUsFalseResllContent.findViewById(R.id.aboutus_page_imageView);

		base_LY_top.setVisibility(View.GONE);

		// Cached content is shown at once; the network call below then refreshes it.
		mAboutusResponse=CacheUtils.getAboutUsData(AboutUsActivity.this);
		if(!mAboutusResponse.equalsIgnoreCase("")) {
			handleResponse(mAboutusResponse);
		}

		if(AppUtility.isConnectivityAvailable(AboutUsActivity.this)){
			new AboutUsAsyncTask().execute();
		}
		else{
			// Offline with a cached copy, that copy stays on screen and no dialog appears.
			if(mAboutusResponse.equalsIgnoreCase("")) {
				AppUtility.showDialogPopUp(AboutUsActivity.this, "The application requires working internet connection.");
			}
		}

	}

	class AboutUsAsyncTask extends AsyncTask<Void,Void, Void>{

		private ProgressDialog mProgressDialog;


		@Override
		protected void onPreExecute() {

			// The blocking dialog appears only when no cached content is already visible.
			if(mAboutusResponse.equalsIgnoreCase("")) {
				mProgressDialog = ProgressDialog.show(AboutUsActivity.this, "", "Loading...", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// If this call throws, the field keeps its earlier value, either the cached text
				// or "".
				mAboutusResponse = commonPost.supportGroup("29", MENU_ID);
				Log.d("Web_Response", mAboutusResponse);
			}catch (Exception e){
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(mProgressDialog!=null){
				if(mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
			}
			// The cache is written even after a failed call, and in that case it gets back the
			// value it already held.
			CacheUtils.setAboutUsData(AboutUsActivity.this, mAboutusResponse);
			// A cached URL already opened its page and finished this screen.
			if(!isFinishing()) {
				handleResponse(mAboutusResponse);
			}


		}
	}

	/**
	 * Expects JSON with a "response" object; when is_url is "1" it reads url, otherwise content,
	 * title and image. Bad JSON, an empty string or a missing key throws, and the exception is
	 * only printed, so the views stay as they were.
	 */
	private void handleResponse(String mAboutusResponse){

		try {
			JSONObject responseObj = new JSONObject(mAboutusResponse);
			JSONObject response = responseObj.getJSONObject("response");

			String is_url = response.getString("is_url");
			if(is_url.equals("1")) {
				String strURL = response.getString("url");

				Intent intent = new Intent(AboutUsActivity.this, BariWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(BariWebViewActivity.B_KEY_URL, strURL);
				intent.putExtras(bundle);
				startActivity(intent);
				// Closing here takes this screen off the back stack, and it makes onPostExecute
				// skip a second handleResponse.
				finish();
			}else {

				imageloader = new ImageLoader(getApplicationContext());

				content = response.getString("content");
				title = response.getString("title");
				picture = response.getString("image");

				about_us_titletxt.setText(title);
				about_us_destxt.loadData(content, "text/html", "UTF-8");



				try {

					// The tag holds the same URL that is loaded below, with the image name
					// appended to a fixed base path.
					aboutus_page_imageView.setTag("http://www.media-host.example/apps/uploads/recipe/thumb/" +picture);
					imageloader.displayImage("http://www.media-host.example/apps/uploads/recipe/thumb/"+picture,this, aboutus_page_imageView);


				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
}

/*
 * Shows a detail page built from three intent extras. The name is rendered as HTML header text and
 * the recipe as HTML in a WebView. The picture is shown as a thumbnail fetched by ImageLoader, or
 * the image is hidden when the picture extra is empty.
 */
package com.talbetix.texas.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.ImageLoader;

public class DischargePaperActivity extends BaseActivity {

	private LinearLayout ll_Base;
	private LinearLayout ll_Work;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The extras are required: a missing bundle, or a missing picture extra, throws when read
		// below.
		Bundle bundle = getIntent().getExtras();
		final String nameStr = bundle.getString("name");
		final String recipeStr = bundle.getString("recipe");
		final String pictureStr = bundle.getString("picture");
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work =  (LinearLayout) this.getLayoutInflater().inflate(R.layout.discharege_paper_details, null);
		ll_Base.addView(ll_Work);
		ImageLoader mImageloader=new ImageLoader(getApplicationContext());
		TextView txtViewTitle = (TextView) ll_Base.findViewById(R.id.discharge_paperwork_title);
		TextView txtViewSubHeader = (TextView) ll_Base.findViewById(R.id.discharge_details_page_name);
		ImageView imgView = (ImageView) ll_Base.findViewById(R.id.discharge_details_page_imageView);
		
		WebView webView = (WebView) ll_Base.findViewById(R.id.discharge_details_page_web_descri);
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);
		txtViewSubHeader.setText(Html.fromHtml(nameStr));
		
		 // The recipe string is loaded as HTML text, not fetched as a URL.
		 webView.loadData(recipeStr, "text/html","UTF-8");
		 AppUtility.setWebUtils(webView);
		
		if(pictureStr.equals(""))
			imgView.setVisibility(View.GONE);
		else
		{
			// A failure while loading the thumbnail is swallowed, and the image view stays
			// visible.
			try {
				imgView.setTag("http://www.app-host.example/apps/uploads/recipe/thumb/"+pictureStr);
				mImageloader.displayImage("http://www.app-host.example/apps/uploads/recipe/thumb/"+pictureStr, this,imgView);
				} catch (Exception e) {
				}
		}
	}
}

/*
 * Shows one entry chosen in WeightLossListActivity. The header comes from
 * AppConstants.CURRENT_TITLE, the subtitle from the "title1" extra, and the body from "content1",
 * rendered as HTML in a WebView. The "image" extra is added to a fixed base URL and loaded through
 * ImageLoader, and the image view is hidden when that value is empty.
 */
package com.talbetix.texas.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.ImageLoader;

public class WeightLossSurgeryDteails extends BaseActivity {
	private LinearLayout ll_Base, ll_Work;
	private ImageLoader mImageloader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Expects the extras set by the list screen. A missing bundle throws on the next lines.
		Bundle bundle = this.getIntent().getExtras();
		String imageUrl = bundle.getString("image");
		String contentStr = bundle.getString("content1");
		String subtitleStr = bundle.getString("title1");
		
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.weight_loss_surgery_details, null);
		ll_Base.addView(ll_Work);
		mImageloader = new ImageLoader(getApplicationContext());
		TextView txtViewTitle = (TextView) ll_Base
				.findViewById(R.id.weight_loss_surgery_headerTitle);

		TextView txtViewsubTitle = (TextView) ll_Base
				.findViewById(R.id.weight_loss_surgery_title_txt);
		ImageView imgView=(ImageView) ll_Base
				.findViewById(R.id.weight_loss_details_page_imageView);
		
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);

		txtViewsubTitle.setText(subtitleStr);
		
		WebView webView = (WebView) ll_Base
				.findViewById(R.id.discharge_details_page_web_descri);
		
		// The content is treated as an HTML document, so markup sent by the server is rendered
		// rather than shown as text.
		webView.loadData(contentStr, "text/html", "UTF-8");
		
		AppUtility.setWebUtils(webView);
		
		// The "image" value must not be null, because equals is called on it. The list screen
		// always passes the string it read with getString.
		if(imageUrl.equals("")){
			imgView.setVisibility(View.GONE);
		}else{
			try{
				// The tag holds the same full address that is passed to displayImage. Any
				// exception while loading is caught and ignored, and the image view stays visible.
				imgView.setTag("http://www.app-vendor.example/apps/uploads/recipe/thumb/" + imageUrl);
				mImageloader.displayImage("http://www.app-vendor.example/apps/uploads/recipe/thumb/" + imageUrl, this, imgView);
			}catch(Exception e){
				
			}
		}
	}
}

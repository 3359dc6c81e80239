/*
 * Displays one diet item passed from the list screen through the "name", "recipe" and "picture"
 * extras. The name goes into a TextView, the recipe is rendered as HTML in a WebView, and the
 * header shows the shared AppConstants.CURRENT_TITLE. A non-empty picture name is appended to a
 * fixed thumbnail base address and loaded through ImageLoader, while an empty one hides the image
 * view.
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

public class PreOpDetailActivity extends BaseActivity
{

	private LinearLayout ll_Base, ll_Work;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// PreOpDietListActivity puts all three keys into this bundle.
		Bundle bundle = getIntent().getExtras();
		String nameStr = bundle.getString("name");
		String recipeStr = bundle.getString("recipe");
		String pictureStr = bundle.getString("picture");

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.preop_diet_details, null);
		ll_Base.addView(ll_Work);

		TextView txtViewsubTitle = (TextView) ll_Base
				.findViewById(R.id.pre_opdiet_details_page_name);
		WebView webViewDesc = (WebView) ll_Base
				.findViewById(R.id.pre_opdiet__details_page_descri);
		ImageView imgVeiwMidBg = (ImageView) ll_Base
				.findViewById(R.id.pre_opdiet__details_page_imageView);
		TextView txtViewTitle = (TextView) ll_Base
				.findViewById(R.id.pre_op_header);

		// The header is not passed in the intent. It uses whatever title was last stored in the
		// shared constant.
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);

		txtViewsubTitle.setText(nameStr);
		ImageLoader imageloader = new ImageLoader(getApplicationContext());

		// The recipe string is treated as an HTML document in UTF-8, so any markup from the server
		// is rendered.
		webViewDesc.loadData(recipeStr, "text/html", "UTF-8");
		AppUtility.setWebUtils(webViewDesc);

		// pictureStr must be non-null here. An empty string is the signal for "no picture".
		if (pictureStr.equals(""))
		{
			imgVeiwMidBg.setVisibility(View.GONE);

		}
		else
		{

			try
			{
				// For a picture name such as "soup.jpg", the tag and the requested address are the
				// same string: the thumb base address followed by "soup.jpg".
				imgVeiwMidBg
						.setTag("http://www.media-host.example/apps/uploads/recipe/thumb/"
								+ pictureStr);
				imageloader.displayImage(
						"http://www.media-host.example/apps/uploads/recipe/thumb/"
								+ pictureStr, this, imgVeiwMidBg);
			}
			catch (Exception e)
			{
			}

		}
	}
}

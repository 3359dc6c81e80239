/*
 * Shows the details of one before-and-after patient. onCreate parses the "position" extra into an
 * index into the list that BeforeAfterPatientListActivity keeps in a static field. It then fills a
 * detail layout, added under the base layout, with that row's name, story and two pictures. That
 * list must already hold the row when this screen starts.
 */
package com.talbetix.texas.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetix.texas.util.ImageLoader;

/**
 * Shows one patient of BeforeAfterPatientListActivity.mResponceArray, at the row sent under
 * "position": the name, the before and after pictures and the story.
 */
public class BeforeAfterActivity extends BaseActivity {

	/**
	 * Each picture entry in the row is a file name appended to this prefix. The resulting address
	 * goes both to the loader and to the view's tag.
	 */
	private static final String IMAGE_URL = "http://www.media-host.example/apps/uploads/recipe/thumb/";

	private LinearLayout ll_Base, ll_Work;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The position arrives as a String and is parsed here. A missing or non-numeric value
		// throws before any view is set up.
		int position = Integer.parseInt(getIntent().getExtras().getString("position"));
		// Row: [0] id, [1] before picture, [2] after picture, [3] story, [4] name.
		String[] row = BeforeAfterPatientListActivity.mResponceArray.get(position);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// The layout is inflated without a parent and added to the base layout, so the lookups
		// below can search the base layout.
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.before_after_details, null);
		ll_Base.addView(ll_Work);

		TextView txtViewName = (TextView) ll_Base.findViewById(R.id.before_after_name);
		ImageView imgViewBefore = (ImageView) ll_Base.findViewById(R.id.before_after_before_imageView);
		ImageView imgViewAfter = (ImageView) ll_Base.findViewById(R.id.before_after_after_imageView);
		TextView txtViewText = (TextView) ll_Base.findViewById(R.id.before_after_text);

		txtViewName.setText(row[4]);
		txtViewText.setText(row[3]);

		ImageLoader imageloader = new ImageLoader(getApplicationContext());
		// The tag is set to the same address as the load request, before the load is started.
		imgViewBefore.setTag(IMAGE_URL + row[1]);
		imageloader.displayImage(IMAGE_URL + row[1], this, imgViewBefore);
		imgViewAfter.setTag(IMAGE_URL + row[2]);
		imageloader.displayImage(IMAGE_URL + row[2], this, imgViewAfter);
	}
}

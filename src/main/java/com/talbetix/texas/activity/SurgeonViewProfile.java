/*
 * onCreate reads both the index and the list straight from ContactSurgenActivity's static fields,
 * so that screen must have filled them before it opens this one. When the list exists and the
 * index is below its size, the surgeon's fields are shown. The about text is rendered from HTML,
 * and ImageLoader fetches the photo from the profile upload folder joined with the image file
 * name. Otherwise every view keeps its layout default.
 */
package com.talbetix.texas.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetix.texas.objModel.Surgeons_Bean;
import com.talbetix.texas.util.ImageLoader;

/**
 * Profile of the surgeon that ContactSurgenActivity shows: the element view_profile_position of
 * its static GetResponceArray.
 */
public class SurgeonViewProfile extends BaseActivity {
	private LinearLayout ll_Base, ll_Work;
	private ImageLoader mImageloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.surgeon_view_profile, null);
		ll_Base.addView(ll_Work);
		mImageloader = new ImageLoader(getApplicationContext());

		ImageView imgView = (ImageView) ll_Base.findViewById(R.id.surgeon_profile_imageView);
		TextView txtViewName = (TextView) ll_Base.findViewById(R.id.surgeon_profile_name);
		TextView txtViewTitle = (TextView) ll_Base.findViewById(R.id.surgeon_profile_title);
		TextView txtViewBusiness = (TextView) ll_Base.findViewById(R.id.surgeon_profile_business);
		TextView txtViewAbout = (TextView) ll_Base.findViewById(R.id.surgeon_profile_about);

		int position = ContactSurgenActivity.view_profile_position;
		// An index at or past the end, for example 5 in a list of 5, leaves the screen blank
		// instead of throwing.
		if (ContactSurgenActivity.GetResponceArray != null
				&& position < ContactSurgenActivity.GetResponceArray.size()) {
			Surgeons_Bean surgeon = ContactSurgenActivity.GetResponceArray.get(position);
			txtViewName.setText(surgeon.getName());
			txtViewTitle.setText(surgeon.getTitle());
			txtViewBusiness.setText(surgeon.getBusiness());
			txtViewAbout.setText(Html.fromHtml(surgeon.getAbout()));
			// The same photo URL as the surgeon's picture in ContactSurgenActivity.
			imgView.setTag("http://www.app-host.example/apps/uploads/profile/" + surgeon.getImage());
			mImageloader.displayImage("http://www.app-host.example/apps/uploads/profile/" + surgeon.getImage(), this, imgView);
		}
	}
}

package com.talbetix.texas.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one timeline picture full screen. The "ImagePath" extra is the picture's file; an empty
 * path, or a file that can't be decoded, leaves the screen empty.
 */
public class FullScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_image);

		String imagePath = getIntent().getStringExtra("ImagePath");
		ImageView imageView = (ImageView) findViewById(R.id.full_screen_imageview);
		if (imagePath != null && !imagePath.equals("")) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		}
	}
}

package com.talbetix.texas.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Loads pictures from the web into ImageViews through universal-image-loader, off the main thread
 * and kept in memory. A picture that cannot be loaded leaves the view as it is.
 */
public class ImageLoader {

	private static final DisplayImageOptions PLAIN = new DisplayImageOptions.Builder()
			.cacheInMemory(true).build();
	private static final DisplayImageOptions ROUNDED = new DisplayImageOptions.Builder()
			.cacheInMemory(true).displayer(new CircleBitmapDisplayer()).build();

	private final com.nostra13.universalimageloader.core.ImageLoader mLoader =
			com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	public ImageLoader(Context context) {
		if (!mLoader.isInited()) {
			mLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public void displayImage(String url, Activity activity, ImageView imageView) {
		mLoader.displayImage(url, imageView, PLAIN);
	}

	/** The picture cut to a circle. */
	public void displayImageRounded(String url, Activity activity, ImageView imageView) {
		mLoader.displayImage(url, imageView, ROUNDED);
	}
}

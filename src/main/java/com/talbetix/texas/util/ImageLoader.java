package com.talbetix.texas.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads pictures from the web into ImageViews off the main thread, keeping the loaded ones in
 * memory. A picture is set only if the view's tag still holds its URL (callers set the tag first),
 * so a recycled view does not get another row's picture. A picture that cannot be loaded leaves
 * the view as it is.
 */
public class ImageLoader {

	private static final Map<String, Bitmap> sCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2,
			new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "ImageLoader");
					thread.setDaemon(true);
					return thread;
				}
			});

	public ImageLoader(Context context) {
	}

	public void displayImage(String url, Activity activity, ImageView imageView) {
		load(url, activity, imageView, false);
	}

	/** The picture cut to a circle. */
	public void displayImageRounded(String url, Activity activity, ImageView imageView) {
		load(url, activity, imageView, true);
	}

	private void load(final String url, final Activity activity, final ImageView imageView,
			final boolean rounded) {
		final String key = (rounded ? "round:" : "") + url;
		Bitmap cached = sCache.get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		sExecutor.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				final Bitmap shown = rounded ? toCircle(bitmap) : bitmap;
				sCache.put(key, shown);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(shown);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.d("ImageLoader", "Cannot load " + url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static Bitmap toCircle(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(0, 0, size, size), new Rect(0, 0, size, size), paint);
		return output;
	}
}

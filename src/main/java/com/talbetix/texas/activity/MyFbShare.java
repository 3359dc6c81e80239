package com.talbetix.texas.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.talbetix.texas.util.AppUtility;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares a picture on Facebook. The constructor does the work: it writes the bitmap to a PNG file
 * and hands that file to the Facebook app with ACTION_SEND; without that app it shows a popup
 * that says so.
 */
public class MyFbShare {

	public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	private Activity mActivity;

	public MyFbShare(Activity activity, Bitmap bitmap) {
		mActivity = activity;

		if (!isFacebookInstalled()) {
			AppUtility.showDialogPopUp(mActivity, "The Facebook app is not installed on this device.");
			return;
		}

		try {
			File directory = new File(Environment.getExternalStorageDirectory() + "/" + "Health Tracker");
			directory.mkdirs();
			File imageFile = new File(directory, "Facebook Share.png");
			FileOutputStream fos = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/png");
			shareIntent.setPackage(FACEBOOK_PACKAGE);
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
			mActivity.startActivity(shareIntent);
		} catch (Exception e) {
			Log.e("In MyFbShare", e.toString());
		}
	}

	private boolean isFacebookInstalled() {
		try {
			mActivity.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

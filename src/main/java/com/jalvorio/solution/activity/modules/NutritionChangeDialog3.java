/*
 * Emails a picture of the screen behind the dialog. Email closes the dialog, then getTrendsImgFile
 * draws the activity's decor view into a bitmap and writes it as a PNG on external storage. Only
 * when that returns a file does emailShare hand it to a chooser as an ACTION_SEND attachment.
 * Cancel just closes.
 */
package com.jalvorio.solution.activity.modules;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talbetix.texas.activity.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares the trends screen: Email renders the screen behind the dialog to a PNG file and sends it
 * by mail.
 */
public class NutritionChangeDialog3 extends Dialog {

	private final Activity mActivity;

	public NutritionChangeDialog3(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nut_change_dialog);
		((TextView) findViewById(R.id.nut_dialog_titleTxt)).setText("Share");
		((TextView) findViewById(R.id.nut_dialog_txt)).setText("Send your nutrition trends by email.");
		findViewById(R.id.nut_dialog_edt).setVisibility(View.GONE);
		Button btnViewEmail = (Button) findViewById(R.id.nut_dialog_okBtn);
		btnViewEmail.setText("Email");
		btnViewEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The capture below draws the activity's own window, which the dialog's separate
				// window is not part of.
				dismiss();
				File trendsFile = getTrendsImgFile();
				if (trendsFile != null)
					emailShare(trendsFile);
			}
		});
		((Button) findViewById(R.id.nut_dialog_cancelBtn)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}

	/**
	 * Draws the activity's screen into "Health Tracker/Nutrition Trends.png" on external storage,
	 * the folder ShareActivity uses; null when it can't.
	 */
	private File getTrendsImgFile() {
		try {
			View screen = mActivity.getWindow().getDecorView();
			// The bitmap takes the decor view's current size; a zero width or height makes
			// createBitmap throw, the catch returns null and no email is offered.
			Bitmap screenshot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
					Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(screenshot));
			File directory = new File(Environment.getExternalStorageDirectory(), "Health Tracker");
			// The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
			// below throws and the method returns null.
			directory.mkdirs();
			// The name is fixed, so each share overwrites the previous picture.
			File trendsFile = new File(directory, "Nutrition Trends.png");
			FileOutputStream fos = new FileOutputStream(trendsFile);
			// PNG is lossless, so Android ignores the quality argument of 100 for this format.
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			return trendsFile;
		} catch (Exception e) {
			Log.e("Nutrition Trends", e.toString());
			return null;
		}
	}

	private void emailShare(File trendsFile) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("image/png");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Nutrition Trends");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "My nutrition trends");
		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(trendsFile));
		// The chooser lets the user pick which mail app receives the intent.
		mActivity.startActivity(Intent.createChooser(emailIntent, "Send mail"));
	}
}

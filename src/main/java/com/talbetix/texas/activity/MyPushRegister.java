package com.talbetix.texas.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.PushNotificationUtils;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.PostMethodInterface;

/**
 * Registers the device for push messages when it has no registration id yet, and otherwise sends
 * the id that it has to the clinic's service for the signed-in user. Does nothing while push is
 * switched off in Settings ("tgpref" is "1").
 */
public class MyPushRegister {

	public MyPushRegister(Activity activity) {
		if (PreferenceManager.getDefaultSharedPreferences(activity).getString("tgpref", "").equals("1")) {
			return;
		}
		final String regId = GCMRegistrar.getRegistrationId(activity);
		if (regId.equals("")) {
			GCMRegistrar.register(activity, PushNotificationUtils.GCM_SENDERID);
		} else {
			PushNotificationUtils.registrationId = regId;
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					sendToken(AppConstants.USER_ID, regId);
					return null;
				}
			}.execute();
		}
	}

	/** Sends the registration id to the clinic's service for the user; a failure is logged. */
	static void sendToken(String userId, String regId) {
		try {
			PostMethodInterface commonPost = new CommonPostMethodBarriapp();
			commonPost.autoLoginForPN("29", userId, regId);
		} catch (Exception e) {
			Log.e("MyPushRegister", e.toString());
		}
	}
}

/*
 * Receives push service callbacks. onRegistered stores the registration id in
 * PushNotificationUtils and sends it, with the stored user id, through MyPushRegister, and
 * onUnregistered clears it. onMessage copies the message's title, message, type and url extras
 * into static PushNotificationUtils fields and sets notificationReceived. It then posts a
 * notification whose tap starts SplashActivity. Registration errors are only logged.
 */
package com.talbetix.texas.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.talbetix.texas.R;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.util.PushNotificationUtils;

/**
 * Handles the push service's intents that GCMBroadcastReceiver hands on: keeps the registration id
 * and sends it to the clinic's service for the signed-in user, and shows each message as a
 * notification that opens the app.
 */
public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * The id is fixed, so each new message replaces the notification still showing instead of
	 * adding another one.
	 */
	int mNotificationId = 2;

	public GCMIntentService() {
		// The sender id from PushNotificationUtils is handed to the base class.
		super(PushNotificationUtils.GCM_SENDERID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		PushNotificationUtils.registrationId = registrationId;
		MyPushRegister.sendToken(PreferenceUtils.getUserID(context), registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		PushNotificationUtils.registrationId = "";
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		PushNotificationUtils.notiTitle = intent.getStringExtra("title");
		PushNotificationUtils.notiMsg = intent.getStringExtra("message");
		PushNotificationUtils.notiType = intent.getStringExtra("type");
		PushNotificationUtils.notiUrl = intent.getStringExtra("url");
		// These fields are static and shared, so a later message overwrites the values kept from
		// an earlier one.
		PushNotificationUtils.notificationReceived = true;

		Intent appIntent = new Intent(context, SplashActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside any
		// activity.
		appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and the same intent every time make the messages share one PendingIntent.
		// FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_IMMUTABLE stops the receiving side
		// from altering it.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, appIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification noti = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.app_icon_client)
				.setAutoCancel(true)
				.setContentTitle(PushNotificationUtils.notiTitle)
				.setContentText(PushNotificationUtils.notiMsg)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(PushNotificationUtils.notiMsg))
				.setContentIntent(pendingIntent)
				.build();
		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(mNotificationId, noti);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("GCMIntentService", "push registration failed: " + errorId);
	}
}

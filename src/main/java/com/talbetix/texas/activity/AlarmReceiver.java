/*
 * Posts a reminder notification when the alarm broadcast arrives. It titles the notification from
 * the intent's "title" extra and reuses the received intent as its tap action. It also sets a
 * static flag in PushNotificationUtils and briefly turns the screen on.
 */
package com.talbetix.texas.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.talbetix.texas.R;
import com.talbetix.texas.util.PushNotificationUtils;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Every reminder uses id 1, so a new one replaces the one still showing.
	 */
	int mNotificationId = 1;
	private String venue;
	private String StartTime;
	private String title,des;
	private String date;
	private String time;
	@Override
	public void onReceive(Context context, Intent intent) {

		int smallIconId = R.drawable.app_icon_client;
		final String PM_TITLE="title";
		String reminderTitle;
		if(intent!=null)
		{
			if(intent.getStringExtra(PM_TITLE)!=null)
			{
				// Without the extra, title keeps its earlier value, which is null on a new
				// receiver, and the text becomes "Reminder null".
				title=intent.getStringExtra(PM_TITLE);
			}
		}
		reminderTitle="Reminder "+title;

		// Wraps the received intent itself with request code 0; FLAG_CANCEL_CURRENT replaces an
		// earlier matching PendingIntent, and FLAG_IMMUTABLE stops other senders from changing it.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context);
		Notification noti = mBuilder.setSmallIcon(smallIconId)
				.setTicker(title) .setWhen(0)
				.setAutoCancel(true)
				.setContentTitle("Clinic App")
				.setContentText(reminderTitle)
				.setSubText("tomorrow. Hope to see you there.")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(reminderTitle))
				.setContentIntent(pendingIntent)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.build();

		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// This is set on the built Notification; the pattern waits 100 ms, vibrates 100, pauses
		// 200 and then vibrates 500.
		noti.vibrate = new long[]{100, 100, 200, 500};
		mNotificationManager.notify(mNotificationId, noti);
		// A static flag that other code can read to see that a notification has arrived.
		PushNotificationUtils.notificationReceived = true;
		// Turns the screen on for ten seconds when the reminder fires.
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
		// The timed form of acquire releases the lock by itself, so no release call is needed.
		wakeLock.acquire(10000);
	}
}

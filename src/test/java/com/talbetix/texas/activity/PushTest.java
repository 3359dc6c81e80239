/*
 * Tests push and reminder handling with Robolectric shadows and the stub server. GCM registration
 * and message broadcasts go through the manifest's receivers to `GCMIntentService`, and the
 * dashboard sends the stored token to the stub, where it appears in `PushActions.TOKENS`. Further
 * tests cover the reminder alarms the dashboard and `AldaLorParser` schedule from server events,
 * the notification those alarms post, the wake lock taken by `AlarmReceiver`, and the connectivity
 * broadcast that restarts the splash. Results are read from shadows of the system services and
 * from static fields of `PushNotificationUtils`.
 */
package com.talbetix.texas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.gcm.GCMRegistrar;
import com.talbetix.texas.TestSupport;
import com.talbetix.texas.stub.PushActions;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.util.PushNotificationUtils;
import com.talbetix.texas.webService.AldaLorParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/** Delivers the broadcast to the manifest's receivers and runs the intent service they start. */
	private void deliverToPushService(Intent broadcast) {
		// `sendBroadcast` only queues delivery; `idle` runs the receivers, which start the
		// service. Robolectric only records that start, so the recorded intent is checked and then
		// run synchronously with `handleIntent`.
		app.sendBroadcast(broadcast);
		TestSupport.idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
	}

	@Test
	public void registrationIsStoredAndSentFromTheDashboard() throws Exception {
		deliverToPushService(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("registration_id", "reg-42"));
		// The registration id is kept both by `GCMRegistrar` and in a static field of
		// `PushNotificationUtils`.
		assertEquals("reg-42", GCMRegistrar.getRegistrationId(app));
		assertEquals("reg-42", PushNotificationUtils.registrationId);

		PreferenceUtils.setUserID(app, "push-user-1");
		Robolectric.buildActivity(DashboardActivity.class).setup();
		// The dashboard sends the token by background work; the wait passes once the stub holds
		// "reg-42" for this user.
		TestSupport.waitFor(() -> "reg-42".equals(PushActions.TOKENS.get("push-user-1")), 10000);
	}

	@Test
	public void dashboardWithoutRegistrationIdSendsNoToken() throws Exception {
		PreferenceUtils.setUserID(app, "push-user-2");
		Robolectric.buildActivity(DashboardActivity.class).setup();
		// No registration broadcast comes first here; the fixed sleep plus `idle` give background
		// work time to run before the test asserts that no token arrived.
		Thread.sleep(1000);
		TestSupport.idle();
		assertNull(PushActions.TOKENS.get("push-user-2"));
	}

	@Test
	public void messagePostsANotificationThatOpensTheApp() {
		deliverToPushService(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("title", "Clinic news").putExtra("message", "Seminar moved to Friday")
				.putExtra("type", "1").putExtra("url", "http://clinic.example/news"));
		// The message and url extras are copied into static fields of `PushNotificationUtils`.
		assertEquals("Seminar moved to Friday", PushNotificationUtils.notiMsg);
		assertEquals("http://clinic.example/news", PushNotificationUtils.notiUrl);
		List<Notification> posted = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Clinic news", shadowOf(posted.get(0)).getContentTitle());
		// The notification's content intent is a `PendingIntent`; its saved intent opens the
		// splash.
		Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void dashboardSetsRemindersThatPostTheEventTitle() throws Exception {
		// An event on the last evening of this month: its reminder is due unless that is today.
		Calendar event = Calendar.getInstance();
		// Moves the event to the last day of the current month at 23:59.
		event.set(Calendar.DAY_OF_MONTH, event.getActualMaximum(Calendar.DAY_OF_MONTH));
		event.set(Calendar.HOUR_OF_DAY, 23);
		event.set(Calendar.MINUTE, 59);
		// `startServer` returns a handle whose `data()` holds the stub's JSON; adding to its
		// "events" array makes the dashboard load this event.
		TestSupport.startServer().data().getJSONArray("events").put(new JSONObject()
				.put("title", "Month End Walk").put("time", "23:59").put("location", "Park")
				.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(event.getTime())));
		// A reminder is due 24 hours before the event. Example: if now is the last day at 10:00,
		// event minus one day is yesterday at 23:59, already past, so `due` is false and the test
		// ends right after opening the dashboard.
		boolean due = event.getTimeInMillis() - 24 * 3600 * 1000L > System.currentTimeMillis();

		PreferenceUtils.setUserID(app, "push-user-3");
		Robolectric.buildActivity(DashboardActivity.class).setup();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		if (!due) {
			return;
		}
		TestSupport.waitFor(() -> !alarms.getScheduledAlarms().isEmpty(), 10000);
		// Sending the alarm's `PendingIntent` delivers its broadcast, and `idle` lets the receiver
		// post the notification.
		alarms.getScheduledAlarms().get(0).operation.send();
		TestSupport.idle();
		Notification reminder = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// The notification text is "Reminder " followed by the event title.
		assertEquals("Reminder Month End Walk", shadowOf(reminder).getContentText().toString());
		assertTrue(PushNotificationUtils.notificationReceived);
	}

	@Test
	public void reminderReleasesTheScreenWakeLock() {
		// An explicit broadcast to `AlarmReceiver`; after it runs, the latest wake lock is the one
		// it took.
		app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("title", "Walk"));
		TestSupport.idle();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// Advancing the main looper's clock by a minute runs delayed tasks posted within that
		// time, so the lock must be released by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertFalse(lock.isHeld());
	}

	@Test
	public void remindersAreSetADayBeforeComingEventsOnly() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Calendar past = Calendar.getInstance();
		past.add(Calendar.DAY_OF_MONTH, -3);
		Calendar coming = Calendar.getInstance();
		coming.add(Calendar.DAY_OF_MONTH, 5);
		// One event three days in the past and one five days ahead; both are parsed, but only one
		// alarm may be scheduled.
		String answer = "{\"response\":{\"events\":["
				+ "{\"title\":\"Old\",\"date\":\"" + day.format(past.getTime()) + "\",\"time\":\"10:00\",\"location\":\"A\"},"
				+ "{\"title\":\"Seminar\",\"date\":\"" + day.format(coming.getTime()) + "\",\"time\":\"10:00\",\"location\":\"B\"}]}}";
		assertEquals(2, new AldaLorParser().getLocalNotificationParse(app, answer).size());

		List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		// The expected trigger is one day before the coming event at its time 10:00:00.000; for an
		// event on the 20th that is the 19th at 10:00.
		Calendar expected = (Calendar) coming.clone();
		expected.add(Calendar.DAY_OF_MONTH, -1);
		expected.set(Calendar.HOUR_OF_DAY, 10);
		expected.set(Calendar.MINUTE, 0);
		expected.set(Calendar.SECOND, 0);
		expected.set(Calendar.MILLISECOND, 0);
		assertEquals(expected.getTimeInMillis(), scheduled.get(0).getTriggerAtMs());
		// The alarm's saved intent carries the event title as its "title" extra.
		assertEquals("Seminar", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra("title"));
	}

	@Test
	public void networkReturnRestartsTheSplashOnlyWhenItIsOnTop() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Makes the activity manager report the splash as the top activity of the running task.
		task.topActivity = new ComponentName(app, SplashActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));

		// A broadcast marked with no connectivity starts nothing; the next one, without that
		// extra, restarts the splash.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		TestSupport.idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.idle();
		assertEquals(SplashActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}

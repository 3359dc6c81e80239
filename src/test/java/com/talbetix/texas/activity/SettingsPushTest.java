/*
 * Walks the push switch from the settings row to `PushNotificationPage` and checks what each tap
 * does. Each tap changes the button drawable and the "tgpref" preference, and registers or
 * unregisters with GCM. The test ends by checking that the dashboard sends no new request while
 * the switch is off. Register requests are counted from `GCMRegistrar` log lines, and the push
 * service's answer is delivered as in `PushTest`.
 */
package com.talbetix.texas.activity;

import static com.talbetix.texas.activity.OnboardingTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gcm.GCMRegistrar;
import com.talbetix.texas.TestSupport;
import com.talbetix.texas.stub.PushActions;
import com.talbetix.texas.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Settings, Push Notifications and the on/off switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPushTest {

	private static int shown(View button) {
		// Returns the resource id the button's background was made from, so it can be compared
		// with `R.drawable.on` and `R.drawable.off`.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	private static long registerRequests() {
		// Counts "register requested" lines logged under the `GCMRegistrar` tag. Tests compare
		// counts before and after a step, since earlier logs may already contain such lines.
		return ShadowLog.getLogsForTag("GCMRegistrar").stream()
				.filter(log -> log.msg.startsWith("register requested")).count();
	}

	@Test
	public void pushSwitchStoresTheChoiceAndRegistersOrUnregisters() throws Exception {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		PreferenceUtils.setUserID(app, "push-settings");
		// A "tgpref" value of "1" makes the page show the off drawable.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tgpref", "1").commit();

		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_push_notification_row).performClick();
		Intent open = nextStarted(app);
		assertEquals(PushNotificationPage.class.getName(), open.getComponent().getClassName());

		Activity page = Robolectric.buildActivity(PushNotificationPage.class, open).setup().get();
		View button = page.findViewById(R.id.push_notification_btn);
		assertEquals(R.drawable.off, shown(button));

		long before = registerRequests();
		// A tap while off writes "0", shows on, and adds exactly one register request.
		button.performClick();
		assertEquals("0", PreferenceManager.getDefaultSharedPreferences(app).getString("tgpref", ""));
		assertEquals(R.drawable.on, shown(button));
		assertEquals(before + 1, registerRequests());

		// The push service's answer reaches the clinic at once, for the signed-in user.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("registration_id", "reg-settings"));
		TestSupport.idle();
		Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService())
				.create().handleIntent();
		assertEquals("reg-settings", GCMRegistrar.getRegistrationId(app));
		// The stub records the new token under the signed-in user's id as soon as the service
		// handles the answer.
		assertEquals("reg-settings", PushActions.TOKENS.get("push-settings"));

		// A tap while on writes "1", shows off, and clears the stored registration id.
		button.performClick();
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("tgpref", ""));
		assertEquals(R.drawable.off, shown(button));
		assertEquals("", GCMRegistrar.getRegistrationId(app));

		// Off stays off: the dashboard asks for no new registration.
		Robolectric.buildActivity(DashboardActivity.class).setup();
		assertEquals(before + 1, registerRequests());
		// A newly built page reads "1" again and shows off.
		page = Robolectric.buildActivity(PushNotificationPage.class).setup().get();
		assertEquals(R.drawable.off, shown(page.findViewById(R.id.push_notification_btn)));

		// Shown on, the first tap turns push off.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tgpref", "0").commit();
		// With "0" stored, a fresh page shows on, so one tap writes "1" and shows off.
		button = Robolectric.buildActivity(PushNotificationPage.class).setup().get()
				.findViewById(R.id.push_notification_btn);
		button.performClick();
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("tgpref", ""));
		assertEquals(R.drawable.off, shown(button));
	}
}

/*
 * Checks that the journey screen opened from the dashboard shows the signed-in user's profile,
 * using the stub server that `TestSupport.startServer` starts. `setUp` registers a new account,
 * edits its profile to add a surgery date and type, and stores the returned id as the signed-in
 * user. One test checks each field while online. The other checks two offline cases: with nothing
 * loaded yet, the screen stays empty and shows the connection popup; after one online load, the
 * cached values appear and no dialog is shown.
 */
package com.talbetix.texas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.talbetix.texas.R;
import com.talbetix.texas.TestSupport;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The user's journey from myJourney. */
@RunWith(RobolectricTestRunner.class)
public class MyJourneyTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		// A registered user who later gave the surgery date (year first) and type.
		CommonPostMethodBarriapp service = new CommonPostMethodBarriapp();
		// The `nanoTime` suffix gives every `setUp` a new address, so registration creates a fresh
		// account instead of matching one made by an earlier test.
		String email = "journey" + System.nanoTime() + "@test.example";
		// `registerUser` returns JSON text; the new id sits in its "response" object and is needed
		// by both the profile edit and the stored user id below.
		String userId = new JSONObject(service.registerUser("29", "Ann", "Moss", email, "5125550199",
				"250", "180", "75", "android", "", "0", "Surgical Weight Loss"))
				.getJSONObject("response").getString("user_id");
		// The date is sent year first ("2024-03-15"); the first test expects the screen to turn it
		// into "15-03-2024".
		service.edit_profile("29", userId, "Ann", "Moss", email, "5125550199", "250", "180",
				"2024-03-15", "Gastric Sleeve", "75", "Surgical Weight Loss");
		// Storing the id makes the dashboard and the journey screen treat this account as the
		// signed-in user.
		PreferenceUtils.setUserID(app, userId);
	}

	/**
	 * Reads a `TextView`'s current text, so waits and assertions can compare plain strings.
	 */
	private static String text(MyJourneyScreenFirst screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Asserts that the dashboard's journey button starts `MyJourneyScreenFirst`, then builds that
	 * screen from the same intent so it gets the dashboard's extras.
	 */
	private static MyJourneyScreenFirst openFromDashboard() {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		dashboard.findViewById(R.id.home_my_journey).performClick();
		Intent started = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(MyJourneyScreenFirst.class.getName(), started.getComponent().getClassName());
		// Clears the dialogs recorded so far, so `getLatestAlertDialog` afterwards sees only
		// dialogs shown by the journey screen and not by the dashboard.
		ShadowAlertDialog.reset();
		return Robolectric.buildActivity(MyJourneyScreenFirst.class, started).setup().get();
	}

	@Test
	public void myJourneyShowsTheUsersJourney() throws Exception {
		final MyJourneyScreenFirst screen = openFromDashboard();
		// The fields are filled by background work; waiting for a non-empty name, with 10000 as
		// the limit, keeps the assertions from running too early.
		TestSupport.waitFor(() -> !text(screen, R.id.my_journey_name).isEmpty(), 10000);
		assertEquals("Ann Moss", text(screen, R.id.my_journey_name));
		assertEquals("Start weight: 250", text(screen, R.id.my_journey_start_weight));
		assertEquals("Target weight: 180", text(screen, R.id.my_journey_target_weight));
		assertEquals("Surgery date: 15-03-2024", text(screen, R.id.my_journey_surgery_date));
		assertEquals("Surgery type: Gastric Sleeve", text(screen, R.id.my_journey_surgery_type));
		assertEquals("Journey stage: Surgical Weight Loss", text(screen, R.id.my_journey_stage));
	}

	@Test
	public void offlineTheCachedJourneyShowsAndWithoutOneThePopup() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the real network info so it can be restored later; setting null makes
		// `getActiveNetworkInfo` report no connection.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		MyJourneyScreenFirst screen = openFromDashboard();
		// Offline with nothing loaded before, the name stays empty and the connection popup is the
		// latest dialog.
		assertEquals("", text(screen, R.id.my_journey_name));
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The application requires working internet connection.",
				shadowOf(popup).getMessage().toString());

		shadowOf(cm).setActiveNetworkInfo(online);
		// One online load fills the cache; `first` is final so the lambda can read it.
		final MyJourneyScreenFirst first = openFromDashboard();
		TestSupport.waitFor(() -> !text(first, R.id.my_journey_name).isEmpty(), 10000);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline again, the name comes from the cache at once, with no wait, and the null check
		// passes because `openFromDashboard` reset the recorded dialogs.
		screen = openFromDashboard();
		assertEquals("Ann Moss", text(screen, R.id.my_journey_name));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

/*
 * Drives DashboardActivity under Robolectric against the stub clinic service, which is started
 * before each test. It checks that the menu rows come from the service with their icons, and that
 * rows, footer icons and the plus menu's arc start the expected screens. It also covers how the
 * screen behaves with no network. Each test builds the screen through dashboard(), which waits
 * until the list adapter holds exactly ROWS entries, so that row() and its helpers can then render
 * any position. Started intents are read back through OnboardingTest's assertStarts and
 * nextStarted, and popup text through latestMessage.
 */
package com.talbetix.texas.activity;

import static com.talbetix.texas.activity.OnboardingTest.assertStarts;
import static com.talbetix.texas.activity.OnboardingTest.latestMessage;
import static com.talbetix.texas.activity.OnboardingTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.capricorn.ArcMenu;
import com.talbetix.texas.TestSupport;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard, its footer and plus menu, and offline use. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	/** The clinic's menu ids with the four the app adds, in the dashboard's order. */
	private static final int ROWS = 17;

	private Application app;

	/**
	 * A user id is stored in preferences before any activity is built, so the dashboard starts as
	 * a signed-in user.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		PreferenceUtils.setUserID(app, "dash-user");
	}

	/**
	 * setup() runs the activity through to resume. The menu arrives from background work, so this
	 * polls for up to ten seconds until the adapter exists and its count is exactly ROWS; a partly
	 * filled list does not satisfy the wait.
	 */
	private DashboardActivity dashboard() throws InterruptedException {
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.dashboard_LY_Bottom_listView);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == ROWS, 10000);
		return activity;
	}

	/**
	 * Passing a null convertView inflates a fresh row each call. The tests click these views
	 * directly, so the handlers they reach are the ones the adapter puts on the row view itself.
	 */
	private static View row(DashboardActivity activity, int position) {
		ListView list = activity.findViewById(R.id.dashboard_LY_Bottom_listView);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row) {
		return ((TextView) row.findViewById(R.id.dashboard_listitem_LY_top_textView)).getText().toString();
	}

	/**
	 * The drawable shadow reports the resource the image was inflated from, which lets the row be
	 * compared with an R.drawable id.
	 */
	private static int icon(View row) {
		ImageView image = row.findViewById(R.id.dashboard_listitem_LY_top_imageView);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rowsComeFromTheMainMenuWithTheirIcons() throws Exception {
		DashboardActivity activity = dashboard();
		// Only positions 0, 1, 6, 15 and the last are checked; with ROWS at 17, the last is 16,
		// the share row.
		assertEquals("Steps", text(row(activity, 0)));
		assertEquals(R.drawable.fitbit_logo, icon(row(activity, 0)));
		assertEquals("Contact Jane", text(row(activity, 1)));
		assertEquals(R.drawable.home_contact, icon(row(activity, 1)));
		assertEquals("Join us", text(row(activity, 6)));
		assertEquals("Nutrition Guidelines", text(row(activity, 15)));
		assertEquals(R.drawable.home_peri_op, icon(row(activity, 15)));
		assertEquals("Share With A Friend", text(row(activity, ROWS - 1)));

		row(activity, 1).performClick();
		assertStarts(app, ContactDoctorActivity.class);
	}

	@Test
	public void footerAndPlusMenuOpenTheirScreens() throws Exception {
		DashboardActivity activity = dashboard();
		activity.findViewById(R.id.base_layout_gallery_imageview).performClick();
		assertStarts(app, TimeLineGallery.class);
		activity.findViewById(R.id.base_layout_setting_imageview).performClick();
		assertStarts(app, SettingActivity.class);

		// The plus button opens a dialog holding the arc menu. Its five children animate in, so
		// the test waits until there are 5 and the first is visible before clicking child 4.
		activity.findViewById(R.id.home_btn_pluse).performClick();
		ArcMenu arc = ShadowDialog.getLatestDialog().findViewById(R.id.arc_menu_2);
		TestSupport.waitFor(() -> arc.getChildCount() == 5 && arc.getChildAt(0).getVisibility() == View.VISIBLE,
				10000);
		arc.getChildAt(4).performClick();
		assertStarts(app, WeighMeActivity.class);

		activity.findViewById(R.id.home_btn_pluse).performClick();
		// The second tap shows a new dialog, so the arc is looked up again rather than reusing the
		// first one. Child 3 opens a further dialog offering aerobic or strength.
		ArcMenu arc2 = ShadowDialog.getLatestDialog().findViewById(R.id.arc_menu_2);
		TestSupport.waitFor(() -> arc2.getChildAt(3).getVisibility() == View.VISIBLE, 10000);
		arc2.getChildAt(3).performClick();
		Dialog choice = ShadowDialog.getLatestDialog();
		assertNotNull(choice.findViewById(R.id.textView_aerobic));
		choice.findViewById(R.id.textView_strength).performClick();
		assertStarts(app, StrengthActivity.class);
	}

	@Test
	public void shareSendsTheMailAndJoinUsOpensTheGroupPage() throws Exception {
		// A fake mail activity is registered for a plain-text ACTION_SEND so that the share row's
		// intent resolves to a concrete component, as the class-name assertion below needs.
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.mail";
		mail.activityInfo.name = "com.example.mail.ComposeMailActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);

		DashboardActivity activity = dashboard();
		row(activity, ROWS - 1).performClick();
		Intent share = nextStarted(app);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.example.mail.ComposeMailActivity", share.getComponent().getClassName());
		assertEquals("I thought you'd like this app", share.getStringExtra(Intent.EXTRA_SUBJECT));

		// The Join us row must open SupportGroupFbFalseRes. Its fburl extra is built from the same
		// clinic.service.url property the app is pointed at, plus supportGroupPage.
		row(activity, 6).performClick();
		Intent group = nextStarted(app);
		assertEquals(SupportGroupFbFalseRes.class.getName(), group.getComponent().getClassName());
		String url = group.getStringExtra("fburl");
		assertEquals(System.getProperty("clinic.service.url") + "supportGroupPage", url);

		// The group page is built from the captured intent to check that its WebView loaded that
		// exact URL.
		SupportGroupFbFalseRes page = Robolectric.buildActivity(SupportGroupFbFalseRes.class, group).setup().get();
		WebView web = page.findViewById(R.id.support_group_webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void offlineShowsTheCachedRowsOrThePopup() throws Exception {
		// The real network info is kept so it can be restored. A null active network means
		// offline, and a dashboard with nothing cached must show the connection popup.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(DashboardActivity.class).setup();
		assertEquals("The application requires working internet connection.", latestMessage());

		// Back online, one full load lets the dashboard write its menu to CacheUtils; the wait
		// polls until the cache is non-null.
		shadowOf(cm).setActiveNetworkInfo(network);
		dashboard();
		TestSupport.waitFor(() -> CacheUtils.getDashbordData(app) != null, 10000);

		// A failed menu request keeps the cached menu.
		System.setProperty("clinic.service.url", "http://127.0.0.1:1/");
		// Port 1 on the loopback address refuses connections, so this build's menu request fails.
		// finishTasks drains that work before the stub server is started again.
		Robolectric.buildActivity(DashboardActivity.class).setup();
		TestSupport.finishTasks();
		TestSupport.startServer();

		shadowOf(cm).setActiveNetworkInfo(null);
		// With a cache present and no network, the list must still show all ROWS cached rows. The
		// latest alert dialog must also be the same object as before the build, meaning no new
		// popup appeared.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		DashboardActivity offline = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		ListAdapter rows = ((ListView) offline.findViewById(R.id.dashboard_LY_Bottom_listView)).getAdapter();
		assertEquals(ROWS, rows.getCount());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}
}

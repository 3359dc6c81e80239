/*
 * Tests the step challenge screens against the stub ClinicServer: sign-in through the connect
 * page, the user board and leaderboards across their periods, the call dialogs, and caching when
 * offline or when the service fails. setUp gives each test a fresh user id, writes it to
 * AppConstants and preferences along with start and target weights, clears FitBitGetScreen's
 * static no-thanks flag, and makes AsyncTasks run inline. Expected step totals are summed by
 * steps(first, count) from the same JSON object the server holds, so they follow whatever the
 * fixture contains. Flows follow each started intent with next(), which checks the intent's class
 * and builds the target activity from it.
 */
package com.talbetix.texas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbetix.texas.TestSupport;
import com.talbetix.texas.stub.ClinicServer;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.util.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The Fitbit step challenge, against the stub service. Background work runs as
 * soon as it is started, before the screen is laid out, as a network faster than a frame would
 * have it.
 */
@RunWith(RobolectricTestRunner.class)
public class FitBitTest {

	/**
	 * A static counter keeps the ids of tests in one run distinct, so no test sees another's
	 * sign-in.
	 */
	private static int users;
	private ClinicServer server;
	/**
	 * The server's own fitbit data object. Changing it changes what the server returns, which the
	 * null-weight test relies on.
	 */
	private JSONObject fitbit;
	private String userId;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		fitbit = server.data().getJSONObject("fitbit");
		userId = "fitbit-test-" + (++users);
		AppConstants.USER_ID = userId;
		PreferenceUtils.setUserID(RuntimeEnvironment.getApplication(), userId);
		PreferenceUtils.setUserStartWeight(RuntimeEnvironment.getApplication(), "250");
		PreferenceUtils.setUserTargetWeight(RuntimeEnvironment.getApplication(), "180");
		// The flag is static and the no-thanks flows set it, so it is cleared to keep it from
		// carrying into the next test.
		FitBitGetScreen.intentFlagNoThanks = false;
		// A direct executor makes doInBackground run inside execute() on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void notConnectedOffersTheChallengeThenGetFitbitOrNoThanks() {
		// While not connected, Steps opens FitBitMainActivity, and both Challenge and Complete
		// lead on to FitBitGetScreen.
		FitBitMainActivity main = stepsFromDashboard(FitBitMainActivity.class);
		click(main, R.id.fitbit_main_challenge_btn);
		FitBitChallangeYourselfPage challenge = next(main, FitBitChallangeYourselfPage.class);
		click(challenge, R.id.fitbit_challange_next_btn);
		next(challenge, FitBitGetScreen.class);

		click(main, R.id.fitbit_main_complete_btn);
		FitBitCompletePage complete = next(main, FitBitCompletePage.class);
		click(complete, R.id.fitbit_complete_next_btn);
		FitBitGetScreen get = next(complete, FitBitGetScreen.class);

		click(get, R.id.fitbit_getfitbit_btn);
		FitBitGetUrl page = next(get, FitBitGetUrl.class);
		WebView web = page.findViewById(R.id.fitbit_login_webview_getpage);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("fitbit"));

		// No Thanks returns to the dashboard, finishes itself and sets the static flag.
		click(get, R.id.fitbit_nothanks_btn);
		started(get, DashboardActivity.class);
		assertTrue(get.isFinishing());
		assertTrue(FitBitGetScreen.intentFlagNoThanks);
	}

	@Test
	public void connectMyFitbitSignsInAndItsCompletionOpensTheUserBoard() throws Exception {
		FitBitMainActivity main = stepsFromDashboard(FitBitMainActivity.class);
		click(main, R.id.fitbit_main_connect_btn);
		FitBitLogin login = next(main, FitBitLogin.class);
		WebView web = login.findViewById(R.id.fitbit_login_webview);
		String connectPage = shadowOf(web).getLastLoadedUrl();
		// The connect URL carries the user id as a query parameter, and the stub's page must hold
		// a form posting to fitbit_connected.
		assertEquals(server.url() + "fitbit_connect?user_id=" + userId, connectPage);
		assertTrue(get(connectPage).contains("<form action=\"fitbit_connected\""));

		// What the page's form loads when the user signs in as "Sam Walker".
		String done = server.url() + "fitbit_connected?user_id=" + userId + "&username=Sam+Walker";
		get(done);
		// Fetching done records the sign-in on the server. Because the shadow WebView does not
		// load pages, onPageFinished is then called by hand with that URL, and FitBitLogin must
		// finish and open the user board.
		shadowOf(web).getWebViewClient().onPageFinished(web, done);
		assertTrue(login.isFinishing());
		FitBitUserBoard board = next(login, FitBitUserBoard.class);
		TextView name = board.findViewById(R.id.userboard_username_txt);
		// idle lets the board's posted updates run before the name is read. The fitbit status in
		// preferences must then read 1.
		TestSupport.idle();
		assertEquals("Sam Walker", name.getText().toString());
		assertEquals("1", PreferenceUtils.getUserFitBitStatus(board));

		// Connected: Steps opens FitBitLogin, which goes to the user board at once.
		FitBitLogin again = stepsFromDashboard(FitBitLogin.class);
		started(again, FitBitUserBoard.class);
		assertTrue(again.isFinishing());
	}

	@Test
	public void userBoardShowsTodayWeekAndMonthAgainstGoalsAndKeepsThemOffline() throws Exception {
		// connect signs the user in on the server directly, skipping the web flow.
		connect("Ann Board");
		FitBitUserBoard board = Robolectric.setupActivity(FitBitUserBoard.class);
		Button steps = board.findViewById(R.id.userboard_steps_edtxt);
		TextView stepGoal = board.findViewById(R.id.userboard_stepgoals_txt);
		TextView calories = board.findViewById(R.id.userboard_calories_edttxt);
		TextView caloriesGoal = board.findViewById(R.id.userboard_caloriesgoal_txt);
		Gallery gallery = board.findViewById(R.id.today_userboard_gallery);

		// Opens on Today; Previous goes to Weekly and Monthly, Next back to Weekly.
		String[] labels = { "Today", "Weekly", "Monthly" };
		int[][] periods = { { 1, 10000, 2200 }, { 7, 70000, 15400 }, { 30, 300000, 66000 } };
		int[] clicks = { 0, R.id.fitbit_pre_btn, R.id.fitbit_pre_btn, R.id.fitbit_next_btn };
		int[] shown = { 0, 1, 2, 1 };
		// Pass 0 makes no click, and shown maps each pass to an index into periods and labels.
		// Today's row is {1, 10000, 2200}: steps over day 0, a 10000-step goal and a 2200-calorie
		// goal. Calories shown are 1500 per day plus 0.04 per step, so 8000 steps would give 1500
		// + 320 = 1820. The weekly and monthly goals are 7 and 30 times the daily ones.
		for (int c = 0; c < clicks.length; c++) {
			if (c > 0) {
				click(board, clicks[c]);
			}
			TestSupport.idle();
			int[] period = periods[shown[c]];
			assertEquals(labels[shown[c]], text(gallery.getSelectedView(), R.id.row_userboard_text));
			assertEquals(String.valueOf(steps(0, period[0])), steps.getText().toString());
			assertEquals("OF GOAL " + period[1], stepGoal.getText().toString());
			assertEquals(String.valueOf(Math.round(1500 * period[0] + 0.04 * steps(0, period[0]))),
					calories.getText().toString());
			assertEquals("OF GOAL " + period[2], caloriesGoal.getText().toString());
		}
		// The shown weight of 210 is set against the 180 target stored in setUp.
		assertEquals("210", ((TextView) board.findViewById(R.id.userboard_weight_edttxt)).getText().toString());
		assertEquals("OF GOAL 180",
				((TextView) board.findViewById(R.id.userboard_weight_startweighttxt)).getText().toString());

		// Offline, the board shows what it cached, with no popup.
		ConnectivityManager cm = (ConnectivityManager) board.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Clearing the dialog record makes the null check below mean that this build showed no
		// popup.
		ShadowAlertDialog.reset();
		FitBitUserBoard offline = Robolectric.setupActivity(FitBitUserBoard.class);
		// The last period fetched in the loop was Weekly, so the cached board shows the seven-day
		// total.
		assertEquals(String.valueOf(steps(0, 7)),
				((TextView) offline.findViewById(R.id.userboard_steps_edtxt)).getText().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void leaderboardsSortByStepsAndTheUsersRowFillsTheHeader() throws Exception {
		connect("Leo Board");
		FitBitLeaderboardListView board = Robolectric.setupActivity(FitBitLeaderboardListView.class);
		ListView list = board.findViewById(R.id.fitbit_listview_leader_board);
		TextView header = board.findViewById(R.id.leaderboard_today_topusername);
		Gallery gallery = board.findViewById(R.id.today_leaderboard_gallery);
		String[] labels = { "Today's Leaderboard", "Yesterday's Leaderboard", "Weekly Leaderboard",
				"Monthly Leaderboard" };
		// Each entry is {first day, day count}: yesterday is day 1 alone, Weekly covers days 0 to
		// 6 and Monthly days 0 to 29.
		int[][] periods = { { 0, 1 }, { 1, 1 }, { 0, 7 }, { 0, 30 } };
		int next = R.id.today_leaderboard_next_btn;
		int[] clicks = { 0, next, next, R.id.today_leaderboard_pre_btn, next, next };
		int[] shown = { 0, 1, 2, 1, 2, 3 };
		for (int c = 0; c < clicks.length; c++) {
			if (c > 0) {
				click(board, clicks[c]);
			}
			TestSupport.idle();
			int[] period = periods[shown[c]];
			assertEquals(labels[shown[c]], text(gallery.getSelectedView(), R.id.row_leaderbord_text));
			assertEquals(String.valueOf(steps(period[0], period[1])), stepsOf(list, "Leo Board"));
			ListAdapter rows = list.getAdapter();
			// There must be at least five rows, and steps must never rise going down the list.
			assertTrue(rows.getCount() >= 5);
			int previous = Integer.MAX_VALUE;
			for (int i = 0; i < rows.getCount(); i++) {
				int step = Integer.parseInt(text(rows.getView(i, null, list), R.id.leader_board_today_step));
				assertTrue(step <= previous);
				previous = step;
			}
		}
		// The signed-in user's row fills the header: name, rank and the arrow of the month's trend.
		assertEquals("Leo Board", header.getText().toString());
		// The rank comes from the user's own row in the monthly list; if the name appeared twice,
		// the last match would win.
		String rank = null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if ("Leo Board".equals(text(row, R.id.leader_board_today_username))) {
				rank = text(row, R.id.leader_board_today_fitbitstep_id);
			}
		}
		assertEquals(rank, ((TextView) board.findViewById(R.id.leaderboard_today_topstepcount)).getText().toString());
		// The arrow is green only when the last 30 days beat the 30 before them, days 30 to 59; a
		// tie gives red.
		int arrow = steps(0, 30) > steps(30, 30) ? R.drawable.arrow_g : R.drawable.arrow_r;
		assertEquals(arrow, shadowOf(board.findViewById(R.id.leader_board_today_grn_redimage_top).getBackground())
				.getCreatedFromResId());
	}

	@Test
	public void previousAtTodaysLeaderboardOpensTheUserBoardUnlessNoThanks() throws Exception {
		FitBitLeaderboardListView board = loadedLeaderboard();
		// Previous on Today's leaderboard opens the user board and finishes the leaderboard.
		click(board, R.id.today_leaderboard_pre_btn);
		started(board, FitBitUserBoard.class);
		assertTrue(board.isFinishing());

		// After No Thanks there is no user board: the logo hides and Previous stays.
		FitBitGetScreen get = Robolectric.setupActivity(FitBitGetScreen.class);
		click(get, R.id.fitbit_nothanks_btn);
		started(get, DashboardActivity.class);
		FitBitLeaderboardListView noFitbit = loadedLeaderboard();
		assertEquals(View.GONE, noFitbit.findViewById(R.id.fitbit_top_relLogo).getVisibility());
		click(noFitbit, R.id.today_leaderboard_pre_btn);
		// Nothing is started and the screen stays open.
		assertNull(shadowOf(noFitbit).getNextStartedActivity());
		assertFalse(noFitbit.isFinishing());
	}

	@Test
	public void theCallIconOnBothBoardsAsksThenDials() throws Exception {
		connect("Cal Board");
		// Both boards use the same call button id but show different numbers. The negative button
		// is the one that dials, and the intent's data is tel: plus the text after "Call ".
		Activity[] boards = { Robolectric.setupActivity(FitBitUserBoard.class), loadedLeaderboard() };
		String[] messages = { "Call 1-800-555-0199", "Call 1-800-555-0100" };
		for (int b = 0; b < boards.length; b++) {
			TestSupport.idle();
			click(boards[b], R.id.call_btn);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(messages[b], shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			TestSupport.idle();
			Intent call = shadowOf(boards[b]).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + messages[b].substring("Call ".length()), call.getData().toString());
		}
	}

	@Test
	public void theStorePageClosesItsLoadingDialogWhenItIsDestroyed() {
		// Destroying the page straight after setup must dismiss the dialog it showed.
		Robolectric.buildActivity(FitBitGetUrl.class).setup().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void userBoardFillsItsBarsWhenTheWeightIsNull() throws Exception {
		connect("Nia Board");
		// The shared fixture's weight is set to null for this test and restored in finally so
		// later tests see the original. The bar's max must match its laid-out width, and its
		// progress must still be positive.
		JSONObject user = fitbit.getJSONObject("connected_user");
		Object weight = user.get("weight");
		user.put("weight", JSONObject.NULL);
		try {
			ProgressBar bar = Robolectric.setupActivity(FitBitUserBoard.class)
					.findViewById(R.id.step_adprogress_progressBar);
			TestSupport.idle();
			assertEquals(bar.getWidth(), bar.getMax());
			assertTrue(bar.getProgress() > 0);
		} finally {
			user.put("weight", weight);
		}
	}

	@Test
	public void userBoardKeepsItsCacheWhenTheServiceFailsAndReadsBadTextAsAnEmptyRow() throws Exception {
		connect("Fay Board");
		// This first board fills the cache. The service URL is then pointed at a refused port so
		// the second load fails, and it is restored to the server before any assertion.
		Robolectric.setupActivity(FitBitUserBoard.class);
		System.setProperty("clinic.service.url", "http://127.0.0.1:1/");
		FitBitUserBoard board = Robolectric.setupActivity(FitBitUserBoard.class);
		TestSupport.idle();
		System.setProperty("clinic.service.url", server.url());
		// The failure is reported in a toast while the cache keeps today's total.
		// getUserBoardToday turns both non-JSON text and null into a single row.
		assertEquals("The board could not be loaded. Please try again.", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(steps(0, 1)), CacheUtils.getUserBoardData(board).get(0).getStep());
		assertEquals(1, board.getUserBoardToday("Service unavailable").size());
		assertEquals(1, board.getUserBoardToday(null).size());
	}

	@Test
	public void leaderboardKeepsTheRowsItShowsUntilTheNextBoardArrives() throws Exception {
		connect("Mia Board");
		FitBitLeaderboardListView board = loadedLeaderboard();
		ListView list = board.findViewById(R.id.fitbit_listview_leader_board);
		int rows = list.getCount();
		get(server.url() + "fitbit_connected?user_id=" + userId + "-friend&username=Max+Board");
		click(board, R.id.today_leaderboard_next_btn);
		// Fetched but not yet shown: a layout now must find the rows the list was told of.
		assertEquals(rows, list.getAdapter().getCount());
		TestSupport.idle();
		assertEquals(rows + 1, list.getCount());
		assertEquals(String.valueOf(steps(1, 1)), stepsOf(list, "Max Board"));
	}

	private FitBitLeaderboardListView loadedLeaderboard() {
		FitBitLeaderboardListView board = Robolectric.setupActivity(FitBitLeaderboardListView.class);
		ListView list = board.findViewById(R.id.fitbit_listview_leader_board);
		TestSupport.idle();
		// The board must have rows before the caller uses it.
		assertTrue(list.getAdapter().getCount() > 0);
		return board;
	}

	/** Signs the user in on the service's Fitbit stand-in, as its connect page does. */
	private void connect(String name) throws Exception {
		get(server.url() + "fitbit_connected?user_id=" + userId + "&username=" + name.replace(' ', '+'));
	}

	/** The connected user's steps over the days from the first (0 is today). */
	private int steps(int first, int count) throws Exception {
		JSONArray steps = fitbit.getJSONObject("connected_user").getJSONArray("steps");
		int total = 0;
		// Indices run from first to first + count - 1; getInt throws if the fixture holds fewer
		// days.
		for (int i = first; i < first + count; i++) {
			total += steps.getInt(i);
		}
		return total;
	}

	private static String stepsOf(ListView list, String name) {
		ListAdapter rows = list.getAdapter();
		// Returns null when no row has the name or no adapter is set yet.
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			if (name.equals(text(row, R.id.leader_board_today_username))) {
				return text(row, R.id.leader_board_today_step);
			}
		}
		return null;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The dashboard's Steps row, always its first, opens the given screen. */
	private <T extends Activity> T stepsFromDashboard(Class<T> type) {
		DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
		// idle lets the menu load. The click goes to the row's inner top layout, where the row's
		// click handler sits.
		TestSupport.idle();
		ListView menu = dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
		View steps = menu.getAdapter().getView(0, null, menu);
		assertEquals("Steps", text(steps, R.id.dashboard_listitem_LY_top_textView));
		steps.findViewById(R.id.dashboard_listitem_LY_top).performClick();
		return next(dashboard, type);
	}

	private static Intent started(Activity from, Class<?> type) {
		// Takes the next started intent from the activity's shadow and checks that its component
		// is the expected class.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	private static String get(String url) throws Exception {
		// Performs a plain GET and reads the whole body as UTF-8. It is used both to sign in on
		// the stub and to read the connect page.
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}

/*
 * Robolectric tests open each content screen (lists, details, web pages, video) against the stub
 * service started in setUp, and check the rows shown, the screen each row opens, what the web
 * views load, and how the screens use the CacheUtils cache when offline or when the service is
 * down. Helpers build a screen with its full lifecycle, follow the intent a screen started into
 * the next screen, and wait for a list to hold a given row count. Some tests replace AsyncTask's
 * executor through ShadowPausedAsyncTask: Runnable::run runs each task at once on the calling
 * thread, while refreshes::add holds the tasks until the test runs them. Writing the cache before
 * a screen opens chooses which path the screen takes.
 */
package com.talbetix.texas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetix.texas.TestSupport;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The clinic content screens, from their start, against the stub clinic service. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

	/**
	 * Application context used for the cache, preferences, connectivity and building intents.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * setup takes the screen through create, start and resume, so work begun in those callbacks
	 * has started on return.
	 */
	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Starts the screen that from started, as the system would. */
	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// Takes the oldest intent the screen started; the class-name check makes a wrong target
		// fail here instead of at a later view lookup.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Waits for the list to show rows (from the service), returns it. */
	private static ListView rows(Activity screen, int count) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.bari_list_listView);
		// Waits for both an adapter and exactly count rows, so a list showing another number of
		// rows keeps waiting.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, 10000);
		return list;
	}

	private static String rowText(ListView list, int position) {
		// A null convertView makes the adapter inflate a fresh row, so the text comes from the
		// adapter's data, not from a laid-out list.
		return text(list.getAdapter().getView(position, null, list), R.id.bari_row_text);
	}

	private static void tap(ListView list, int position) {
		// Passes the built row as the clicked view, and the position as both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Accepts an Activity or a View; any other object gives a ClassCastException.
	 */
	private static String text(Object root, int id) {
		android.view.View view = root instanceof Activity ? ((Activity) root).findViewById(id)
				: ((android.view.View) root).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	private static String webData(Activity screen, int id) {
		// Reads the data of the web view's last loadData call.
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadData().data;
	}

	private static String webUrl(Activity screen, int id) {
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
	}

	/** Opens the screen and returns its list. */
	private static ListView list(Class<? extends Activity> screen) {
		// Returns right after opening, without waiting, so the count is whatever the adapter holds
		// then; tests that use it control the tasks through the executor override.
		return (ListView) open(screen).findViewById(R.id.bari_list_listView);
	}

	/** Points the app at a port where nothing answers, so each request fails. */
	private static void setServiceDown() {
		System.setProperty("clinic.service.url", "http://127.0.0.1:1/apps/WebServices2/");
	}

	private void setOffline() {
		// With no active network info, the screens see no connection and take their offline path.
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	@Test
	public void vitaminsListOpensItsDetail() throws Exception {
		// Set before opening, because the detail header is checked against it.
		AppConstants.CURRENT_TITLE = "VITAMINS & SUPPLEMENTS";
		Activity screen = open(VitaminsListActivity.class);
		ListView list = rows(screen, 3);
		assertEquals("Multivitamin", rowText(list, 0));
		tap(list, 1);
		Activity detail = follow(screen, VitaminsDetailActivity.class);
		assertEquals("VITAMINS & SUPPLEMENTS", text(detail, R.id.weight_loss_surgery_headerTitle));
		assertEquals("Calcium Citrate", text(detail, R.id.weight_loss_surgery_title_txt));
		assertTrue(webData(detail, R.id.discharge_details_page_web_descri).contains("1200 to 1500 mg"));
		// After a successful load, the raw response, keyed by "VitaminSupplement", is kept in the
		// cache.
		assertTrue(CacheUtils.getVitaminSupplementData(app).contains("VitaminSupplement"));
	}

	@Test
	public void vitaminsResponseWithoutIsUrlOpensItsPage() throws Exception {
		// The cached answer has a url but no is_url; offline, the screen handles this answer and
		// goes straight to a web page.
		CacheUtils.setVitaminSupplementData(app, "{\"response\":{\"url\":\"http://clinic.example/vitamins\"}}");
		setOffline();
		Activity list = open(VitaminsListActivity.class);
		// The list finishes itself rather than staying behind the web page.
		assertTrue(list.isFinishing());
		Activity page = follow(list, BariWebViewActivity.class);
		assertEquals("http://clinic.example/vitamins", webUrl(page, R.id.bari_webview_webView));
	}

	@Test
	public void recipesOpenTheirDetailAndShowCachedOffline() throws Exception {
		Activity screen = open(RecipesListActivity.class);
		ListView list = rows(screen, 3);
		assertEquals("Turkey Chili", rowText(list, 1));
		tap(list, 0);
		Activity detail = follow(screen, RecipesDetailActivity.class);
		assertEquals("Protein Pancakes", text(detail, R.id.receips_details_page_name));
		assertTrue(webData(detail, R.id.receips_details_page_descri).contains("protein powder"));

		// After one online load fills the cache, the offline reopen shows its three rows at once,
		// without a wait, and shows no alert, or only a closed one.
		setOffline();
		ListView cached = (ListView) open(RecipesListActivity.class).findViewById(R.id.bari_list_listView);
		assertEquals(3, cached.getAdapter().getCount());
		AlertDialog popUp = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popUp == null || !popUp.isShowing());
	}

	@Test
	public void weightLossSurgeryOpensItsDetailOrItsPage() throws Exception {
		Activity screen = open(WeightLossListActivity.class);
		ListView list = rows(screen, 3);
		tap(list, 1);
		Activity detail = follow(screen, WeightLossSurgeryDteails.class);
		assertEquals("Gastric Bypass", text(detail, R.id.weight_loss_surgery_title_txt));

		// With is_url "1", the cached answer sends the list to BariWebViewActivity instead of
		// showing rows.
		CacheUtils.setWeightLossSurgeryData(app, "{\"response\":{\"is_url\":\"1\",\"url\":\"http://clinic.example/wls\"}}");
		setOffline();
		Activity page = follow(open(WeightLossListActivity.class), BariWebViewActivity.class);
		assertEquals("http://clinic.example/wls", webUrl(page, R.id.bari_webview_webView));
	}

	@Test
	public void faqOpensQuestionAndAnswer() throws Exception {
		AppConstants.CURRENT_TITLE = "FAQS";
		Activity screen = open(FaqListActivity.class);
		ListView list = rows(screen, 3);
		assertEquals("How much weight will I lose?", rowText(list, 1));
		tap(list, 1);
		Activity faq = follow(screen, FaqActivity.class);
		assertEquals("FAQS", text(faq, R.id.faq_details_headerTitle));
		assertEquals("How much weight will I lose?", text(faq, R.id.faq_details_question));
		assertTrue(webData(faq, R.id.faq_details_answer).contains("60 to 70 percent"));
	}

	@Test
	public void aboutUsShowsItsContentOrItsPage() throws Exception {
		Activity about = open(AboutUsActivity.class);
		// Waits until the title is filled before reading it.
		TestSupport.waitFor(() -> !text(about, R.id.about_us_titletxt).isEmpty(), 10000);
		assertEquals("About Us", text(about, R.id.about_us_titletxt));
		assertTrue(webData(about, R.id.about_us_destxt).contains("twenty years"));

		CacheUtils.setAboutUsData(app, "{\"response\":{\"is_url\":\"1\",\"url\":\"http://clinic.example/about\"}}");
		setOffline();
		Activity second = open(AboutUsActivity.class);
		assertTrue(second.isFinishing());
		assertEquals("http://clinic.example/about",
				webUrl(follow(second, BariWebViewActivity.class), R.id.bari_webview_webView));
	}

	@Test
	public void dischargeInstructionsOpenTheirDetail() throws Exception {
		AppConstants.CURRENT_TITLE = "DISCHARGE INSTRUCTIONS";
		Activity screen = open(DischargePaperListActivity.class);
		ListView list = rows(screen, 3);
		// Position 2 is the third row.
		tap(list, 2);
		Activity detail = follow(screen, DischargePaperActivity.class);
		assertEquals("DISCHARGE INSTRUCTIONS", text(detail, R.id.discharge_paperwork_title));
		assertEquals("When To Call Us", text(detail, R.id.discharge_details_page_name));
		assertTrue(webData(detail, R.id.discharge_details_page_web_descri).contains("fever"));
	}

	@Test
	public void preOpDietOpensItsDetail() throws Exception {
		Activity screen = open(PreOpDietListActivity.class);
		ListView list = rows(screen, 2);
		tap(list, 1);
		Activity detail = follow(screen, PreOpDetailActivity.class);
		assertEquals("Day Before Surgery", text(detail, R.id.pre_opdiet_details_page_name));
		assertTrue(webData(detail, R.id.pre_opdiet__details_page_descri).contains("Clear liquids"));
	}

	@Test
	public void onlineSeminarVideoShowsThePopUpOnlyTheFirstTime() throws Exception {
		// Asks the video screen for the first-time pop-up after playback.
		Intent start = new Intent(app, BariVideoViewActivity.class)
				.putExtra(BariVideoViewActivity.B_KEY_URL, "https://videos.example/apps/online_seminar.mp4")
				.putExtra(BariVideoViewActivity.B_KEY_SHOW_POP_UP, true);
		Activity video = Robolectric.buildActivity(BariVideoViewActivity.class, start).setup().get();
		Intent player = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("video/*", player.getType());
		assertEquals("https://videos.example/apps/online_seminar.mp4", player.getDataString());

		// Simulates the player returning; the pop-up appears and the screen stays open until the
		// positive button is pressed.
		shadowOf(video).receiveResult(player, Activity.RESULT_CANCELED, null);
		AlertDialog popUp = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.msg_after_video), shadowOf(popUp).getMessage().toString());
		assertFalse(video.isFinishing());
		popUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertTrue(video.isFinishing());
		// Pressing the button stores the preference that later starts use to skip the pop-up.
		assertTrue(PreferenceUtils.getINFoNotSetPreviouSly(app));

		Activity again = Robolectric.buildActivity(BariVideoViewActivity.class, start).setup().get();
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertTrue(again.isFinishing());
		// The newest alert is still the first one, so the second run finished without a new
		// pop-up.
		assertEquals(popUp, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void riskAssessmentAndProcedureListOpenTheChosenItem() throws Exception {
		Activity risk = open(RiskAssessmentActivity.class);
		ListView risks = rows(risk, 4);
		tap(risks, 2);
		Activity page = follow(risk, BariWebViewActivity.class);
		assertEquals("http://health-portal.example/diabetic-risk-mobile-app", webUrl(page, R.id.bari_webview_webView));

		Activity procedure = open(ProcedureListViewActivity.class);
		ListView procedures = rows(procedure, 3);
		assertEquals("Sleeve Gastrectomy", rowText(procedures, 1));
		tap(procedures, 1);
		Intent video = shadowOf(procedure).getNextStartedActivity();
		assertEquals(BariVideoViewActivity.class.getName(), video.getComponent().getClassName());
		// The extra is read under the literal key "B_KEY_URL".
		assertEquals("http://media-host.example/apps/Gastric_Georgia.mp4", video.getStringExtra("B_KEY_URL"));
	}

	@Test
	public void beforeAndAfterPatientOpensTheirStory() throws Exception {
		Activity screen = open(BeforeAfterPatientListActivity.class);
		ListView list = rows(screen, 2);
		assertEquals("Linda, lost 95 lbs", rowText(list, 0));
		tap(list, 1);
		Activity story = follow(screen, BeforeAfterActivity.class);
		assertEquals("Marcus, lost 130 lbs", text(story, R.id.before_after_name));
		assertTrue(text(story, R.id.before_after_text).contains("gastric bypass"));
	}

	@Test
	public void urlAndHtmlScreensShowTheirExtra() throws Exception {
		Activity vitamins = Robolectric.buildActivity(VitaminsSupplements.class,
				new Intent(app, VitaminsSupplements.class).putExtra("Victaminsurl", "http://clinic.example/v")).setup().get();
		assertEquals("http://clinic.example/v", webUrl(vitamins, R.id.vitamins_webview_supplements));
		Activity surgery = Robolectric.buildActivity(WeightLossSurgeory.class,
				new Intent(app, WeightLossSurgeory.class).putExtra("url", "http://clinic.example/s")).setup().get();
		assertEquals("http://clinic.example/s", webUrl(surgery, R.id.weightloss_surgery_webView));
		Activity promise = Robolectric.buildActivity(OurPromiseUrlPage.class,
				new Intent(app, OurPromiseUrlPage.class).putExtra("our_promise", "http://clinic.example/p")).setup().get();
		assertEquals("http://clinic.example/p", webUrl(promise, R.id.our_promise_webview));
		// The content extra holds the HTML; the test checks that its iframe source reaches the web
		// view.
		Activity seminar = Robolectric.buildActivity(OnLineSeminar.class, new Intent(app, OnLineSeminar.class)
				.putExtra("OnLineSeminarurl", "http://clinic.example/player height=\"315\"")
				.putExtra("content", "<iframe src=\"http://clinic.example/player\" height=\"315\"></iframe>")).setup().get();
		assertTrue(webData(seminar, R.id.online_seminar_webview).contains("<iframe src=\"http://clinic.example/player\""));
	}

	@Test
	public void medicalWeightLossListsItsContentsAndOpensAnItem() throws Exception {
		// MedicalAsyncTask is called directly here, and its answer is passed in as the CONTENTS
		// extra, so the list is built from that text.
		String contents = new CommonPostMethodBarriapp().MedicalAsyncTask("29");
		Activity screen = Robolectric.buildActivity(MWL_ListActivity.class,
				new Intent(app, MWL_ListActivity.class).putExtra("CONTENTS", contents)).setup().get();
		ListView list = rows(screen, 2);
		assertEquals("Meal Replacements", rowText(list, 1));
		tap(list, 1);
		// A medical weight-loss row opens the same detail screen that vitamins use.
		Activity detail = follow(screen, VitaminsDetailActivity.class);
		assertEquals("Meal Replacements", text(detail, R.id.weight_loss_surgery_title_txt));
	}

	@Test
	public void aFailedRefreshKeepsTheCachedListOrShowsNone() throws Exception {
		// Tasks now run inline, so each list() returns after its refresh has finished.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		List<Class<? extends Activity>> screens = Arrays.asList(PreOpDietListActivity.class,
				RecipesListActivity.class, DischargePaperListActivity.class);
		int[] rows = { 2, 3, 3 };
		// One online pass fills the cache for each screen.
		for (Class<? extends Activity> screen : screens) list(screen);
		setServiceDown();
		for (int i = 0; i < rows.length; i++) {
			list(screens.get(i));
			// With the service down, a reopened list still shows the cached row counts: 2, 3 and
			// 3.
			assertEquals(rows[i], list(screens.get(i)).getAdapter().getCount());
		}
		// Once the caches are emptied and the service is still down, each list must show zero
		// rows.
		CacheUtils.setNutritionData(app, "");
		CacheUtils.setRecipeData(app, "");
		CacheUtils.setDischargedata(app, "");
		for (Class<? extends Activity> screen : screens) assertEquals(0, list(screen).getAdapter().getCount());
	}

	@Test
	public void aRefreshChangesTheRowsOnlyAsTheListIsTold() throws Exception {
		List<Runnable> refreshes = new ArrayList<Runnable>();
		// Tasks are queued, not run; refreshes.get(i) is taken as the refresh of lists[i], which
		// holds while each opening queues one task, in the order opened.
		ShadowPausedAsyncTask.overrideExecutor(refreshes::add);
		CacheUtils.setNutritionData(app, "{\"response\":{\"preOpDiet\":[{\"name\":\"Old\"}]}}");
		CacheUtils.setRecipeData(app, "{\"response\":{\"recipes\":[{\"name\":\"Old\"}]}}");
		CacheUtils.setDischargedata(app, "{\"response\":{\"discharge\":[{\"name\":\"Old\"}]}}");
		ListView[] lists = { list(PreOpDietListActivity.class), list(RecipesListActivity.class),
				list(DischargePaperListActivity.class) };
		for (int i = 0; i < lists.length; i++) {
			// ListView.getCount is the count the list was last told; one "Old" row comes from the
			// cache.
			assertEquals(1, lists[i].getCount());
			refreshes.get(i).run();
			// After the background part of a refresh runs, the list's count and its adapter's
			// count must still agree, so the adapter's data may not change before the list is
			// notified.
			assertEquals(lists[i].getCount(), lists[i].getAdapter().getCount());
		}
		// Idling runs the posted main-thread work; only then do the refreshed rows (2 pre-op, 3
		// discharge) appear.
		TestSupport.idle();
		assertEquals(2, lists[0].getCount());
		assertEquals(3, lists[2].getAdapter().getCount());
	}

	@Test
	public void anEntryMissingAFieldLeavesTheListAndItsCountAgreeing() throws Exception {
		// The second entry has only a title, so a row lacks content and image.
		String rows = "[{\"title\":\"A\",\"content\":\"a\",\"image\":\"a\"},{\"title\":\"B\"}]";
		CacheUtils.setWeightLossSurgeryData(app, "{\"response\":{\"is_url\":\"0\",\"surgery\":" + rows + "}}");
		CacheUtils.setVitaminSupplementData(app, "{\"response\":{\"is_url\":\"0\",\"VitaminSupplement\":" + rows + "}}");
		setOffline();
		for (Class<? extends Activity> screen : Arrays.asList(WeightLossListActivity.class, VitaminsListActivity.class)) {
			// Before any layout, the list still holds the count it was last told.
			ListView list = (ListView) Robolectric.buildActivity(screen).create().get().findViewById(R.id.bari_list_listView);
			assertEquals(list.getCount(), list.getAdapter().getCount());
		}
	}

	@Test
	public void faqCacheThatIsNotFaqJsonGivesWayToTheService() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The cache holds plain text, not JSON; online with inline tasks, the service answer
		// replaces it and gives 3 rows.
		CacheUtils.setFaqData(app, "Service unavailable");
		assertEquals(3, list(FaqListActivity.class).getAdapter().getCount());
		CacheUtils.setFaqData(app, "Service unavailable");
		// Offline with the same text in the cache, no rows can be built and an alert is shown.
		setOffline();
		open(FaqListActivity.class);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void aCachedUrlOpensItsPageOnce() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		setServiceDown(); // the refresh fails, so the cached answer is handled once more
		// Shared tail that closes both JSON objects; About Us adds is_url "1", while FAQ and
		// vitamins carry only the url.
		String url = "\"url\":\"http://clinic.example/page\"}}";
		CacheUtils.setAboutUsData(app, "{\"response\":{\"is_url\":\"1\"," + url);
		CacheUtils.setFaqData(app, "{\"response\":{" + url);
		CacheUtils.setVitaminSupplementData(app, "{\"response\":{" + url);
		for (Class<? extends Activity> screen : Arrays.asList(AboutUsActivity.class, FaqListActivity.class,
				VitaminsListActivity.class)) {
			Activity shown = open(screen);
			assertEquals(BariWebViewActivity.class.getName(),
					shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
			// A second started intent would be there if both the cached answer and the failed
			// refresh had opened the page.
			assertNull(shadowOf(shown).getNextStartedActivity());
		}
	}

	@Test
	public void loadingDialogsCloseWithTheirScreen() throws Exception {
		closesItsLoadingDialog(VitaminsSupplements.class, "Victaminsurl");
		closesItsLoadingDialog(OurPromiseUrlPage.class, "our_promise");
	}

	/**
	 * The loading dialog shows after setup and must be closed once the screen is paused, stopped
	 * and destroyed.
	 */
	private void closesItsLoadingDialog(Class<? extends Activity> screen, String urlExtra) {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
				new Intent(app, screen).putExtra(urlExtra, "http://clinic.example/p")).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		controller.pause().stop().destroy();
		assertFalse(loading.isShowing());
	}
}

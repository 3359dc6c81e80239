/*
 * Drives NutritionTrackerHome under Robolectric against the stub clinic service started by
 * TestSupport. The tests check that the dashboard's plus menu and the sliding left menu switch
 * between nutrition modules, and that water glasses and searched meals are stored locally and
 * uploaded. They also check that the summary and trends screens compute totals and averages from
 * rows inserted directly through DatabaseHandler. Each test opens the activity with a module name
 * as the B_Key_Value extra, then uses TestSupport.idle or waitFor so background tasks and
 * main-looper work finish before asserting. Uploads are read back from NutritionActions' static
 * maps, keyed by the id put in AppConstants.USER_ID, so each uploading test uses its own id.
 */
package com.jalvorio.solution.activity.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.modules.AddFoodDetailModule;
import com.jalvorio.solution.activity.modules.FoodDiaryModule;
import com.jalvorio.solution.activity.modules.FoodSearchModule;
import com.jalvorio.solution.activity.modules.SummaryModule;
import com.jalvorio.solution.activity.modules.TrendsModule;
import com.jalvorio.solution.activity.modules.WaterModule;
import com.talbetix.texas.TestSupport;
import com.talbetix.texas.activity.DashboardActivity;
import com.talbetix.texas.activity.R;
import com.talbetix.texas.objModel.NT_FoodBean;
import com.talbetix.texas.stub.NutritionActions;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

/** The nutrition tracker's modules, from their start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NutritionTrackerTest {

	/**
	 * The Robolectric application, used as the context for intents and DatabaseHandler.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Must run before any activity starts so that clinic.service.url points at the stub. The
		// server itself starts only once, but the property is set again for every test.
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * setup() takes the activity through create, start and resume with the module name as its
	 * extra. The idle afterwards lets the first fragment transaction and any posted work finish
	 * before the caller looks at views.
	 */
	private NutritionTrackerHome open(String module) {
		NutritionTrackerHome home = Robolectric.buildActivity(NutritionTrackerHome.class,
				new Intent(app, NutritionTrackerHome.class)
						.putExtra(NutritionTrackerHome.B_Key_Value, module)).setup().get();
		TestSupport.idle();
		return home;
	}

	/**
	 * Idles first because a fragment switched by a click is committed later on the main looper;
	 * without this, the previous module would still be found in nut_home_container.
	 */
	private static Fragment shown(NutritionTrackerHome home) {
		TestSupport.idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.nut_home_container);
	}

	private static String text(NutritionTrackerHome home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/**
	 * The id and name derive from the calorie text, e.g. "150" gives id "t150" and name "Meal
	 * 150", so meals with different calories stay distinguishable. All values stay strings, as the
	 * bean stores them.
	 */
	private static NT_FoodBean meal(String date, String type, String calories, String carbs,
			String servings) {
		NT_FoodBean food = new NT_FoodBean();
		food.setItem_id("t" + calories);
		food.setItem_name("Meal " + calories);
		food.setNf_calories(calories);
		food.setNf_total_carbohydrate(carbs);
		food.setNf_date(date);
		food.setNf_type(type);
		food.setNf_totalItem(servings);
		return food;
	}

	/**
	 * The first half checks only the intents the plus menu starts. The second half opens the
	 * activity directly to exercise the left menu.
	 */
	@Test
	public void plusMenuOpensTheModulesAndTheLeftMenuMovesBetweenThem() throws Exception {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// Order of the arc menu's first three children: index i in this array is the child clicked
		// in pass i.
		String[] modules = { "Summary_Module", "Water_Module", "Food_Diary_Module" };
		for (int i = 0; i < modules.length; i++) {
			dashboard.findViewById(R.id.home_btn_pluse).performClick();
			// Each pass clicks the plus button again, which opens a new dialog, so the latest
			// dialog is fetched every time.
			Dialog menu = ShadowDialog.getLatestDialog();
			// Waits up to 5 s for the arc menu's first child to become visible before clicking.
			TestSupport.waitFor(() -> ((ViewGroup) menu.findViewById(R.id.arc_menu_2))
					.getChildAt(0).getVisibility() == View.VISIBLE, 5000);
			((ViewGroup) menu.findViewById(R.id.arc_menu_2)).getChildAt(i).performClick();
			// Robolectric records the started intent instead of launching it, so only the target
			// class and the module extra are checked.
			Intent started = shadowOf(dashboard).getNextStartedActivity();
			assertEquals(NutritionTrackerHome.class.getName(), started.getComponent().getClassName());
			assertEquals(modules[i], started.getStringExtra(NutritionTrackerHome.B_Key_Value));
		}

		NutritionTrackerHome home = open("Summary_Module");
		assertTrue(shown(home) instanceof SummaryModule);
		assertFalse(home.getSlidingMenu().isMenuShowing());
		home.findViewById(R.id.nut_summary_menuBtn).performClick();
		assertTrue(home.getSlidingMenu().isMenuShowing());

		ListView menu = (ListView) home.findViewById(R.id.nut_leftMenu_listView);
		Class<?>[] expected = { SummaryModule.class, FoodDiaryModule.class, WaterModule.class,
				TrendsModule.class };
		// Walks from Trends back to Summary, so each click switches away from the module shown
		// before it. Every selection must also close the sliding menu.
		for (int i = expected.length - 1; i >= 0; i--) {
			menu.performItemClick(null, i, i);
			assertEquals(expected[i], shown(home).getClass());
			assertFalse(home.getSlidingMenu().isMenuShowing());
		}
	}

	@Test
	public void waterGlassesAreStoredSentAndShownAgain() throws Exception {
		// The static id becomes the key under which the stub stores the upload in
		// NutritionActions.WATER.
		AppConstants.USER_ID = "water-user-1";
		// Index 1 of getCurrentDate is the date form used as the stored and uploaded key. Index 0
		// is the label shown on screen (see the diary test).
		String today = AppUtility.getCurrentDate(0)[1];
		NutritionTrackerHome home = open("Water_Module");
		ViewGroup glasses = (ViewGroup) home.findViewById(R.id.nut_water_glassLayout);
		View glass1 = ((ViewGroup) glasses.getChildAt(0)).getChildAt(0);
		// The w0 and w7 columns checked below tie these two views to the first and eighth glass.
		View glass8 = ((ViewGroup) glasses.getChildAt(1)).getChildAt(1);
		assertEquals(12, ((ViewGroup) glasses.getChildAt(0)).getChildCount()
				+ ((ViewGroup) glasses.getChildAt(1)).getChildCount());

		glass1.performClick();
		glass8.performClick();
		// Two checked glasses should be uploaded as a count of 2 for today; the upload runs in the
		// background, hence the wait.
		TestSupport.waitFor(() -> NutritionActions.WATER.containsKey("water-user-1")
				&& Integer.valueOf(2).equals(NutritionActions.WATER.get("water-user-1").get(today)), 10000);
		// Tapping the first glass again unchecks it, so the uploaded count drops to 1.
		glass1.performClick();
		TestSupport.waitFor(() -> Integer.valueOf(1).equals(
				NutritionActions.WATER.get("water-user-1").get(today)), 10000);
		assertEquals("1 of 12 glasses", text(home, R.id.nut_water_countTxt));

		Cursor rows = new DatabaseHandler(app).getReadableDatabase().rawQuery(
				"SELECT w0, w7, date FROM WATER_TABLE", null);
		// Three taps leave one row, so each tap updates today's row rather than adding a new one.
		// Each glass column holds "0" or "1".
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals("0", rows.getString(0));
		assertEquals("1", rows.getString(1));
		assertEquals(today, rows.getString(2));
		rows.close();

		// Finishing and reopening shows that the glass state is rebuilt from the database, not
		// kept in the old activity.
		home.finish();
		NutritionTrackerHome again = open("Water_Module");
		ViewGroup glassesAgain = (ViewGroup) again.findViewById(R.id.nut_water_glassLayout);
		assertFalse(((android.widget.Checkable) ((ViewGroup) glassesAgain.getChildAt(0)).getChildAt(0)).isChecked());
		assertTrue(((android.widget.Checkable) ((ViewGroup) glassesAgain.getChildAt(1)).getChildAt(1)).isChecked());
		assertEquals("1 of 12 glasses", text(again, R.id.nut_water_countTxt));
	}

	@Test
	public void foodDiaryAddsASearchedMealAndShowsIt() throws Exception {
		AppConstants.USER_ID = "diary-user-1";
		NutritionTrackerHome home = open("Food_Diary_Module");
		String todayLabel = AppUtility.getCurrentDate(0)[0];
		assertEquals(todayLabel, text(home, R.id.nut_diary_dateTxt));
		// Previous then next must return the label to today.
		home.findViewById(R.id.nut_diary_prevBtn).performClick();
		assertEquals(AppUtility.getCurrentDate(-1)[0], text(home, R.id.nut_diary_dateTxt));
		home.findViewById(R.id.nut_diary_nextBtn).performClick();
		assertEquals(todayLabel, text(home, R.id.nut_diary_dateTxt));

		home.findViewById(R.id.nut_diary_lunchAddBtn).performClick();
		assertTrue(shown(home) instanceof FoodSearchModule);
		assertEquals("Add Lunch", text(home, R.id.nut_search_titleTxt));
		((EditText) home.findViewById(R.id.nut_search_edt)).setText("chick");
		home.findViewById(R.id.nut_search_btn).performClick();
		ListView results = (ListView) home.findViewById(R.id.nut_search_listView);
		// The stub answers two items for "chick"; the search runs in the background, so the test
		// waits up to 10 s.
		TestSupport.waitFor(() -> results.getAdapter().getCount() == 2, 10000);
		assertEquals("Chicken Breast, grilled", results.getAdapter().getItem(0));
		assertEquals("Chicken Noodle Soup", results.getAdapter().getItem(1));

		results.performItemClick(null, 0, 0);
		assertTrue(shown(home) instanceof AddFoodDetailModule);
		assertEquals("Chicken Breast, grilled", text(home, R.id.nut_foodDetail_txtH2));
		// One serving shows 140 Cal and 26 g protein. The values after the servings dialog below
		// are the same figures times 2.
		assertEquals("140", text(home, R.id.nut_trak_H5Txt3));
		assertEquals("26 g", text(home, R.id.nut_foodDetail_txtH132));

		home.findViewById(R.id.nut_addFood_rightBtn1).performClick();
		Dialog servings = ShadowDialog.getLatestDialog();
		((EditText) servings.findViewById(R.id.nut_dialog_edt)).setText("2");
		servings.findViewById(R.id.nut_dialog_okBtn).performClick();
		assertEquals("280", text(home, R.id.nut_trak_H5Txt3));
		assertEquals("52 g", text(home, R.id.nut_foodDetail_txtH132));
		// Servings are parsed as a decimal, so "2" is displayed as "2.0".
		assertEquals("2.0", text(home, R.id.nut_foodDetail_txtH32));

		home.findViewById(R.id.nut_foodDetail_txtH42).performClick();
		Dialog size = ShadowDialog.getLatestDialog();
		// The serving-size dialog repeats the calories already scaled by the two servings.
		assertEquals("3 oz , 280 Cal",
				((TextView) size.findViewById(R.id.nut_dialog_txt)).getText().toString());
		size.findViewById(R.id.nut_dialog_okBtn).performClick();

		home.findViewById(R.id.nut_add_foodDetail_tickBtn).performClick();
		// The toast appears at once, while the upload is checked only after waiting for the stub
		// to receive it under this test's user id.
		assertEquals("Meal has been logged successfully.", ShadowToast.getTextOfLatestToast());
		TestSupport.waitFor(() -> NutritionActions.MEALS.containsKey("diary-user-1"), 10000);
		JSONObject uploaded = NutritionActions.MEALS.get("diary-user-1").getJSONObject(0);
		// "f101" is the stub's id for the first search result. The uploaded type comes from the
		// meal whose add button opened the search.
		assertEquals("f101", uploaded.getString("item_id"));
		assertEquals("Lunch", uploaded.getString("type"));
		assertEquals("2.0", uploaded.getString("total_item"));

		// After logging, the diary is shown again: lunch has one row formatted "name - calories
		// Cal", and breakfast stays empty.
		assertTrue(shown(home) instanceof FoodDiaryModule);
		ViewGroup lunch = (ViewGroup) home.findViewById(R.id.nut_diary_lunchLayout);
		assertEquals(1, lunch.getChildCount());
		assertEquals("Chicken Breast, grilled - 280 Cal", ((TextView) lunch.getChildAt(0)).getText().toString());
		assertEquals(0, ((ViewGroup) home.findViewById(R.id.nut_diary_breakfastLayout)).getChildCount());

		// Opening a logged meal shows its detail again with the tick button INVISIBLE.
		lunch.getChildAt(0).performClick();
		assertTrue(shown(home) instanceof AddFoodDetailModule);
		assertEquals("Chicken Breast, grilled", text(home, R.id.nut_foodDetail_txtH2));
		assertEquals(View.INVISIBLE, home.findViewById(R.id.nut_add_foodDetail_tickBtn).getVisibility());
	}

	@Test
	public void detailShowsNAForMissingValuesScalesAndRefusesZeroServings() throws Exception {
		// No user id is set here because nothing is logged, only scaled in the detail view.
		NutritionTrackerHome home = open("Food_Diary_Module");
		home.findViewById(R.id.nut_diary_snackAddBtn).performClick();
		TestSupport.idle();
		((EditText) home.findViewById(R.id.nut_search_edt)).setText("YOGURT");
		home.findViewById(R.id.nut_search_btn).performClick();
		ListView results = (ListView) home.findViewById(R.id.nut_search_listView);
		TestSupport.waitFor(() -> results.getAdapter().getCount() == 1, 10000);
		results.performItemClick(null, 0, 0);
		TestSupport.idle();
		// the service's JSON null values
		assertEquals("N/A", text(home, R.id.nut_foodDetail_txtH82));
		assertEquals("N/A", text(home, R.id.nut_foodDetail_txtH102));
		// A zero from the service shows "0 g", unlike a missing value, which shows N/A.
		assertEquals("0 g", text(home, R.id.nut_foodDetail_txtH72));

		home.findViewById(R.id.nut_foodDetail_txtH32).performClick();
		Dialog servings = ShadowDialog.getLatestDialog();
		((EditText) servings.findViewById(R.id.nut_dialog_edt)).setText("0");
		// A zero count is refused: the dialog stays open and a toast asks for the servings.
		servings.findViewById(R.id.nut_dialog_okBtn).performClick();
		assertTrue(servings.isShowing());
		assertEquals("Please enter the number of servings.", ShadowToast.getTextOfLatestToast());
		((EditText) servings.findViewById(R.id.nut_dialog_edt)).setText("1.5");
		servings.findViewById(R.id.nut_dialog_okBtn).performClick();
		assertFalse(servings.isShowing());
		// 100 Cal and 17 g protein at 1.5 servings, rounded half up
		assertEquals("150", text(home, R.id.nut_trak_H5Txt3));
		assertEquals("26 g", text(home, R.id.nut_foodDetail_txtH132));
		// Missing values stay N/A after scaling instead of becoming a number.
		assertEquals("N/A", text(home, R.id.nut_foodDetail_txtH82));
	}

	@Test
	public void summaryShowsTodaysCaloriesAndGlasses() throws Exception {
		String today = AppUtility.getCurrentDate(0)[1];
		DatabaseHandler db = new DatabaseHandler(app);
		// Today's meals log 150 × 2 = 300 and 420.4 × 1 = 420.4, so the total is 720.4, shown as
		// 720. Yesterday's 999 Cal lunch must not count.
		db.addFood(meal(today, "Breakfast", "150", "10", "2"), app);
		db.addFood(meal(today, "Dinner", "420.4", "30", "1.0"), app);
		db.addFood(meal(AppUtility.getCurrentDate(-1)[1], "Lunch", "999", "1", "1"), app);
		// Twelve glass values follow the null, four of them "1" (the first, second, fourth and
		// last), then today's date, giving 4 of 12 glasses.
		db.addWater(new com.talbetix.texas.objModel.NT_WaterBean(null, "1", "1", "0", "1", "0",
				"0", "0", "0", "0", "0", "0", "1", today));

		NutritionTrackerHome home = open("Summary_Module");
		assertEquals("720 Cal", text(home, R.id.nut_summary_caloriesTxt));
		assertEquals("4 of 12 glasses", text(home, R.id.nut_summary_waterTxt));
	}

	@Test
	public void trendsShowAveragesAndShareMailsAPicture() throws Exception {
		Calendar now = Calendar.getInstance();
		// %tY-%<tm formats the calendar as year-month, e.g. 2024-03, with the same Calendar reused
		// for both fields; otherMonth is two months earlier.
		String month = String.format("%tY-%<tm", now);
		now.add(Calendar.MONTH, -2);
		String otherMonth = String.format("%tY-%<tm", now);
		DatabaseHandler db = new DatabaseHandler(app);
		// two days of this month, the second logged between the first day's meals, and a day
		// of another month; 150 Cal at 2 servings logs 300
		db.addFood(meal(month + "-01", "Breakfast", "500", "40", "1"), app);
		db.addFood(meal(month + "-02", "Lunch", "150", "10", "2"), app);
		db.addFood(meal(month + "-01", "Dinner", "700", "60", "1"), app);
		db.addFood(meal(otherMonth + "-15", "Snack", "1000", "5", "1"), app);

		NutritionTrackerHome home = open("Trends_Module");
		// lifetime: 2500 Cal and 125 g carbs over 3 days; this month: 1500 and 120 over 2 days
		assertEquals("833", text(home, R.id.nut_trends_H4Txt3));
		assertEquals("750", text(home, R.id.nut_trends_H4Txt5));
		// Carbs are 40 + 60 + 10 × 2 + 5 = 125 over 3 days, 41.7, shown as 41, so averages are cut
		// to a whole number rather than rounded. Calories give 2500 / 3 = 833.3, and the month
		// 1500 / 2 = 750 and 120 / 2 = 60.
		assertEquals("41", text(home, R.id.nut_trends_H5Txt3));
		assertEquals("60", text(home, R.id.nut_trends_H5Txt5));

		home.findViewById(R.id.nut_trends_shareBtn).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		// Confirming the share dialog starts a chooser that wraps an ACTION_SEND intent; the
		// attached file is checked below.
		share.findViewById(R.id.nut_dialog_okBtn).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("image/png", mail.getType());
		File png = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		byte[] header = new byte[4];
		try (java.io.FileInputStream in = new java.io.FileInputStream(png)) {
			// Reads the first four bytes of the shared file to compare them with the start of the
			// standard PNG signature.
			assertEquals(4, in.read(header));
		}
		assertEquals("\u0089PNG", new String(header, "ISO-8859-1"));

		// this month of last year counts in the lifetime figure only
		now.add(Calendar.MONTH, -10);
		// now was two months back, so ten more gives the same month one year earlier. The reopened
		// module keeps the monthly average at 750, so a row must match the year as well as the
		// month to count as this month.
		db.addFood(meal(String.format("%tY-%<tm", now) + "-03", "Lunch", "900", "5", "1"), app);
		assertEquals("750", text(open("Trends_Module"), R.id.nut_trends_H4Txt5));
	}
}

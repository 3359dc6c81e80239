/*
 * Exercises StrengthActivity, StrengthDetailActivity and ExerciseActivity on the app's local
 * SQLite database, with no stub server. It checks the list tabs, search filtering, the validation
 * messages, and what is written to the log tables. Rows are rendered from the adapter and tapped
 * through the ListView's item click. Aerobic entries go through an AlertDialog whose EditText
 * fields answer() fills before pressing the positive button. After a save, the tests read the
 * stored row back with firstRow and reopen the screen to see the Frequent or My tabs reflect it.
 */
package com.talbetix.texas.activity;

import static com.talbetix.texas.activity.OnboardingTest.latestMessage;
import static com.talbetix.texas.activity.OnboardingTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.talbetix.texas.TestSupport;
import com.talbetix.texas.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The strength and aerobic screens on the local database. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private static ListView list(Activity activity) {
		return activity.findViewById(R.id.exercise_listView);
	}

	private static View row(Activity activity, int position) {
		ListView list = list(activity);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * A hidden text view counts as the empty string, so assertions can treat an unshown second
	 * line as "".
	 */
	private static String text(Activity activity, int position, int id) {
		TextView text = row(activity, position).findViewById(id);
		return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
	}

	/**
	 * Goes through performItemClick rather than clicking the view, so the list's item click
	 * listener receives the position; the position is passed as the row id too.
	 */
	private static void tapRow(Activity activity, int position) {
		list(activity).performItemClick(row(activity, position), position, position);
	}

	/** The first row of a query on the app's database, its columns joined by spaces. */
	private String firstRow(String sql) {
		SQLiteDatabase db = new DatabaseHandler(app).getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		// The test fails here if the query returns no row.
		assertTrue(cursor.moveToFirst());
		StringBuilder row = new StringBuilder(cursor.getString(0));
		for (int i = 1; i < cursor.getColumnCount(); i++) {
			row.append(' ').append(cursor.getString(i));
		}
		// Both the cursor and this handler's database are closed, so each call opens its own
		// connection.
		cursor.close();
		db.close();
		return row.toString();
	}

	/**
	 * setText runs any attached text watchers, which is how the search box filters before the next
	 * assertion.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static AlertDialog answer(int field, String text) {
		// The dialog's view is either a single EditText or a LinearLayout of fields. field picks
		// the child in the second case and is ignored in the first.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View view = shadowOf(dialog).getView();
		EditText edit = (EditText) (view instanceof EditText ? view : ((LinearLayout) view).getChildAt(field));
		edit.setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle lets work posted by the button, such as messages and list refreshes, finish before
		// the caller asserts.
		TestSupport.idle();
		return dialog;
	}

	@Test
	public void strengthTabsSearchAndLogRaiseFrequencyAndOpenFoodDiary() throws Exception {
		Activity strength = Robolectric.buildActivity(StrengthActivity.class).setup().get();
		// The seeded strength list has five entries, and the Frequent tab is empty before anything
		// is logged.
		assertEquals(5, list(strength).getAdapter().getCount());
		assertEquals("Bench Press", text(strength, 0, R.id.exercise_row_text1));
		strength.findViewById(R.id.exercise_btn_frequent).performClick();
		assertEquals(0, list(strength).getAdapter().getCount());
		strength.findViewById(R.id.exercise_btn_all_exercises).performClick();
		// no match empties the list, which is told of it
		type(strength, R.id.exercise_editText_search, "zzz");
		assertEquals(0, list(strength).getCount());
		// squ leaves one match, the Squats row tapped below.
		type(strength, R.id.exercise_editText_search, "squ");
		assertEquals(1, list(strength).getAdapter().getCount());

		// Tapping the filtered row passes that exercise to the detail screen, which prefills its
		// description field.
		tapRow(strength, 0);
		Intent detail = nextStarted(app);
		Activity save = Robolectric.buildActivity(StrengthDetailActivity.class, detail).setup().get();
		assertEquals("Squats", ((EditText) save.findViewById(R.id.exercise_txt_descr)).getText().toString());
		type(save, R.id.exercise_edtText_num_of_sets, "3");
		type(save, R.id.exercise_edtText_reps, "12");
		type(save, R.id.exercise_edtText_weight, "40");
		// Saving with sets, reps and weight filled starts the food diary in NutritionTrackerHome
		// with the Food_Diary_Module extra, and finishes both the detail and strength screens.
		save.findViewById(R.id.imageView_next).performClick();

		Intent diary = nextStarted(app);
		assertEquals(NutritionTrackerHome.class.getName(), diary.getComponent().getClassName());
		assertEquals("Food_Diary_Module", diary.getStringExtra(NutritionTrackerHome.B_Key_Value));
		assertTrue(save.isFinishing() && strength.isFinishing());
		// The columns come back space-joined as description, sets, reps and weight.
		assertEquals("Squats 3 12 40",
				firstRow("SELECT Description, No_Of_Sets, Repetition, Weight_Per_Repetition FROM STRENGTH_LOG_TABLE"));

		// A fresh StrengthActivity reads the log again, so Frequent now lists the one logged
		// exercise.
		Activity again = Robolectric.buildActivity(StrengthActivity.class).setup().get();
		again.findViewById(R.id.exercise_btn_frequent).performClick();
		assertEquals(1, list(again).getAdapter().getCount());
		assertEquals("Squats", text(again, 0, R.id.exercise_row_text1));
	}

	@Test
	public void strengthDetailChecksItsFieldsAndCreateNewAddsToMyStrength() throws Exception {
		Activity strength = Robolectric.buildActivity(StrengthActivity.class).setup().get();
		strength.findViewById(R.id.exercise_create_new_btn).performClick();
		Activity create = Robolectric.buildActivity(StrengthDetailActivity.class, nextStarted(app)).setup().get();
		View next = create.findViewById(R.id.imageView_next);
		// Validation runs in a fixed order: description, then sets, then reps, each missing field
		// stopping the save with its own message. Weight is never filled here, yet the save goes
		// ahead.
		next.performClick();
		assertEquals("Please enter description.", latestMessage());
		type(create, R.id.exercise_txt_descr, "Kettlebell Swings");
		next.performClick();
		assertEquals("Please enter no of sets.", latestMessage());
		type(create, R.id.exercise_edtText_num_of_sets, "2");
		next.performClick();
		assertEquals("Please enter Reps/Set.", latestMessage());
		type(create, R.id.exercise_edtText_reps, "15");
		next.performClick();
		assertEquals(NutritionTrackerHome.class.getName(), nextStarted(app).getComponent().getClassName());

		Activity again = Robolectric.buildActivity(StrengthActivity.class).setup().get();
		again.findViewById(R.id.exercise_btn_my_exercises).performClick();
		// The created exercise is the only row under My Exercises, and the strength list grows
		// from the five seeded entries to 6.
		assertEquals(1, list(again).getAdapter().getCount());
		assertEquals("Kettlebell Swings", text(again, 0, R.id.exercise_row_text1));
		assertEquals(6, new DatabaseHandler(app).getAllStrengthList().size());
	}

	@Test
	public void aerobicLogsMinutesWithCaloriesFromMetsAndWeight() throws Exception {
		// The start weight of 220 feeds the calorie figure checked below.
		PreferenceUtils.setUserStartWeight(app, "220");
		Activity aerobic = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
		assertEquals(5, list(aerobic).getAdapter().getCount());
		type(aerobic, R.id.exercise_editText_search, "running");
		assertEquals(1, list(aerobic).getAdapter().getCount());

		tapRow(aerobic, 0);
		// Thirty minutes is typed into the single-field dialog.
		answer(0, "30");
		// 8.3 METs x (220 lb / 2.2046 = 99.8 kg) x 0.5 h = 414
		assertEquals("You burned 414 calories.", latestMessage());
		// The exercise log stores the tapped row's code, the minutes and the rounded calories.
		assertEquals("12020 30 414", firstRow("SELECT Codes, Minutes, CaloriesBurned FROM EXERCISE_LOG_TABLE"));

		aerobic.findViewById(R.id.exercise_btn_frequent).performClick();
		assertEquals(1, list(aerobic).getAdapter().getCount());
		assertEquals("Running, 5 mph (12 min/mile)", text(aerobic, 0, R.id.exercise_row_text1));
		// Frequent rows show the exercise name, with a second line built from the logged minutes
		// and calories.
		assertEquals("30 minutes, 414 calories", text(aerobic, 0, R.id.exercise_row_text2));
	}

	@Test
	public void aerobicRefusesNoMinutesAndCreateNewAddsToMyExercises() throws Exception {
		Activity aerobic = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
		tapRow(aerobic, 0);
		// A blank minutes answer is refused with a message.
		answer(0, "");
		assertEquals("Please enter minutes.", latestMessage());

		aerobic.findViewById(R.id.exercise_create_new_btn).performClick();
		// The create dialog has a name field and a METs field. Filling only field 0 leaves METs
		// blank, and the save is refused.
		answer(0, "Rowing");
		assertEquals("Please enter METs.", latestMessage());
		aerobic.findViewById(R.id.exercise_create_new_btn).performClick();
		((EditText) ((LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0))
				.setText("Rowing");
		answer(1, "7");
		assertEquals("My Exercises", ((TextView) aerobic.findViewById(R.id.exercise_header_text)).getText());
		assertEquals(1, list(aerobic).getAdapter().getCount());
		assertEquals("Rowing", text(aerobic, 0, R.id.exercise_row_text1));
	}
}

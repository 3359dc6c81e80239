/*
 * Robolectric tests that drive WeighMeActivity and ChartPage against a service that setUp starts
 * through TestSupport. The first test saves two weigh-ins through the date picker and the save
 * button, then opens the chart and checks that it lists them newest first. It then edits a row in
 * WeightEditActivity and hands that activity's result back to the chart, which reloads. The second
 * test checks the messages for each input the activity refuses. AppConstants.USER_ID is static and
 * shared, so each test sets it before it builds an activity.
 */
package com.talbetix.texas.activity;

import static com.talbetix.texas.activity.OnboardingTest.latestMessage;
import static com.talbetix.texas.activity.OnboardingTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetix.texas.TestSupport;
import com.talbetix.texas.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Weigh Me, the chart of stored weights and editing one of them. */
@RunWith(RobolectricTestRunner.class)
public class WeighMeTest {

	/**
	 * Passed to OnboardingTest.nextStarted to pick up the intents that the activities start.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/** A day counted from today, as a Calendar and as yyyy-MM-dd. */
	private static Calendar day(int fromToday) {
		Calendar day = Calendar.getInstance();
		// add() rolls across month and year ends; for example, on the 3rd of a month, -7 lands on
		// a day in the previous month.
		day.add(Calendar.DAY_OF_MONTH, fromToday);
		return day;
	}

	private static String ymd(Calendar day) {
		// Locale.US keeps the digits and pattern fixed whatever the default locale is, so the
		// result can be compared with the date label's text.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
	}

	private static void pickDate(Activity weighMe, Calendar day) {
		weighMe.findViewById(R.id.textView_date).performClick();
		// Clicking the date label opens a DatePickerDialog, which then becomes the latest dialog;
		// the cast fails if the click opened anything else.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, as updateDate expects, so the month is passed unchanged.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	/** Enters the weight, saves and returns the text of the message dialog that follows. */
	private static String save(Activity weighMe, String weight) throws Exception {
		// Recorded so the wait below needs a new dialog; otherwise the previous save's message,
		// still the latest, would satisfy it at once.
		Dialog before = ShadowDialog.getLatestDialog();
		((EditText) weighMe.findViewById(R.id.weight_me_weight_input)).setText(weight);
		// Requiring dialog_txt skips any dialog that comes first without a message, such as a
		// progress dialog.
		weighMe.findViewById(R.id.weigh_me_saveBtn).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt) != null, 10000);
		Dialog message = ShadowDialog.getLatestDialog();
		String text = ((TextView) message.findViewById(R.id.dialog_txt)).getText().toString();
		// Dismissing the message leaves no open dialog for the next save to mistake.
		message.findViewById(R.id.dialog_ok_btn).performClick();
		return text;
	}

	private static String chartRow(ListView chart, int position, int id) {
		// Builds a fresh row from the adapter with no view to reuse, so the text comes from the
		// adapter's data and not from whichever rows happen to be drawn.
		return ((TextView) chart.getAdapter().getView(position, null, chart).findViewById(id)).getText().toString();
	}

	@Test
	public void weighInsShowNewestFirstInTheChartAndEditReloadsIt() throws Exception {
		// A user id that is unique per run keeps weights stored under earlier ids out of this
		// chart, which the count of exactly 2 below depends on.
		AppConstants.USER_ID = "weigh-user-" + System.nanoTime();
		Activity weighMe = Robolectric.buildActivity(WeighMeActivity.class).setup().get();
		pickDate(weighMe, day(-7));
		assertEquals(ymd(day(-7)), ((TextView) weighMe.findViewById(R.id.textView_date)).getText().toString());
		assertEquals("Your Weight Was Successfully Added", save(weighMe, "212"));
		pickDate(weighMe, day(0));
		assertEquals("Your Weight Was Successfully Added", save(weighMe, "209.5"));

		weighMe.findViewById(R.id.weigh_me_chartBtn).performClick();
		Intent chartIntent = nextStarted(app);
		ActivityController<ChartPage> controller = Robolectric.buildActivity(ChartPage.class, chartIntent).setup();
		ListView chart = controller.get().findViewById(R.id.listView_chart);
		// The chart fills asynchronously, so the test waits until the adapter holds both saved
		// rows.
		TestSupport.waitFor(() -> chart.getAdapter() != null && chart.getAdapter().getCount() == 2, 10000);
		// Newest first: today's 209.5 is row 0 and the 212 from seven days ago is row 1.
		assertEquals("209.5", chartRow(chart, 0, R.id.textView_weight));
		assertEquals(ymd(day(0)), chartRow(chart, 0, R.id.textView_date));
		assertEquals("212", chartRow(chart, 1, R.id.textView_weight));

		// Clicking row 1, the 212 weigh-in, must start WeightEditActivity with that weight loaded.
		chart.performItemClick(chart.getAdapter().getView(1, null, chart), 1, 1);
		Intent editIntent = nextStarted(app);
		assertEquals(WeightEditActivity.class.getName(), editIntent.getComponent().getClassName());
		Activity edit = Robolectric.buildActivity(WeightEditActivity.class, editIntent).setup().get();
		assertEquals("212", ((EditText) edit.findViewById(R.id.weight_me_weight_input)).getText().toString());
		((EditText) edit.findViewById(R.id.weight_me_weight_input)).setText("211");
		edit.findViewById(R.id.weigh_me_saveBtn).performClick();
		TestSupport.waitFor(() -> "Your weight was successfully Updated.".equals(latestMessage()), 10000);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		// This result code is what the chart is handed below to trigger its reload.
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// a later save that fails is not reported as updated
		System.setProperty("clinic.service.url", "http://127.0.0.1:1/");
		edit.findViewById(R.id.weigh_me_saveBtn).performClick();
		// Taken right after the click; once this dialog stops showing, the failed request has
		// finished.
		Dialog progress = ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> !progress.isShowing(), 10000);
		assertEquals(null, latestMessage());
		// Starts the service again so that the chart's reload below has something to reach.
		TestSupport.startServer();

		// Robolectric matches editIntent to the request ChartPage started and delivers RESULT_OK
		// to its onActivityResult.
		shadowOf(controller.get()).receiveResult(editIntent, Activity.RESULT_OK, new Intent());
		// The reload shows 211 in place of 212, and the count staying at 2 shows the edit replaced
		// the row instead of adding one.
		TestSupport.waitFor(() -> "211".equals(chartRow(chart, 1, R.id.textView_weight)), 10000);
		assertEquals(2, chart.getAdapter().getCount());
	}

	@Test
	public void weighMeRefusesEmptyWeightNoDateFutureDateAndWhatTheServiceRefuses() throws Exception {
		AppConstants.USER_ID = "";
		Activity weighMe = Robolectric.buildActivity(WeighMeActivity.class).setup().get();
		assertEquals("Weight is empty", save(weighMe, ""));
		assertEquals("Please select date", save(weighMe, "200"));
		pickDate(weighMe, day(1));
		// day(1) is tomorrow, so only the future-date rule is left to refuse it.
		assertEquals("Please select date before today only", save(weighMe, "200"));
		// The service stores weights only for a user; without one it answers "failed".
		pickDate(weighMe, day(-1));
		// Yesterday passes every check the activity makes, so this message can come only from the
		// service's answer.
		assertEquals("Invalid Date", save(weighMe, "200"));
	}
}

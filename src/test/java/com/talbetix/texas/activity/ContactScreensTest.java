/*
 * Robolectric tests drive the contact, staff-list, physician, calendar, appointment and map
 * screens and check the text they show, the intents they start and the rows they store. setUp
 * starts the stub service through TestSupport, registers a fresh in-memory ContactsProvider under
 * the contacts authority, and registers an activity that answers ACTION_SEND with text/plain.
 * checkContactActions is shared by the doctor and ask-dietitian tests: it fires call, email,
 * ask-me and add-to-contact in that order, and reads each result from the latest alert, the next
 * started intent or the provider's rows. Tests that depend on the service wait for a view to fill
 * before asserting.
 */
package com.talbetix.texas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetix.texas.TestSupport;
import com.talbetix.texas.stub.ContactActions;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

	/** The contacts store: keeps each inserted row, or refuses every insert. */
	public static class ContactsProvider extends ContentProvider {
		/**
		 * Every accepted insert, in arrival order; its size also gives the id of the uri that
		 * insert returns.
		 */
		final List<ContentValues> rows = new ArrayList<ContentValues>();
		/**
		 * Set by a test before the screen is built; while true, insert stores nothing and returns
		 * null, which is how the failed add-to-contacts path is reached.
		 */
		boolean refuse;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// A null uri is the refusal signal; no row is kept, so has stays false for anything
			// the screen tried to add.
			if (refuse) {
				return null;
			}
			rows.add(values);
			// The id is the row count after the add, so the first insert on uri U returns U/1 and
			// the third returns U/3.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		/**
		 * Returns true if any stored row holds value under column, so name, phone and email may
		 * match in different rows. value must not be null because equals is called on it; a row
		 * without the column gives null from getAsString and does not match.
		 */
		boolean has(String column, String value) {
			for (ContentValues row : rows) {
				if (value.equals(row.getAsString(column))) {
					return true;
				}
			}
			return false;
		}

		/**
		 * The tests read stored rows only through has, so query, getType, delete and update do
		 * nothing.
		 */
		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	private Application app;
	/**
	 * Built anew in every setUp, so rows start empty and refuse starts false in each test.
	 */
	private ContactsProvider contacts;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		// Registering under ContactsContract.AUTHORITY means resolver calls on that authority
		// reach this instance, not the platform's contacts store.
		contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// A mail app, so that the screens' mail intent finds an activity named "...mail...".
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.ComposeActivity");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(mail);
		// CATEGORY_DEFAULT is needed because an implicit intent passed to startActivity only
		// resolves to filters that carry the default category.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		pm.addIntentFilterForActivity(mail, filter);
	}

	/**
	 * Casts the view to TextView; a missing id gives a NullPointerException and a view of another
	 * kind gives a ClassCastException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Presses the positive button of the newest alert, then idles, so whatever the click posts has
	 * run before the caller inspects started activities.
	 */
	private static void clickYes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	/**
	 * Throws if no alert has been shown yet, because the shadow is taken of a null dialog.
	 */
	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Call, Email, Ask Me and Add To Contacts of a contact_doctor_layout screen showing this person. */
	private void checkContactActions(Activity activity, String name, String phone, String email) {
		// Each getNextStartedActivity removes one intent from the queue, so every action is
		// checked right after it fires, before the next one starts another activity.
		activity.findViewById(R.id.contact_doctor_layout_callImageView).performClick();
		assertEquals("Call " + phone + "?", latestMessage());
		clickYes();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number is passed unformatted, so phone 5125550100 must give exactly tel:5125550100.
		assertEquals("tel:" + phone, call.getDataString());

		activity.findViewById(R.id.contact_doctor_layout_mailImageView).performClick();
		assertEquals("Email " + email + "?", latestMessage());
		clickYes();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(email, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// Unlike call and email, Ask Me starts its activity with no confirmation dialog, so no
		// clickYes comes before reading the intent.
		activity.findViewById(R.id.contact_doctor_layout_LY_btnAskMe).performClick();
		Intent ask = shadowOf(activity).getNextStartedActivity();
		assertEquals(email, ask.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		activity.findViewById(R.id.contact_doctor_layout_LY_btnAddToContact).performClick();
		// The confirmation message is read only after idling, once the insert and the dialog it
		// leads to have been processed.
		TestSupport.idle();
		assertEquals("Contact has been added.", latestMessage());
		assertTrue(contacts.has(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name));
		assertTrue(contacts.has(ContactsContract.CommonDataKinds.Phone.NUMBER, phone));
		assertTrue(contacts.has(ContactsContract.CommonDataKinds.Email.ADDRESS, email));
	}

	@Test
	public void contactDoctorShowsTabsAndAppliesItsActions() throws Exception {
		ContactDoctorActivity activity = Robolectric.buildActivity(ContactDoctorActivity.class).setup().get();
		// The header shows the name without the title, while the stored contact name passed below
		// is "Dr. Jane Carter".
		TestSupport.waitFor(() -> "Jane Carter".equals(text(activity, R.id.contact_doctor_layout_doctorname)), 10000);
		assertEquals("Bariatric Surgeon", text(activity, R.id.contact_doctor_layout_doctordesignation));

		activity.findViewById(R.id.contact_doctor_layout_addressImageView).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.contact_doc_locationView).getVisibility());
		// Street, city and state with zip are joined by commas, then a second line repeats city
		// and zip.
		assertEquals("12 Main St,Springfield,TX 78701\nSpringfield 78701",
				text(activity, R.id.contact_doc_locationView));
		// The tabs are exclusive: opening About must hide the location view that the previous
		// click showed.
		activity.findViewById(R.id.contact_doctor_layout_userImageView).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.contact_doc_AboutUsView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.contact_doc_locationView).getVisibility());

		checkContactActions(activity, "Dr. Jane Carter", "5125550100", "jane.carter@clinic.example");
	}

	@Test
	public void addToContactsSaysNothingWhenTheContactIsNotStored() throws Exception {
		// Set before the screen is built, so the very first insert is already refused.
		contacts.refuse = true;
		ContactDoctorActivity activity = Robolectric.buildActivity(ContactDoctorActivity.class).setup().get();
		TestSupport.waitFor(() -> "Jane Carter".equals(text(activity, R.id.contact_doctor_layout_doctorname)), 10000);
		activity.findViewById(R.id.contact_doctor_layout_LY_btnAddToContact).performClick();
		TestSupport.idle();
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Passes when no alert appeared at all or when the latest one carries some other message;
		// it only rules out the success text.
		assertTrue(latest == null || !"Contact has been added.".equals(shadowOf(latest).getMessage().toString()));
	}

	@Test
	public void dietitiansAndCounselorsListAndOpenAskOurDietitian() throws Exception {
		DiticianListActivity list = Robolectric.buildActivity(DiticianListActivity.class).setup().get();
		ListView dietitians = (ListView) list.findViewById(R.id.recipes_listview);
		TestSupport.waitFor(() -> dietitians.getAdapter() != null, 10000);
		assertEquals("Maria", rowText(dietitians, 0));
		assertEquals("Tom", rowText(dietitians, 1));
		// Position 1 is the second row, "Tom"; any row is expected to open AskDiticianActivity.
		dietitians.performItemClick(null, 1, 1);
		assertEquals(AskDiticianActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		SocialWorkerListActivity counselors = Robolectric.buildActivity(SocialWorkerListActivity.class).setup().get();
		ListView rows = (ListView) counselors.findViewById(R.id.recipes_listview);
		TestSupport.waitFor(() -> rows.getAdapter() != null, 10000);
		assertEquals("COUNSELOR LIST", text(counselors, R.id.ditician_list_h1));
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Anna", rowText(rows, 0));
		rows.performItemClick(null, 0, 0);
		assertEquals(AskDiticianActivity.class.getName(),
				shadowOf(counselors).getNextStartedActivity().getComponent().getClassName());

		AskDiticianActivity ask = Robolectric.buildActivity(AskDiticianActivity.class).setup().get();
		// The screen shows "Maria Lopez", yet the contact name checked in the provider is "Maria".
		TestSupport.waitFor(() -> "Maria Lopez".equals(text(ask, R.id.contact_doctor_layout_doctorname)), 10000);
		checkContactActions(ask, "Maria", "5125550111", "maria.lopez@clinic.example");
	}

	@Test
	public void aFailedRefreshKeepsTheCachedAnswers() throws Exception {
		// Nothing listens on port 1 of the loopback address, so each request to the service fails.
		System.setProperty("clinic.service.url", "http://127.0.0.1:1/");
		Robolectric.buildActivity(ContactSurgenActivity.class).setup();
		TestSupport.finishTasks();
		// After the failed load, the latest dialog must no longer be showing, so the loading
		// dialog is closed on failure too.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The three screens first load from the stub service so each caches its answer, then
		// reload against the dead port below.
		TestSupport.startServer();
		Robolectric.buildActivity(ContactSurgenActivity.class).setup();
		Robolectric.buildActivity(ContactDoctorActivity.class).setup();
		Robolectric.buildActivity(AskDiticianActivity.class).setup();
		TestSupport.finishTasks();
		System.setProperty("clinic.service.url", "http://127.0.0.1:1/");
		Robolectric.buildActivity(ContactSurgenActivity.class).setup();
		Robolectric.buildActivity(ContactDoctorActivity.class).setup();
		Robolectric.buildActivity(AskDiticianActivity.class).setup();
		TestSupport.finishTasks();
		// Three cached physicians and the first doctor and dietitian survive the failed reload.
		assertEquals(3, CacheUtils.getContactSurgenData(app).size());
		assertEquals("Dr. Jane Carter", CacheUtils.getContactDoctorData(app).get(0).getName());
		assertEquals("Maria", CacheUtils.getAskForDietitianData(app).get(0).getFirst_name());
	}

	private static String rowText(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.row_text_recipes)).getText().toString();
	}

	@Test
	public void physiciansMoveOneAtATimeAndOpenTheShownProfile() throws Exception {
		// CURRENT_TITLE is static, so it is set before the screen is built and the value stays for
		// later tests.
		AppConstants.CURRENT_TITLE = "OUR PHYSICIANS";
		ContactSurgenActivity activity = Robolectric.buildActivity(ContactSurgenActivity.class).setup().get();
		TestSupport.waitFor(() -> "Dr. Jane Carter".equals(text(activity, R.id.our_surgeon_textViewmain)), 10000);
		assertEquals("OUR PHYSICIANS", text(activity, R.id.our_surgeon_txt_title));
		// GetResponceArray is a static field of the activity; its first entry reports the three
		// physicians.
		assertEquals(3, ContactSurgenActivity.GetResponceArray.get(0).getLength());
		// On the first physician, the left button is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.our_surgeon_left_btn).getVisibility());

		View right = activity.findViewById(R.id.our_surgeon_right_btn);
		right.performClick();
		TestSupport.idle();
		// Each right click moves one entry: index 0 to 1, then 1 to 2; on index 2, the last of
		// three, the right button is hidden.
		assertEquals("Dr. Paul Young", text(activity, R.id.our_surgeon_textViewmain));
		right.performClick();
		TestSupport.idle();
		assertEquals("Dr. Lisa Grant", text(activity, R.id.our_surgeon_textViewmain));
		assertEquals(View.GONE, right.getVisibility());
		activity.findViewById(R.id.our_surgeon_left_btn).performClick();
		TestSupport.idle();
		assertEquals("Dr. Paul Young", text(activity, R.id.our_surgeon_textViewmain));

		// After moving back to index 1, the profile opened must be that of the physician now
		// shown, Paul Young.
		activity.findViewById(R.id.our_surgons_viewprofile_btn).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SurgeonViewProfile.class.getName(), next.getComponent().getClassName());
		// Building with the started intent hands the profile screen the same extras the system
		// would.
		SurgeonViewProfile profile = Robolectric.buildActivity(SurgeonViewProfile.class, next).setup().get();
		assertEquals("Dr. Paul Young", text(profile, R.id.surgeon_profile_name));
		assertEquals("General Surgeon", text(profile, R.id.surgeon_profile_title));
		assertTrue(text(profile, R.id.surgeon_profile_about).contains("revision surgery"));
	}

	@Test
	public void calendarListsTheClinicEventsByDate() throws Exception {
		CalenderActivity activity = Robolectric.buildActivity(CalenderActivity.class).setup().get();
		ListView events = (ListView) activity.findViewById(R.id.calender_listview);
		TestSupport.waitFor(() -> events.getAdapter() != null, 10000);
		assertEquals(3, events.getAdapter().getCount());
		// Rows read "date time", two spaces, then title; the first row is in February and the last
		// in April.
		assertEquals("2026-02-05 19:00  Free Information Seminar", events.getAdapter().getItem(0));
		assertEquals("2026-04-09 17:30  Cooking After Surgery", events.getAdapter().getItem(2));
	}

	/**
	 * Putting the date in the name makes every request distinct, so a test can find its own entry
	 * in ContactActions.APPOINTMENTS, a static list that grows across tests.
	 */
	private AppointmentActivity appointmentWithDate(String date) {
		AppointmentActivity activity = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.appointment_edt_name)).setText("Ann Test " + date);
		((EditText) activity.findViewById(R.id.appointment_edt_date)).setText(date);
		activity.findViewById(R.id.appointment_btn_submit).performClick();
		return activity;
	}

	/**
	 * Returns null unless the newest dialog is an AppointmentDialog, so a loading dialog shown
	 * meanwhile does not end a wait early.
	 */
	private static String appointmentDialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AppointmentActivity.AppointmentDialog
				? ((TextView) dialog.findViewById(R.id.dialog_txt)).getText().toString() : null;
	}

	@Test
	public void appointmentRequestIsSentAndAnswered() throws Exception {
		// Thirty days after today is always a future date whenever the test runs; Locale.US keeps
		// the formatted digits ASCII.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 30);
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
		appointmentWithDate(date);
		TestSupport.waitFor(() -> appointmentDialogText() != null, 10000);
		assertEquals("Your appointment request for " + date + " has been sent.", appointmentDialogText());
		// The newest entry in the shared list must be this request.
		assertEquals("Ann Test " + date, ContactActions.APPOINTMENTS.get(ContactActions.APPOINTMENTS.size() - 1).get("name"));
	}

	@Test
	public void appointmentWithoutDateOrWithAPastDateIsRefused() throws Exception {
		// Count before the attempts; neither refused request may add to it.
		int sent = ContactActions.APPOINTMENTS.size();
		appointmentWithDate("");
		// The empty-date message is read at once, with no wait, right after the submit click.
		assertEquals("Please select date", appointmentDialogText());
		// The pause gives any request that was wrongly sent time to arrive before the count is
		// compared.
		Thread.sleep(300);
		assertEquals(sent, ContactActions.APPOINTMENTS.size());

		appointmentWithDate("2020-01-15");
		// The empty-date dialog is still the newest until the next one appears, so the wait asks
		// for a message other than that one.
		TestSupport.waitFor(() -> appointmentDialogText() != null && !"Please select date".equals(appointmentDialogText()), 10000);
		assertEquals("Please select a date after today", appointmentDialogText());
		assertEquals(sent, ContactActions.APPOINTMENTS.size());
	}

	@Test
	public void mapListsLocationsAndOpensGeoIntent() throws Exception {
		MapViewPage activity = Robolectric.buildActivity(MapViewPage.class).setup().get();
		ListView places = (ListView) activity.findViewById(R.id.map_view_listview);
		TestSupport.waitFor(() -> places.getAdapter() != null, 10000);
		assertEquals(2, places.getAdapter().getCount());
		// A row reads name, a newline, then the address.
		assertEquals("North Office\n40 Oak Ave, Springfield, TX 78702", places.getAdapter().getItem(1));
		places.performItemClick(null, 1, 1);
		Intent geo = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		assertEquals("geo", geo.getData().getScheme());
		// The geo uri holds latitude,longitude then q= with the address URL-encoded, spaces as
		// %20; the data string is the assertion message so a failure shows the actual uri.
		assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:30.3072,-97.7560?q=40%20Oak%20Ave"));
	}
}

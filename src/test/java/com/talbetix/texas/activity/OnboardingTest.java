/*
 * Drives the onboarding screens against the stub server. It covers how the splash chooses its next
 * screen from the stored licence status and user id, accepting and declining the licence, the
 * doctor intro, and the registration form: its input checks, a successful sign-up, the prompt for
 * the first patient type, and signing in through the already-exists dialog. The helpers
 * `nextStarted`, `assertStarts` and `latestMessage` are package static so other tests can use
 * them, and `SettingsPushTest` imports `nextStarted`. Each helper call takes the next intent from
 * the application's queue of started activities, so tests read intents in the order the screens
 * start them.
 */
package com.talbetix.texas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetix.texas.TestSupport;
import com.talbetix.texas.stub.IntroActions;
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

/** First run, licence, doctor's intro and registration. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/** The next activity that the app starts, waiting for background work. */
	static Intent nextStarted(Application app) throws InterruptedException {
		// A one-element array lets the lambda store its result, because captured locals must be
		// effectively final. `getNextStartedActivity` removes the intent it returns, so each call
		// moves on to the next one.
		Intent[] started = new Intent[1];
		TestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
		return started[0];
	}

	static void assertStarts(Application app, Class<?> expected) throws InterruptedException {
		assertEquals(expected.getName(), nextStarted(app).getComponent().getClassName());
	}

	static String latestMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog exists or the latest one has been dismissed, so waits match
		// a message only while its dialog is on screen.
		return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	@Test
	public void firstRunGoesThroughLicenceAndIntroToRegistration() throws Exception {
		// With empty preferences there is no licence status, so the splash starts the licence
		// screen.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent licence = nextStarted(app);
		assertEquals(LicenseAgreementActivity.class.getName(), licence.getComponent().getClassName());

		Activity agreement = Robolectric.buildActivity(LicenseAgreementActivity.class, licence).setup().get();
		agreement.findViewById(R.id.license_agreement_btn_accept).performClick();
		// Accepting stores "1" as the licence status; the decline test expects it to stay "".
		assertEquals("1", PreferenceUtils.getLicenseStatus(app));
		Intent intro = nextStarted(app);
		assertEquals(DoctorIntroActivity.class.getName(), intro.getComponent().getClassName());

		Activity doctor = Robolectric.buildActivity(DoctorIntroActivity.class, intro).setup().get();
		TextView name = doctor.findViewById(R.id.bariatric_name);
		// The doctor's name arrives by background work, so the test waits until the text is
		// non-empty.
		TestSupport.waitFor(() -> name.getText().length() > 0, 10000);
		assertEquals("Hi, I'm Jane Carter, the ", name.getText().toString());
		assertEquals("bariatric surgeon", ((TextView) doctor.findViewById(R.id.bariatric_add)).getText().toString());
		assertEquals(" at Sample Weight Loss Clinic",
				((TextView) doctor.findViewById(R.id.bariatric_add1)).getText().toString());
		// The image view's tag holds the picture's address; only the file-name ending is compared.
		assertTrue(String.valueOf(doctor.findViewById(R.id.bariatric_img).getTag()).endsWith("/jane_carter.png"));

		doctor.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		assertStarts(app, RegisterationActivity.class);
	}

	@Test
	public void licenceDeclineClosesAndAcceptAfterIntroGoesToRegistration() throws Exception {
		Activity declined = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
		declined.findViewById(R.id.license_agreement_btn_decline).performClick();
		assertTrue(declined.isFinishing());
		// Declining finishes the screen and starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("", PreferenceUtils.getLicenseStatus(app));

		// With the doctor intro status already "1", accepting goes straight to registration and
		// skips the intro, unlike the first-run path.
		PreferenceUtils.setDoctorIntroStatus(app, "1");
		Activity accepted = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
		accepted.findViewById(R.id.license_agreement_btn_accept).performClick();
		assertStarts(app, RegisterationActivity.class);
		assertTrue(accepted.isFinishing());
	}

	@Test
	public void laterRunsOpenRegistrationOrTheDashboard() throws Exception {
		// A licence status of "1" with no user id leads to registration; once a user id is stored,
		// the splash opens the dashboard.
		PreferenceUtils.setLicenseStatus(app, "1");
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertStarts(app, RegisterationActivity.class);

		PreferenceUtils.setUserID(app, "7");
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertStarts(app, DashboardActivity.class);
	}

	/**
	 * Fills every text field, chooses the patient type by the index of its child in the wheel,
	 * confirms the wheel, then submits. Tests use index 2 to get "Surgical Weight Loss" and index
	 * 0 to get the extra prompt. The activity is returned so tests can read its strings.
	 */
	private RegisterationActivity form(String email, String start, String target, int patientType) {
		RegisterationActivity activity = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.required_info_nameEditText)).setText("Ann");
		((EditText) activity.findViewById(R.id.required_info_LastNmEditTexttt)).setText("Gray");
		((EditText) activity.findViewById(R.id.required_info_emailEditText)).setText(email);
		((EditText) activity.findViewById(R.id.required_info_phoneEditText)).setText("5125550199");
		((EditText) activity.findViewById(R.id.required_info_startEditText)).setText(start);
		((EditText) activity.findViewById(R.id.required_info_targettEditText)).setText(target);
		// Tapping the patient field opens the type wheel, and OK closes it with the tapped child
		// chosen.
		activity.findViewById(R.id.required_info_patientEditText).performClick();
		((ViewGroup) activity.findViewById(R.id.slider_age_wheel)).getChildAt(patientType).performClick();
		activity.findViewById(R.id.slider_age_OkButton).performClick();
		activity.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		return activity;
	}

	@Test
	public void formChecksRefuseBadInputBeforeSending() throws Exception {
		// An address without "@" is refused with the valid-email warning.
		Activity activity = form("ann.at.example", "250", "180", 2);
		assertEquals(activity.getString(R.string.warn_pls_enter_valid_email), latestMessage());

		// A start weight of 180 below a target of 200 triggers the target-weight warning.
		activity = form("refused-weight@reg.example", "180", "200", 2);
		assertEquals(activity.getString(R.string.warn_target_weight_cannot_greater), latestMessage());
	}

	@Test
	public void goodFormRegistersAndOpensTheDashboard() throws Exception {
		// Delivers a push registration so "reg-ann" is stored; the assertion on "device_token"
		// below expects registration to send it.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("registration_id", "reg-ann"));
		TestSupport.idle();
		// The broadcast only records the service start; `handleIntent` runs the service
		// synchronously on the recorded intent.
		Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService())
				.create().handleIntent();
		RegisterationActivity activity = form("surgical@reg.example", "250", "180", 2);
		String success = activity.getString(R.string.msg_register_successfull);
		// The success dialog appears after the background registration request, so the test waits
		// for it.
		TestSupport.waitFor(() -> success.equals(latestMessage()), 10000);

		String userId = PreferenceUtils.getUserID(app);
		// `IntroActions.USERS` holds the stub server's record of each registered user, keyed by
		// user id.
		JSONObject user = IntroActions.USERS.get(userId);
		assertEquals("surgical@reg.example", user.getString("email"));
		assertEquals("Surgical Weight Loss", user.getString("patient_type"));
		// The surgical choice sends `contact_me` "0"; answering yes to the prompt in the
		// considering test sends "1".
		assertEquals("0", user.getString("contact_me"));
		assertEquals("Ann", PreferenceUtils.getUserName(app));
		assertEquals("reg-ann", user.getString("device_token"));

		// Confirming the success dialog opens the dashboard.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertStarts(app, DashboardActivity.class);
	}

	@Test
	public void emptyEmailsRegisterSeparateAccounts() throws Exception {
		String success = app.getString(R.string.msg_register_successfull);
		// Both forms use an empty email, and the two successful registrations must store different
		// user ids.
		form("", "250", "180", 2);
		TestSupport.waitFor(() -> success.equals(latestMessage()), 10000);
		String first = PreferenceUtils.getUserID(app);
		form("", "240", "170", 1);
		TestSupport.waitFor(() -> success.equals(latestMessage()), 10000);
		assertNotEquals(first, PreferenceUtils.getUserID(app));
	}

	@Test
	public void consideringItAsksAndYesSendsTheContactFlag() throws Exception {
		// Patient index 0 shows a pop-up before anything is sent, and its positive button goes on
		// with registration.
		RegisterationActivity activity = form("considering@reg.example", "250", "180", 0);
		assertEquals(activity.getString(R.string.msg_register_pop_up), latestMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		String success = activity.getString(R.string.msg_register_successfull);
		TestSupport.waitFor(() -> success.equals(latestMessage()), 10000);
		JSONObject user = IntroActions.USERS.get(PreferenceUtils.getUserID(app));
		assertEquals("considering@reg.example", user.getString("email"));
		assertEquals("1", user.getString("contact_me"));
	}

	@Test
	public void knownEmailSignsInThroughTheAlreadyExistsDialog() throws Exception {
		// Registering the address directly first makes the form's later attempt hit an existing
		// account.
		String answer = new CommonPostMethodBarriapp().registerUser("29", "Sam", "Lee", "known@reg.example",
				"5125550123", "240", "170", "75", "android", "", "0", "Surgical Weight Loss");
		String knownId = new JSONObject(answer).getJSONObject("response").getString("user_id");

		RegisterationActivity activity = form("known@reg.example", "250", "180", 2);
		String exists = activity.getString(R.string.msg_account_already_exist);
		TestSupport.waitFor(() -> exists.equals(latestMessage()), 10000);
		// While the already-exists dialog is open, no user id has been stored.
		assertEquals("", PreferenceUtils.getUserID(app));

		// The negative button signs in with the existing account, so the stored id and name are
		// "Sam"'s and not the form's "Ann".
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertStarts(app, DashboardActivity.class);
		assertEquals(knownId, PreferenceUtils.getUserID(app));
		assertEquals("Sam", PreferenceUtils.getUserName(app));
	}
}

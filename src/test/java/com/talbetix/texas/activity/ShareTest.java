/*
 * Tests sharing timeline pictures. `setUp` mounts the shadow external storage and creates the
 * folder the timeline reads; `openShare` writes two slot pictures, opens the timeline, taps Share
 * and builds the `ShareActivity` it starts. The tests cover the picture strip and saving, sending
 * by email, the Facebook target with and without its package, and refusing to share when no
 * pictures exist. Picture files follow the "pos<slot>-<label>.png" naming that `TimelineTest` also
 * uses.
 */
package com.talbetix.texas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbetix.texas.R;
import com.talbetix.texas.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

/** Sharing the timeline's pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

	private File clinicDir;
	private File shareDir;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The timeline reads its slot pictures from this folder, and the share screen writes its
		// output into `shareDir`.
		clinicDir = new File(Environment.getExternalStorageDirectory(), "Example Clinic");
		clinicDir.mkdirs();
		shareDir = new File(Environment.getExternalStorageDirectory(), "Health Tracker");
	}

	private static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails with a clear assertion instead of a null dereference when no dialog was shown.
		assertNotNull(dialog);
		return shadowOf(dialog).getMessage().toString();
	}

	/** Pictures in slots 1 and 3; the timeline's Share button opens the share screen. */
	private ShareActivity openShare() throws Exception {
		// Two 600x800 pictures, in slots 1 and 3, labelled "1 Month" and "6 Months".
		TimelineTest.writePng(new File(clinicDir, "pos1-1 Month.png"), 600, 800);
		TimelineTest.writePng(new File(clinicDir, "pos3-6 Months.png"), 600, 800);
		TimeLineGallery timeline = TimelineTest.openTimelineFromDashboard(R.id.home_timeLine_btn);
		timeline.findViewById(R.id.share_btn_on_gallery_myjourney).performClick();
		Intent started = shadowOf(timeline).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
		TestSupport.idle();
		return share;
	}

	@Test
	public void stripShowsPicturesWithMonthsAndSaveWritesThePng() throws Exception {
		ShareActivity share = openShare();
		ViewGroup strip = (ViewGroup) share.findViewById(R.id.grid_view);
		// The two pictures give a strip with three children; the first two carry the month labels
		// in slot order.
		assertEquals(3, strip.getChildCount());
		assertEquals("1 Month", ((TextView) strip.getChildAt(0).findViewById(R.id.row_myjourneyTextView_grid)).getText().toString());
		assertEquals("6 Months", ((TextView) strip.getChildAt(1).findViewById(R.id.row_myjourneyTextView_grid)).getText().toString());

		share.findViewById(R.id.savee_btn).performClick();
		// Save opens a dialog; its negative button goes on with the save, which writes one "Bari_"
		// file in `shareDir` and then returns to the timeline.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.waitFor(() -> shareDir.list((dir, name) -> name.startsWith("Bari_")).length == 1, 10000);
		Intent back = shadowOf(share).getNextStartedActivity();
		assertEquals(TimeLineGallery.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void emailSendsTheStripPicture() throws Exception {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.ComposeMailActivity");
		packages.addActivityIfNotPresent(mail);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		packages.addIntentFilterForActivity(mail, filter);

		ShareActivity share = openShare();
		// The share button opens the targets, and the email target sends the intent.
		share.findViewById(R.id.sharee_btn).performClick();
		share.findViewById(R.id.email_image_btn).performClick();
		Intent sent = shadowOf(share).getNextStartedActivity();
		assertEquals(mail, sent.getComponent());
		Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attached stream is "Health Tracker.png" in `shareDir`, and the file must not be
		// empty.
		assertEquals(new File(shareDir, "Health Tracker.png").getPath(), stream.getPath());
		assertTrue(new File(stream.getPath()).length() > 0);
	}

	@Test
	public void facebookGetsThePictureOnlyWhenItsAppIsInstalled() throws Exception {
		ShareActivity share = openShare();
		share.findViewById(R.id.sharee_btn).performClick();
		share.findViewById(R.id.facebook_image_btn).performClick();
		// Without the Facebook package, a dialog explains the problem and nothing is started.
		assertTrue(latestDialogMessage().contains("Facebook app is not installed"));
		assertEquals(null, shadowOf(share).getNextStartedActivity());

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = MyFbShare.FACEBOOK_PACKAGE;
		// Once a package named `MyFbShare.FACEBOOK_PACKAGE` is installed, the same taps send
		// `ACTION_SEND` addressed to that package with a non-empty picture.
		shadowOf(share.getPackageManager()).installPackage(facebook);
		share.findViewById(R.id.sharee_btn).performClick();
		share.findViewById(R.id.facebook_image_btn).performClick();
		Intent sent = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(MyFbShare.FACEBOOK_PACKAGE, sent.getPackage());
		Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).length() > 0);
	}

	@Test
	public void withoutPicturesTheTimelineSaysThereIsNothingToShare() throws Exception {
		// No slot files were written here, so Share shows a dialog instead of opening the share
		// screen.
		TimeLineGallery timeline = TimelineTest.openTimelineFromDashboard(R.id.home_timeLine_btn);
		timeline.findViewById(R.id.share_btn_on_gallery_myjourney).performClick();
		assertEquals(null, shadowOf(timeline).getNextStartedActivity());
		assertEquals("There is no images for sharing .", latestDialogMessage());
	}
}

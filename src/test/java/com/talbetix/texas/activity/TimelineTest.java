/*
 * Tests the fourteen slots of `TimeLineGallery`, whose pictures are files named
 * "pos<slot>-<label>.png" in the "Example Clinic" folder on external storage. Individual tests add
 * a picture from the gallery through a stub media provider, add one from the camera, view it full
 * screen, delete it, and fill slots from files already on disk. Another test checks that a failed
 * refresh keeps the cached journey data. Slot state is read from rows built by the gallery's
 * adapter and from the static `mGalleryBitmapArray`; the static helpers are also used by
 * `ShareTest`.
 */
package com.talbetix.texas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetix.texas.R;
import com.talbetix.texas.TestSupport;
import com.talbetix.texas.util.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The timeline's fourteen picture slots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimelineTest {

	/** The gallery app's media provider: answers the DATA column with the picked file's path. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; set it before the
		 * screen asks for the picked image. `query` ignores its arguments and always returns one
		 * row holding this path.
		 */
		static String pickedPath;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { pickedPath });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private File clinicDir;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		clinicDir = new File(Environment.getExternalStorageDirectory(), "Example Clinic");
		clinicDir.mkdirs();
	}

	/**
	 * Writes a solid red ARGB_8888 picture as a PNG at quality 100; the class runs in NATIVE
	 * graphics mode, so the screens can decode it and tests check its width.
	 */
	static void writePng(File file, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Opens the dashboard, taps its Timeline button and starts the screen that it opens. */
	static TimeLineGallery openTimelineFromDashboard(int buttonId) {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// An id of 0 opens the timeline through the dashboard's `imgViewGal` field instead of a
		// view id, so both entry points are tested.
		View button = buttonId == 0 ? dashboard.imgViewGal : dashboard.findViewById(buttonId);
		button.performClick();
		Intent started = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(TimeLineGallery.class.getName(), started.getComponent().getClassName());
		TimeLineGallery timeline = Robolectric.buildActivity(TimeLineGallery.class, started).setup().get();
		// Runs posted work so the slots are filled before tests read them.
		TestSupport.idle();
		return timeline;
	}

	static Gallery gallery(Activity timeline) {
		return (Gallery) timeline.findViewById(R.id.myjourney_layout_gallery_timeline);
	}

	/** The slot's row as the gallery shows it: [label over the picture, month]. */
	static String[] slot(Activity timeline, int index) {
		// Builds a fresh row from the adapter each time: [0] is "Add Picture" for an empty slot
		// and "" for a filled one, and [1] is the month label.
		View row = gallery(timeline).getAdapter().getView(index, null, gallery(timeline));
		return new String[] {
				((TextView) row.findViewById(R.id.row_myjourneyTextView_txt_add_image)).getText().toString(),
				((TextView) row.findViewById(R.id.row_myjourneyTextView)).getText().toString() };
	}

	private static void tapSlot(Activity timeline, int index) {
		// An item click with a null view and id 0 is enough to open the slot's menu.
		gallery(timeline).performItemClick(null, index, 0);
	}

	@Test
	public void galleryPictureIsSavedShownViewedAndDeleted() throws Exception {
		TimeLineGallery timeline = openTimelineFromDashboard(R.id.home_timeLine_btn);
		// Fourteen slots; index 2 is the empty "3 Months" slot.
		assertEquals(14, gallery(timeline).getAdapter().getCount());
		assertEquals("Add Picture", slot(timeline, 2)[0]);
		assertEquals("3 Months", slot(timeline, 2)[1]);

		File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
		writePng(picked, 60, 80);
		MediaProvider.pickedPath = picked.getPath();
		Robolectric.setupContentProvider(MediaProvider.class, "media");

		tapSlot(timeline, 2);
		// "No" to taking a picture starts a pick from the gallery; the returned URI resolves to
		// `picked.png`.
		timeline.findViewById(R.id.take_picture_no).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(timeline).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		shadowOf(timeline).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/internal/images/media/7")));

		// The copy is named from the slot index and label: slot 2 with "3 Months" gives "pos2-3
		// Months.png".
		File saved = new File(clinicDir, "pos2-3 Months.png");
		assertTrue(saved.exists());
		assertEquals("", slot(timeline, 2)[0]);

		// View shows the saved picture full screen (scaled to fit 600x800).
		tapSlot(timeline, 2);
		timeline.findViewById(R.id.view_image_btn).performClick();
		Intent view = shadowOf(timeline).getNextStartedActivity();
		assertEquals(FullScreenActivity.class.getName(), view.getComponent().getClassName());
		// The "ImagePath" extra carries the saved file's path to the full-screen screen.
		assertEquals(saved.getPath(), view.getStringExtra("ImagePath"));
		FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, view).setup().get();
		ImageView image = (ImageView) full.findViewById(R.id.full_screen_imageview);
		assertEquals(600, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// Delete empties the slot and its file.
		tapSlot(timeline, 2);
		timeline.findViewById(R.id.delete_image_btn).performClick();
		assertFalse(saved.exists());
		assertEquals("Add Picture", slot(timeline, 2)[0]);
	}

	@Test
	public void cameraFillsTheSlotOnlyWhenItLeftAFile() throws Exception {
		TimeLineGallery timeline = openTimelineFromDashboard(0);

		// "Yes" in slot 4's menu starts the camera; a cancelled result leaves the slot empty.
		tapSlot(timeline, 4);
		timeline.findViewById(R.id.take_picture_yes).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(timeline).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// Cancelled: the camera wrote nothing.
		shadowOf(timeline).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Add Picture", slot(timeline, 4)[0]);

		tapSlot(timeline, 4);
		timeline.findViewById(R.id.take_picture_yes).performClick();
		capture = shadowOf(timeline).getNextStartedActivityForResult();
		// The capture intent names an output file; the test writes a picture there itself, as a
		// camera would, before returning OK.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePng(new File(output.getPath()), 300, 400);
		shadowOf(timeline).receiveResult(capture.intent, Activity.RESULT_OK, null);
		// The picture is copied to the slot file for index 4, labelled "9 Months".
		assertTrue(new File(clinicDir, "pos4-9 Months.png").exists());
		assertEquals("", slot(timeline, 4)[0]);
	}

	@Test
	public void aFailedRefreshKeepsTheCachedJourney() throws Exception {
		CacheUtils.setTimeLineGalleryData(RuntimeEnvironment.getApplication(),
				"{\"response\":{\"myJourney\":[{\"first_name\":\"Ann\"}]}}");
		System.setProperty("clinic.service.url", "http://127.0.0.1:1/");
		Robolectric.buildActivity(TimeLineGallery.class).setup();
		TestSupport.finishTasks();
		assertEquals("Ann", CacheUtils.getTimeLineGalleryData(RuntimeEnvironment.getApplication()).get(0).getName());
	}

	@Test
	public void savedFilesFillTheirSlotsWhenTheTimelineOpens() throws Exception {
		// One file matches the slot pattern and one does not; only slot 5 fills, with the
		// 600-pixel-wide bitmap, and every other slot still reads "Add Picture".
		writePng(new File(clinicDir, "pos5-12 Months.png"), 600, 800);
		writePng(new File(clinicDir, "notes.png"), 10, 10);
		TimeLineGallery timeline = openTimelineFromDashboard(R.id.home_timeLine_btn);
		assertEquals("", slot(timeline, 5)[0]);
		assertNotNull(TimeLineGallery.mGalleryBitmapArray.get(5));
		assertEquals(600, TimeLineGallery.mGalleryBitmapArray.get(5).getWidth());
		for (int i = 0; i < 14; i++) {
			if (i != 5) {
				assertEquals("Add Picture", slot(timeline, i)[0]);
			}
		}
	}
}

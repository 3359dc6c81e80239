/*
 * Shows a horizontal gallery of fourteen timeline slots ("Before" plus month marks), each holding
 * either a placeholder labelled "Add Picture" or a photo stored on external storage as a PNG whose
 * name carries "pos<index>-<label>". Two parallel lists, one of bitmaps and one of slot texts,
 * hold the shared state; an empty text marks a filled slot, and every add, load and delete updates
 * both lists and then rebinds the adapter. Tapping a slot opens a drawer that either starts the
 * camera or picker (returning through onActivityResult to updateImageGallery, which decodes,
 * rotates, fits, saves and shows the image) or views or deletes the stored file. Journey data is
 * read from cache first and then refreshed by a background request, and handle turns its first
 * record's surgery date into the form later sent by updateJournyProcess.
 */
package com.talbetix.texas.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.customViews.MultiDirectionSlidingDrawer;
import com.talbetix.texas.R;
import com.talbetix.texas.objModel.MyJourney_bean;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.util.flurry.FlurryEvent;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class TimeLineGallery extends BaseActivity
{
	/**
	 * One bitmap per slot, indexed like mMonthArray; shared with the share screen through
	 * AppConstants.
	 */
	public static ArrayList<Bitmap> mGalleryBitmapArray=null;
	/**
	 * Per-slot text drawn over the image: ADD_PICTURE for an empty slot, "" once a picture is
	 * present, which is what hasPictureAt tests.
	 */
	private ArrayList<String> mGalleryBitTextArray;
	/**
	 * Placeholder decoded once in onCreate; the same instance sits in every empty slot and is put
	 * back on delete.
	 */
	public Bitmap galleryDefaultBit;
	private String Application_Directory="";
	/**
	 * Fixed file the camera writes into; each new capture replaces it, and its name has no "pos",
	 * so the slot scans skip it.
	 */
	private String Captured_Image_Path="";

	/**
	 * Frame that loadBitmap fits picked or captured images into, keeping their aspect ratio.
	 */
	private final int IMG_WIDTH=600;
	private final int IMG_HEIGHT=800;
	/**
	 * Request codes told apart in onActivityResult.
	 */
	private final int ON_ACT_RESULT_CAMERA=1;
	private final int ON_ACT_RESULT_GALLERY=2;

	/**
	 * Slot labels; the array length (14) sets the slot count, and a label is appended to each
	 * saved file name after its index.
	 */
	private String[] mMonthArray = { "Before", "1 Month", "3 Months",
			"6 Months", "9 Months", "12 Months", "15 Months", "18 Months",
			"21 Months", "24 Months", "27 Months", "30 Months", "33 Months",
			"36 Months" };
	private final String ADD_PICTURE = "Add Picture";

	/**
	 * Slot last tapped; it must be set before the camera or picker starts, because the result path
	 * and deletion read it afterwards rather than receiving an index.
	 */
	private int currentSelectedGalleryIndex;

	private Gallery mGallery;
	private TextView textViewWheelTitle;
	private ImageView imgViewMyJourneyPointer1;
	private ImageView imgViewMyJourneyPointer2;
	private ImageView imgViewMyJourneyPointer3;
	private ImageView imgViewMyJourneyPointer4;
	private WheelView mWheelViewAge;
	private Button btnViewAgeOk;
	private Button btnViewShare;
	private MultiDirectionSlidingDrawer mAgePicker;
	private MultiDirectionSlidingDrawer mImgViewPopUp;
	private MultiDirectionSlidingDrawer mImgSelectionPopUp;
	private PicAdapter mPicAdapter;
	private SeekBar progressbar;
	private Context mContext;
	/**
	 * Level sent to the server and saved to preferences: "25", "50", "75" or "100", chosen in
	 * updateJournyProcess.
	 */
	private String mSeekBarCurrentValue="";
	/**
	 * Journey records, loaded from cache in onCreate and replaced by a non-empty network result;
	 * only the first record is read.
	 */
	private ArrayList<MyJourney_bean> GetResponceArray=null;
	/**
	 * Patient types in the order that maps them to levels 25, 50 and 75.
	 */
	private final String []  mPatientArray={"Considering It","Dr. Avery’s Medically Managed Weight Loss","Surgical Weight Loss"};
	/**
	 * Surgery date reordered by handle; stays null until a record with a date has been handled.
	 */
	private String date;
	private Boolean flagFlurry=false;
	private TextView editTextPatient;
	private RelativeLayout rl_design;
	private String mPatientType="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Images live in one folder under the external storage root, used for saving, loading,
		// viewing and deleting.
		Application_Directory=Environment.getExternalStorageDirectory() +"/Example Clinic";
		Captured_Image_Path=Application_Directory+"/"+"Example Clinic"+".png";
		ll_BaseWorking = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// The timeline layout is inflated into the base layout supplied by BaseActivity, so later
		// lookups go through rl_design or the activity.
		rl_design = (RelativeLayout)getLayoutInflater().inflate(R.layout.timeline, null);
		ll_BaseWorking.addView(rl_design);

		mGallery=(Gallery)rl_design.findViewById(R.id.myjourney_layout_gallery_timeline);
		btnViewShare=(Button)rl_design.findViewById(R.id.share_btn_on_gallery_myjourney);
		progressbar=(SeekBar)rl_design.findViewById(R.id.myjourny_progress);
		mContext=this;
		progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
		// The seek bar only displays progress; disabling it blocks user drags.
		progressbar.setEnabled(false);
		progressbar.setClickable(false);
		FlurryAgent.logEvent(FlurryEvent.Timeline_Page);
		imgViewMyJourneyPointer1=(ImageView)rl_design.findViewById(R.id.my_journey_pointer1);
		imgViewMyJourneyPointer2=(ImageView)rl_design.findViewById(R.id.my_journey_pointer2);
		imgViewMyJourneyPointer3=(ImageView)rl_design.findViewById(R.id.my_journey_pointer3);
		imgViewMyJourneyPointer4=(ImageView)rl_design.findViewById(R.id.my_journey_pointer4);

		// Looked up through ll_BaseWorking, which holds rl_design after the addView above.
		editTextPatient = (TextView)ll_BaseWorking.findViewById(R.id.required_info_patientEditText);

		mAgePicker=(MultiDirectionSlidingDrawer)findViewById(R.id.age_picker);
		btnViewAgeOk=(Button)findViewById(R.id.slider_age_OkButton);
		mWheelViewAge=(WheelView)findViewById(R.id.slider_age_wheel);
		textViewWheelTitle=(TextView)findViewById(R.id.wheel_title);

		mImgViewPopUp=(MultiDirectionSlidingDrawer)findViewById(R.id.drawer);
		mImgSelectionPopUp=(MultiDirectionSlidingDrawer)findViewById(R.id.drawer1);

		// Fresh lists on every create replace whatever the static field held before.
		mGalleryBitmapArray=new ArrayList<Bitmap>();
		mGalleryBitTextArray=new ArrayList<String>();

		galleryDefaultBit=BitmapFactory.decodeResource(getResources(), R.drawable.circle_transp);

		// Every slot is filled with the placeholder first, so the list has all fourteen entries
		// and getImageFromSdCard can set by index.
		for (int i = 0; i < mMonthArray.length; i++) {
			mGalleryBitTextArray.add(ADD_PICTURE);
			mGalleryBitmapArray.add(galleryDefaultBit);
		}

		// Stored images are loaded into the lists before the adapter exists; the gallery is bound
		// to the adapter just below, so it shows them.
		getImageFromSdCard();
		mPicAdapter=new PicAdapter(getApplicationContext());
		mGallery.setAdapter(mPicAdapter);

		btnViewShare.setOnClickListener(new View.OnClickListener() {

			// Sharing needs at least one filled slot; the lists are passed to ShareActivity by
			// reference through static fields.
			public void onClick(View v) {
				boolean isImgAvail=false;
				// checking image is present in gallery or not
				for (int i = 0; i < mGalleryBitTextArray.size(); i++) {
					if(hasPictureAt(i)){
						isImgAvail=true;
						break;
					}
				}
				// if image is available for sharing 
				if(isImgAvail){
					AppConstants.msGalleryBitmapArray=mGalleryBitmapArray;
					AppConstants.msGalleryBitTextArray=mGalleryBitTextArray;
					Intent i = new Intent(TimeLineGallery.this,ShareActivity.class);
					startActivity(i);
				}else{
					String messageStr="There is no images for sharing .";
					AppUtility.showDoalogPopUp(TimeLineGallery.this, messageStr);
				}
			}
		});

		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int selectedIndex, long id) {
				// A filled slot offers view/delete, an empty one offers camera/gallery; both
				// record the index first.
				if (hasPictureAt(selectedIndex)) {
					// Image present: view or delete it
					showSelectedImageOperation(selectedIndex);
				} else {
					// No image yet: pick one from camera or gallery
					showImageSelectionDialog(selectedIndex);
				}
			}
		});

		// Each of the four pointers reacts only when offline, by showing the connection message.
		imgViewMyJourneyPointer1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(!AppUtility.isConnectivityAvailable(TimeLineGallery.this)){
					AppUtility.showDialogPopUp(TimeLineGallery.this, "The application requires working internet connection.");
				}


			}
		});
		imgViewMyJourneyPointer2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(!AppUtility.isConnectivityAvailable(TimeLineGallery.this)){
					AppUtility.showDialogPopUp(TimeLineGallery.this, "The application requires working internet connection.");
				}
			}
		});
		imgViewMyJourneyPointer3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(!AppUtility.isConnectivityAvailable(TimeLineGallery.this)){
					AppUtility.showDialogPopUp(TimeLineGallery.this, "The application requires working internet connection.");
				}
			}
		});
		imgViewMyJourneyPointer4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(!AppUtility.isConnectivityAvailable(TimeLineGallery.this)){
					AppUtility.showDialogPopUp(TimeLineGallery.this, "The application requires working internet connection.");
				}
			}
		});


		// Starts with the "1 Month" slot (index 1) selected.
		mGallery.setSelection(1);

		// Cached data is handled first so a date is available before the network answers; the
		// refresh runs only when online, and the offline message appears only when there is no
		// cache either.
		GetResponceArray = CacheUtils.getTimeLineGalleryData(mContext);
		if(GetResponceArray != null && GetResponceArray.size() >0){
			handle(GetResponceArray);
		}

		if(AppUtility.isConnectivityAvailable(mContext)){
			new YourAsyncTaskMyJourney().execute();
		}
		else{
			if(GetResponceArray == null || GetResponceArray.size() == 0){
				AppUtility.showDialogPopUp(mContext, "The application requires working internet connection.");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; the camera case instead relies on the capture file, which is
		// deleted before the camera starts, so only a new capture counts.
		switch (requestCode) {
		case ON_ACT_RESULT_CAMERA:

			try {
				File camFile=new File(Captured_Image_Path);
				if(camFile.exists()){
					FlurryAgent.logEvent(FlurryEvent.Timeline_Add_Picture);
					updateImageGallery(camFile.getPath());
				}
			} catch (Exception e) {
				Log.e("In onActivityResult", "ON_ACT_RESULT_CAMERA "+e.toString());
			}
			break;
		case ON_ACT_RESULT_GALLERY:

			try {
				// A cancelled pick gives null data; the exception this causes is caught below and
				// the slot is left as it was.
				Uri selectedimage = data.getData();
				// The MediaStore DATA column turns the content URI into a file path, since the
				// Exif reader and loadBitmap both take paths.
				String[] filepathcolumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedimage,filepathcolumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filepathcolumn[0]);
				String filepath = cursor.getString(columnIndex);
				cursor.close();
				FlurryAgent.logEvent(FlurryEvent.Timeline_Add_Picture);
				updateImageGallery(filepath);
			} catch (Exception e) {
				Log.e("In onActivityResult", "ON_ACT_RESULT_GALLERY "+e.toString());
			}

			break;
		default:
			break;
		}

	}

	// method for saving image in sd card and update the gallery view
	private void updateImageGallery(String filepath) {
		Bitmap bm;
		BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
		btmapOptions.inSampleSize = 2;

		int rotate = 0;

		// Rotation is read before decoding so loadBitmap can swap width and height for portrait
		// photos.
		rotate=getCameraPhotoOrientation(getApplicationContext(),filepath);

		bm=loadBitmap(filepath, rotate, IMG_WIDTH, IMG_HEIGHT);
		// writing the image to sdcard with position
		saveImageDataInSdCard(bm, "pos"+currentSelectedGalleryIndex+"-"+mMonthArray[currentSelectedGalleryIndex]);

		mGalleryBitmapArray.set(currentSelectedGalleryIndex, bm);
		mGalleryBitTextArray.set(currentSelectedGalleryIndex, "");
		// Setting the adapter again redraws every slot from the updated lists.
		mGallery.setAdapter(mPicAdapter);
		mGallery.setSelection(currentSelectedGalleryIndex);
	}

	// method for selection of image (Take picture) for changing / adding
	private void showImageSelectionDialog(int selIndex) {
		Log.d("Selected Image Index ", ""+selIndex);
		// Stored here because the chosen image arrives later in onActivityResult with no index
		// attached.
		currentSelectedGalleryIndex=selIndex;
		if(!mImgSelectionPopUp.isOpened()){
			mImgSelectionPopUp.animateOpen();
		}
		// Listeners are set again on each call, replacing the previous ones, so they always act on
		// the current drawer.
		final Button btnViewCamera=(Button)mImgSelectionPopUp.findViewById(R.id.take_picture_yes);
		final Button btnViewGallery=(Button)mImgSelectionPopUp.findViewById(R.id.take_picture_no);
		final Button btnViewCancel=(Button)mImgSelectionPopUp.findViewById(R.id.take_picture_no1);

		// method call for taking picture from camera
		btnViewCamera.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mImgSelectionPopUp.animateClose();
				try {
					// EXTRA_OUTPUT makes the camera write the full image to the fixed capture file
					// instead of returning a thumbnail.
					Uri opURI=Uri.fromFile(new File(Captured_Image_Path));
					Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					mIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, opURI);
					mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					File camFile=new File(Captured_Image_Path);

					// removing the previous capture file
					if(camFile.exists()){
						// Removing the old capture first lets onActivityResult treat the file's
						// existence as proof of a new photo.
						camFile.delete();
					}
					startActivityForResult(mIntent, ON_ACT_RESULT_CAMERA);
				} catch (Exception e) {
					Log.e("In Camera", e.toString());
				}
			}
		});

		// method call for taking picture from gallery view
		btnViewGallery.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mImgSelectionPopUp.animateClose();
				try {
					Intent gallery = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(gallery, ON_ACT_RESULT_GALLERY);
				} catch (Exception e) {
					Log.e("In Gallery", e.toString());
				}
			}
		});

		// close drawer
		btnViewCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mImgSelectionPopUp.animateClose();
			}
		});
	}

	// Method for the operation on the Selected Image 
	private void showSelectedImageOperation(int selectedIndex) {
		Log.d("Selected Image Index ", ""+selectedIndex);
		currentSelectedGalleryIndex=selectedIndex;
		if(!mImgViewPopUp.isOpened()){
			mImgViewPopUp.animateOpen();
		}
		final Button btnViewView=(Button)mImgViewPopUp.findViewById(R.id.view_image_btn);
		final Button btnViewDelete=(Button)mImgViewPopUp.findViewById(R.id.delete_image_btn);
		final Button btnViewClose=(Button)mImgViewPopUp.findViewById(R.id.delete_image_btn1);

		// option for viewing image in full screen
		btnViewView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mImgViewPopUp.animateClose();
				Intent i = new Intent(TimeLineGallery.this, FullScreenActivity.class);
				// getImagepath gives "" when no stored file matches the slot.
				i.putExtra("ImagePath", getImagepath(currentSelectedGalleryIndex));
				startActivity(i);
			}
		});

		// option for deleting image from from gallery
		btnViewDelete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					deleteGalleryImg(currentSelectedGalleryIndex);
					mImgViewPopUp.animateClose();
				} catch (Exception e) {
					Log.e("In file Deletion ", e.toString());
				}

			}
		});

		// Close the Popup
		btnViewClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mImgViewPopUp.animateClose();
			}
		});
	}

	// getting file location for full screen page
	private String getImagepath(int galleryIndex){
		File appDirectory = new File(Application_Directory);
		// Splitting the path on "pos" and then the remainder on "-" recovers the index; for
		// ".../pos12-33 Months.png" the parts give "12", so the first file with index 12 is
		// returned.
		for (File file : appDirectory.listFiles()) {

			String[] patten = file.toString().split("pos");
			if(patten.length>1){
				// its a image file
				String[] strfirst=patten[1].split("-");
				String strImgPos=strfirst[0];
				int imgIndexing=Integer.parseInt(strImgPos);
				if(imgIndexing==galleryIndex){
					return file.getPath();
				}
			}
		}
		return "";
	}

	// checking image is available for current position or not
	private boolean hasPictureAt(int selectedIndex) {
		// A slot counts as filled when its text is empty, which updateImageGallery and
		// getImageFromSdCard set and deleteGalleryImg undoes.
		return (mGalleryBitTextArray.get(selectedIndex)).equalsIgnoreCase("");
	}

	// this method will give the saved image from the sd card with image position
	private void getImageFromSdCard(){
		try {
			// Nothing is loaded unless storage is mounted; the folder is created so later saves
			// and scans have a directory.
			if(Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)){
				Log.d("Application Directory ", Application_Directory);
				File Imagedirectory = new File(Application_Directory);
				if (!Imagedirectory.exists()) {
					Imagedirectory.mkdirs();
				}
				int i=0;

				for (File file : Imagedirectory.listFiles()) {
					// Errors are caught per file, so a name with a non-numeric index or an index
					// past 13 skips only that file.
					try {
						String[] patten = file.toString().split("pos");
						if(patten.length>1){
							String strImgPos=((patten[1].split("-"))[0]);
							int imgIndexing=Integer.parseInt(strImgPos);
							Log.d("getPath ",file.getPath());
							Log.d("getAbsolutePath ",file.getAbsolutePath());

							// The decoded bitmap replaces the placeholder at the parsed index, and
							// the empty text marks the slot filled.
							Bitmap tempBmp = decodeFile(file);
							mGalleryBitmapArray.set(imgIndexing, tempBmp);
							mGalleryBitTextArray.set(imgIndexing, "");

							i++;
						}
					} catch (Exception e) {
						Log.e("In getImageFromSdCard ","Exception "+e.toString());
					}
				}

				mGallery.setAdapter(mPicAdapter);
			}
		} catch (Exception e) {
			Log.e("getImageFromSdCard", e.toString());
		}

	}

	private Bitmap decodeFile(File f){
		try {
			//Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the image size, without allocating pixels.
			o.inJustDecodeBounds = true;

			FileInputStream stream1=new FileInputStream(f);
			BitmapFactory.decodeStream(stream1,null,o);
			stream1.close();

			//The new size we want to scale to
			final int REQUIRED_SIZE=1000;

			//Find the scale value
			int scale=1;
			int width_tmp=o.outWidth, height_tmp=o.outHeight;

			while(true){


				// The loop halves the tracked size until halving once more would drop either side
				// below 1000.
				if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE){
					break;
				}
				width_tmp/=2;
				height_tmp/=2;
				scale*=1;
			}

			//Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// The second pass opens a new stream because the first one was consumed and closed.
			o2.inSampleSize=scale;
			FileInputStream stream2=new FileInputStream(f);
			Bitmap bitmap=BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();
			return bitmap;
		} catch (FileNotFoundException e) {

		} catch (IOException e) {
			e.printStackTrace();
		} 
		// A missing or unreadable file yields null, which the caller stores in the slot.
		return null;
	}

	// for loading bitmap from external storage depending on specified height and width
	private Bitmap loadBitmap(String path, int orientation, final int targetWidth, final int targetHeight) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode gives the raw size used to choose the sample size.
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(path, options);

			// We want to rotate the source image. Therefore the source width is the target  
			// height and vice versa.
			int sourceWidth = (orientation == 90 || orientation == 270) ? options.outHeight : options.outWidth;
			int sourceHeight = (orientation == 90 || orientation == 270) ? options.outWidth : options.outHeight;

			if (sourceWidth > targetWidth || sourceHeight > targetHeight)
			{
				float widthRatio = (float) sourceWidth / (float) targetWidth;
				float heightRatio = (float) sourceHeight / (float) targetHeight;
				// Taking the larger ratio makes the worst side fit; for that photo 4000/600 = 6.67
				// and 3000/800 = 3.75, so inSampleSize becomes 6, which the decoder may round down
				// to a power of two.
				float maxRatio = Math.max(widthRatio, heightRatio);

				options.inJustDecodeBounds = false;
				options.inSampleSize = (int) maxRatio;

				// inJustDecodeBounds was turned off above, so this call returns pixels.
				bitmap = BitmapFactory.decodeFile(path, options);
			}
			else
			{
				bitmap = BitmapFactory.decodeFile(path);
			}

			// Rotate the bitmap, if orientation information is available
			if (orientation > 0)
			{
				Matrix matrix = new Matrix();
				// Rotation happens after sampling, so it works on the smaller bitmap.
				matrix.postRotate(orientation);

				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}

			// Fit the bitmap into the specified frame
			sourceWidth = bitmap.getWidth();
			sourceHeight = bitmap.getHeight();

			// Final fit keeps the aspect ratio: a 1000x750 bitmap gives ratios 1.67 and 0.94, so
			// it becomes 600x450; a 300x400 bitmap gives 0.5 and 0.5 and is enlarged to 600x800.
			if (sourceWidth != targetWidth || sourceHeight != targetHeight)
			{
				float widthRatio = (float) sourceWidth / (float) targetWidth;
				float heightRatio = (float) sourceHeight / (float) targetHeight;
				float maxRatio = Math.max(widthRatio, heightRatio);

				sourceWidth = (int) ((float) sourceWidth / maxRatio);
				sourceHeight = (int) ((float) sourceHeight / maxRatio);

				bitmap = Bitmap.createScaledBitmap(bitmap, sourceWidth, sourceHeight, true);
			}
		} catch (Exception e) {
			// On failure the bitmap reached so far is returned, which may be null.
			Log.e("In LoadBitmap ", e.toString());
		}
		return bitmap;
	}

	// method for deleting image file 
	private void deleteGalleryImg(int selectedIndex) throws FileNotFoundException {
		File appDirectory = new File(Application_Directory);

		// Every file whose parsed index matches is deleted, and each match also resets the slot.
		for (File file : appDirectory.listFiles()) {
			String[] patten = file.toString().split("pos");
			if(patten.length>1){
				String[] strfirst=patten[1].split("-");
				String strImgPos=strfirst[0];
				int imgIndexing=Integer.parseInt(strImgPos);
				if(imgIndexing==selectedIndex){
					file.delete();

					// Puts the slot back to its empty state so hasPictureAt treats it as
					// free again.
					mGalleryBitmapArray.set(imgIndexing, galleryDefaultBit);
					mGalleryBitTextArray.set(imgIndexing, ADD_PICTURE);
					mGallery.setAdapter(mPicAdapter);
					mGallery.setSelection(currentSelectedGalleryIndex);
				}
			}
		}
	}

	// reading the rotation angle from the image's Exif orientation
	private int getCameraPhotoOrientation(Context context, String imagePath) {
		int rotate = 0;
		try {
			File imageFile = new File(imagePath);

			ExifInterface exif = new ExifInterface(
					imageFile.getAbsolutePath());
			// A missing tag reads as ORIENTATION_NORMAL, which like the flip values leaves the
			// rotation at 0.
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			}

			Log.v("ORIENTATION", "Exif orientation: " + orientation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotate;
	}

	private void saveImageDataInSdCard(Bitmap bitmap, String imageName) {
		// The same slot and label always give the same name, so a new picture replaces the
		// previous file for that slot.
		File tempfile=new File(Application_Directory+"/"+imageName+".png");
		try {
			tempfile.createNewFile();
		} catch (IOException e1) {

		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless; the image is compressed into memory and then written to the file in one
		// go.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
		byte[] bitmapdata = bos.toByteArray();

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tempfile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			fos.write(bitmapdata);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	// image data provider class
	private class PicAdapter extends BaseAdapter {

		private View rowView;
		private ViewHolder holder;

		public PicAdapter(Context applicationContext) {

		}

		// count of items
		public int getCount() {
			// The count follows the bitmap list, fourteen entries after onCreate.
			return mGalleryBitmapArray.size();
		}

		public Object getItem(int position) {

			// getItem and getItemId are not needed by this screen; the lists are read directly by
			// position.
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		// providing elements for the gallery view 
		public View getView(int position, View convertView, ViewGroup parent) {

			// Child views are looked up once per inflated row and kept in its tag for reuse.
			if(convertView == null){
				holder=new ViewHolder();
				rowView=getLayoutInflater().inflate(R.layout.row_timeline, parent,false);
				holder.imageView= (CircleImageView)rowView.findViewById(R.id.row_myjourneyImageView);
				holder.midheading=(TextView)rowView.findViewById(R.id.row_myjourneyTextView_txt_add_image);
				holder.bottomHeading=(TextView)rowView.findViewById(R.id.row_myjourneyTextView);

				rowView.setTag(holder);
			}
			else{
				holder=(ViewHolder)convertView.getTag();
			}
			// Text, image and label come from the two slot lists and mMonthArray at the same
			// position, so all three must keep the same length.
			holder.midheading.setText(mGalleryBitTextArray.get(position));
			holder.imageView.setImageBitmap(mGalleryBitmapArray.get(position));
			holder.bottomHeading.setText(mMonthArray[position]);
			rowView.setPadding(5,0, 0, 0);

			return rowView;
		}

		private class ViewHolder {
			TextView midheading;
			CircleImageView imageView;
			TextView bottomHeading;
		}
	}

	/**
	 * Wheel adapter with 16-size sans-serif text that records the index last requested from it in
	 * currentItem.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index passed in as the current value
		int currentValue;

		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	private void handle(ArrayList<MyJourney_bean> getResponceArray) {

		try {
			// Works on the first record of GetResponceArray; the date string is split on "-" and
			// its three parts are put back in reverse order, so "a-b-c" becomes "c-b-a".
			if(GetResponceArray.size() != 0){
				String str = GetResponceArray.get(0).getSurgery_date().toString();
				if(!str.equals("") && str != null){
					String[] arreydate1 = str.split("-");

					String currenStrday1 = arreydate1[0];
					String currentMonthset1 = arreydate1[1];
					String currentyear1 = arreydate1[2];

					date = currentyear1+"-"+currentMonthset1+"-"+currenStrday1; 
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class YourAsyncTaskMyJourney extends AsyncTask<Void, Void, Void> 
	{
		private ProgressDialog mProgressDialog;
		private String GetResponceForParse="";

		@Override
		protected void onPreExecute()
		{
			// The blocking dialog appears only when there is no cached data; otherwise the cached
			// content stays usable during the refresh.
			if(GetResponceArray == null || GetResponceArray.size() == 0){
				mProgressDialog= ProgressDialog.show(TimeLineGallery.this,"", "Loading",true);
			}
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				PostMethodInterface commonPost=new CommonPostMethodBarriapp();
				GetResponceForParse=commonPost.myJourney(AppConstants.USER_ID);

				//Parsing: a response that gives no entry keeps the cached data
				ParseInterface commonMethodPars=new AldaLorParser();
				ArrayList<MyJourney_bean> parsed=commonMethodPars.getMyjourneyModelParse(GetResponceForParse);
				// An empty parse keeps the current records, and clearing the raw response stops
				// onPostExecute from overwriting the cache.
				if(parsed.size() != 0){
					GetResponceArray=parsed;
				}else{
					GetResponceForParse="";
				}

				Log.d("GetResponceForParse",GetResponceForParse);
			}
			catch (Exception e)
			{
				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if(mProgressDialog != null && mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
			}
			// The raw response is cached only after a non-empty parse, then the date is rebuilt
			// from the current records.
			if(!GetResponceForParse.equals("")){
				CacheUtils.setTimeLineGalleryData(mContext,GetResponceForParse);
			}
			handle(GetResponceArray);
		}
	}

	private void updateJournyProcess(String patientType){
		// Matching ignores case; "Surgical Weight Loss" gives "75", and any text not in
		// mPatientArray gives "100".
		if(patientType.equalsIgnoreCase(mPatientArray[0]))mSeekBarCurrentValue="25";
		else if(patientType.equalsIgnoreCase(mPatientArray[1]))mSeekBarCurrentValue="50";
		else if(patientType.equalsIgnoreCase(mPatientArray[2]))mSeekBarCurrentValue="75";
		else mSeekBarCurrentValue="100";
		mPatientType = patientType;
		editTextPatient.setText(patientType);
		// The profile update reads GetResponceArray and date, so it depends on journey data having
		// been loaded.
		new AsyncTaskPersonal_InfoMyJourney().execute();
	}

	// for updating my journey bar
	private class AsyncTaskPersonal_InfoMyJourney extends AsyncTask<Void, Void, Void> 
	{
		private String mResponse="";
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() 
		{
			// The dialog is always shown and is dismissed in onPostExecute whether or not the
			// request succeeds.
			_ProgressDialog = ProgressDialog.show(TimeLineGallery.this, 
					"", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			try 
			{
				PostMethodInterface commonPost=new CommonPostMethodBarriapp();
				// Profile fields come from the first journey record, with the reordered date, the
				// new level and the patient type added.
				mResponse=commonPost.edit_profile(
						"29",  // ACTION
						AppConstants.USER_ID, 
						GetResponceArray.get(0).getName(),  //NAME
						GetResponceArray.get(0).getLast_name(),  // LAST_ NAME
						GetResponceArray.get(0).getEmail(),  //EMAIL ID
						GetResponceArray.get(0).getPhone_no(),  // PHONE NO
						GetResponceArray.get(0).getStartWeight(),  //STARTING WEIGHT
						GetResponceArray.get(0).getEndWeight(),   //ENDING WEIGHT
						date,  //SURGERY DATE 
						GetResponceArray.get(0).getSurgery_type(),   // SURGERY TYPE
						mSeekBarCurrentValue,  // LEVEL
						mPatientType);  // GUIDE TYPE


				Log.d(" Responce ", mResponse);


				// Preferences are saved only when the request returns without throwing; any
				// exception skips them and is ignored.
				PreferenceUtils.setSeekBarValue(TimeLineGallery.this,mSeekBarCurrentValue);
				PreferenceUtils.setPatientType(TimeLineGallery.this,mPatientType);
			}
			catch (Exception e) 
			{

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			_ProgressDialog.dismiss();
		}
	}

}

/*
 * Shows the tracked gallery photos as a horizontal strip labelled by month, and lets the user
 * share or save one image of that strip. onCreate hides the base header and footer, inflates
 * share_timeline, reads the shared gallery lists from AppConstants and sets GridAdapter, which
 * filters them. Both the share and the save paths go through getCapturedImgFile. It lays the strip
 * out wide enough for every cell, draws it into a bitmap, writes that to a fixed file and keeps
 * the bitmap in mBtmapToShare. The email path attaches the file; the other share path and the save
 * path use the bitmap.
 */
package com.talbetix.texas.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.customViews.MultiDirectionSlidingDrawer;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.devsmart.android.ui.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareActivity extends BaseActivity {

    private HorizontalListView hl_ListeView;
    protected static final String KEY_BITMAP = "KEY_BITMAP";
    /**
     * Filled by GridAdapter's constructor with the kept photos; getScreenShootWidth also reads its
     * size.
     */
    private ArrayList<Bitmap> mGridBitmapArrayList;
    private ArrayList<String> mGalleryBitTextArray;
    private ArrayList<Bitmap> mGalleryBitmapArray = null;
    private Button btnViewShare, btnViewSave;
    private String Application_Directory = "";
    private MultiDirectionSlidingDrawer mImgShare;
    private String Captured_Image_Path = "";
    private Bitmap mBtmapToShare = null;

    /**
     * Indexed by a photo's original position in the gallery lists: position 0 is "Before", and
     * each later position gets the next interval, up to 13.
     */
    private String[] mMonthArray = { "Before", "1 Month", "3 Months", "6 Months", "9 Months",
            "12 Months", "15 Months", "18 Months", "21 Months", "24 Months", "27 Months",
            "30 Months", "33 Months", "36 Months" };
    private ImageView btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both paths are on external storage. Every capture overwrites the same screenshot file,
        // while saved copies get their own names in this directory.
        Application_Directory = Environment.getExternalStorageDirectory() + "/"
                + "Health Tracker";
        Captured_Image_Path = Application_Directory + "/" + "Health Tracker" + ".png";
        new File(Application_Directory).mkdirs();

        base_LY_top.setVisibility(View.GONE);
        ll_base_bottom.setVisibility(View.GONE);

        RelativeLayout rl_design = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.share_timeline, null);
        ll_BaseWorking.addView(rl_design);
        mImgShare = (MultiDirectionSlidingDrawer) findViewById(R.id.drawershere);
        btnViewShare = (Button) ll_BaseWorking.findViewById(R.id.sharee_btn);
        btnViewSave = (Button) ll_BaseWorking.findViewById(R.id.savee_btn);
        btnClose = (ImageView) ll_BaseWorking.findViewById(R.id.base_layout_back_imageview);

        hl_ListeView = (HorizontalListView) rl_design.findViewById(R.id.grid_view);

        // These are the static lists themselves, so GridAdapter sees whatever AppConstants holds
        // when it is built. The text list must be at least as long as the bitmap list, because
        // hasPictureAt indexes it with each bitmap index.
        mGalleryBitTextArray = AppConstants.msGalleryBitTextArray;
        mGalleryBitmapArray = AppConstants.msGalleryBitmapArray;

        hl_ListeView.setAdapter(new GridAdapter(getApplicationContext()));

        // The drawer buttons get their listeners only inside this click, and fresh ones on each
        // press; before share is first pressed they have none.
        btnViewShare.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (!mImgShare.isOpened()) {
                    mImgShare.animateOpen();
                }
                Button fb_share_btn = (Button) findViewById(R.id.facebook_image_btn);
                Button email_share_btn = (Button) findViewById(R.id.email_image_btn);
                Button cancel_image_btn = (Button) findViewById(R.id.save_image_btn);

                fb_share_btn.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        mImgShare.close();

                        // The capture happens before the connectivity check, so the file and
                        // mBtmapToShare are refreshed even when offline.
                        getCapturedImgFile();

                        if (AppUtility.isConnectivityAvailable(ShareActivity.this)) {
                            new MyFbShare(ShareActivity.this, mBtmapToShare);
                        } else {
                            AppUtility.showDialogPopUp(ShareActivity.this,
                                    "The application requires working internet connection.");
                        }

                    }
                });

                email_share_btn.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // No capture is needed here, because emailShare calls getCapturedImgFile
                        // itself.
                        mImgShare.animateClose();

                        if (AppUtility.isConnectivityAvailable(ShareActivity.this)) {
                            emailShare();
                        } else {
                            AppUtility.showDialogPopUp(ShareActivity.this,
                                    "The application requires working internet connection.");
                        }

                    }
                });

                cancel_image_btn.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        mImgShare.animateClose();
                    }
                });
            }
        });

        btnViewSave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                showSavePopUp();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });

    }

    private class GridAdapter extends BaseAdapter {

        private Context mGridContext;
        private int[] galleryIndexes;

        public GridAdapter(Context context) {
            mGridContext = context;
            mGridBitmapArrayList = new ArrayList<Bitmap>();
            // Sized to the text list. Entries are filled from index 0 upward, one per kept bitmap,
            // so only the first mGridBitmapArrayList.size() entries are meaningful.
            galleryIndexes = new int[mGalleryBitTextArray.size()];
            int index = 0;
            // Only photos whose text is empty are kept. galleryIndexes records each one's
            // original index so the month label matches. Example: texts ["x","","","y"] keep
            // bitmaps 1 and 2, labelled "1 Month" and "3 Months". Original indices must stay below
            // 14, the length of mMonthArray.
            for (int i = 0; i < mGalleryBitmapArray.size(); i++) {

                if (hasPictureAt(i)) {
                    mGridBitmapArrayList.add(mGalleryBitmapArray.get(i));
                    galleryIndexes[index++] = i;
                }
            }

        }

        /**
         * One cell more than the kept photos; the extra last cell holds the closing image drawn in
         * getView.
         */
        public int getCount() {
            return mGridBitmapArrayList.size() + 1;
        }

        /**
         * Valid only for photo positions; the extra last position has no bitmap behind it.
         */
        public Object getItem(int position) {
            return mGridBitmapArrayList.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row for each call. The month label is set only for photo cells, so the
         * closing cell keeps the layout's own text.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater) mGridContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = layoutInflater.inflate(R.layout.row_myjourney_gallery, parent, false);
            FrameLayout BackgroundView = (FrameLayout) row.findViewById(R.id.topLLBackwhite);
            BackgroundView.setBackgroundColor(Color.WHITE);

            TextView textView = (TextView) row.findViewById(R.id.row_myjourneyTextView);
            TextView row_myjourneyTextView_grid = (TextView) row
                    .findViewById(R.id.row_myjourneyTextView_grid);
            textView.setVisibility(TextView.GONE);
            row_myjourneyTextView_grid.setVisibility(TextView.VISIBLE);
            ImageView imageViewGal = (ImageView) row.findViewById(R.id.row_myjourneyImageViewGrid);
            imageViewGal.setVisibility(ImageView.VISIBLE);
            // the extra last cell shows a fixed closing image
            if (mGridBitmapArrayList.size() == position) {
                imageViewGal.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.lastimage));
            } else {
                imageViewGal.setImageBitmap(mGridBitmapArrayList.get(position));
                row_myjourneyTextView_grid.setText(mMonthArray[galleryIndexes[position]]);
            }
            return row;
        }
    }

    /**
     * True when the gallery text at that index is empty; such entries are the ones GridAdapter
     * keeps.
     */
    private boolean hasPictureAt(int selectedIndex) {
        return mGalleryBitTextArray.get(selectedIndex).equalsIgnoreCase("");
    }

    /**
     * Builds a send intent for a PNG with the freshly captured strip attached as a file URI, then
     * starts it only if a suitable handler is found below.
     */
    private void emailShare() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("image/PNG");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Image Sharing");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Share your image from here");
        // uri of image to be attached
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                Uri.parse("file://" + getCapturedImgFile()));

        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent,
                PackageManager.MATCH_DEFAULT_ONLY);

        ResolveInfo best = null;
        // Among the activities that can take the intent, the last one whose class name contains
        // "mail" in any case is chosen. If none matches, nothing starts and the user gets no
        // message.
        for (ResolveInfo info : matches) {
            if (info.activityInfo.name.toLowerCase().contains("mail")) {
                best = info;
            }
        }
        if (best != null) {
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(emailIntent);
        }
    }

    /**
     * Captures the whole strip, including cells that are off screen, into a PNG file and into
     * mBtmapToShare. It returns the File object, or null if the failure came before the file
     * object was made.
     */
    private File getCapturedImgFile() {
        File mCapturedImgFile = null;
        try {
            hl_ListeView.setDrawingCacheEnabled(true);

            hl_ListeView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // widen the list so every item fits into the screenshot
            hl_ListeView.layout(0, 0, getScreenShootWidth(), hl_ListeView.getHeight());

            hl_ListeView.buildDrawingCache(true);

            // Uses the width the list has after the widened layout above, so the bitmap spans
            // every cell.
            Bitmap screenshot = Bitmap.createBitmap(hl_ListeView.getWidth(),
                    hl_ListeView.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(screenshot);
            hl_ListeView.draw(c);
            mCapturedImgFile = new File(Captured_Image_Path);
            mCapturedImgFile.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(mCapturedImgFile);
            fos.write(bitmapdata);
            fos.close();
            mBtmapToShare = screenshot;
            // Asks for a normal layout pass so the strip goes back to its on-screen size after the
            // widened capture layout.
            hl_ListeView.requestLayout();

        } catch (Exception e) {
            // Failures are only logged. mBtmapToShare then keeps whatever it held before, which
            // callers check or use as is.
            Log.e("In emailShare", e.toString());
        }
        return mCapturedImgFile;
    }

    /**
     * Width for the capture, based on the first visible child. Example: a 200-pixel child with 5
     * kept photos gives 200*5 + 200 = 1200, covering the photos plus the closing cell. At least
     * one child must be laid out, and every cell is taken to be as wide as the first.
     */
    private int getScreenShootWidth() {

        int screenShootWidth = hl_ListeView.getChildAt(0).getWidth();

        int totalChilds = mGridBitmapArrayList.size();
        screenShootWidth = screenShootWidth * totalChilds;
        screenShootWidth = screenShootWidth + hl_ListeView.getChildAt(0).getWidth();

        return screenShootWidth;
    }

    /**
     * The button roles are the reverse of their labels: the positive button reads "Cancel" and
     * only closes the dialog, while the negative button reads "Ok" and does the save.
     */
    protected void showSavePopUp() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ShareActivity.this);

        // set title
        alertDialogBuilder.setTitle("Health Tracker");

        // set dialog message
        alertDialogBuilder.setMessage("Are you sure want to save this image ?")
                .setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        final ProgressDialog progress;
                        progress = new ProgressDialog(ShareActivity.this);
                        progress.setMessage("Please Wait...");
                        progress.setIndeterminate(false);
                        progress.setCancelable(false);
                        progress.show();
                        // The thread only posts the work back to the UI thread, because drawing
                        // the views must happen there. Capture, writing the file and navigation
                        // all run on the UI thread after the progress dialog is shown.
                        new Thread() {

                            public void run() {
                                ShareActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        getCapturedImgFile();
                                        if (mBtmapToShare != null) {

                                            Random random = new Random();
                                            // Names range from Bari_1 to Bari_10, so a later save
                                            // can replace an earlier image that drew the same
                                            // number.
                                            int randomNumber = random.nextInt(10) + 1;
                                            String screenShootName = "Bari_" + randomNumber;
                                            saveImageDataInSdCard(mBtmapToShare, screenShootName);
                                        }
                                        progress.dismiss();

                                        dialog.cancel();

                                        // Runs whether or not an image was saved. It returns to
                                        // TimeLineGallery, removing the activities above it if one
                                        // is already in the task.
                                        Intent i = new Intent(ShareActivity.this,
                                                TimeLineGallery.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(i);
                                    }
                                });
                            }

                        }.start();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Writes the bitmap as a PNG to Application_Directory/imageName.png, replacing any existing
     * file of that name. A failure to create the file is ignored, a failure to open it for writing
     * ends the method, and a failure while writing is only printed.
     */
    private void saveImageDataInSdCard(Bitmap bitmap, String imageName) {
        File tempfile = new File(Application_Directory + "/" + imageName + ".png");
        try {
            tempfile.createNewFile();
        } catch (IOException e) {

        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, bos);
        byte[] bitmapdata = bos.toByteArray();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempfile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            fos.write(bitmapdata);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}

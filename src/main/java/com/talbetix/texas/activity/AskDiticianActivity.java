/*
 * Shows one dietitian's profile and lets the user call, email, ask a question or save the person
 * as a phone contact. onCreate fills the BaseActivity container and wires the click handlers. It
 * then renders any cached list through handleResponse and starts YourAsyncTaskDitician, which
 * fetches and parses a fresh list and calls handleResponse again. Every action reads only element
 * 0 of mResponceArray and does nothing while that list is null or empty. Call and email go through
 * a Yes/Cancel dialog whose mode value decides whether invokeCall or invokeEmail runs.
 */
package com.talbetix.texas.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetix.texas.R;
import com.talbetix.texas.objModel.Ditician_Bean;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.util.ImageLoader;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.flurry.android.FlurryAgent;
import com.talbetix.texas.util.flurry.FlurryEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The baseLinearLayout container is looked up right after super.onCreate, and invokeCall overrides
 * a method declared in BaseActivity.
 */
public class AskDiticianActivity extends BaseActivity
{

    private LinearLayout llViewBase;
    private TextView txtViewName, txtViewDesignation, txtViewClinicname,
            txtViewAddress;
    private Button btnViewAskMe, btnViewAddContact;

    private Context mContext = null;
    /**
     * Holds the dietitian list from the cache or the network; only index 0 is ever shown or acted
     * on. Null or empty means no data yet, and every click handler checks for that before reading
     * it.
     */
    private ArrayList<Ditician_Bean> mResponceArray = null;
    private ImageLoader mImageloader;

    private LinearLayout llView_AllImgBg, llView_Call, llView_Mail, llView_Address,
            llView_About;
    private WebView webViewAbout;
    private ImageView imgViewSurgeon;
    /**
     * MODE_CALL and MODE_EMAIL choose what the Yes button of showAlertDialog runs.
     */
    private final int MODE_CALL = 1, MODE_EMAIL = 2, MODE_CONTACT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        llViewBase = (LinearLayout) findViewById(R.id.baseLinearLayout);

        // Inflated with a null parent, so the layout params come from addView's defaults rather
        // than from the XML root.
        RelativeLayout relLayout = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.contact_doctor_layout, null);

        llViewBase.addView(relLayout);

        txtViewName = (TextView) findViewById(R.id.contact_doctor_layout_doctorname);
        txtViewDesignation = (TextView) findViewById(R.id.contact_doctor_layout_doctordesignation);
        txtViewClinicname = (TextView) findViewById(R.id.contact_doctor_layout_doctorclinicname);
        imgViewSurgeon = (ImageView) findViewById(R.id.contact_doctor_layout_1mageView);
        llView_AllImgBg = (LinearLayout) findViewById(R.id.contact_doctor_layout_user_allImageBase);
        llView_Call = (LinearLayout) findViewById(R.id.contact_doctor_layout_callImageView);
        llView_Mail = (LinearLayout) findViewById(R.id.contact_doctor_layout_mailImageView);
        llView_Address = (LinearLayout) findViewById(R.id.contact_doctor_layout_addressImageView);
        llView_About = (LinearLayout) findViewById(R.id.contact_doctor_layout_userImageView);

        mContext = this;

        webViewAbout = (WebView) findViewById(R.id.contact_doc_AboutUsView);
        webViewAbout.setBackgroundColor(Color.parseColor("#f9f9f9"));
        txtViewAddress = (TextView) findViewById(R.id.contact_doc_locationView);

        // The address text stays hidden until the address tab is tapped; the about web view is the
        // default panel.
        txtViewAddress.setVisibility(View.GONE);

        btnViewAskMe = (Button) findViewById(R.id.contact_doctor_layout_LY_btnAskMe);
        btnViewAddContact = (Button) findViewById(R.id.contact_doctor_layout_LY_btnAddToContact);

        mImageloader = new ImageLoader(mContext);

        // About tab: swaps back to the web view and reloads the about HTML, and the tab strip
        // background marks which tab is active.
        llView_About.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                txtViewAddress.setVisibility(View.GONE);
                webViewAbout.setVisibility(View.VISIBLE);
                if (mResponceArray != null && mResponceArray.size() > 0)
                {
                    webViewAbout.loadDataWithBaseURL(null, mResponceArray.get(0).getAbout(),
                            "text/html", "utf-8", null);
                    llView_AllImgBg
                            .setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
                }

            }
        });
        // The Call tab only asks for confirmation; the call itself happens in invokeCall after Yes
        // is pressed.
        llView_Call.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mResponceArray != null && mResponceArray.size() > 0)
                {
                    showAlertDialog("Call " + mResponceArray.get(0).getPhone_no() + "?", AskDiticianActivity.this, MODE_CALL);
                }
            }
        });

        // Address tab: unlike the about tab, it switches the strip background even when there is
        // no data.
        llView_Address.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                webViewAbout.setVisibility(View.GONE);
                txtViewAddress.setVisibility(View.VISIBLE);
                if (mResponceArray != null && mResponceArray.size() > 0)
                {

                    String address = "";

                    String city = "", pin = "";
                    address = mResponceArray.get(0).getAddress();
                    city = mResponceArray.get(0).getCity();
                    pin = mResponceArray.get(0).getPin();
                    // Rendered as HTML so the <br> splits the lines, e.g. address "12 Main St",
                    // city "Springfield" and pin "78701" show as "12 Main St" over "Springfield
                    // 78701".
                    txtViewAddress.setText(Html.fromHtml(address + "<br>"
                            + city + " " + pin));

                }
                llView_AllImgBg
                        .setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
            }
        });

        llView_Mail.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mResponceArray != null && mResponceArray.size() > 0)
                {
                    showAlertDialog("Email " + mResponceArray.get(0).getEmail() + "?", AskDiticianActivity.this, MODE_EMAIL);
                }
            }
        });

        // Ask Me skips the confirmation dialog used by the mail tab but makes the same
        // connectivity check before invokeEmail.
        btnViewAskMe.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mResponceArray != null && mResponceArray.size() > 0)
                {
                    if (AppUtility.isConnectivityAvailable(mContext))
                    {
                        // The analytics event is logged before invokeEmail runs, so it is recorded
                        // even when no mail app is found.
                        FlurryAgent.logEvent(FlurryEvent.Ask_A_Question_from_Dietitian);
                        invokeEmail();
                    }
                    else
                    {
                        AppUtility
                                .showDialogPopUp(
                                        mContext,
                                        "The application requires working internet connection.");
                    }
                }
            }

        });

        // Builds one batch whose first operation creates the raw contact. Every later row uses
        // withValueBackReference(..., 0) to take that new raw contact's id, so the RawContacts
        // insert must stay at index 0.
        btnViewAddContact.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (mResponceArray != null && mResponceArray.size() > 0)
                {

                    // Any exception, for instance a NullPointerException from a null title or
                    // business reaching equals, ends the handler silently: no contact is saved and
                    // no dialog appears.
                    try
                    {
                        // Nothing is saved when the first name is empty.
                        if (!mResponceArray.get(0).getFirst_name().equals("") && !mResponceArray.get(0).getFirst_name().equals(""))
                        {

                            String address = "";
                            address = mResponceArray.get(0).getAddress();

                            // Split the address at its first two commas
                            String street = null, city = null, afterStreet = null, remainingAddress = null;
                            // Each split step has its own try, so a failed step leaves its
                            // variable null or 0 and the next step carries on. For "12 Main
                            // St,Springfield,TX 78701": street "12 Main St", afterStreetStart 11, afterStreet
                            // "Springfield,TX 78701", city "Springfield", remainingStart 23,
                            // remainingAddress "TX 78701".
                            try
                            {
                                // With no comma, indexOf returns -1 and substring throws. street
                                // stays null and afterStreetStart stays 0, so afterStreet becomes the whole
                                // address.
                                street = address.substring(0, address.indexOf(","));
                            }
                            catch (Exception e)
                            {
                            }

                            int afterStreetStart = 0;
                            try
                            {
                                // Adding 1 steps over the comma that ended street.
                                afterStreetStart = street.length() + 1;

                            }
                            catch (Exception e)
                            {
                            }

                            try
                            {
                                afterStreet = address.substring(afterStreetStart, address.length());
                            }
                            catch (Exception e)
                            {
                            }

                            try
                            {
                                // With only one comma, city stays null, remainingStart stays 0 and
                                // remainingAddress becomes the whole address.
                                city = afterStreet.substring(0, afterStreet.indexOf(","));
                            }
                            catch (Exception e)
                            {
                            }
                            int remainingStart = 0;
                            try
                            {
                                // Offsets count from the start of address, so the city length and
                                // its comma are added to afterStreetStart: 11 + 11 + 1 = 23 in the
                                // example above.
                                remainingStart = city.length() + afterStreetStart + 1;
                            }
                            catch (Exception e)
                            {
                            }

                            try
                            {
                                // Takes everything after the second comma; nothing is trimmed, so
                                // a space after that comma stays at the front.
                                remainingAddress = address.substring(remainingStart, address.length());
                            }
                            catch (Exception e)
                            {
                            }

                            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

                            // A null account type and name create a device-local raw contact that
                            // is not tied to any sync account.
                            ops.add(ContentProviderOperation
                                    .newInsert(RawContacts.CONTENT_URI)
                                    .withValue(RawContacts.ACCOUNT_TYPE, null)
                                    .withValue(RawContacts.ACCOUNT_NAME, null)
                                    .build());

                            // Only the first name goes into DISPLAY_NAME; the last name shown on
                            // screen is not saved in the contact.
                            if (mResponceArray.get(0).getFirst_name() != null)
                            {
                                ops.add(ContentProviderOperation
                                        .newInsert(Data.CONTENT_URI)
                                        .withValueBackReference(
                                                Phone.RAW_CONTACT_ID, 0)
                                        .withValue(
                                                Data.MIMETYPE,
                                                StructuredName.CONTENT_ITEM_TYPE)
                                        .withValue(
                                                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                                mResponceArray.get(0).getFirst_name())
                                        .build());
                                Log.d("test", "2222222222");
                            }

                            // The phone row and the email row below are both stored as work
                            // entries.
                            if (mResponceArray.get(0).getPhone_no() != null)
                            {
                                ops.add(ContentProviderOperation
                                        .newInsert(Data.CONTENT_URI)
                                        .withValueBackReference(
                                                Phone.RAW_CONTACT_ID, 0)
                                        .withValue(
                                                Data.MIMETYPE,
                                                Phone.CONTENT_ITEM_TYPE)
                                        .withValue(
                                                Phone.NUMBER,
                                                mResponceArray.get(0).getPhone_no())
                                        .withValue(
                                                Phone.TYPE,
                                                Phone.TYPE_WORK)
                                        .build());

                            }

                            if (mResponceArray.get(0).getEmail() != null)
                            {
                                ops.add(ContentProviderOperation
                                        .newInsert(Data.CONTENT_URI)
                                        .withValueBackReference(
                                                Email.RAW_CONTACT_ID, 0)
                                        .withValue(
                                                Data.MIMETYPE,
                                                Email.CONTENT_ITEM_TYPE)
                                        .withValue(
                                                Email.ADDRESS,
                                                mResponceArray.get(0).getEmail())
                                        .withValue(
                                                Email.TYPE,
                                                Email.TYPE_WORK)
                                        .build());
                            }

                            // This row is added only when both title and business are non-empty.
                            // Business goes into COMPANY and title into TITLE. Organization.TYPE
                            // is set twice, and the later TYPE_WORK value replaces the earlier one.
                            if ((!mResponceArray.get(0).getTitle().equals(""))
                                    && (!mResponceArray.get(0).getBusiness().equals("")))
                            {

                                ops.add(ContentProviderOperation
                                        .newInsert(Data.CONTENT_URI)
                                        .withValueBackReference(
                                                Organization.RAW_CONTACT_ID, 0)
                                        .withValue(
                                                Data.MIMETYPE,
                                                Organization.CONTENT_ITEM_TYPE)
                                        .withValue(
                                                Organization.COMPANY,
                                                mResponceArray.get(0).getBusiness())
                                        .withValue(Organization.TYPE,
                                                Organization.TITLE)
                                        .withValue(Organization.TITLE,
                                                mResponceArray.get(0).getTitle())
                                        .withValue(Organization.TYPE,
                                                Organization.TYPE_WORK)
                                        .build());
                            }

                            // The postal row is always added, even when the split left street or
                            // city null; a null part is left out of the street. DATA2 is the type
                            // column and DATA7 the city column, so remainingAddress is stored as
                            // the city.
                            ops.add(ContentProviderOperation
                                    .newInsert(
                                            ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            StructuredPostal.RAW_CONTACT_ID,
                                            0)
                                    .withValue(
                                            ContactsContract.Data.MIMETYPE,
                                            StructuredPostal.CONTENT_ITEM_TYPE)
                                    .withValue(
                                            StructuredPostal.STREET,
                                            (street == null ? "" : street)
                                                    + (city == null ? "" : " , " + city))
                                    .withValue(Data.DATA2,
                                            StructuredPostal.TYPE_HOME)
                                    .withValue(Data.DATA7,
                                            remainingAddress)
                                    .withValue(Data.DATA2,
                                            StructuredPostal.TYPE_HOME)
                                    .build());
                            ops.add(ContentProviderOperation
                                    .newInsert(Data.CONTENT_URI)
                                    .withValueBackReference(
                                            GroupMembership.RAW_CONTACT_ID, 0)
                                    .withValue(
                                            Data.MIMETYPE,
                                            GroupMembership.CONTENT_ITEM_TYPE)
                                    .withValue(
                                            GroupMembership.GROUP_ROW_ID, 6)
                                    .build());
                            // The confirmation appears only after the batch was applied
                            // without an exception.
                            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                            showAlertDialog2("Contact has been added.", AskDiticianActivity.this, MODE_CONTACT);

                        }
                    }
                    catch (Exception e)
                    {
                    }

                }
            }
        });

        // Cached data is shown first, so the screen fills without waiting on the network; the
        // async task may replace it later.
        mResponceArray = CacheUtils.getAskForDietitianData(mContext);
        if (mResponceArray != null && mResponceArray.size() > 0)
        {
            handleResponse(mResponceArray);
        }

        // A refresh runs whenever the device is online, even after cached data was shown. When
        // offline, the popup appears only if there is nothing cached to show.
        if (AppUtility.isConnectivityAvailable(mContext))
        {
            new YourAsyncTaskDitician().execute();

        }
        else
        {
            if (mResponceArray == null || mResponceArray.size() == 0)
            {
                AppUtility
                        .showDialogPopUp(mContext, "The application requires working internet connection.");
            }
        }
    }

    /**
     * Fills the header texts, the about panel and the photo from element 0 of the list passed in;
     * the parameter shadows the field. It re-selects the about tab each time, so a background
     * refresh moves the user off the address tab. An exception is printed and skips the rest of
     * the update.
     */
    private void handleResponse(ArrayList<Ditician_Bean> mResponceArray)
    {
        try
        {

            if (mResponceArray != null && mResponceArray.size() != 0)
            {

                // A null last name appears as the text "null" after the space, because string
                // concatenation converts null that way.
                txtViewName.setText(mResponceArray.get(0).getFirst_name() + " "
                        + mResponceArray.get(0).getLast_name());
                txtViewDesignation.setText(mResponceArray.get(0).getTitle());
                txtViewClinicname.setText(mResponceArray.get(0).getBusiness());

                txtViewAddress.setVisibility(View.GONE);
                webViewAbout.setVisibility(View.VISIBLE);
                webViewAbout.loadDataWithBaseURL(null, mResponceArray.get(0).getAbout(),
                        "text/html", "utf-8", null);
                llView_AllImgBg
                        .setBackgroundResource(R.drawable.ask_our_dietitian_about_down);

                try
                {
                    imgViewSurgeon.setTag("http://images.example/apps/uploads/profile/small_thumb/"
                            + mResponceArray.get(0).getImage());
                    mImageloader.displayImageRounded("http://images.example/apps/uploads/profile/small_thumb/"
                            + mResponceArray.get(0).getImage(), AskDiticianActivity.this, imgViewSurgeon);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with corners of 20-pixel radius. It paints
     * an opaque rounded rectangle, then draws the source with SRC_IN, so source pixels survive
     * only inside that shape. The input bitmap is left unchanged.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap)
    {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so the area outside the rounded rectangle
        // stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only the alpha of this paint matters; the grey itself never shows in the
        // result.
        paint.setColor(Color.parseColor("#424242"));
        canvas.drawRoundRect(rectF, 20f, 20f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Fetches the dietitian list off the UI thread. onPreExecute may show a progress dialog and
     * doInBackground requests and parses. onPostExecute then, on the UI thread, swaps in the new
     * list, writes the cache and re-renders. As an inner class it reads and writes the activity's
     * fields.
     */
    class YourAsyncTaskDitician extends AsyncTask<Void, Void, Void>
    {
        private ProgressDialog _ProgressDialog;
        private String mResponceForParse;
        private ArrayList<Ditician_Bean> mNewArray = new ArrayList<Ditician_Bean>();

        @Override
        protected void onPreExecute()
        {

            // The blocking "Loading" dialog appears only when nothing cached is on screen;
            // otherwise the refresh runs without a dialog.
            if (mResponceArray == null || mResponceArray.size() == 0)
            {
                _ProgressDialog = ProgressDialog.show(AskDiticianActivity.this, "", "Loading", true);
            }
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // The field is left alone here, as the buttons read it on the UI thread. If the
            // request throws or nothing parses, mNewArray stays empty.
            try
            {
                mResponceForParse = new CommonPostMethodBarriapp().ditician("29");
                ParseInterface commonMethodPars = new AldaLorParser();
                mNewArray = commonMethodPars.getDiticianModelParse(mResponceForParse);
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

            // _ProgressDialog stays null when cached data was already shown, hence the null check.
            if (_ProgressDialog != null && _ProgressDialog.isShowing())
            {
                _ProgressDialog.dismiss();
            }

            // The raw response text is stored, not the parsed list. A refresh that brought no
            // dietitian keeps the list and the cache.
            if (mNewArray.size() != 0)
            {
                mResponceArray = mNewArray;
                CacheUtils.setAskForDietitianData(mContext, mResponceForParse);
            }
            // Runs even when the refresh failed, so the old list is rendered again and the about
            // tab is re-selected. If both lists are empty nothing changes and no message is shown.
            handleResponse(mResponceArray);
        }
    }

    /**
     * ACTION_CALL dials at once without a dialer screen, so the confirmation comes only from
     * showAlertDialog. It needs the CALL_PHONE permission, and startActivity throws a
     * SecurityException without it. Element 0 is read without a size check, relying on the check
     * the Call tab makes before showing the dialog.
     */
    @Override
    protected void invokeCall()
    {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        String phno = mResponceArray.get(0).getPhone_no();
        // For example, phone "555-0100" yields the URI "tel:555-0100".
        callIntent.setData(Uri.parse("tel:" + phno));
        startActivity(callIntent);

    }

    /**
     * Send Email for Ask A Question
     */
    protected void invokeEmail()
    {

        // Builds a plain-text ACTION_SEND addressed to the dietitian's email, with a subject that
        // includes the first name and a placeholder body.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL,
                new String[]{mResponceArray.get(0).getEmail()});
        i.putExtra(Intent.EXTRA_SUBJECT, "Ask " + mResponceArray.get(0).getFirst_name() + " A Question.");
        i.putExtra(Intent.EXTRA_TEXT, "Enter Your Question Here.");

        // Instead of a chooser, picks an installed activity whose class name contains "mail". The
        // loop keeps the last match, so with several mail apps the last one listed wins.
        final List<ResolveInfo> matches = getPackageManager()
                .queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
        {
            if (info.activityInfo.name.toLowerCase().contains("mail"))
            {
                best = info;
            }
        }
        // If no activity name contains "mail", nothing opens and the user sees no message.
        if (best != null)
        {
            i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(i);
        }

    }


    /**
     * Shows a Yes/Cancel dialog that back or an outside touch cannot close. Yes closes it, then
     * runs invokeCall for MODE_CALL or checks connectivity and runs invokeEmail for MODE_EMAIL.
     * Any other mode just closes the dialog.
     */
    public void showAlertDialog(String message, Activity currentActivity, final int mode) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                currentActivity);
        alertDialogBuilder.setTitle("Sample Clinic");
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                        if (mode == MODE_CALL)
                        {
                            AskDiticianActivity.this.invokeCall();
                        }
                        else if (mode == MODE_EMAIL)
                        {
                            // Connectivity is checked when Yes is tapped, since it may have
                            // changed while the dialog was open.
                            if(AppUtility.isConnectivityAvailable(mContext))
                            {
                                AskDiticianActivity.this.invokeEmail();
                            }
                            else
                            {
                                AppUtility
                                        .showDialogPopUp(mContext, "The application requires working internet connection.");
                            }
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * An information dialog with one button, used here to confirm the saved contact. Because it
     * cannot be cancelled by back or an outside touch, Ok is the only way to close it.
     */
    public void showAlertDialog2(String message, Activity currentActivity, final int mode) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                currentActivity);
        alertDialogBuilder.setTitle("Sample Clinic");
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


}

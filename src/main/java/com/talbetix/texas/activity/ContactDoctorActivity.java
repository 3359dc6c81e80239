/*
 * Shows one clinic contact record on screen, with name, title, business, photo, an HTML about text
 * and an address, and offers call, email, "ask me" and add-to-contacts actions. The record shown
 * first comes from the cache; when the device is online, an AsyncTask then fetches a fresh copy,
 * parses it and redraws the screen. Every listener reads only the first element of mResponceArray,
 * and that field is replaced only on the UI thread in onPostExecute. The call and email buttons go
 * through a confirmation dialog that dispatches on a mode constant. Adding a contact builds a
 * single ContactsContract batch from the record.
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
import android.graphics.BitmapFactory;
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
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetix.texas.objModel.Contact_John_Bean;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.util.ImageLoader;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;
import com.talbetix.texas.util.flurry.FlurryEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity and overrides its invokeCall hook. The base activity's view must contain
 * baseLinearLayout, which receives this screen's layout.
 */
public class ContactDoctorActivity extends  BaseActivity
{
	private LinearLayout llViewBase;
	private TextView txtViewName,txtViewDesignation,txtViewClinicname;
	private ImageView imgViewSurgeon;
	/**
	 * Its background is swapped between two drawables to show whether the about tab or the
	 * location tab is selected.
	 */
	private LinearLayout  llView_AllImgBg,llView_Call,llView_Mail,llView_Address,llView_About;
	private WebView webViewAbout;
	private TextView txtViewAddress;
	private Button btnViewAskMe,btnViewAddContact;
	private Context mContext;
	private ImageLoader mImageloader;
	/**
	 * Raw response text from the last fetch. It is written on the background thread and read in
	 * onPostExecute, where it is saved to the cache only if it parsed into a record.
	 */
	private String mResponceForParse="";
	/**
	 * Null until the cache or a fetch supplies data. Every action uses only index 0, so each one
	 * first checks that the list is non-null and non-empty.
	 */
	private ArrayList<Contact_John_Bean> mResponceArray=null;
	
	/**
	 * The mode constants are passed to showAlertDialog, which runs invokeCall or invokeEmail on
	 * Yes. MODE_CONTACT goes to showAlertDialog2.
	 */
	private final int MODE_CALL=1;
	private final int MODE_EMAIL=2;
	private final int MODE_CONTACT=3;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		llViewBase=(LinearLayout)findViewById(R.id.baseLinearLayout);

		// The layout is inflated without a parent and then added to the base container. The
		// findViewById calls below can only find its views after the addView.
		RelativeLayout llViewLayout=(RelativeLayout)getLayoutInflater().inflate(R.layout.contact_doctor_layout, null);
		llViewBase.addView(llViewLayout);
		
		//Get Refrence of view in the layout
		txtViewName=(TextView)findViewById(R.id.contact_doctor_layout_doctorname);
		txtViewDesignation=(TextView)findViewById(R.id.contact_doctor_layout_doctordesignation);
		txtViewClinicname=(TextView)findViewById(R.id.contact_doctor_layout_doctorclinicname);

		imgViewSurgeon=(ImageView)findViewById(R.id.contact_doctor_layout_1mageView);
		llView_AllImgBg=(LinearLayout)findViewById(R.id.contact_doctor_layout_user_allImageBase);

		llView_Call=(LinearLayout)findViewById(R.id.contact_doctor_layout_callImageView);
		llView_Mail=(LinearLayout)findViewById(R.id.contact_doctor_layout_mailImageView);
		llView_Address=(LinearLayout)findViewById(R.id.contact_doctor_layout_addressImageView);
		llView_About=(LinearLayout)findViewById(R.id.contact_doctor_layout_userImageView);

		webViewAbout=(WebView)findViewById(R.id.contact_doc_AboutUsView);
		// Made transparent so the layout's own background shows behind the HTML.
		webViewAbout.setBackgroundColor(Color.TRANSPARENT);
		
		txtViewAddress=(TextView)findViewById(R.id.contact_doc_locationView);
		// The address view starts hidden, so the about text is the default tab.
		txtViewAddress.setVisibility(View.GONE);
		
		btnViewAskMe=(Button)findViewById(R.id.contact_doctor_layout_LY_btnAskMe);
		btnViewAddContact=(Button)findViewById(R.id.contact_doctor_layout_LY_btnAddToContact);
		
		mContext=this;
		mImageloader=new ImageLoader(mContext);
		
		//Load cached response data
		mResponceArray=CacheUtils.getContactDoctorData(mContext);
				
		// Any non-null cached list is passed to handle, which itself skips the field updates for
		// an empty list.
		if(mResponceArray!=null&&mResponceArray.size()>=0)
		{
			 handle(mResponceArray);
		}
		
		// When online, the fetch runs even if cached data was just shown, so the screen shows the
		// cache first and is then refreshed. When offline, the warning appears only if there is
		// nothing at all to show.
		if(AppUtility.isConnectivityAvailable(mContext))
		{
			new YourAsyncTaskContact_John().execute();
		}else{
			 if(mResponceArray==null||mResponceArray.size()==0)
			 {
				  String mMessage="The application requires working internet connection.";
				  AppUtility.showDialogPopUp(mContext, mMessage);
			 }
		}
		
		// About tab: it hides the address, shows the web view and reloads the first record's about
		// HTML before marking the tab selected.
		llView_About.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtViewAddress.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);
				
				//Set About Text as a Html Data
				if(mResponceArray!=null&&mResponceArray.size()>0)
				{
					webViewAbout.loadDataWithBaseURL(null, mResponceArray.get(0).getAbout(), "text/html",  "utf-8", null);
				}
				llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
			}
		});
		
		// Only asks for confirmation here. The actual dial happens in invokeCall, reached from the
		// dialog's Yes button.
		llView_Call.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(mResponceArray!=null&&mResponceArray.size()>0)
				{
					showAlertDialog("Call "+mResponceArray.get(0).getPhone_no()+"?", ContactDoctorActivity.this,MODE_CALL);
				}
			}
		});
		
		llView_Address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					webViewAbout.setVisibility(View.GONE);
					txtViewAddress.setVisibility(View.VISIBLE);
					
					if(mResponceArray!=null&&mResponceArray.size()>0)
					{
						String address=mResponceArray.get(0).getAddress();
						String city=mResponceArray.get(0).getCity();
						String pin=mResponceArray.get(0).getPin();
						// Html.fromHtml turns the <br> into a line break. For example, address "1
						// Main St", city "Town" and pin "123" show as "1 Main St" on one line and
						// "Town 123" on the next.
						txtViewAddress.setText(Html.fromHtml(address+"<br>"+city+" "+pin));

					}
					llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
				
			}
		});
		
		llView_Mail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(mResponceArray!=null&&mResponceArray.size()>0)
				{
					showAlertDialog("Email "+mResponceArray.get(0).getEmail()+"?", ContactDoctorActivity.this,MODE_EMAIL);
				}
			}
		});
		
		// Unlike the mail tab, this opens the email app directly with no confirmation and no
		// connectivity check. The analytics event is logged only when a record exists.
		btnViewAskMe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) 
			{
				if(mResponceArray!=null&&mResponceArray.size()>0)
				{
					invokeEmail();
					//logFlurry FOR Ask me A Question
					FlurryAgent.logEvent(FlurryEvent.Contact_Us_Ask_me_question);
				}
				
			}
		});
		
		
		// Builds the whole contact as one list of operations and applies it in a single batch. Any
		// exception on the way, including a null name, is caught below, and then nothing is
		// inserted and no dialog appears.
		btnViewAddContact.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				if(mResponceArray!=null&&mResponceArray.size()>0)
				{
					try{
						if(!mResponceArray.get(0).getName().equals("")&&!mResponceArray.get(0).getName().equals(""))
						{
							String stradd=mResponceArray.get(0).getAddress();
							String streetname=null;
							// When a comma is missing, that piece stays null and the later offsets
							// stay 0. With no comma at all, remainingAddress holds the whole address
							// and the street part is left empty.
							try{
								// Splits the address at its first two commas. For "Ab,Cd,Ef":
								// streetname "Ab", afterStreetStart 3, afterStreet "Cd,Ef", cityname "Cd", remainingStart
								// 3+2+1 = 6, remainingAddress "Ef".
								streetname= stradd.substring(0, stradd.indexOf(","));
								}catch(Exception e)
								{
									
								}
							int afterStreetStart=0;
							try{
								 afterStreetStart=streetname.length()+1;
								}catch(Exception e)
								{
									
								}
							
							String afterStreet=null;
							try{
								 afterStreet=stradd.substring(afterStreetStart, stradd.length());
								}catch(Exception e)
								{
									
								}
							String cityname=null;
							try{
								cityname=afterStreet.substring(0, afterStreet.indexOf(","));
								}catch(Exception e)
								{
									
								}
							
							int remainingStart=0;
							try{
							 	remainingStart=afterStreetStart+cityname.length()+1;
								}catch(Exception e)
								{
									
								}
							String remainingAddress=null;
							try{
								 remainingAddress=stradd.substring(remainingStart, stradd.length());
								}catch(Exception e)
								{
									
								}
							
						    //now create contact
							//create blank contact 
						    ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
			                // The raw contact row is inserted with a null account type and name.
			                // Every later operation uses withValueBackReference index 0 to take
			                // this row's new id, so this operation must stay first in the list.
			                operationList.add(
			                		ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
			                		.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
			                		.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
			                		.build());
			               
			                //name
			                if (mResponceArray.get(0).getName()!= null)
			                {
			                	// Adds the structured name row, with the full name as the display
			                	// name.
			                	operationList.add(
			                			ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			                			.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,0)
			                			.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
			                			.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, mResponceArray.get(0).getName())
			                			.build());
			                	
			                	Log.d("test", "2222222222");
			                }
			                
			                //contact number
			                if (mResponceArray.get(0).getPhone_no() != null)
			                {
			                	// Adds the phone number as a work number. This row is skipped only
			                	// when the phone is null, not when it is empty.
			                	operationList.add(
			                			ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			                			.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,0)
			                			.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
			                			.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mResponceArray.get(0).getPhone_no())
			                			.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
			                			.build());   
			                }		                
			                //emailId	                   
			                if (mResponceArray.get(0).getEmail() != null)
			                {
			                	// Adds the email as a work address, under the same null-only skip
			                	// rule as the phone.
			                	operationList.add(
			                			ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			                			.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,0)
			                			.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
			                			.withValue(ContactsContract.CommonDataKinds.Email.DATA, mResponceArray.get(0).getEmail())
			                			.withValue(ContactsContract.CommonDataKinds.Email.TYPE,ContactsContract.CommonDataKinds.Email.TYPE_WORK)
			                			.build());
			                }
			                
			              //Designation
			                if (!mResponceArray.get(0).getTitle().equals("")&&!mResponceArray.get(0).getBusiness().equals(""))
			                {
			                	// Business goes into COMPANY and title into TITLE. TYPE is put
			                	// twice, and the later TYPE_WORK value replaces the earlier one.
			                	operationList.add(
			                			ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			                			.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,0)
			                			.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
			                			.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, mResponceArray.get(0).getBusiness())
			                			.withValue(ContactsContract.CommonDataKinds.Organization.TYPE,ContactsContract.CommonDataKinds.Organization.TITLE)
			                			.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, mResponceArray.get(0).getTitle())
			                			.withValue(ContactsContract.CommonDataKinds.Organization.TYPE,ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
			                			.build());
			                }
			                
			              
			                // The postal row puts the street and city pieces into DATA4, the
			                // street column, and the rest into CITY. For "Ab,Cd,Ef" the street is
			                // "Ab , Cd" and the city is "Ef". With no comma, the street is "" and
			                // the city is the whole address.
			                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			                		.withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID,0)
			                		.withValue(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
			                		.withValue(ContactsContract.CommonDataKinds.StructuredPostal.DATA4,(streetname==null?"":streetname)+(cityname==null?"":" , "+cityname))
			                		.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
			                		.withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, remainingAddress)
			                		.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
			                		.build());
			                
			                
			              //create contact into group
			                operationList.add(
			                		ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			                		.withValueBackReference(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID,0)
			                		.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
			                		.withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, 6)
			                		.build());
			                
			                // Runs all the inserts through the contacts provider. If it throws,
			                // the catch below skips the confirmation dialog.
			                getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
			                showAlertDialog2("Contact has been added.", ContactDoctorActivity.this,MODE_CONTACT);
						}
					}catch(Exception ex)
					{
						// A failure only prints the stack trace, and the user sees no message.
						ex.printStackTrace();
					}
					
				}
				
			}
		});
		
	}
	
	
	/**
	 * Fills the header views and the about text from the first record and sets a rounded
	 * placeholder image. It then starts the remote photo load. If the first block throws, it
	 * returns before the image load. An empty or null list makes the second block throw, and that
	 * exception is swallowed, so the views keep whatever they held.
	 */
	private void handle(final ArrayList<Contact_John_Bean> mResponceArray2) 
	{
		try{
			   if(mResponceArray2!=null&&mResponceArray2.size()>0)
			   {
			   	 //Set All values on the screen
			   	txtViewName.setText(mResponceArray2.get(0).getFirst_name()+" "+mResponceArray2.get(0).getLast_name());
				txtViewDesignation.setText(mResponceArray2.get(0).getTitle());
				txtViewClinicname.setText(mResponceArray2.get(0).getBusiness());
					/////////////////////////Profile Image///////////////////////////
					
					//Set Default image
					Bitmap bmp1=BitmapFactory.decodeResource(getResources(), R.drawable.noimage_available);
					// The bundled placeholder is rounded and shown at once, so the view has an
					// image while the remote photo loads.
					Bitmap bmp2=getRoundedCornerBitmap(bmp1);
					imgViewSurgeon.setImageBitmap(bmp2);
					
					//About 
					txtViewAddress.setVisibility(View.GONE);
					webViewAbout.setVisibility(View.VISIBLE);
					// Switches back to the about tab each time data arrives, even if the user had
					// the address tab open.
					webViewAbout.loadDataWithBaseURL(null, mResponceArray2.get(0).getAbout(), "text/html",  "utf-8", null);
			   }
		 }catch(Exception ex)
		 {
			 ex.printStackTrace();
			 return;
		 }
		try{
			// The view's tag is set to the same URL that is handed to the loader on the next line.
			imgViewSurgeon.setTag("http://www.profileimages.example/apps/uploads/profile/small_thumb/"+mResponceArray2.get(0).getImage());
			mImageloader.displayImage("http://www.profileimages.example/apps/uploads/profile/small_thumb/"+mResponceArray2.get(0).getImage(), this, imgViewSurgeon);
		 }catch(Exception ex)
		 {
			
		 }
	}
	
	/**
	 * Returns a new bitmap of the same size with its corners rounded by a 20 px radius. A gray
	 * rounded rectangle is drawn first as a mask, and then the source is drawn with SRC_IN, so
	 * only the pixels inside that rectangle keep the image and the corners stay transparent.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
				.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 20;

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent, so the areas outside the rounded rectangle
		// end with alpha 0.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// With SRC_IN, the source replaces the gray mask only where the mask was drawn, so the
		// mask colour itself never shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
	
	/**
	 * Fetches the contact record and parses it into mNewArray. On the UI thread a record found
	 * replaces mResponceArray and the cached response, then the screen is refreshed.
	 */
	private class YourAsyncTaskContact_John extends	AsyncTask<Void, Void, Void> 
	{
		/**
		 * Created only when nothing is cached. Otherwise it stays null, and the refresh runs
		 * without blocking the screen.
		 */
		private ProgressDialog mProgressDialog;
		/**
		 * Starts empty, so when the request throws, onPostExecute sees size 0 and keeps the
		 * existing data.
		 */
		private ArrayList<Contact_John_Bean> mNewArray=new ArrayList<Contact_John_Bean>();
		
		
		@Override
		protected void onPreExecute() 
		{
			//Check for cache data
			if(mResponceArray==null || mResponceArray.size()==0 )
			{
				// An indeterminate spinner that stays up until onPostExecute dismisses it.
				mProgressDialog=ProgressDialog.show(ContactDoctorActivity.this, "", "Loading",true);
			}
				
		}
		
		@Override
		protected Void doInBackground(Void... arg0) 
		{
			try
			{	PostMethodInterface mPostmethodInterface=new CommonPostMethodBarriapp();
				// The raw text is kept in the outer field as well, so onPostExecute can cache
				// exactly what was parsed.
				mResponceForParse=mPostmethodInterface.contact_john("29");
				//EXtract Data from Response
				ParseInterface commonMethodPars=new AldaLorParser();
				// The shown list is left alone here: the buttons read it on the UI thread. If the
				// request throws or nothing parses, mNewArray stays empty.
				mNewArray=commonMethodPars.getContactJohnModelParse(mResponceForParse);
				
			} catch (Exception e) {
				e.printStackTrace();
			} 
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			// There is nothing to dismiss when cached data was present, because no dialog was
			// created.
			if(mProgressDialog!=null&&mProgressDialog.isShowing())
			{
				mProgressDialog.dismiss();
			}
			
			//Save  Response Data, only when it holds a record, so a failed refresh keeps the cache
			if(mNewArray.size()>0)
			{
				mResponceArray=mNewArray;
				CacheUtils.setContactDoctorData(mContext, mResponceForParse);
			}
			
			// Runs even when nothing new was parsed, and then it redraws from the cached list.
			handle(mResponceArray);
		}

		

	}
	/**
	 * ACTION_CALL places the call without a dialer step, which needs the platform's call
	 * permission. It is reached only from the confirmation dialog, whose caller has already
	 * checked that a record exists.
	 */
	@Override
	protected void invokeCall() {
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:"+mResponceArray.get(0).getPhone_no()));
		startActivity(callIntent);
	}
	
	
	//Email Sending
	protected void invokeEmail()
	{
		// Sends a plain-text email to the record's address with a preset subject and body. The
		// intent is pinned to one mail app. If no matching activity's name contains "mail",
		// nothing is started and the user sees nothing.
		ResolveInfo best = null;

		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		// EXTRA_EMAIL expects an array of recipients, here holding just the record's address.
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { mResponceArray.get(0).getEmail() });
		i.putExtra(Intent.EXTRA_SUBJECT,"Ask "+mResponceArray.get(0).getName()+" A Question.");
		i.putExtra(Intent.EXTRA_TEXT, "Enter Your Question Here.");

		final PackageManager pm = getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
		// Prefer the last matching activity whose name contains "mail"
		for (final ResolveInfo info : matches) {
			if (info.activityInfo.name.toLowerCase().contains("mail"))
				best = info;
		}
		if (best != null)
		{
			// Setting the class name makes the intent explicit, so no app chooser is shown.
			i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
			startActivity(i);
		}
	}
	
	
	//For Showing Pop up AlertBox Yes and Cancel button
	public void showAlertDialog(String str,Activity objActivity,final int mode)
	{
		// A non-cancelable Yes/Cancel dialog. On Yes it closes and dispatches on mode. The call
		// path has no connectivity check, while the email path shows the offline warning instead
		// of opening mail when there is no connection.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(objActivity);
		// set title
		alertDialogBuilder.setTitle("Sample Clinic");
		// set dialog message
		alertDialogBuilder
				.setMessage(str)
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// close the dialog, then call or email
						dialog.cancel();
						if(mode==MODE_CALL)
						{
							invokeCall();
						}
						else if(mode==MODE_EMAIL)
						{
							if(AppUtility.isConnectivityAvailable(mContext))
							{
								invokeEmail();
							}else{
								  String mMessage="The application requires working internet connection.";
								  AppUtility.showDialogPopUp(mContext, mMessage);
							 }	
						}
					}
				}).setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, just close
								// the dialog box and do nothing
								dialog.cancel();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
	
	
	/**
	 * A non-cancelable dialog with a single OK button that only closes it, used after a contact is
	 * added.
	 */
	public void showAlertDialog2(String str,Activity objActivity,final int mode)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(objActivity);
		// set title
		alertDialogBuilder.setTitle("Sample Clinic");
		// set dialog message
		alertDialogBuilder
				.setMessage(str)
				.setCancelable(false)
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// close the dialog
						dialog.cancel();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
}

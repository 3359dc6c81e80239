/*
 * Shows a list of surgeons one at a time in a Gallery that ignores touch, stepped by left and
 * right buttons, with the bound surgeon's name, title and business written into shared header text
 * views. onCreate binds the cached list from CacheUtils when it is non-empty. If the device is
 * online, it then runs YourAsyncTaskSurgeons to fetch, parse and cache a fresh list; offline with
 * no cache, it shows a dialog and hides the buttons. The adapter's getView writes pos and
 * profilePosition, and the arrow handlers read pos to choose the next selection. The profile
 * button copies profilePosition into the static view_profile_position before starting
 * SurgeonViewProfile.
 */
package com.talbetix.texas.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talbetix.texas.objModel.Surgeons_Bean;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.util.ImageLoader;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;
import com.talbetix.texas.util.flurry.FlurryEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class ContactSurgenActivity extends BaseActivity 
{
	AlertDialog.Builder alertbox1;
	
	TextView contact_surgen_layout_doctorname ;
	TextView contact_surgen_layout_doctordesignation ;
	TextView contact_surgen_layout_doctorclinicname  ;
	TextView contact_surgen_layout_doctordaddress  ;
	TextView contact_surgen_layout_doctoremail  ;
	TextView contact_surgen_layout_doctorphone  ;

	LinearLayout contact_surgen_layout_nextLL;
	LinearLayout contact_surgen_layout_btnPreviousLL;
	LinearLayout contact_surgen_layout_mailImageView;
	LinearLayout contact_surgen_layout_callImageView;
	
	ScrollView contact_surgen_layout_scrollView;

	LayoutInflater inflator;
	TextView contact_doctor_aboutocTitle;
	TextView contact_doctor_aboutDocName;

	String contact_surgen_strname;
	String contact_surgen_strPhone;
	String contact_surgen_email;
	LinearLayout llContent;
	RelativeLayout lldesign;
	private ImagePagerAdapter1 mImagePagerAdapter;
	ImageView gall_over_lapll;
	Gallery pager1;
	Button btn_left;
	Button btn_right;
	TextView  our_surgeon_textViewmain, our_surgeon_designation,our_surgeon_clinicname;
	int posValue;
	RelativeLayout test;
	String GetResponceForParse = "";
	int flagspo=0;
	boolean flag=false;

	/**
	 * Last position bound by the adapter's getView; both arrow handlers step from it.
	 */
	int pos=0;
	/**
	 * Index published to view_profile_position when the profile button is pressed; it is set by
	 * getView and by the arrow handlers.
	 */
	int profilePosition=0;
	boolean Flag=false;
	boolean Flag3=false;
	boolean Flag4=false;
	boolean movedLeft=false;
	private TextView txtViewTitle;
	/**
	 * Static, so the value outlives this activity instance; it is written just before
	 * SurgeonViewProfile is started.
	 */
	public static int view_profile_position=0;
	public static String id="0";
	boolean Flag1=false;
	boolean flagg=false;
	/**
	 * Static list shared by the adapter, the arrow handlers and the background task. The item
	 * count is read from getLength() of its first element, so every get(0) call needs at least one
	 * bean present.
	 */
	public static ArrayList<Surgeons_Bean> GetResponceArray;
	ImageLoader imageloader;
	DisplayImageOptions options;
	Button our_surgons_viewprofile_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// The screen layout is inflated into the base container, so every later view lookup goes
		// through llContent.
		lldesign = (RelativeLayout) getLayoutInflater().inflate(R.layout.contact_surgen_layout, null);
		llContent.addView(lldesign);
		imageloader=new ImageLoader(getApplicationContext());
		
		gall_over_lapll=(ImageView) llContent.findViewById(R.id.gall_over_lapll);
		btn_left=(Button)llContent.findViewById(R.id.our_surgeon_left_btn);
		btn_right=(Button)llContent.findViewById(R.id.our_surgeon_right_btn);
		our_surgons_viewprofile_btn=(Button)llContent.findViewById(R.id.our_surgons_viewprofile_btn);
		
		our_surgeon_textViewmain =(TextView) llContent.findViewById(R.id.our_surgeon_textViewmain);
		our_surgeon_designation =(TextView) llContent.findViewById(R.id.our_surgeon_designation);
		our_surgeon_clinicname =(TextView) llContent.findViewById(R.id.our_surgeon_clinicname);
		pager1=(Gallery)llContent. findViewById(R.id.pager);
		pager1.setHorizontalScrollBarEnabled(false);
		pager1.setVerticalScrollBarEnabled(false);
		// With the Gallery disabled and its touch listener cleared, the selection changes only
		// through setSelection calls from the arrow handlers.
		pager1.setEnabled(false);
		pager1.setClickable(false);
		pager1.setOnTouchListener(null);
		
		txtViewTitle = (TextView) llContent.findViewById(R.id.our_surgeon_txt_title);
		txtViewTitle.setText(AppConstants.CURRENT_TITLE+"");
		gall_over_lapll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
			}
		});
		pager1.requestDisallowInterceptTouchEvent(true);
		GetResponceArray = CacheUtils.getContactSurgenData(getApplicationContext());
		// The cached list is bound before any network work so the screen has content at once; with
		// a null or empty cache the adapter is created later in onPostExecute.
		if(GetResponceArray!=null && GetResponceArray.size()>0){
			 mImagePagerAdapter = new ImagePagerAdapter1();
			 pager1.setAdapter(mImagePagerAdapter);
			 }
		// When online, the refresh runs even if a cache exists; onPreExecute shows the progress
		// dialog only when the cache is empty.
		if(AppUtility.isConnectivityAvailable(this)){
		new YourAsyncTaskSurgeons().execute();
		}else if(GetResponceArray==null || GetResponceArray.size()==0){
			AppUtility.showDialogPopUp(this, "The application requires working internet connection.");
			our_surgons_viewprofile_btn.setVisibility(View.INVISIBLE);

			btn_right.setVisibility(View.INVISIBLE);
			btn_left.setVisibility(View.INVISIBLE);
		}
		alertbox1 = new AlertDialog.Builder(this);
		
		 options = new DisplayImageOptions.Builder()
		 .showImageForEmptyUri(R.drawable.image_for_empty_url)
		 .cacheOnDisc()
		 .imageScaleType(ImageScaleType.EXACTLY)
		 .build();
        
		btn_right.setOnClickListener(new OnClickListener() {

			public void onClick(View v)
			{
			// Example: with getLength() 3 and pos 1, this selects position 2 and sets
			// profilePosition to 2. Because 3-1 equals 2, it also hides the right button.
			if((pos+1)<GetResponceArray.get(0).getLength())
				{
					pager1.setSelection(pos+1);btn_left.setVisibility(View.VISIBLE);
					profilePosition=pos+1;
					if(GetResponceArray.get(0).getLength()-1==pos+1)
					{	
						btn_right.setVisibility(View.GONE);
				}
					
					// movedLeft is set by a left press that lands above position zero. Here it is
					// cleared, and the profile index is set one past pos+1.
					if(movedLeft)
					{
						pager1.setSelection(pos+1);
						profilePosition=pos+2;
						movedLeft=false;
					}
					
				}
			else
				{
				// Already at the last position: the selection and profilePosition stay at pos and
				// only the button visibility changes.
				pager1.setSelection(pos);
				profilePosition=pos;
				btn_right.setVisibility(View.GONE);
				btn_left.setVisibility(View.VISIBLE);
				}
			}
		});
		btn_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				
			// Example: pos 2 selects position 1 and sets movedLeft; pos 1 selects position 0 and
			// leaves movedLeft false.
			if(pos>0)
				{
				pager1.setSelection(pos-1);btn_right.setVisibility(View.VISIBLE);
				profilePosition=pos-1;
				movedLeft=true;
				if(pos==1)
				{	movedLeft=false;
					
				}
				}
			else
			{
				// At position 0 the selection stays where it is, the left button is hidden and the
				// right one is shown.
				pager1.setSelection(pos);
				profilePosition=pos;
				movedLeft=false;
				btn_right.setVisibility(View.VISIBLE);
				btn_left.setVisibility(View.GONE);
				
			}
				
			
			}
		});
		our_surgons_viewprofile_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Copied at press time, so the profile screen gets the index last set by getView
				// or an arrow handler.
				view_profile_position=profilePosition;
				FlurryAgent.logEvent(FlurryEvent.View_profile_page);
				
				Intent i=new  Intent(ContactSurgenActivity.this,SurgeonViewProfile.class);
				startActivity(i);
			}
		});
	}

	/**
	 * Adapter whose items and ids are just their positions; the surgeon data for each position is
	 * read from GetResponceArray inside getView.
	 */
	private class ImagePagerAdapter1 extends BaseAdapter {

		ImagePagerAdapter1() {
		}

		@Override
		public int getCount() {
			
				// The count comes from the first bean's getLength(), not from the list size, so an
				// empty list throws here.
				return GetResponceArray.get(0).getLength();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			
			 // A fresh item layout is inflated on every call; convertView is not reused.
			 View imageLayout =getLayoutInflater().inflate(R.layout.item_pager_image, null);
			final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.contact_surgen_layout_Surgen1mageView);
			imageView.setEnabled(false);
			// Views for positions at or beyond getLength() are returned blank, without touching
			// the header or the counters.
			imageView.setClickable(false);			if(position<GetResponceArray.get(0).getLength()){
				// Binding an item also rewrites the shared header text views, and pos and profilePosition. The
				// header therefore shows whichever position was bound last.
				our_surgeon_textViewmain.setText(GetResponceArray.get(position).getName());
				our_surgeon_designation.setText(GetResponceArray.get(position).getTitle());
				our_surgeon_clinicname.setText(GetResponceArray.get(position).getBusiness());
			pos=position;
			Flag4=true;
			Flag3=false;
			try{
			imageView.setTag("http://www.app-host.example/apps/uploads/profile/"+GetResponceArray.get(position).getImage());
			}catch(Exception e){
				e.printStackTrace();
			}
			 try {
				 // profilePosition is set before the load, so it matches the bound position even
				 // if displayImage throws; that exception is only printed.
				 profilePosition=position;
				imageloader.displayImage("http://www.app-host.example/apps/uploads/profile/"+GetResponceArray.get(position).getImage(), ContactSurgenActivity.this,imageView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			// Binding position 0 hides the left arrow, since there is no earlier surgeon.
			if(pos==0)
				{
				btn_left.setVisibility(View.GONE);
				
				}
			}
			return imageLayout;
		
		
		}
	}
	
	/**
	 * Fetches the surgeon list off the UI thread. On the UI thread it then swaps the list in,
	 * caches the raw response and refreshes the Gallery.
	 */
	class YourAsyncTaskSurgeons extends AsyncTask<Void, Void, Void> {

		  //the method which runs on background thread
		
		private ProgressDialog _ProgressDialog;
		// The refreshed list. GetResponceArray, which the gallery reads, is swapped for it only on
		// the UI thread.
		private ArrayList<Surgeons_Bean> mNewArray = new ArrayList<Surgeons_Bean>();
		  @Override
		  protected void onPreExecute() 
		  {
			  // The dialog is created only for an empty cache, which is why onPostExecute checks
			  // it for null before dismissing.
			  if(GetResponceArray==null || GetResponceArray.size()==0)
					_ProgressDialog = ProgressDialog.show(ContactSurgenActivity.this, "", "Loading", true);
		  }
		  @Override
		  protected Void doInBackground(Void... params)
		  {
			  try
				{
					PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// The raw response is kept in the field so onPostExecute can write that same text
				// to the cache after a successful parse.
				GetResponceForParse=commonPost.surgeons("29");
				ParseInterface commonMethodPars = new AldaLorParser();
				
				mNewArray = commonMethodPars.getSurgeonsModelParse(GetResponceForParse);
				
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
				} catch (Exception e)
					{
					// If the request fails, an empty bean is appended, to a new list when nothing is
					// cached, so that get(0) in onPostExecute has an element to read.
					if(GetResponceArray==null) GetResponceArray = new ArrayList<Surgeons_Bean>();
					GetResponceArray.add(new Surgeons_Bean());

					}
			return null;
		  }
		//this method calls on UI Thread
		    @Override
		    protected void onPostExecute(Void result) 
		    {
		    	if(_ProgressDialog!=null && _ProgressDialog.isShowing())
		    	_ProgressDialog.dismiss();
		    	// Takes the list and stores the raw response text only when surgeons came, so a
		    	// failed refresh keeps the list and the cache.
		    	if(mNewArray.size()>0){
		    	GetResponceArray=mNewArray;
		    	CacheUtils.setContactSurgenData(ContactSurgenActivity.this, GetResponceForParse);
		    	}
		    	try {
		    		// When no cached list was bound in onCreate, the adapter is created here;
		    		// otherwise the existing one is told its data changed.
		    		if(mImagePagerAdapter==null){
		    	mImagePagerAdapter = new ImagePagerAdapter1();
				pager1.setAdapter(mImagePagerAdapter);
				 }else{
					 mImagePagerAdapter.notifyDataSetChanged();
				 }
		    	}catch (Exception e) {
					e.printStackTrace();
				}
		    	// With a single surgeon there is nowhere to move right, so that arrow is hidden.
		    	if(GetResponceArray.get(0).getLength()==1)
		    	{
					btn_right.setVisibility(View.GONE);
		    	}
		    }
		}
	
}

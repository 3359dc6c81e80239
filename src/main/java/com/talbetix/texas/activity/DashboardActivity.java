/*
 * Builds the home dashboard: it inflates the dashboard layout into the base layout, shows any
 * cached menu rows at once, then refreshes them over the network. Menu labels come from
 * DashbordItems, given the first parsed response row, and BaseItemAdapter draws them and routes
 * each tap by comparing the row label with the static List_* strings. YourAsyncTaskBariatric
 * stores clinic contact details in default preferences and renames List_Contact_Doctor.
 * MainMenuAsyncTask fetches the menu and this month's local notifications, writes the cache and
 * re-renders through handleResponse. A plus button opens an arc-menu dialog of tracker shortcuts,
 * and mMenuIDStr, set by taps, is the field the content-request tasks send.
 */
package com.talbetix.texas.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetix.texas.objModel.LocalEventBean;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.util.PreferenceUtils;
import com.talbetix.texas.util.flurry.FlurryEvent;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.talbetix.texas.webService.PostMethodInterface;
import com.capricorn.ArcMenu;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Relies on the layout set by BaseActivity to contain baseLinearLayout and base_LY_top, since
 * onCreate looks both up right after super.onCreate.
 */
public class DashboardActivity extends BaseActivity {
	private RelativeLayout ll_Child;

	private Button btnViewMyJourney, btnViewTimeline, btnViewPluse;
	/**
	 * Default shared preferences, kept so YourAsyncTaskBariatric can write the clinic details from
	 * onPostExecute.
	 */
	SharedPreferences myPrefs1 ;
	public static  String WeightLossGetResponceForParse;
	
	/**
	 * Row labels that the click handler matches against; they are mutable statics, so a change
	 * made by any instance is seen by every later tap.
	 */
	public static String List_Fitbit_Challenge = "Steps";
	/**
	 * Replaced by the clinic contact name from the first bariatric response row, so the Contact
	 * branch only matches once rows carry that name.
	 */
	public static String List_Contact_Doctor = "April";
	public static String List_Our_Physicians = "Our Physicians";
	public static String List_Calendar = "Calendar";
	public static String List_Online_Seminar = "Online Seminar";
	public static String List_Make_An_Appointment = "Make An Appointment";
	public static String List_Ask_Dietitian = "Ask Our Dietitian";
	public static String List_Vitamins_Supplements = "Vitamins & Supplements";
	public static String List_Recipes = "Recipes";
	public static String List_Weight_Loss_Surgery = "Weight Loss Surgery";
	public static String List_Discharge_Instructions = "Discharge Instructions";
	public static String List_Perioperative_Diet = "Nutrition Guidelines";
	public static String List_Map = "Map";
	public static String List_FAQs = "FAQs";
	public static String List_About_Us = "About Us";
	public static String List_Join_FB = "Join us";
	public static String List_Share_With_Friend = "Share With A Friend";
	public static String List_Video_Testimonials = "Video Testimonials";

	/**
	 * Set to 0 when the seminar response carries a plain URL and to 1 when it carries embedded
	 * content.
	 */
	static int onlinsemi = 0;
	/**
	 * Parallel to mDashBordImageArray: getView reads both at the same position, so the image array
	 * must be at least as long as the label array.
	 */
	private String[] mDashBordItemArray = null;
	private Integer[] mDashBordImageArray = null;
	static boolean FlagVitaminsTitle = false;
	/** Holds child views for one row. */
	public class ViewHolder {
		ImageView imageView;
		TextView textView;
		LinearLayout dashboard_listitem_LY_top;
	}

	private DashbordItems mDashbordItems;
	private ListView listView;
	private BaseItemAdapter mBaseImageAdapter;
	private LinearLayout ll_top;
	private LinearLayout ll_Parent;
	/**
	 * Menu id sent by the content requests; tap branches set it before starting the related screen
	 * or task.
	 */
	private String mMenuIDStr = "";

	public static String GetResponceForParseVitamins = "";

	/**
	 * Raw support-group reply; it stays at its last value when the request throws.
	 */
	private String GetResponceForParse = "";
	private String GetResponceForParseBart = "";

	/**
	 * Falls back to "nothing" when no user id has been stored.
	 */
	private String user_id = "";
	private String menu_id = "";
	/**
	 * Sent with the bariatric details request.
	 */
	private String location_id = "1";

	private String bariatic_name = "";
	private String bariatic_image = "";

	/**
	 * First row holds the clinic name at index 0, the image at 2 and the clinic name for
	 * preferences at 3.
	 */
	private ArrayList<String[]> GetResponceArrayBart = new ArrayList<String[]>();
	/**
	 * Parsed main-menu rows; starts as the cached copy and is replaced by MainMenuAsyncTask when
	 * its parse succeeds.
	 */
	private ArrayList<String[]> mResponceArray = new ArrayList<String[]>();

	/**
	 * The dialog currently showing the arc menu; every arc item's handler dismisses whichever
	 * dialog this field points to at tap time.
	 */
	private Dialog menuDialog;

	/**
	 * Notification events for the current month, filled in the background by MainMenuAsyncTask.
	 */
	private ArrayList<LocalEventBean> localEventArray;

	/**
	 * Order matters here: AppConstants.USER_ID is set before MainMenuAsyncTask sends it, and the
	 * list view exists before any cached data is shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Supplies both the row labels and the row images used by handleResponse.
		mDashbordItems = DashbordItems.getDashbordItems();
		AppUtility.getDisplayDimensions(DashboardActivity.this);
		AppConstants.USER_ID = PreferenceUtils.getUserID(this);
		AppConstants.Clininc_Name=PreferenceUtils.getBaritricClinicName(this);

		// A missing value gives the literal string "nothing", not null.
		user_id = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("user_id", "nothing");
		myPrefs1 = PreferenceManager.getDefaultSharedPreferences(this);

		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Child = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.dashboard, null);
		// Adds the inflated dashboard under the base layout; the following lookups search
		// ll_Parent, so they find the dashboard's views.
		ll_Parent.addView(ll_Child);

		ll_top = (LinearLayout) findViewById(R.id.base_LY_top);
		listView = (ListView) ll_Parent
				.findViewById(R.id.dashboard_LY_Bottom_listView);
		// Hides the base header bar on this screen.
		ll_top.setVisibility(View.GONE);
		btnViewMyJourney = (Button) ll_Parent.findViewById(R.id.home_my_journey);
		btnViewTimeline =  (Button) ll_Parent.findViewById(R.id.home_timeLine_btn);
		
		//**** Plus view. *******
		btnViewPluse = (Button) findViewById(R.id.home_btn_pluse);
		
		// The timeline button and the gallery view below open the same TimeLineGallery screen.
		btnViewTimeline.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DashboardActivity.this,TimeLineGallery.class);
				startActivity(i);
			}
		});
		
		btnViewMyJourney.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DashboardActivity.this,MyJourneyScreenFirst.class);
				startActivity(i);
				
			}
		});
		
		
		// The plus button builds a fresh arc-menu dialog on every tap.
		btnViewPluse.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				plusViewDialog();
			}
		});
		
		//**** set on click event when tap on view gallery.*****
		imgViewGal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(DashboardActivity.this,TimeLineGallery.class);
				startActivity(i);
			}
		});
		
		
		// Cached menu from an earlier successful MainMenuAsyncTask, or null when nothing is
		// cached.
		mResponceArray = CacheUtils.getDashbordData(getApplicationContext());
		
		// With a non-empty cache the rows appear at once, before any network reply; handleResponse
		// has already fetched the labels the adapter's getCount reads.
		if (mResponceArray != null && mResponceArray.size() > 0) {
			handleResponse(mResponceArray);
			mBaseImageAdapter = new BaseItemAdapter(DashboardActivity.this);
			listView.setAdapter(mBaseImageAdapter);
		}
		// Both requests run in parallel; MainMenuAsyncTask shows a progress dialog only when no
		// cached rows were shown.
		if (AppUtility
				.isConnectivityAvailable(DashboardActivity.this)) { 
			new YourAsyncTaskBariatric().execute();
			new MainMenuAsyncTask().execute();
		}else{
			// Only a null cache raises the popup; an empty cached list with no connection leaves
			// the screen blank without a message.
			if (mResponceArray == null) {
				AppUtility
				.showDialogPopUp(
						DashboardActivity.this,
						"The application requires working internet connection.");
			}
		}
		// Push registration is started only while a connection is available.
		if (AppUtility
				.isConnectivityAvailable(getApplicationContext())) {
			new MyPushRegister(DashboardActivity.this);
		}
	}

	/**
	 * Plus view dialog is show here.
	 */
	private void plusViewDialog() {
		// Full-screen, title-less dialog that hosts the arc menu.
		menuDialog = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar);
		menuDialog.setContentView(R.layout.arc_menu_layout);
		menuDialog.setCancelable(true);
		final ArcMenu arcMenu2 = (ArcMenu) menuDialog.findViewById(R.id.arc_menu_2);
		menuDialog.setTitle(null);
		// A mostly opaque black backdrop dims the dashboard behind the menu.
		menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
		// Gives the menu its hosting dialog and this activity.
		arcMenu2.setDialog(menuDialog,this);

		// Item order fixes the handler positions: 0 summary, 1 water, 2 food, 3 exercise, 4
		// weights.
		initArcMenu(arcMenu2, new int[] { R.drawable.home_summary, R.drawable.home_water,
				R.drawable.home_food, R.drawable.home_exercise,
				R.drawable.home_weights });

		menuDialog.show();

		// Sleeps about 100 ms off the UI thread, then posts doExpand back to it, so the expansion
		// runs after show() has returned instead of inside the same call.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						arcMenu2.doExpand();
					}
				});
			}
		}).start();
	}

	/**
	 * Adds one ImageView per drawable; each click handler captures its own index and chooses the
	 * target screen by it.
	 */
	private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
		final int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(DashboardActivity.this);
			item.setImageResource(itemDrawables[i]);

			// A final copy of the loop index, so each anonymous handler keeps the value it had
			// when created.
			final int position = i;
			menu.addItem(item, new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissed before starting the next screen, so the menu is gone when the user
					// returns.
					menuDialog.dismiss();

					// Positions 0 to 2 all open NutritionTrackerHome and differ only in the module
					// name placed under B_Key_Value.
					if (position == 0) {
						Intent i = new Intent(DashboardActivity.this,
								NutritionTrackerHome.class);
						Bundle dataBundle = new Bundle();
						dataBundle.putString(
								NutritionTrackerHome.B_Key_Value,
								"Summary_Module");
						i.putExtras(dataBundle);
						startActivity(i);
					} 
					else if (position == 1) {
						Intent i = new Intent(DashboardActivity.this,
								NutritionTrackerHome.class);
						Bundle dataBundle = new Bundle();
						dataBundle
								.putString(NutritionTrackerHome.B_Key_Value, "Water_Module");
						i.putExtras(dataBundle);
						startActivity(i);
					} 
					else if (position == 2) {
						Intent i = new Intent(DashboardActivity.this,
								NutritionTrackerHome.class);
						Bundle dataBundle = new Bundle();
						dataBundle
								.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
						i.putExtras(dataBundle);
						startActivity(i);
					} 
					else if (position == 3) {
						// Exercise shows a second chooser rather than starting a screen directly.
						showExercisePoup();
					} 
					else if (position == 4) {
						Intent i = new Intent(DashboardActivity.this,
								WeighMeActivity.class);
						startActivity(i);
					}
				}
			});
		}
	}

	/**
	 * Offers aerobic or strength exercise; each choice starts its screen and then closes the
	 * chooser, and the close icon only dismisses.
	 */
	protected void showExercisePoup() {
		final Dialog selectDialog = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar);
		selectDialog.setContentView(R.layout.exercise_dialog);
		selectDialog.setCancelable(true);

		TextView aerobicTextView = (TextView) selectDialog.findViewById(R.id.textView_aerobic);
		TextView strengthTextView = (TextView) selectDialog.findViewById(R.id.textView_strength);
		ImageView closeImageView = (ImageView) selectDialog.findViewById(R.id.imageView_close);

		selectDialog.setTitle(null);
		selectDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#AA000000")));

		closeImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
			}
		});

		aerobicTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(DashboardActivity.this,
						ExerciseActivity.class);
				startActivity(intent);
				selectDialog.dismiss();
			}
		});
		strengthTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(DashboardActivity.this,
						StrengthActivity.class);
				startActivity(intent);
				selectDialog.dismiss();
			}

		});
		selectDialog.show();
	}

	/**
	 * Needs a non-null list: a null argument throws inside the try and is only logged. Labels are
	 * derived from row 0 alone; the first call creates and attaches the adapter, later calls only
	 * notify it.
	 */
	private void handleResponse(ArrayList<String[]> mResponceArray) {
		try {
			if (mResponceArray.size() != 0) {

				mDashBordItemArray = mDashbordItems
						.getDashBorditemList(mResponceArray.get(0));
				// Images come from the same helper, so they are expected to line up with the
				// labels index by index.
				mDashBordImageArray = mDashbordItems.getDashBordimages();
				if (mBaseImageAdapter == null) {
					mBaseImageAdapter = new BaseItemAdapter(DashboardActivity.this);
					listView.setAdapter(mBaseImageAdapter);
				}else {
					mBaseImageAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a plain-text share intent and sends it only to a handler whose activity class name
	 * contains "mail"; with no such handler nothing happens.
	 */
	protected void doEmail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				"I thought you'd like this app");
		emailIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"I thought you would like the Sample Clinic's app for their weight loss program. \n\n Please download it from: \n\n Apple App Store: \n https://itunes.apple.com/us/app/sample-clinic/id000000000?ls=1&mt=8 \n\n Google Play Store: \n https://play.google.com/store/apps/details?id=com.example.clinicapp&hl=en");
		// MATCH_DEFAULT_ONLY limits the result to handlers that accept an implicit intent.
		List<ResolveInfo> matches = getPackageManager().queryIntentActivities(
				emailIntent, PackageManager.MATCH_DEFAULT_ONLY);

		ResolveInfo best = null;
		// The loop keeps overwriting best, so among several matches the last one found wins; with
		// handlers listed as A, mailX, mailY the intent goes to mailY.
		for (ResolveInfo info : matches)
			if (info.activityInfo.name.toLowerCase().contains("mail"))
				best = info;
		// Setting the class name turns the share into an explicit intent for that one handler,
		// skipping the chooser.
		if (best != null) {
			emailIntent.setClassName(best.activityInfo.packageName,
					best.activityInfo.name);
			startActivity(emailIntent);
		}
	}

	/**
	 * Draws one row per dashboard label and wires each row to a destination chosen by the label's
	 * text.
	 */
	private class BaseItemAdapter extends BaseAdapter   {
		private Context ctx;
		private View rowView;

		public BaseItemAdapter(Context context) {
			ctx = context;
		}

		/**
		 * Reads mDashBordItemArray, so handleResponse must have set it before the adapter is
		 * attached.
		 */
		public int getCount() {
			return mDashBordItemArray.length;
		}

		/**
		 * The position itself serves as both item and id; no row object is kept.
		 */
		public Object getItem(int index) {
			return index;
		}

		public long getItemId(int index) {
			return index;
		}

		/**
		 * A new row and a new ViewHolder are inflated on every call; the holder is only a local
		 * grouping of the row's views.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			rowView = convertView;
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ViewHolder holder = new ViewHolder();

			rowView = inflater.inflate(R.layout.dashboard_listitem,
					parent, false);
			holder.imageView = (ImageView) rowView
					.findViewById(R.id.dashboard_listitem_LY_top_imageView);
			holder.textView = (TextView) rowView
					.findViewById(R.id.dashboard_listitem_LY_top_textView);
			holder.dashboard_listitem_LY_top = (LinearLayout) rowView
					.findViewById(R.id.dashboard_listitem_LY_top);

			// Only the row at position 1 gets a "Contact " prefix on screen; the tag and the click
			// match still use the bare label.
			if (position == 1) {
				holder.textView.setText("Contact "
						+ mDashBordItemArray[position]);

			} else {
				holder.textView.setText(mDashBordItemArray[position]);
			}
			holder.imageView
					.setImageResource(mDashBordImageArray[position]);
			// Row index, read back by the click handler.
			holder.dashboard_listitem_LY_top.setTag(position);

			// The handler reads the row index back from the tag, then compares the bare label with
			// each List_* string in turn; the first match decides the screen and analytics event.
			holder.dashboard_listitem_LY_top
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							String currentTag = mDashBordItemArray[(Integer) v
									.getTag()];
							if (currentTag
									.equalsIgnoreCase(List_Fitbit_Challenge)) {
								// A FitBit status of "1" opens the login screen; any other value
								// opens the main FitBit screen.
								if((PreferenceUtils.getUserFitBitStatus(DashboardActivity.this).equalsIgnoreCase("1"))){
									Intent i = new Intent(DashboardActivity.this,FitBitLogin.class);
									startActivity(i);
								}else{
									Intent i = new Intent(DashboardActivity.this,FitBitMainActivity.class);
									startActivity(i);
								}
								// The analytics event is logged for both FitBit outcomes.
								FlurryAgent.logEvent(FlurryEvent.Step_chalng_info);
							} else if (currentTag
									.equalsIgnoreCase(List_Contact_Doctor)) {
								Intent i = new Intent(DashboardActivity.this,ContactDoctorActivity.class);
								startActivity(i);
								FlurryAgent.logEvent(FlurryEvent.Contact_Us);
							} else if (currentTag
									.equalsIgnoreCase(List_Our_Physicians)) {
								Intent i = new Intent(DashboardActivity.this,ContactSurgenActivity.class);
								startActivity(i);
								FlurryAgent.logEvent(FlurryEvent.View_Our_Team);
								// Sets the shared title after starting the screen; the branches
								// that set CURRENT_TITLE use the uppercased label or a fixed word.
								AppConstants.CURRENT_TITLE = List_Our_Physicians.toUpperCase();
							} else if (currentTag
									.equalsIgnoreCase(List_Calendar)) {
								Intent i = new Intent(DashboardActivity.this,CalenderActivity.class);
								startActivity(i);
								FlurryAgent.logEvent(FlurryEvent.Calender_View_Page);
							} else if (currentTag
									.equalsIgnoreCase(List_Make_An_Appointment)) {
								Intent i = new Intent(DashboardActivity.this,AppointmentActivity.class);
								startActivity(i);
								AppConstants.CURRENT_TITLE = "Appointment";
								FlurryAgent.logEvent(FlurryEvent.Appointment_Requests);
							} else if (currentTag
									.equalsIgnoreCase(List_Online_Seminar)) {

								// The seminar video needs a connection; without one a popup shows,
								// and the analytics event is logged either way.
								if (AppUtility
										.isConnectivityAvailable(DashboardActivity.this)) {
									String strURL = "https://videos.example/apps/online_seminar.mp4";

									Intent intent = new Intent(
											DashboardActivity.this,
											BariVideoViewActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString(
											BariVideoViewActivity.B_KEY_URL,
											strURL);

									// True asks the video screen to show its pop-up; the
									// testimonials branch sends the same URL key with false.
									bundle.putBoolean(
											BariVideoViewActivity.B_KEY_SHOW_POP_UP,
											true);

									intent.putExtras(bundle);
									startActivity(intent);
								}else {
									AppUtility
									.showDoalogPopUp(
											DashboardActivity.this,
										"The application requires working internet connection.");
								}
							
								FlurryAgent
								.logEvent(FlurryEvent.ONLINE_SEMINAR_INFO);
							} 
							else if (currentTag
									.equalsIgnoreCase(List_Ask_Dietitian)) {
								Intent i = new Intent(DashboardActivity.this,AskDiticianActivity.class);
								startActivity(i);
								AppConstants.CURRENT_TITLE = List_Ask_Dietitian.toUpperCase();
								FlurryAgent
								.logEvent(FlurryEvent.View_Ask_A_Dietitian);
							} else if (currentTag
									.equalsIgnoreCase(List_Vitamins_Supplements)) {
								// Vitamins And Supplements
										mMenuIDStr = "8";
										// The menu id set above is not sent with this intent, as
										// in the other list branches.
										Intent intent = new Intent(
												DashboardActivity.this,
												VitaminsListActivity.class);
										startActivity(intent);
										AppConstants.CURRENT_TITLE = List_Vitamins_Supplements.toUpperCase();
										FlurryAgent
										.logEvent(FlurryEvent.Vitamins_SupplementsPage);
							} else if (currentTag
									.equalsIgnoreCase(List_Recipes)) {

								// Recipes
									mMenuIDStr = "9";
									Intent intent = new Intent(
											DashboardActivity.this,
											RecipesListActivity.class);
									startActivity(intent);
									AppConstants.CURRENT_TITLE = List_Recipes.toUpperCase();
									FlurryAgent.logEvent(FlurryEvent.Recipes_Page);
								
							} else if (currentTag
									.equalsIgnoreCase(List_Weight_Loss_Surgery)) {

								
									mMenuIDStr = "10";
									Intent intent = new Intent(
											DashboardActivity.this,
											WeightLossListActivity.class);
									startActivity(intent);
									AppConstants.CURRENT_TITLE = List_Weight_Loss_Surgery.toUpperCase();
									FlurryAgent
											.logEvent(FlurryEvent.WeightLossSurgeryPage);
								
							} else if (currentTag
									.equals(List_Discharge_Instructions)) {

								
									// This branch, Nutrition Guidelines and Map match with equals,
									// so only these three labels must match case exactly.
									mMenuIDStr = "19";
									Intent intent = new Intent(
											DashboardActivity.this,
											DischargePaperListActivity.class);
									startActivity(intent);
									AppConstants.CURRENT_TITLE = List_Discharge_Instructions.toUpperCase();
									FlurryAgent
											.logEvent(FlurryEvent.DischargeInstructionsPage);

							
							
							} 
							else if (currentTag
									.equals(List_Perioperative_Diet)) {

								
									mMenuIDStr = "20";
									Intent intent = new Intent(
											DashboardActivity.this,
											PreOpDietListActivity.class);
									startActivity(intent);
									AppConstants.CURRENT_TITLE = List_Perioperative_Diet.toUpperCase();
									FlurryAgent
											.logEvent(FlurryEvent.PeriOperativeDietPage);

							
							
							} 
							else if (currentTag.equals(List_Map)) {
								if (AppUtility
										.isConnectivityAvailable(DashboardActivity.this)) {
									Intent i = new Intent(DashboardActivity.this,MapViewPage.class);
									startActivity(i);
								}else {
									AppUtility
									.showDoalogPopUp(
											DashboardActivity.this,
										"The application requires working internet connection.");
								}

								FlurryAgent.logEvent(FlurryEvent.MapPage);
							} 
							else if (currentTag.equalsIgnoreCase(List_FAQs)) {

									mMenuIDStr = "12";
									Intent intent = new Intent(
											DashboardActivity.this,
											FaqListActivity.class);
									startActivity(intent);
									AppConstants.CURRENT_TITLE = List_FAQs.toUpperCase();
									FlurryAgent.logEvent(FlurryEvent.Faq_Page);
								
							} else if (currentTag
									.equalsIgnoreCase(List_About_Us)) {

									mMenuIDStr = "13";
									Intent intent = new Intent(
											DashboardActivity.this,
											AboutUsActivity.class);
									startActivity(intent);
									AppConstants.CURRENT_TITLE = List_About_Us.toUpperCase();
									FlurryAgent
											.logEvent(FlurryEvent.AboutUsPage);
								
							} else if (currentTag
									.equalsIgnoreCase(List_Join_FB)) {

								
									mMenuIDStr = "6";
									// This branch is the only one here that starts a request
									// reading mMenuIDStr, so the value "6" set just above is what
									// the support-group task sends.
									if (AppUtility
											.isConnectivityAvailable(DashboardActivity.this)) {
										new YourAsyncTaskSupportGroupUrl()
												.execute();
									}else {
										AppUtility
										.showDoalogPopUp(
												DashboardActivity.this,
											"The application requires working internet connection.");
									}

								FlurryAgent
										.logEvent(FlurryEvent.SUPPORT_GROUP_SECTION);
							} else if (currentTag
									.equalsIgnoreCase(List_Share_With_Friend)) {
								if (AppUtility
										.isConnectivityAvailable(DashboardActivity.this)) {
									// The connection check only gates the email handler; doEmail
									// itself makes no network call.
									doEmail();
								}else {
									AppUtility
									.showDoalogPopUp(
											DashboardActivity.this,
										"The application requires working internet connection.");
								}
								FlurryAgent.logEvent(FlurryEvent.Share_with_friend_Page);
							}  else if (currentTag
									.equalsIgnoreCase(List_Video_Testimonials)) {
								// link

								String strURL = "https://videos.example/apps/online_seminar.mp4";

								// Unlike the seminar branch, testimonials start the video screen
								// with no connectivity check.
								Intent intent = new Intent(
										DashboardActivity.this,
										BariVideoViewActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString(
										BariVideoViewActivity.B_KEY_URL,
										strURL);

								bundle.putBoolean(
										BariVideoViewActivity.B_KEY_SHOW_POP_UP,
										false);

								intent.putExtras(bundle);
								startActivity(intent);

								FlurryAgent.logEvent(FlurryEvent.List_Video_Testimonials);
							} 
						}
					});

			return rowView;
		}
	}

	/**
	 * Loads the clinic contact details in the background and applies them on the UI thread.
	 */
	class YourAsyncTaskBariatric extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// The reply is parsed into rows in the same background step; on any exception
				// GetResponceArrayBart keeps its previous value.
				GetResponceForParseBart = commonPost.bariatric("29",location_id);
				
				ParseInterface commonMethodPars = new AldaLorParser();
				GetResponceArrayBart = commonMethodPars.getBariatricModelParse(GetResponceForParseBart);

				Log.d("GetResponceForParseBart------------------------------------",GetResponceForParseBart);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (GetResponceArrayBart.size() != 0) {
					// The row needs at least four entries; with only three, List_Contact_Doctor
					// and the name fields change but index 3 throws before preferences are
					// written.
					bariatic_image = GetResponceArrayBart.get(0)[2];
					List_Contact_Doctor = GetResponceArrayBart.get(0)[0]
							.toString();
					bariatic_name = GetResponceArrayBart.get(0)[0].toString();

					// All three keys are committed together, so either every value is stored or,
					// on an earlier exception, none.
					SharedPreferences.Editor prefsEditorrr = myPrefs1.edit();
					prefsEditorrr.putString("bariatric_name",GetResponceArrayBart.get(0)[0].toString());
					prefsEditorrr.putString("bari_image",GetResponceArrayBart.get(0)[2]);
					prefsEditorrr.putString("clinic_name1",GetResponceArrayBart.get(0)[3]);
					prefsEditorrr.commit();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Requests the support-group link for mMenuIDStr and opens one of two screens depending on the
	 * is_facebook flag.
	 */
	class YourAsyncTaskSupportGroupUrl extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;
		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading",
					true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// Exceptions are dropped silently, so a failed request leaves GetResponceForParse
				// unchanged and the parse below decides the outcome.
				GetResponceForParse = commonPost.supportGroup("29",mMenuIDStr);
				Log.d("GetResponceForParse------------------------------------",GetResponceForParse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before parsing so the dialog closes even when the JSON is malformed. In
			// that case a popup says so.
			_ProgressDialog.dismiss();
			try {
				// Expects a JSON object with a "response" object holding "url" and "is_facebook";
				// a missing key throws and lands in the popup below.
				JSONObject jsonobObject = new JSONObject(GetResponceForParse);
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				String url = myjson1.getString("url");
				// Any value other than "1" opens SupportGroupFbTrueRes and "1" opens
				// SupportGroupFbFalseRes; both receive the URL under "fburl" and the same fixed
				// "fbb" extra.
				if (!myjson1.getString("is_facebook").equals("1")) {
					Intent intent = new Intent(DashboardActivity.this, SupportGroupFbTrueRes.class);
					Bundle bundle = new Bundle();
					bundle.putString("fburl", url);
					bundle.putString("fbb", "hello");
					intent.putExtras(bundle);
					startActivity(intent);

				} else {
					Intent intent = new Intent(DashboardActivity.this,SupportGroupFbFalseRes.class);
					Bundle bundle = new Bundle();
					bundle.putString("fburl", url);
					bundle.putString("fbb", "hello");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} catch (Exception e) {
				AppUtility.showDoalogPopUp(DashboardActivity.this, "The support group could not be loaded. Please try again.");
			}

		}
	}

	/**
	 * Fetches content and passes the raw reply, unparsed, to MWL_ListActivity under
	 * B_KEY_CONTENTS.
	 */
	class MedicalAsyncTask extends AsyncTask<Void, Void, Void> {
		private String mReceipResponse;
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(DashboardActivity.this, "",
					"Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				CommonPostMethodBarriapp commonPost = new CommonPostMethodBarriapp();
				// If the request throws, mReceipResponse stays null and null goes into the bundle.
				mReceipResponse = commonPost.MedicalAsyncTask("29");
				Log.d("GetResponceForParse------------------------------------",mReceipResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			try {

				// Starting the screen does not depend on whether the request worked.
				Intent intent = new Intent(DashboardActivity.this,MWL_ListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(MWL_ListActivity.B_KEY_CONTENTS, mReceipResponse);
				intent.putExtras(bundle);
				startActivity(intent);

			} catch (Exception e) {

			}
		}

	}

	/**
	 * Fetches the seminar entry for mMenuIDStr and opens either a URL page or the embedded seminar
	 * screen.
	 */
	class OnLineSeminarAsyncTask extends AsyncTask<Void, Void, Void> {
		private String mResponse = "";
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(DashboardActivity.this, "",
					"Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mResponse = commonPost.supportGroup("29",mMenuIDStr);
				Log.d("Web_Response", mResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			try {
				JSONObject jsonobObject = new JSONObject(mResponse);
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				// is_url of "1" means the reply holds a plain URL under "url"; any other value
				// means HTML under "content".
				if (myjson1.getString("is_url").equals("1")) {
					// Intent take a url to our promise listview
					onlinsemi = 0;
					String url = myjson1.getString("url");
					Intent intent = new Intent(DashboardActivity.this,OurPromiseUrlPage.class);
					Bundle bundle = new Bundle();
					bundle.putString("our_promise", url);
					bundle.putString("fbb", "hello");
					intent.putExtras(bundle);
					startActivity(intent);
				} else {

					String content = myjson1.getString("content");
					// Takes the text after the first "src="; content without "src=" throws here
					// and, like every parsing failure below, is only logged.
					String content1 = content.split("src=")[1];

					String[] str2 = content1.split("height");
					String content3 = str2[0];
					String[] content5 = str2[1].split("=");
					// Drops the first character and the last two of the text before "height". For
					// src="abc" height="300" width="400", content3 is "abc" followed by a space,
					// and substring(1, 4) gives abc.
					String content4 = content3.substring(1,content3.length()- 2);

					// Splitting on "=" leaves the height value with trailing text at index 1;
					// splitting that on spaces keeps only the quoted value, "300" in the example
					// above.
					String[] content8 = content5[1].split(" ");

					// In the example the result is abc height="300"; the full content is sent as
					// well under "content".
					String content6 = content4 + " height=" + content8[0];
					// Set before the seminar screen starts.
					onlinsemi = 1;
					Intent intent = new Intent(DashboardActivity.this,OnLineSeminar.class);
					Bundle bundle = new Bundle();
					bundle.putString("OnLineSeminarurl", content6);
					bundle.putString("content", content);
					intent.putExtras(bundle);
					startActivity(intent);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Refreshes the dashboard menu and this month's local notifications, writes the menu cache and
	 * re-renders the rows.
	 */
	class MainMenuAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		String parseResponce = "";

		@Override
		protected void onPreExecute() {
			// The spinner appears only when no cached rows are on screen, so a cached start
			// refreshes silently.
			if (mResponceArray == null || mResponceArray.size() == 0) {
				mProgressDialog = ProgressDialog.show(DashboardActivity.this, "",
						getResources().getString(R.string.loading), true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// Uses AppConstants.USER_ID, which onCreate sets before starting this task.
				parseResponce = commonPost.mainMenu("29",AppConstants.USER_ID);
				ParseInterface commonMethodPars = new AldaLorParser();
				mResponceArray = commonMethodPars.getMainMenuModelParse(parseResponce);
				
				// Calendar.MONTH counts from 0, so adding 1 gives the usual month number: January
				// sends "1-" followed by the four-digit year, with no zero padding.
				Calendar calender = Calendar.getInstance();
				int year = calender.get(Calendar.YEAR); 
				int passmonth  = calender.get(Calendar.MONTH);
				// Runs after the menu parse, so a failure here still leaves the new menu in
				// mResponceArray and parseResponce set for caching.
				String getLocalNotifications = commonPost.localNotification("29",(passmonth+1)+"-"+year);
				localEventArray = commonMethodPars.getLocalNotificationParse(DashboardActivity.this, getLocalNotifications);
				Log.d("Web_Response", parseResponce);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog exists only when onPreExecute created it, hence the null check.
			if (mProgressDialog != null && mProgressDialog.isShowing())mProgressDialog.dismiss();
			//========= Cache Writting Section ========================
			// A failed request leaves parseResponce empty and the cached menu as it was.
			if (!parseResponce.equals("")) CacheUtils.setDashbordData(DashboardActivity.this, parseResponce);
			handleResponse(mResponceArray);
		}
	}

	/**
	 * Ends the analytics session whenever this activity is closed through finish().
	 */
	@Override
	public void finish() {
		super.finish();
		Log.d("", "On finish Section");
		FlurryAgent.onEndSession(DashboardActivity.this);
	}

}

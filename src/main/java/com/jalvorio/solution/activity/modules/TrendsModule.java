/*
 * Shows a nutrition trends screen built from every stored meal entry. initializeRootView reads the
 * entries from DatabaseHandler once and computes a lifetime daily average and a current-month
 * daily average for six nutrients, then writes them into twelve text views. Both averages sum each
 * entry's nutrient value and divide by a count of date changes between consecutive entries.
 * Buttons open the food diary through the SlideMenuDelegate host activity, show a share dialog, or
 * toggle the side menu through a static NutritionTrackerHome reference.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.talbetix.texas.activity.R;
import com.talbetix.texas.objModel.NT_FoodBean;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import java.util.ArrayList;
import java.util.Calendar;

public class TrendsModule extends Fragment {

	private Button btnViewEditBtn;
	private Button btnViewPluse;
	private TextView txViewCalLifeTimeAvg;
	private TextView txViewCarbsLifeTimeAvg;
	private TextView txViewSugarLifeTimeAvg;
	private TextView txViewFiberLifeTimeAvg;
	private TextView txViewFatLifeTimeAvg;
	private TextView txViewProteinLifeTimeAvg;
	private TextView txViewCalMonthAvg;
	private TextView txViewCarbsMonthAvg;
	private TextView txViewSugarMonthAvg;
	private TextView txViewFiberMonthAvg;
	private TextView txViewFatMonthAvg;
	private TextView txViewProteinMonthAvg;
	private Button btnViewAddToDiary;
	private Button btnViewShare;
	/**
	 * Host activity cast in onActivityCreated; the diary-navigation listeners use it, so they
	 * depend on that callback having run before a click.
	 */
	private SlideMenuDelegate mSlideMenuDelegate;
	private Button btnViewLeftMenuSlide;
	private Button btnViewLeftMenuSlide1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nut_trends, container, false);
		initializeRootView(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Throws ClassCastException if the hosting activity does not implement SlideMenuDelegate.
		mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
	}

	private void initializeRootView(View rootView) {

		DatabaseHandler databaseHandler = new DatabaseHandler(getActivity());

		// One snapshot feeds all twelve averages, and each average rescans the whole list.
		ArrayList<NT_FoodBean> trendArrayList = databaseHandler
				.getTrendsMealObjList();

		String lifeTimeAvgCalo = getLifeTimeAvgInfo(trendArrayList,
				"totalMonthCalo");

		String lifeTimeAvgCarbohydrate = getLifeTimeAvgInfo(trendArrayList,
				"totalMonthCarbohydrate");

		String lifeTimeAvgSugar = getLifeTimeAvgInfo(trendArrayList,
				"totalMonthSugar");

		String lifeTimeAvgFiber = getLifeTimeAvgInfo(trendArrayList,
				"totalMonthFiber");

		String lifeTimeAvgFat = getLifeTimeAvgInfo(trendArrayList,
				"totalMonthFat");
		String lifeTimeAvgProtein = getLifeTimeAvgInfo(trendArrayList,
				"totalMonthProtein");

		String avgMonthCalo = getMonthAvgInfo(trendArrayList,
				"totalMonthCalo");

		String avgMonthCarbohydrate = getMonthAvgInfo(trendArrayList,
				"totalMonthCarbohydrate");

		String avgMonthSugar = getMonthAvgInfo(trendArrayList,
				"totalMonthSugar");
		String avgMonthFat = getMonthAvgInfo(trendArrayList,
				"totalMonthFat");
		String avgMonthProtein = getMonthAvgInfo(trendArrayList,
				"totalMonthProtein");

		String avgMonthFiber = getMonthAvgInfo(trendArrayList,
				"totalMonthFiber");

		// Views whose ids end in Txt3 take lifetime averages and those ending in Txt5 take month
		// averages, one row per nutrient.
		btnViewEditBtn = (Button) rootView.findViewById(R.id.nut_trends_editBtn);
		btnViewPluse = (Button) rootView.findViewById(R.id.nut_trends_plusBtn);
		txViewCalLifeTimeAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H4Txt3);
		txViewCarbsLifeTimeAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H5Txt3);
		txViewSugarLifeTimeAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H5sTxt3);
		txViewFiberLifeTimeAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H51Txt3);
		txViewFatLifeTimeAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H6Txt3);
		txViewProteinLifeTimeAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H7Txt3);
		txViewCalMonthAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H4Txt5);
		txViewCarbsMonthAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H5Txt5);
		txViewSugarMonthAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H5sTxt5);
		txViewFiberMonthAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H51Txt5);
		txViewFatMonthAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H6Txt5);
		txViewProteinMonthAvg = (TextView) rootView
				.findViewById(R.id.nut_trends_H7Txt5);
		btnViewAddToDiary = (Button) rootView.findViewById(R.id.nut_trends_addDiaryBtn);
		btnViewShare = (Button) rootView.findViewById(R.id.nut_trends_shareBtn);
		btnViewLeftMenuSlide = (Button) rootView
				.findViewById(R.id.nut_trends_menuBtn);
		btnViewLeftMenuSlide1 = (Button) rootView
				.findViewById(R.id.nut_trends_menuBtn1);

		txViewCalMonthAvg.setText(avgMonthCalo);
		txViewCarbsMonthAvg.setText(avgMonthCarbohydrate);
		txViewSugarMonthAvg.setText(avgMonthSugar);
		txViewFatMonthAvg.setText(avgMonthFat);
		txViewProteinMonthAvg.setText(avgMonthProtein);
		txViewFiberMonthAvg.setText(avgMonthFiber);
		
		txViewCalLifeTimeAvg.setText(lifeTimeAvgCalo);
		txViewCarbsLifeTimeAvg.setText(lifeTimeAvgCarbohydrate);
		txViewSugarLifeTimeAvg.setText(lifeTimeAvgSugar);
		txViewFatLifeTimeAvg.setText(lifeTimeAvgFat);
		txViewProteinLifeTimeAvg.setText(lifeTimeAvgProtein);
		txViewFiberLifeTimeAvg.setText(lifeTimeAvgFiber);

		btnViewEditBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same navigation as the add-to-diary button and addToDiary.
				mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
			}
		});
		btnViewPluse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes to the diary through addToDiary rather than calling the delegate directly.
				addToDiary();
			}
		});
		btnViewAddToDiary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);
			}
		});
		btnViewShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// A new dialog is built with the activity as its context on every click.
				NutritionChangeDialog3 nutritionChangeDialog = new NutritionChangeDialog3(
						getActivity());
				nutritionChangeDialog.show();

			}
		});

		btnViewLeftMenuSlide.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Needs the static nutritionTrackerHome reference to be non-null when the button
				// is pressed.
				NutritionTrackerHome.nutritionTrackerHome.toggle();
			}
		});

		btnViewLeftMenuSlide1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				NutritionTrackerHome.nutritionTrackerHome.toggle();
			}
		});

	}

	/**
	 * Averages one nutrient per day across all entries. The key picks the getter. A day is counted
	 * each time an entry's date differs, ignoring case, from the previous entry's date. Days are
	 * therefore counted correctly only when entries arrive grouped by date. For example, dates A,
	 * A, B with 100, 200 and 300 calories give 600 / 2 = "300". The order A, B, A gives 600 / 3 =
	 * "200".
	 */
	private String getLifeTimeAvgInfo(ArrayList<NT_FoodBean> trendArrayList,
			String nutrientKey) {
		String dateStr = "";
		int dayCounter = 0;

		float totalType = 0;
		for (int i = 0; i < trendArrayList.size(); i++) {
			NT_FoodBean ntFoodObj = trendArrayList.get(i);

			// dateStr holds the previous entry's date, and it is only updated when a new day
			// begins.
			if (!dateStr.equalsIgnoreCase(ntFoodObj.getNf_date())) {
				dateStr = ntFoodObj.getNf_date();
				dayCounter++;
			}

			// A value that fails to parse is skipped, but its entry has already been counted
			// toward the day count. An unrecognised key adds nothing.
			try {
				if (nutrientKey.equalsIgnoreCase("totalMonthCalo"))
					totalType += Float.parseFloat(ntFoodObj.getNf_calories());
				else if (nutrientKey.equalsIgnoreCase("totalMonthCarbohydrate"))
					totalType += Float.parseFloat(ntFoodObj
							.getNf_total_carbohydrate());
				else if (nutrientKey.equalsIgnoreCase("totalMonthFat"))
					totalType += Float.parseFloat(ntFoodObj.getNf_total_fat());
				else if (nutrientKey.equalsIgnoreCase("totalMonthProtein"))
					totalType += Float.parseFloat(ntFoodObj.getNf_protein());
				else if (nutrientKey.equalsIgnoreCase("totalMonthFiber"))
					totalType += Float.parseFloat(ntFoodObj
							.getNf_dietary_fiber());
				else if (nutrientKey.equalsIgnoreCase("totalMonthSugar"))
					totalType += Float.parseFloat(ntFoodObj.getNf_sugars());
			} catch (Exception e) {
			}
		}

		// dayCounter is promoted to float, and the cast truncates toward zero. An empty list gives
		// 0 / 0 = NaN, which casts to 0, so the result is "0".
		return "" + (int) (totalType / dayCounter);

	}
	
	/**
	 * Works like getLifeTimeAvgInfo, but only entries dated in the current year and month take
	 * part in the sum and the day count.
	 */
	private String getMonthAvgInfo(ArrayList<NT_FoodBean> trendArrayList,
			String nutrientKey) {
		String dateStr = "";
		int dayCounter = 0;

		float totalType = 0;
		for (int i = 0; i < trendArrayList.size(); i++) {
			NT_FoodBean ntFoodObj = trendArrayList.get(i);

			if(isInMonth(ntFoodObj.getNf_date())) {
				
				// dateStr is only updated by matching entries, so skipped entries from other
				// months do not split a day. With no matching entries the result is 0 / 0, which
				// gives "0".
				if (!dateStr.equalsIgnoreCase(ntFoodObj.getNf_date())) {
					dateStr = ntFoodObj.getNf_date();
					
					dayCounter++;
				}

				try {
					if (nutrientKey.equalsIgnoreCase("totalMonthCalo"))
						totalType += Float.parseFloat(ntFoodObj.getNf_calories());
					else if (nutrientKey.equalsIgnoreCase("totalMonthCarbohydrate"))
						totalType += Float.parseFloat(ntFoodObj
								.getNf_total_carbohydrate());
					else if (nutrientKey.equalsIgnoreCase("totalMonthFat"))
						totalType += Float.parseFloat(ntFoodObj.getNf_total_fat());
					else if (nutrientKey.equalsIgnoreCase("totalMonthProtein"))
						totalType += Float.parseFloat(ntFoodObj.getNf_protein());
					else if (nutrientKey.equalsIgnoreCase("totalMonthFiber"))
						totalType += Float.parseFloat(ntFoodObj.getNf_dietary_fiber());
					else if (nutrientKey.equalsIgnoreCase("totalMonthSugar"))
						totalType += Float.parseFloat(ntFoodObj.getNf_sugars());
				} catch (Exception e) {
				}
			}
		}

		// A month with 900 total calories over 3 counted days yields "300".
		return "" + (int) (totalType / dayCounter);

	}
	

	/**
	 * Compares the year and the month, so only the current month of this year matches. A null or
	 * short date, or non-digit year or month characters, throw inside the try and give false.
	 */
	private boolean isInMonth(String nf_date) {
		
		// Calendar.MONTH is zero-based, so one is added to match the stored two-digit month.
		int mm  = Calendar.getInstance().get(Calendar.MONTH) + 1;
		int yyyy = Calendar.getInstance().get(Calendar.YEAR);
		
		try{
			// month digits sit at positions 5-6 of the stored date
			String strMonth = nf_date.substring(5, 7);
			int month = Integer.parseInt(strMonth);
			
			// year digits sit at positions 0-3
			if(mm == month && yyyy == Integer.parseInt(nf_date.substring(0, 4)))
				return true;
			
		}catch(Exception e){
			
		}
		
		return false;
	}

	/**
	 * Used by the plus button to switch to the food diary fragment, the same target as the edit
	 * and add-to-diary buttons.
	 */
	protected void addToDiary() {
		mSlideMenuDelegate.moveToFragment("Food_Diary_Module", false);

	}

}

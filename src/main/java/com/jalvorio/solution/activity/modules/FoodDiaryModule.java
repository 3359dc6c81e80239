/*
 * Shows one day of the food diary, placing each meal from DatabaseHandler.getFoodList under the
 * meal type its nf_type names. The day comes from the shared NT_Constants.currentDayOffset, which
 * the previous and next buttons change before showDay redraws; the chosen day therefore persists
 * when the module is left and reopened. Before switching module, an add button stores its meal
 * type in NT_Constants.ADD_ENTRY_MODULE_TITLE, and a meal row stores its bean in
 * NT_Constants.FOOD_Bean.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.talbetix.texas.activity.R;
import com.talbetix.texas.objModel.NT_FoodBean;
import com.talbetix.texas.util.AppUtility;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import java.util.ArrayList;

/**
 * The meals of the day NT_Constants.currentDayOffset by meal type, with a day back and
 * forward. Add for a meal type opens the food search for it; a logged meal opens its detail.
 */
public class FoodDiaryModule extends Fragment {

	/**
	 * Index i here matches index i of mMealLayouts and of the add buttons. A meal is shown only
	 * when its nf_type equals one of these strings exactly.
	 */
	private static final String[] MEAL_TYPES = { "Breakfast", "Lunch", "Dinner", "Snack" };

	private TextView txtViewDate;
	private LinearLayout[] mMealLayouts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nut_food_diary, container, false);
		txtViewDate = (TextView) rootView.findViewById(R.id.nut_diary_dateTxt);
		mMealLayouts = new LinearLayout[] {
				(LinearLayout) rootView.findViewById(R.id.nut_diary_breakfastLayout),
				(LinearLayout) rootView.findViewById(R.id.nut_diary_lunchLayout),
				(LinearLayout) rootView.findViewById(R.id.nut_diary_dinnerLayout),
				(LinearLayout) rootView.findViewById(R.id.nut_diary_snackLayout) };
		Button[] addButtons = new Button[] {
				(Button) rootView.findViewById(R.id.nut_diary_breakfastAddBtn),
				(Button) rootView.findViewById(R.id.nut_diary_lunchAddBtn),
				(Button) rootView.findViewById(R.id.nut_diary_dinnerAddBtn),
				(Button) rootView.findViewById(R.id.nut_diary_snackAddBtn) };
		for (int i = 0; i < MEAL_TYPES.length; i++) {
			// Copied on each pass so that each listener keeps its own meal type.
			final String mealType = MEAL_TYPES[i];
			addButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NT_Constants.ADD_ENTRY_MODULE_TITLE = mealType;
					((SlideMenuDelegate) getActivity()).moveToFragment("Food_Search_Module", true);
				}
			});
		}

		rootView.findViewById(R.id.nut_diary_prevBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NT_Constants.currentDayOffset--;
						showDay();
					}
				});
		rootView.findViewById(R.id.nut_diary_nextBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NT_Constants.currentDayOffset++;
						showDay();
					}
				});
		rootView.findViewById(R.id.nut_diary_menuBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NutritionTrackerHome.nutritionTrackerHome.toggle();
					}
				});
		showDay();
		return rootView;
	}

	private void showDay() {
		String[] day = AppUtility.getCurrentDate(NT_Constants.currentDayOffset);
		txtViewDate.setText(day[0]);
		// Clears all four lists first, so moving to another day does not add its meals to the ones
		// already shown.
		for (LinearLayout mealLayout : mMealLayouts)
			mealLayout.removeAllViews();

		ArrayList<NT_FoodBean> meals = new DatabaseHandler(getActivity()).getFoodList(day[1]);
		for (final NT_FoodBean meal : meals) {
			// A meal whose nf_type matches none of the four types is not shown anywhere.
			for (int i = 0; i < MEAL_TYPES.length; i++) {
				if (!MEAL_TYPES[i].equals(meal.getNf_type()))
					continue;
				TextView row = new TextView(getActivity());
				// Calories are rounded for display: "300.0" shows as 300 and "149.6" as 150. A
				// missing or non-numeric value such as "null" shows as N/A.
				String calories = meal.getNf_calories();
				try {
					calories = "" + Math.round(Float.parseFloat(calories));
				} catch (Exception e) {
					calories = "N/A";
				}
				row.setText(meal.getItem_name() + " - " + calories + " Cal");
				row.setPadding(8, 8, 8, 8);
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NT_Constants.FOOD_Bean = meal;
						// Opens the detail without the tick, so a meal already in the diary is
						// shown rather than logged a second time.
						NT_Constants.Show_TICK = false;
						((SlideMenuDelegate) getActivity()).moveToFragment(
								"Add_Food_Detail_Module", true);
					}
				});
				mMealLayouts[i].addView(row);
			}
		}
	}
}

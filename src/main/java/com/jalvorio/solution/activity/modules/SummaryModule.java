/*
 * Shows a read-only summary of today: calories summed over the food diary rows stored under
 * today's key, and glasses counted by WaterModule.countGlasses from the same day's water row. Both
 * are read from DatabaseHandler once in onCreateView, so the figures change only when the view is
 * built again.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.talbetix.texas.activity.R;
import com.talbetix.texas.objModel.NT_FoodBean;
import com.talbetix.texas.util.AppUtility;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import java.util.ArrayList;

/**
 * Today's calories from the food diary and glasses of water from WATER_TABLE.
 */
public class SummaryModule extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nut_summary, container, false);
		TextView txtViewDate = (TextView) rootView.findViewById(R.id.nut_summary_dateTxt);
		TextView txtViewCalories = (TextView) rootView.findViewById(R.id.nut_summary_caloriesTxt);
		TextView txtViewWater = (TextView) rootView.findViewById(R.id.nut_summary_waterTxt);
		Button btnViewLeftMenuSlide = (Button) rootView.findViewById(R.id.nut_summary_menuBtn);

		// today[0] is the text shown on screen; today[1] is the key passed to both database
		// queries.
		String[] today = AppUtility.getCurrentDate(0);
		DatabaseHandler dataHandler = new DatabaseHandler(getActivity());

		float calories = 0;
		ArrayList<NT_FoodBean> meals = dataHandler.getFoodList(today[1]);
		for (NT_FoodBean meal : meals) {
			// A calorie value that doesn't parse adds nothing: "120", "abc" and "80.5" sum to
			// 200.5, which Math.round shows as "201 Cal".
			try {
				calories += Float.parseFloat(meal.getNf_calories());
			} catch (Exception e) {
			}
		}
		txtViewDate.setText(today[0]);
		txtViewCalories.setText(Math.round(calories) + " Cal");
		txtViewWater.setText(WaterModule.countGlasses(dataHandler.getWater(today[1]))
				+ " of " + WaterModule.GLASSES + " glasses");

		btnViewLeftMenuSlide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu toggle goes through the static instance that NutritionTrackerHome sets
				// in its onCreate.
				NutritionTrackerHome.nutritionTrackerHome.toggle();
			}
		});
		return rootView;
	}
}

package com.jalvorio.solution.activity.modules;

import com.talbetix.texas.objModel.NT_FoodBean;

/**
 * State that the nutrition tracker's modules hand to each other.
 */
public class NT_Constants {

	/**
	 * True when AddFoodDetailModule shows a search result that the tick logs; false when it shows
	 * the logged meal FOOD_Bean, without the tick.
	 */
	public static boolean Show_TICK = true;

	/** The logged meal that AddFoodDetailModule shows when Show_TICK is false. */
	public static NT_FoodBean FOOD_Bean;

	/** Days from today of the day that the food diary shows and logs to (0 today, -1 yesterday). */
	public static int currentDayOffset = 0;

	/** The meal type that the food search adds to: "Breakfast", "Lunch", "Dinner" or "Snack". */
	public static String ADD_ENTRY_MODULE_TITLE = "Breakfast";
}

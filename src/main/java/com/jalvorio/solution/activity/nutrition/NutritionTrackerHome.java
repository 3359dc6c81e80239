/*
 * Hosts one nutrition module at a time in nut_home_container. On a fresh start it resets the food
 * diary to today and opens the module named by the B_Key_Value extra, Summary_Module when there is
 * none. After recreation it takes the fragment that the FragmentManager restored. moveToFragment
 * maps a name to a new module, replaces the container, clears the back stack unless the move is
 * stacked, and closes the left menu. The static nutritionTrackerHome is how modules reach toggle.
 */
package com.jalvorio.solution.activity.nutrition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talbetix.texas.activity.R;
import com.jalvorio.solution.activity.modules.AddFoodDetailModule;
import com.jalvorio.solution.activity.modules.FoodDiaryModule;
import com.jalvorio.solution.activity.modules.FoodSearchModule;
import com.jalvorio.solution.activity.modules.NT_Constants;
import com.jalvorio.solution.activity.modules.SummaryModule;
import com.jalvorio.solution.activity.modules.TrendsModule;
import com.jalvorio.solution.activity.modules.WaterModule;
import com.jalvorio.solution.activity.slidemenu.BaseActivity;

/**
 * The nutrition tracker: shows the module named by the B_Key_Value extra, with the left menu
 * (LeftMenuModule) behind it.
 */
public class NutritionTrackerHome extends BaseActivity {

	public static final String B_Key_Value = "B_Key_Value";

	/** The running tracker, whose menu the modules toggle. */
	public static NutritionTrackerHome nutritionTrackerHome;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so any module that runs after this can toggle the menu through the static
		// field.
		nutritionTrackerHome = this;
		setContentView(R.layout.nut_home);

		// A non-null bundle means the FragmentManager has already put the previous module back in
		// the container, so it is picked up instead of being replaced.
		if (savedInstanceState == null) {
			// the food diary starts on today
			NT_Constants.currentDayOffset = 0;
			String moduleName = "Summary_Module";
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().getString(B_Key_Value) != null)
				moduleName = getIntent().getExtras().getString(B_Key_Value);
			moveToFragment(moduleName, false);
		} else {
			attachedModule = mFragmentManager.findFragmentById(R.id.nut_home_container);
		}
	}

	@Override
	public void moveToFragment(String moduleName, boolean addToBackStack) {
		Fragment module;
		// An unknown name returns without change, so on a fresh start a name that matches no case
		// leaves the container empty.
		if (moduleName.equals("Summary_Module"))
			module = new SummaryModule();
		else if (moduleName.equals("Water_Module"))
			module = new WaterModule();
		else if (moduleName.equals("Food_Diary_Module"))
			module = new FoodDiaryModule();
		else if (moduleName.equals("Trends_Module"))
			module = new TrendsModule();
		else if (moduleName.equals("Food_Search_Module"))
			module = new FoodSearchModule();
		else if (moduleName.equals("Add_Food_Detail_Module"))
			module = new AddFoodDetailModule();
		else
			return;

		// A move that is not stacked pops every entry, so Back no longer returns to modules opened
		// before it.
		if (!addToBackStack && mFragmentManager.getBackStackEntryCount() > 0)
			mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		FragmentTransaction t = mFragmentManager.beginTransaction();
		t.replace(R.id.nut_home_container, module);
		// A stacked move lets Back return to the module it replaced, for example from the food
		// search back to the food diary.
		if (addToBackStack)
			t.addToBackStack(moduleName);
		t.commit();
		attachedModule = module;

		// Closes an open menu so that the new module is visible.
		if (getSlidingMenu().isMenuShowing())
			getSlidingMenu().showContent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the field only if it still points at this instance, so the destroy of an older
		// instance doesn't drop a newer one.
		if (nutritionTrackerHome == this)
			nutritionTrackerHome = null;
	}
}

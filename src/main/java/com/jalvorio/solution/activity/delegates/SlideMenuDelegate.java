package com.jalvorio.solution.activity.delegates;

/**
 * Implemented by the nutrition tracker's host activity: the modules ask it to show another module.
 */
public interface SlideMenuDelegate {

	/**
	 * Shows the module of the given name ("Summary_Module", "Water_Module", "Food_Diary_Module",
	 * "Trends_Module", "Food_Search_Module" or "Add_Food_Detail_Module"). With addToBackStack
	 * true, Back returns to the module shown before; with false, the module replaces them all.
	 */
	void moveToFragment(String moduleName, boolean addToBackStack);
}

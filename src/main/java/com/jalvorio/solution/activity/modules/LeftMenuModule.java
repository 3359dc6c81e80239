/*
 * Lists the four menu titles and, on a tap, asks the host activity to show the module at the same
 * index. It passes false, so the chosen module replaces the modules shown before instead of
 * stacking on them.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talbetix.texas.activity.R;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;

/**
 * The nutrition tracker's left menu: Summary, Food Diary, Water and Trends.
 */
public class LeftMenuModule extends Fragment {

	private static final String[] MENU_TITLES = { "Summary", "Food Diary", "Water", "Trends" };
	/**
	 * Parallel to MENU_TITLES: the tapped position picks the module name here, so both arrays must
	 * keep the same order and length.
	 */
	private static final String[] MENU_MODULES = { "Summary_Module", "Food_Diary_Module",
			"Water_Module", "Trends_Module" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nut_left_menu, container, false);
		ListView listView = (ListView) rootView.findViewById(R.id.nut_leftMenu_listView);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, MENU_TITLES));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((SlideMenuDelegate) getActivity()).moveToFragment(MENU_MODULES[position], false);
			}
		});
		return rootView;
	}
}

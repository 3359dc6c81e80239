/*
 * Looks up foods for the meal being added, lists them by name and opens the detail of the one
 * tapped. FoodSearchAsyncTask fetches the answer with nut_FoodSearch off the main thread and
 * parses it with parseFoods. Its onPostExecute then replaces the static mVec_Food and redraws the
 * list. Because mVec_Food and sFood_Search_CurrentIndex are static, the last results outlive this
 * fragment: onCreateView lists them again, and the detail module reads the tapped bean from them
 * by index.
 */
package com.jalvorio.solution.activity.modules;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetix.texas.activity.R;
import com.talbetix.texas.objModel.NT_FoodBean;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.PostMethodInterface;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Searches the foods with nut_FoodSearch for the meal type NT_Constants.ADD_ENTRY_MODULE_TITLE;
 * a result opens AddFoodDetailModule with the tick that logs it.
 */
public class FoodSearchModule extends Fragment {

	/** The results of the last search, which AddFoodDetailModule reads. */
	public static Vector<NT_FoodBean> mVec_Food = new Vector<NT_FoodBean>();
	/** The result that AddFoodDetailModule shows. */
	public static int sFood_Search_CurrentIndex = 0;

	/**
	 * Order matters: parseFoods passes v[j] to the setter for field j, so each name's index here
	 * must match its setter call below.
	 */
	private static final String[] FOOD_FIELDS = { "item_id", "item_name",
			"nf_serving_size_qty", "nf_serving_size_unit", "nf_calories", "nf_total_fat",
			"nf_saturated_fat", "nf_polyunsaturated_fat", "nf_monounsaturated_fat",
			"nf_trans_fatty_acid", "nf_cholesterol", "nf_sodium", "nf_protein",
			"nf_total_carbohydrate", "nf_sugars", "nf_dietary_fiber" };

	private EditText edtViewSearch;
	private ListView listViewFood;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nut_food_search, container, false);
		TextView txtViewTitle = (TextView) rootView.findViewById(R.id.nut_search_titleTxt);
		edtViewSearch = (EditText) rootView.findViewById(R.id.nut_search_edt);
		listViewFood = (ListView) rootView.findViewById(R.id.nut_search_listView);
		Button btnViewSearch = (Button) rootView.findViewById(R.id.nut_search_btn);
		Button btnViewLeftMenuSlide = (Button) rootView.findViewById(R.id.nut_search_menuBtn);

		txtViewTitle.setText("Add " + NT_Constants.ADD_ENTRY_MODULE_TITLE);
		showResults();

		btnViewSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key is trimmed, so a key made only of spaces counts as empty and sends no
				// request.
				String key = edtViewSearch.getText().toString().trim();
				if (key.equals("")) {
					Toast.makeText(getActivity(), "Please enter a food to search for.",
							Toast.LENGTH_SHORT).show();
				} else if (AppUtility.isConnectivityAvailable(getActivity())) {
					new FoodSearchAsyncTask(key).execute();
				} else {
					AppUtility.showDialogPopUp(getActivity(),
							"The application requires working internet connection.");
				}
			}
		});
		listViewFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list shows mVec_Food in order, so the tapped position is also that bean's
				// index in mVec_Food.
				sFood_Search_CurrentIndex = position;
				NT_Constants.Show_TICK = true;
				((SlideMenuDelegate) getActivity()).moveToFragment("Add_Food_Detail_Module", true);
			}
		});
		btnViewLeftMenuSlide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NutritionTrackerHome.nutritionTrackerHome.toggle();
			}
		});
		return rootView;
	}

	private void showResults() {
		ArrayList<String> names = new ArrayList<String>();
		for (NT_FoodBean foodObj : mVec_Food)
			names.add(foodObj.getItem_name());
		listViewFood.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names));
	}

	/**
	 * The foods of a nut_FoodSearch answer, {"response": {"hits": [{item_id, item_name, nf_...}]}}.
	 * A value that is missing stays null and one that is JSON null becomes "null"; both show as
	 * N/A in the detail.
	 */
	static Vector<NT_FoodBean> parseFoods(String response) throws Exception {
		Vector<NT_FoodBean> foods = new Vector<NT_FoodBean>();
		// A missing "response" object or "hits" array throws, and FoodSearchAsyncTask reports that
		// as a failed search. An empty hits array gives an empty vector.
		JSONArray hits = new JSONObject(response).getJSONObject("response").getJSONArray("hits");
		for (int i = 0; i < hits.length(); i++) {
			JSONObject hit = hits.getJSONObject(i);
			String[] v = new String[FOOD_FIELDS.length];
			for (int j = 0; j < FOOD_FIELDS.length; j++)
				v[j] = hit.optString(FOOD_FIELDS[j], null);
			NT_FoodBean foodObj = new NT_FoodBean();
			foodObj.setItem_id(v[0]);
			foodObj.setItem_name(v[1]);
			foodObj.setNf_serving_size_qty(v[2]);
			foodObj.setNf_serving_size_unit(v[3]);
			foodObj.setNf_calories(v[4]);
			foodObj.setNf_total_fat(v[5]);
			foodObj.setNf_saturated_fat(v[6]);
			foodObj.setNf_polyunsaturated_fat(v[7]);
			foodObj.setNf_monounsaturated_fat(v[8]);
			foodObj.setNf_trans_fatty_acid(v[9]);
			foodObj.setNf_cholesterol(v[10]);
			foodObj.setNf_sodium(v[11]);
			foodObj.setNf_protein(v[12]);
			foodObj.setNf_total_carbohydrate(v[13]);
			foodObj.setNf_sugars(v[14]);
			foodObj.setNf_dietary_fiber(v[15]);
			foods.add(foodObj);
		}
		return foods;
	}

	private class FoodSearchAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private final String mKey;
		private Vector<NT_FoodBean> mFoods;

		FoodSearchAsyncTask(String key) {
			mKey = key;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface mCommonGEtInterFace = new CommonPostMethodBarriapp();
				mFoods = parseFoods(mCommonGEtInterFace.nut_FoodSearch(mKey, 0));
			} catch (Exception e) {
				// Any failure, whether network or parsing, ends as null, which onPostExecute tells
				// apart from an empty result.
				mFoods = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed before the isAdded check so it never stays on screen. If the
			// fragment is no longer attached, the results are dropped and mVec_Food keeps the
			// previous search.
			mProgressDialog.dismiss();
			if (!isAdded())
				return;
			if (mFoods == null) {
				AppUtility.showDialogPopUp(getActivity(), "The food search failed. Please try again.");
				return;
			}
			// Assigned before showResults because showResults reads the static vector. A failed
			// search returns above and leaves the old results listed.
			mVec_Food = mFoods;
			showResults();
			if (mFoods.size() == 0)
				Toast.makeText(getActivity(), "No food found for " + mKey + ".",
						Toast.LENGTH_SHORT).show();
		}
	}
}

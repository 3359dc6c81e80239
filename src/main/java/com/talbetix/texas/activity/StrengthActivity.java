/*
 * Lists strength exercises from the local database in three modes: Frequent, My Strength and All
 * Strength. Each tab button reloads the list and marks itself white, with the other two grey. A
 * search box filters, but only in All Strength mode. Tapping a row opens StrengthDetailActivity
 * with that record, and Create New opens it with no record. The activity stores itself in
 * AppConstants so the detail screen can close it after a save.
 */
package com.talbetix.texas.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.talbetix.texas.objModel.AllStrengthBean;
import com.talbetix.texas.util.AppConstants;

import java.util.ArrayList;

public class StrengthActivity extends BaseActivity {

	private LinearLayout ll_Work;
	private LinearLayout ll_Base;

	private TextView txtViewScreenTitle;
	private EditText edtViewSearch;
	private Button btnViewFrequent, btnViewMyExercise, btnViewAllExercise,
			btnViewCreateNewEx;
	private TextView txtViewHeaderTitle;
	private ListView listViewData;
	// DATA
	private DatabaseHandler mDataHandler;
	private ArrayList<AllStrengthBean> mDataListRecords;
	/**
	 * Mode codes passed to getStrengthRecords and kept in selectionType, which filterList checks.
	 */
	private final int STR_FREQUENT = 1;
	private final int STR_MY_STR = 2;
	private final int STR_ALL_STR = 3;
	int selectionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataListRecords = new ArrayList<AllStrengthBean>();

		getIntent().getExtras();
		// finding view ids ::-
		mDataHandler = DatabaseHandler.getDataBaseHandler(this);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.exercise_layout, null);
		ll_Base.addView(ll_Work);
		txtViewScreenTitle = (TextView) ll_Base
				.findViewById(R.id.exercise_header_title);
		edtViewSearch = (EditText) ll_Base
				.findViewById(R.id.exercise_editText_search);
		btnViewFrequent = (Button) ll_Base
				.findViewById(R.id.exercise_btn_frequent);
		btnViewMyExercise = (Button) ll_Base
				.findViewById(R.id.exercise_btn_my_exercises);
		btnViewAllExercise = (Button) ll_Base
				.findViewById(R.id.exercise_btn_all_exercises);
		btnViewCreateNewEx = (Button) ll_Base
				.findViewById(R.id.exercise_create_new_btn);
		btnViewCreateNewEx.setText("Create New Strength");
		txtViewHeaderTitle = (TextView) ll_Base
				.findViewById(R.id.exercise_header_text);
		listViewData = (ListView) ll_Base.findViewById(R.id.exercise_listView);
		// set data
		txtViewScreenTitle.setText("Strength");
		// The starting highlight marks All Strength white to match the STR_ALL_STR load at the end
		// of onCreate.
		btnViewFrequent.setBackgroundColor(Color.parseColor("#f4f6f3"));
		btnViewAllExercise.setBackgroundColor(Color.parseColor("#ffffff"));
		btnViewMyExercise.setBackgroundColor(Color.parseColor("#f4f6f3"));
		// set Text for Button
		btnViewMyExercise.setText("My Strength");
		btnViewAllExercise.setText("All Strength");

		edtViewSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only non-empty text filters; deleting the search text back to empty keeps the
				// last filtered list instead of reloading.
				if (s.length() > 0) {
					filterList(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// arg2 indexes mDataListRecords, the same field the adapter reads, and the whole
				// bean goes to the detail screen as a serializable extra under B_KEY_OBJ.
				AllStrengthBean allexBean = mDataListRecords
						.get(arg2);
				Intent intent = new Intent(StrengthActivity.this,
						StrengthDetailActivity.class);
				intent.putExtra(StrengthDetailActivity.B_KEY_OBJ, allexBean);
				startActivity(intent);
			}
		});

		// Button Events
		// frequent
		btnViewFrequent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getStrengthRecords(STR_FREQUENT);
				// Set Background color
				btnViewFrequent.setBackgroundColor(Color.parseColor("#ffffff"));
				btnViewAllExercise
						.setBackgroundColor(Color.parseColor("#f4f6f3"));
				btnViewMyExercise
						.setBackgroundColor(Color.parseColor("#f4f6f3"));
			}
		});

		// My Strength
		btnViewMyExercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getStrengthRecords(STR_MY_STR);

				// Set Background color
				btnViewFrequent.setBackgroundColor(Color.parseColor("#f4f6f3"));
				btnViewAllExercise
						.setBackgroundColor(Color.parseColor("#f4f6f3"));
				btnViewMyExercise
						.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		});

		btnViewAllExercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getStrengthRecords(STR_ALL_STR);

				// Set Background color
				btnViewFrequent.setBackgroundColor(Color.parseColor("#f4f6f3"));
				btnViewAllExercise
						.setBackgroundColor(Color.parseColor("#ffffff"));
				btnViewMyExercise
						.setBackgroundColor(Color.parseColor("#f4f6f3"));

			}
		});

		btnViewCreateNewEx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No B_KEY_OBJ is sent, so the detail screen takes its new-entry path.
				Intent intent = new Intent(StrengthActivity.this,
						StrengthDetailActivity.class);
				startActivity(intent);

			}
		});

		// Published so StrengthDetailActivity can finish this screen after a save.
		AppConstants.msStrengthActivity = this;
		getStrengthRecords(STR_ALL_STR);
	}

	/*
	 * Get Strength records : types- Frequent, My Strength, All Strength
	 */
	private void getStrengthRecords(int currentType) {
		mDataListRecords.clear();
		// The mode is recorded before loading, so a later search knows which list is showing.
		selectionType = currentType;
		if (currentType == STR_FREQUENT) {
			// set screen header
			txtViewHeaderTitle.setText("Frequent");
			mDataListRecords = mDataHandler.getFrequentStrengthList();
		} else if (currentType == STR_MY_STR) {
			// set screen header
			txtViewHeaderTitle.setText("My Strength");
			mDataListRecords = mDataHandler.getMyStrengthList();

		} else if (currentType == STR_ALL_STR) {
			txtViewHeaderTitle.setText("All Strength");
			mDataListRecords = mDataHandler.getAllStrengthList();
		}
		// A new adapter on each load; it reads mDataListRecords live, so it shows whatever list
		// the field now holds.
		listViewData.setAdapter(new AllStrengthAdapter());
	}

	private void filterList(String description) {
		// Search runs only in All Strength mode; in Frequent or My Strength, typing leaves the
		// list as it is.
		if (selectionType == STR_ALL_STR) {
			mDataListRecords = mDataHandler.getAllStrengthList(description);
			// With no match the old adapter is kept and told that its list is now empty.
			if (mDataListRecords.size() > 0) {
				listViewData.setAdapter(new AllStrengthAdapter());
			} else {
				((BaseAdapter) listViewData.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	private class AllStrengthAdapter extends BaseAdapter {
		public AllStrengthAdapter() {

		}

		@Override
		public int getCount() {
			// The count comes from the outer field on every call, with no copy kept. That is why
			// notifyDataSetChanged in filterList is enough to show an emptied result.
			return mDataListRecords.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			AllStrengthBean allexBean = mDataListRecords.get(position);
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater
					.inflate(R.layout.exercise_row, parent, false);
			TextView row_text_1 = (TextView) rowView
					.findViewById(R.id.exercise_row_text1);
			row_text_1.setText(allexBean.getKEY_DESCRIPTION());
			TextView row_text_2 = (TextView) rowView
					.findViewById(R.id.exercise_row_text2);
			// A null or blank set count hides the second line; otherwise a suffix is added, so "3"
			// shows as "3 sets". Each row is freshly inflated, so a hidden line never carries to
			// another row.
			if (allexBean.getKEY_NO_OF_SETS() != null
					&& !allexBean.getKEY_NO_OF_SETS().equalsIgnoreCase("")) {
				String setsStr = allexBean.getKEY_NO_OF_SETS()
						+ " sets";
				row_text_2.setText(setsStr);
			} else {
				row_text_2.setVisibility(View.GONE);
			}
			return rowView;
		}

	}
}

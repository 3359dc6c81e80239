/*
 * Shows three fixed procedure names and opens BariVideoViewActivity with a video address for the
 * tapped one. onCreate inflates the shared list layout, sets the title from
 * AppConstants.CURRENT_TITLE, installs the click listener, fills nameArray and then attaches
 * ProcedureAdapter, which reads nameArray directly. The listener matches the tapped name
 * case-insensitively against the three known names to pick the video address, and falls back to a
 * general address otherwise.
 */
package com.talbetix.texas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetix.texas.util.AppConstants;

public class ProcedureListViewActivity extends BaseActivity
{

	private LinearLayout ll_Base, ll_Work;
	private TextView txtViewTitle;
	private ListView listViewData;
	/**
	 * This single array supplies both the row labels and the names the click listener matches on.
	 */
	private String nameArray[];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);

		txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);

		txtViewTitle
				.setText(AppConstants.CURRENT_TITLE);

		listViewData
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						// This address is kept only when the name matches none of the three
						// branches. With the current array, every row matches one of them.
						String strURL = "http://media-host.example/apps/Which_Procedure.mp4";
						// For example, tapping position 1 reads "Sleeve Gastrectomy", skips the
						// first branch, and takes the second one's address.
						if (nameArray[position].equalsIgnoreCase("Gastric Band"))
						{
							strURL = "http://media-host.example/apps/Lap_Band_Bariatrics.mp4";
						}
						else if (nameArray[position]
								.equalsIgnoreCase("Sleeve Gastrectomy"))
						{
							strURL = "http://media-host.example/apps/Gastric_Georgia.mp4";
						}
						else if (nameArray[position]
								.equalsIgnoreCase("Gastric Bypass"))
						{
							strURL = "http://media-host.example/apps/Gastric_Bypass.mp4";
						}
						Intent intent = new Intent(
								ProcedureListViewActivity.this,
								BariVideoViewActivity.class);
						Bundle dataBundle = new Bundle();
						// The video screen reads the address back under the same B_KEY_URL key.
						dataBundle.putString(BariVideoViewActivity.B_KEY_URL, strURL);
						intent.putExtras(dataBundle);
						startActivity(intent);

					}
				});

		// nameArray must be filled before the adapter is attached, because getCount reads its
		// length. Renaming an entry here also changes which branch of the listener it matches.
		nameArray = new String[3];

		nameArray[0] = "Gastric Band";
		nameArray[1] = "Sleeve Gastrectomy";
		nameArray[2] = "Gastric Bypass";

		listViewData.setAdapter(new ProcedureAdapter(this));

	}

	/**
	 * Shows one row per entry of nameArray.
	 */
	public class ProcedureAdapter extends BaseAdapter
	{

		private Context ctx;

		public ProcedureAdapter(Context context)
		{
			super();
			ctx = context;

		}

		public int getCount()
		{
			// Three rows, one for each entry filled in onCreate.
			return nameArray.length;
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{

			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.bari_row, parent, false);
			TextView row_text_recipes = (TextView) rowView
					.findViewById(R.id.bari_row_text);

			// The row text is the same string the click listener compares, so the label and the
			// chosen video stay in step.
			row_text_recipes.setText(nameArray[position]);

			return rowView;
		}
	}
}

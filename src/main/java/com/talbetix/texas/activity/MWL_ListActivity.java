/*
 * Lists items parsed from a JSON response string sent in the extras. onCreate walks
 * response.medical and copies each item's title, content and image into a map in itemList, then
 * binds an adapter that shows one title per row. A tap sends that item's three values to
 * VitaminsDetailActivity. The list is fully built before the adapter is set, and both the adapter
 * and the tap handler index itemList by row position.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the titles of the items in the service response sent under "CONTENTS"
 * ({"response": {"medical": [{title, content, image}]}}). A tap opens the item in
 * VitaminsDetailActivity.
 */
public class MWL_ListActivity extends BaseActivity {

	/**
	 * The key under which the opener must put the raw response string.
	 */
	public static final String B_KEY_CONTENTS = "CONTENTS";

	private LinearLayout ll_Base, ll_Work;
	private ListView listViewData;
	private ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);

		TextView txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
		// The header takes the shared title from AppConstants rather than anything in the
		// response.
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);

		// A response that does not parse leaves the list empty.
		try {
			JSONArray items = new JSONObject(getIntent().getExtras().getString(B_KEY_CONTENTS))
					.getJSONObject("response").getJSONArray("medical");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				// getString throws when a key is missing, which ends the loop. Items parsed before
				// the bad one stay listed, and that item and any after it are dropped.
				hashMap.put("title", item.getString("title"));
				hashMap.put("content", item.getString("content"));
				hashMap.put("image", item.getString("image"));
				itemList.add(hashMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The adapter is set after parsing, so it sees the finished itemList. An empty list shows
		// no rows.
		listViewData.setAdapter(new MWLListAdapter());
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(MWL_ListActivity.this, VitaminsDetailActivity.class);
				Bundle bun = new Bundle();
				// The extras use the keys content1, title1 and image.
				bun.putString("content1", itemList.get(position).get("content"));
				bun.putString("title1", itemList.get(position).get("title"));
				bun.putString("image", itemList.get(position).get("image"));
				i.putExtras(bun);
				startActivity(i);
			}
		});
	}

	private class MWLListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.bari_row, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.bari_row_text);
			// Only the title is shown. The content and image are used when the row is tapped.
			textView.setText(itemList.get(position).get("title"));
			return rowView;
		}
	}
}

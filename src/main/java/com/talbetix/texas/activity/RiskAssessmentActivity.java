/*
 * Shows a fixed list of four risk assessments and opens the tapped one's web address in
 * BariWebViewActivity. onCreate builds mResponceArray as label/address pairs, sets the click
 * listener, and then attaches a RiskAssessmentAdapter. The adapter copies the labels once when it
 * is constructed. The list must therefore be filled before the adapter is created, because the
 * adapter's field initializer sizes its label array from mResponceArray.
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

public class RiskAssessmentActivity extends BaseActivity {

    private TextView txtViewTitle;

    private ListView listViewData;
    private ArrayList<String[]> mResponceArray;
    private LinearLayout ll_Base, ll_Work;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
        ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
        ll_Base.addView(ll_Work);

        txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
        listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
        txtViewTitle.setText(AppConstants.CURRENT_TITLE);
        // Each entry is a two-element array: index 0 is the label shown in the row, and index 1
        // the address opened on tap. The order of the adds below is the order on screen and the
        // position the click listener receives.
        mResponceArray = new ArrayList<String[]>();
        String heartDiseaseItem[] = new String[2];
        heartDiseaseItem[0] = "Heart Disease Assessment";
        heartDiseaseItem[1] = "http://health-portal.example/heart-disease-mobile-app";

        String cancerItem[] = new String[2];
        cancerItem[0] = "Cancer Risk Assessment";
        cancerItem[1] = "http://health-portal.example/cancer-risk-mobile-app";

        String diabeticItem[] = new String[2];
        diabeticItem[0] = "Diabetic Risk Assessment";
        diabeticItem[1] = "http://health-portal.example/diabetic-risk-mobile-app";

        String metabolicItem[] = new String[2];
        metabolicItem[0] = "Metabolic Risk Assessment";
        metabolicItem[1] = "http://health-portal.example/metabolic-risk-mobile-app";

        mResponceArray.add(heartDiseaseItem);
        mResponceArray.add(cancerItem);
        mResponceArray.add(diabeticItem);
        mResponceArray.add(metabolicItem);

        listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The position maps straight into mResponceArray because the adapter lists entries in
            // the same order.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = mResponceArray.get(position)[1];

                Intent intent = new Intent(RiskAssessmentActivity.this, BariWebViewActivity.class);
                Bundle bundle = new Bundle();
                // The extra is stored under the key the web view activity reads.
                bundle.putString(BariWebViewActivity.B_KEY_URL, url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Created last, after mResponceArray holds all four entries. Built any earlier, its label
        // array would have the wrong size.
        listViewData.setAdapter(new RiskAssessmentAdapter());

    }

    public class RiskAssessmentAdapter extends BaseAdapter {
        /**
         * A snapshot sized at construction, while getCount reads the live list. The list must not
         * grow after the adapter exists, or getView would index past this array.
         */
        private String[] nameList = new String[mResponceArray.size()];

        public RiskAssessmentAdapter() {
            for (int i = 0; i < mResponceArray.size(); i++) {
                nameList[i] = mResponceArray.get(i)[0];
            }
        }

        public int getCount() {
            return mResponceArray.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new bari_row for every position with the application context, and shows only
         * the label.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = layoutInflater.inflate(R.layout.bari_row, parent, false);
            TextView row_text_recipes = (TextView) row.findViewById(R.id.bari_row_text);
            row_text_recipes.setText(nameList[position]);
            return row;
        }

    }

}

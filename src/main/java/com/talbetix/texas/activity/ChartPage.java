/*
 * Shows the weight entries returned for AppConstants.USER_ID in reverse of reply order, and lets
 * each one be edited. YourAsyncTaskGraph fetches the raw JSON reply into GetResponceForParse on a
 * background thread. Its onPostExecute parses that reply on the UI thread into chartArrayList and
 * copies it reversed into revChartArrayList. It then attaches ChartAdapter, which reads the
 * reversed list. Tapping a row starts WeightEditActivity with that row's weight and date under
 * request code 2. A RESULT_OK return runs the task again, and both lists are rebuilt.
 */
package com.talbetix.texas.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetix.texas.objModel.Graph_Bean;
import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.PostMethodInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartPage extends BaseActivity {

    private ListView chartListView;
    private LinearLayout llContentWeighMe;
    private RelativeLayout lldesignWeighMe;
    /**
     * Written by doInBackground and read afterwards by onPostExecute. If a later request throws,
     * it keeps the earlier reply, and that reply is parsed again.
     */
    private String GetResponceForParse = "";
    /**
     * Holds the two text views of one row; getView creates a new holder on each call.
     */
    public class ViewHolder {
        TextView weightTextView, dateTextView ;
    }
    /**
     * The adapter and the click handler both index into this reversed list, so a list position
     * maps straight to an entry here.
     */
    private ArrayList<Graph_Bean> revChartArrayList = new ArrayList<>();
    /**
     * Holds the entries in the order the reply lists them, before reversal.
     */
    private ArrayList<Graph_Bean> chartArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llContentWeighMe = (LinearLayout) findViewById(R.id.baseLinearLayout);
        lldesignWeighMe = new RelativeLayout(this);
        lldesignWeighMe = (RelativeLayout) getLayoutInflater().inflate(R.layout.chart_activity, null);
        llContentWeighMe.addView(lldesignWeighMe);
        chartListView = (ListView) lldesignWeighMe.findViewById(R.id.listView_chart);

        chartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                final Intent mainIntent = new Intent(ChartPage.this, WeightEditActivity.class);
                // position comes from the ListView, which is backed by revChartArrayList, so this
                // picks the row the user tapped.
                mainIntent.putExtra("Weight",revChartArrayList.get(position).getWeight());
                mainIntent.putExtra("Date",revChartArrayList.get(position).getDate());
                // onActivityResult checks for request code 2 to decide whether to reload.
                startActivityForResult(mainIntent, 2);


            }
        });
        new YourAsyncTaskGraph().execute();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {

            // Only a successful edit triggers a refetch; any other result leaves the current lists
            // on screen.
            if(resultCode == RESULT_OK){

                new YourAsyncTaskGraph().execute();
            }
        }
    }

    class YourAsyncTaskGraph extends AsyncTask<Void, Void, Void> {
        private ProgressDialog _ProgressDialog;
        private JSONArray weightsArray;

        @Override
        protected void onPreExecute() {
            _ProgressDialog = ProgressDialog.show(ChartPage.this,
                    "", "Loading", true);


        }

        protected Void doInBackground(Void... unused) {
            // you can execute doInBackground code on separate thread
            try {
                PostMethodInterface commonpost = new CommonPostMethodBarriapp();
                GetResponceForParse = commonpost.graph_show("29", AppConstants.USER_ID);
                // Only the raw text is fetched here, because parsing and the adapter update must
                // happen on the UI thread in onPostExecute.
                Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void unused) {

            if (_ProgressDialog != null && _ProgressDialog.isShowing()) {//Dismiss dialog message...
                _ProgressDialog.dismiss();
            }

            try {
                if (GetResponceForParse != null) {
                    try {
                        JSONObject MainObj;
                        MainObj = new JSONObject(GetResponceForParse);

                        JSONObject responseObject = MainObj.getJSONObject("response");
                        String status = responseObject.getString("message");
                        // Any message other than "failed" is treated as success. On "failed", the
                        // lists and the adapter are left as they were.
                        if (!status.equals("failed")) {

                            weightsArray = responseObject.getJSONArray("weights");

                            // Both lists are cleared before refilling, so a reload replaces the
                            // previous entries instead of adding to them.
                            revChartArrayList.clear();
                            chartArrayList.clear();

                            for (int i = 0; i < weightsArray.length(); i++) {

                                // Each element of "weights" is itself an array, re-parsed from its
                                // string form. Each object inside it holds a "Weight" object with
                                // "weight" and "date" strings. The nested loops flatten all of
                                // them into one list.
                                JSONArray entryArray = new JSONArray(weightsArray.get(i).toString());

                                for (int j = 0; j < entryArray.length(); j++) {

                                    final JSONObject weightObject = entryArray.getJSONObject(j).getJSONObject("Weight");
                                    final Graph_Bean graph_Bean = new Graph_Bean();
                                    graph_Bean.setWeight(weightObject.getString("weight"));
                                    graph_Bean.setDate(weightObject.getString("date"));
                                    chartArrayList.add(graph_Bean);
                                }

                            }

                            // Walks from the last index down to index 0 through i-1. For example,
                            // entries A, B, C are added as C, B, A. Each entry is copied into a
                            // new bean.
                            for (int i = chartArrayList.size(); i > 0; i--) {
                                final Graph_Bean graph_Bean = new Graph_Bean();
                                graph_Bean.setWeight(chartArrayList.get(i-1).getWeight());
                                graph_Bean.setDate(chartArrayList.get(i-1).getDate());
                                revChartArrayList.add(graph_Bean);
                            }

                            // A new adapter is set after each successful parse, so the list shows
                            // the rebuilt revChartArrayList.
                            chartListView.setAdapter(new ChartAdapter());

                        }
                    } catch (Exception e) {
                        // A missing key or a malformed reply ends up here and is only logged. By
                        // then the lists may already be cleared and partly refilled.
                        e.printStackTrace();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public class ChartAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return revChartArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return revChartArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call without reusing convertView, so the ViewHolder
            // is never attached to the view.
            View vi = getLayoutInflater().inflate(R.layout.chart_list_item, parent, false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.weightTextView = (TextView) vi.findViewById(R.id.textView_weight);
            viewHolder.dateTextView = (TextView) vi.findViewById(R.id.textView_date);
            viewHolder.weightTextView.setText(revChartArrayList.get(position).getWeight());
            viewHolder.dateTextView.setText(revChartArrayList.get(position).getDate());

            return vi;
        }
    }

}

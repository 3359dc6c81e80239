/*
 * Shows a list of recipe names, first from a cached copy and then refreshed from a web request,
 * and opens a detail screen for the tapped one. onCreate adds the list layout to the base
 * container, loads cached rows into mResponceDataArray, and starts ReceipsAsyncTask when the
 * device is online. The task fetches and parses rows off the UI thread. Back on the UI thread it
 * swaps them into mResponceDataArray, caches the raw response, and either creates the adapter or
 * tells the existing one to refresh. RecipesAdapter keeps no copy of its own and reads the
 * activity's mResponceDataArray on every call, so replacing that field is what updates the list.
 */
package com.talbetix.texas.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;
import com.talbetix.texas.util.CacheUtils;
import com.talbetix.texas.webService.AldaLorParser;
import com.talbetix.texas.webService.CommonPostMethodBarriapp;
import com.talbetix.texas.webService.ParseInterface;
import com.flurry.android.FlurryAgent;
import com.talbetix.texas.util.flurry.FlurryEvent;

import java.util.ArrayList;

public class RecipesListActivity extends BaseActivity {
    private TextView txtViewTitle;

    private ListView listViewData;
    /**
     * Each row is a String array: index 0 is the name, 1 the recipe text and 2 the picture, as
     * read by the click listener and the adapter. It can still be null or empty after the cache
     * load.
     */
    private ArrayList<String[]> mResponceDataArray;
    /**
     * Stays null until there is data to show. Its null state also decides whether the task shows a
     * progress dialog and whether the offline branch shows a warning.
     */
    private RecipesAdapter mRecipesAdapter;
    private Context mContext;
    public static final String B_KEY_CONTENTS = "CONTENTS";
    private LinearLayout ll_Base, ll_Work;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
        // Inflated without a parent and then added to ll_Base, so the lookups below find its views
        // inside the base layout.
        ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
        ll_Base.addView(ll_Work);

        txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
        listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
        txtViewTitle.setText(AppConstants.CURRENT_TITLE);

        mContext = this;
        // show cached recipes right away, if there are any
        mResponceDataArray = CacheUtils.getRecipeData(mContext);
        // The adapter is attached here only when the cache gave at least one row; otherwise
        // onPostExecute creates it.
        if (mResponceDataArray != null && mResponceDataArray.size() > 0) {
            mRecipesAdapter = new RecipesAdapter(mContext);
            listViewData.setAdapter(mRecipesAdapter);
        }

        listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Copies the three fields of the tapped row into a bundle for RecipesDetailActivity
            // under the keys "name", "recipe" and "picture". The position indexes
            // mResponceDataArray directly because the adapter lists rows in the same order.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String name = "";
                String recipe = "";
                String picture = "";

                for (int i = 0; i < 3; i++) {
                    name = mResponceDataArray.get(position)[0].toString();
                    recipe = mResponceDataArray.get(position)[1].toString();
                    picture = mResponceDataArray.get(position)[2].toString();
                }

                Intent i = new Intent(RecipesListActivity.this, RecipesDetailActivity.class);
                Bundle dataBundle = new Bundle();
                dataBundle.putString("name", name);
                dataBundle.putString("recipe", recipe);
                dataBundle.putString("picture", picture);
                i.putExtras(dataBundle);
                startActivity(i);
                FlurryAgent.logEvent(FlurryEvent.View_Recipes);
            }
        });

        // Online, a refresh always starts, even when cached rows are already shown. Offline with
        // cached rows, those rows are shown silently. Offline with nothing cached, a popup appears
        // and the list stays empty.
        if (AppUtility.isConnectivityAvailable(mContext)) {
            new ReceipsAsyncTask().execute();
        } else {
            if (mRecipesAdapter == null) {
                AppUtility.showDialogPopUp(mContext,
                        "The application requires working internet connection.");
            }
        }
    }

    private class RecipesAdapter extends BaseAdapter {
        private Context ctx;

        public RecipesAdapter(Context context) {
            this.ctx = context;
        }

        /**
         * Reads the activity field on each call, so a swap in onPostExecute followed by
         * notifyDataSetChanged shows the new rows; a null list counts as zero rows.
         */
        public int getCount() {
            return mResponceDataArray == null ? 0 : mResponceDataArray.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call without reusing convertView, and shows only the name
         * at index 0.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = layoutInflater.inflate(R.layout.recipe_row, parent, false);
            TextView row_text_recipes = (TextView) row.findViewById(R.id.bari_row_text);
            row_text_recipes.setText(mResponceDataArray.get(position)[0]);
            return row;
        }

    }

    /**
     * The fields are written in doInBackground and read in onPostExecute, which AsyncTask runs
     * afterwards on the UI thread, so they need no extra locking.
     */
    class ReceipsAsyncTask extends AsyncTask<Void, Void, Void> {
        private String mReceipResponse;
        private ArrayList<String[]> mRows;
        private ProgressDialog mProgressDialog;

        /**
         * A progress dialog appears only when no cached list is on screen; with cached rows the
         * refresh runs without blocking the user.
         */
        protected void onPreExecute() {
            if (mRecipesAdapter == null) {
                mProgressDialog = ProgressDialog.show(RecipesListActivity.this, "", "Loading...",
                        true);
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                mReceipResponse = new CommonPostMethodBarriapp().receips("29");
                ParseInterface commonMethodPars = new AldaLorParser();
                // The new rows replace the field the adapter reads on the UI thread, in
                // onPostExecute. If the call above throws, mRows stays null and the old list is
                // kept.
                mRows = commonMethodPars.getReceipsModelParse(mReceipResponse);
                Log.d("GetResponceForParse------------------------------------", mReceipResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Dismissed whether or not the fetch and parse succeeded.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            // This stores the raw response string, not the parsed list, and only when the
            // request succeeded, so a failed refresh keeps the cached recipes.
            if (mRows != null) {
                mResponceDataArray = mRows;
                CacheUtils.setRecipeData(mContext, mReceipResponse);
            }
            // Runs even when mRows stayed null and nothing was cached. The new adapter then
            // reports zero rows, so the list is shown empty.
            if (mRecipesAdapter == null) {
                mRecipesAdapter = new RecipesAdapter(mContext);
                listViewData.setAdapter(mRecipesAdapter);
            } else {
                mRecipesAdapter.notifyDataSetChanged();
            }
        }
    }

}

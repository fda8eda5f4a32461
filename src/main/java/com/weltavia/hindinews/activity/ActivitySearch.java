/*
 * Shows news search results for the query text passed in the intent. When the intent carries a
 * non-empty preloaded model, those results are shown directly. Otherwise the search URL is built
 * from ConfigHelper and the encoded query and requested with code 5 without cache. The JSON
 * response is parsed into a CommonSectionNewsModel and shown through a FavouriteNewsAdapter with a
 * result count. Failures and empty responses show a count of 0.
 */
package com.weltavia.hindinews.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.FavouriteNewsAdapter;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.CommonSectionNewsModel;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.view.WeltaViaTextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivitySearch extends BaseActivity {
    RecyclerView searchRecyclerView;
    WeltaViaTextView resultText;

    /**
     * Needs a non-null list. The count text is the list size plus a string resource, so 12 items
     * read "12 " followed by that text.
     */
    private void showResults(ArrayList<CommonNewsModel> similarNews) {

        resultText.setText(similarNews.size()+" "+getResources().getString(R.string.results_showing_text));
        FavouriteNewsAdapter adapter = new FavouriteNewsAdapter(similarNews, ActivitySearch.this);
        searchRecyclerView.setHasFixedSize(true);
        searchRecyclerView.setAdapter(adapter);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    public void requestSearch(String url, int requestCode, boolean isCacheNeeded) {
        AppLogger.debug("ActivitySearch-->>", "serachNewsRequest: APP_INFO_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
        refreshRequest(url, requestCode, isCacheNeeded);
    }


    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        dismissBusyDialog();
        if ((requestCode == 5) && (response != null)) {
            AppLogger.debug("ActivitySearch-->>", "onResponse: APP_INFO_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
            try {
                CommonSectionNewsModel commonSectionNewsModel = gson.fromJson(response.toString(), CommonSectionNewsModel.class);

                if ((commonSectionNewsModel != null) && (commonSectionNewsModel.getNews() != null)) {
                    showResults(commonSectionNewsModel.getNews());
                } else {
                    resultText.setText("0 "+getResources().getString(R.string.results_showing_text));
                }
            } catch (Exception e) {
                resultText.setText("0 "+getResources().getString(R.string.results_showing_text));
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onNetworkError(int requestCode, String url, VolleyError networkError) {
        if ((requestCode == 5)) {
            resultText.setText("0 "+getResources().getString(R.string.results_showing_text));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_layout);

        String searchUrl = ConfigHelper.getSearchUrl();
        String searchText = getIntent().getStringExtra("searchText");
        CommonNewsModel commonNewsModel = (CommonNewsModel) getIntent().getSerializableExtra("commonNewsModel");
        // The text goes percent-encoded. String concatenation never yields null, so the request
        // below is always sent when no preloaded results exist; a null searchText is sent as "null".
        final String searchComleteUrl = searchUrl + Uri.encode(searchText);


        AppLogger.debug("ActivitySearch-->>", "onCreate: searchUrl :: " + searchUrl);
        AppLogger.debug("ActivitySearch-->>", "onCreate: searchText :: " + searchText);
        AppLogger.debug("ActivitySearch-->>", "onCreate: searchComleteUrl :: " + searchComleteUrl);


        searchRecyclerView = findViewById(R.id.serchNewsRecycleView);
        resultText = findViewById(R.id.resultText);

        setupHeaderWithBack(searchText, false);
        // Preloaded results are shown without any request, and their count text is hidden.
        // Otherwise the request goes out and the count view stays visible for the response to
        // fill.
        if (commonNewsModel != null && commonNewsModel.getNews() != null && commonNewsModel.getNews().size() > 0) {
            showResults(commonNewsModel.getNews());
            resultText.setVisibility(View.GONE);
        } else if (searchComleteUrl != null) {
            requestSearch(searchComleteUrl, 5, false);
            resultText.setVisibility(View.VISIBLE);
        }
        Analytics2.track(this, 5);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a screen view on each resume, not only on creation.
        trackScreenView(AppUtils.buildAnalyticsKey("Search", "", ""));
    }
}

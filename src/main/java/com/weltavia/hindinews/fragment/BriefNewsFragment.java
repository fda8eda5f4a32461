/*
 * Shows brief news as a vertical RecyclerView list. Once the activity is created, it reads the
 * section URL from its arguments. Online, it requests that URL with request code 6, forced so no
 * busy dialog appears; offline, it renders the last brief response saved through RealmController.
 * Each code-6 response is parsed with Gson into CommonSectionModel, replaces the list and adapter,
 * and is saved back for offline use. Pull to refresh clears the list and repeats the load.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.adapter.BriefNewsAdapter;
import com.weltavia.hindinews.realmmodel.BriefData;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.CommonSectionModel;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ConfigHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class BriefNewsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private BriefNewsAdapter adapter;
    private String sectionUrl;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<CommonNewsModel> newsList = new ArrayList<>();

    private void briefNewsRequest(String loadUrl,
                                  int requestCode,  boolean doForceRequest) {

        AppLogger.debug("BriefNewsFragment" , "briefNewsRequest: requestCode:: "+requestCode+"  -->> url -->> "+loadUrl);
        // A true doForceRequest suppresses the busy dialog for this request.
        loadUrlForced(loadUrl, requestCode, doForceRequest);
    }

    private void loadBriefNews() {
        // The offline copy comes from RealmController, not from the Volley cache that
        // BaseFragment.loadUrl replays.
        if (AppUtils.isNetworkAvailable(activity)) {
            briefNewsRequest(resolveSectionUrl(), 6, true);
        }
        else {
            BriefData briefData = RealmController.getInstance().getBriefData();
            if (briefData != null) {
                updateNewsFromJson(briefData.getResponse());
            }
        }
    }

    private String resolveSectionUrl() {
        String url = sectionUrl;
        // An empty, null or literal "null" value (any case, such as "NULL") falls back to the
        // configured brief news URL.
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(sectionUrl)) {
            url = ConfigHelper.getBriefNewsUrl();
        }
        return url;
    }

    private void updateNewsFromJson(String jsonString) {
        // Expects the parsed model to have a section with a briefnews list; the old items are
        // removed before the new ones are added.
        CommonSectionModel sectionModel = gson.fromJson(jsonString, CommonSectionModel.class);
        clearNews();
        newsList.addAll(sectionModel.getSection().getBriefnews());
        setupRecyclerView();
    }

    /**
     * Only the URL is stored, under "sectionUrl", which onActivityCreated reads back.
     */
    public static Fragment newInstance(Context context, String url, int position) {
        Bundle args = new Bundle();
        args.putString("sectionUrl", url);
        BriefNewsFragment fragment = new BriefNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void clearNews() {
        // The count is taken before clearing so the adapter is told exactly which range was
        // removed.
        int count = newsList.size();
        newsList.clear();
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(0, count);
        }
    }

    private void setupRecyclerView() {
        // A new adapter is built over the same newsList on every update, so recycled views from
        // the previous adapter are dropped first.
        recyclerView.getRecycledViewPool().clear();
        adapter = new BriefNewsAdapter(newsList, activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        // Hides the dialog and returns true for every request code, but only code 6 with a
        // non-null body updates and saves.
        hideBusy();
        if (requestCode == 6 && response != null) {
            AppLogger.debug("BriefNewsFragment" , "onResponse: BRIEF_REQUEST_CODE:: "+requestCode+"  -->> url -->> "+url);
            updateNewsFromJson(response.toString());

            // save Brief news into Realm

            BriefData briefData = new BriefData();
            // The raw JSON is stored with its URL; loadBriefNews reads it back through
            // getBriefData when offline.
            briefData.setUrl(url);
            briefData.setResponse(response.toString());
            RealmController.getInstance().saveBriefData(briefData);
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.section_news_list_fragment, container, false);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity, or this cast throws.
        activity = (HomeActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so recyclerView is already set when the offline path calls
        // setupRecyclerView synchronously.
        if (getArguments() != null) {
            sectionUrl = getArguments().getString("sectionUrl");
        }
        loadBriefNews();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, not when the response arrives.
                swipeRefreshLayout.setRefreshing(false);
                clearNews();
                loadBriefNews();
            }
        });

        if (activity != null ) {
            // Asks the host activity whether to show an interstitial each time the view is
            // created.
            activity.maybeShowInterstitial();
        }
    }
}

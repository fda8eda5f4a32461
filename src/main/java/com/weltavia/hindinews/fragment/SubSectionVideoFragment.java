/*
 * Shows a paged list of video rows for one section URL, rendering a Realm-cached copy first and
 * refreshing it from the network. refresh calls loadData, which parses any cached JSON into
 * videoList. It requests the URL with code 22 when nothing is cached or the timestamp stored under
 * sectionUrl has expired. onJsonResponse keeps the reply in freshJson and starts
 * VideoCacheCheckTask, which compares first ids, clears or trims rows, parses the fresh page and
 * saves it to Realm. Ad rows and the top banner come from adsMap, which onViewCreated builds
 * before onActivityCreated starts the first load.
 */
package com.weltavia.hindinews.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.VideoGalleryAdapter;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.realmmodel.CachedResponse2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.viewholder.AdsViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubSectionVideoFragment extends BaseFragment {

    private String sectionUrl;


    /**
     * Backing list of VideoGalleryAdapter; page 0 replaces its contents and later pages append to
     * it.
     */
    private ArrayList<CommonNewsModel> videoList = new ArrayList<>();

    private RecyclerView recyclerView;
    private Type itemType;
    private SwipeRefreshLayout swipeRefreshLayout;
    private VideoGalleryAdapter adapter;
    private JSONObject freshJson, cachedJson;
    /**
     * Index in videoList where the rows parsed from the cache for the current request begin, or -1
     * when that request had no cached copy; VideoCacheCheckTask passes it to removeStoredPage for
     * pages after 0.
     */
    private int cachedStart = -1;
    private String responseUrl;
    /**
     * Zero-based page index read at call time by buildRequestUrl, insertAds and the cache check;
     * clearVideos resets it to 0.
     */
    public int page = 0;
    public int totalPages = 0;
    boolean needsRefresh = false;
    private LinearLayout stickyAdsLayout;
    /**
     * Ad models keyed by ads type; null until loadAdsMap runs, and never null afterwards (empty
     * when the channel has no section ads).
     */
    public HashMap<String, HomeBannerAdsModel> adsMap=null;

    /**
     * Inserts a banner row at pos only when adsMap holds a non-null model for id.
     */
    private void addAdView(ArrayList<CommonNewsModel> items, String id, int pos) {
        if (id != null && adsMap != null && adsMap.containsKey(id)) {
            HomeBannerAdsModel bannerAds = adsMap.get(id);
            if (bannerAds != null) {
                CommonNewsModel model = new CommonNewsModel();
                model.setAdsId(bannerAds.getAdsid());
                model.setAdView(true);
                // 203: banner ad row
                model.setHolderType(203);
                model.setHomeBannerAdsModel(bannerAds);
                items.add(pos, model);
            }
        }
    }

    /**
     * A cached copy renders at once and, when a network is available, is checked for staleness.
     * Without a cache the URL is always requested, with no network check first.
     */
    private void loadData() {
        try {
            String url = buildRequestUrl();

            CachedResponse2 cachedResponse = RealmController.getInstance().findGalleryEntry(url);
            if (cachedResponse != null) {
                cachedJson = new JSONObject(cachedResponse.getResponse());
                hideBusy();
                // Taken before parseVideos appends, so it marks where this page's cached rows
                // begin.
                cachedStart = videoList.size();
                parseVideos(cachedJson);
                if (AppUtils.isNetworkAvailable(activity)) {
                    logPagination(url);
                    fetchIfStale(url, true);
                }
            } else {
                cachedStart = -1;
                logPagination(url);
                fetchIfStale(url, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 0 uses sectionUrl as is; any other page appends "?page=N", so page 3 gives sectionUrl +
     * "?page=3".
     */
    private String buildRequestUrl() {
        String url = sectionUrl;
        if (page != 0) {
            url = sectionUrl + "?page=" + page;
        }
        return url;
    }

    /**
     * Reads totalpage and the Videos array; without a Videos key the list is left unchanged.
     */
    private void parseVideos(JSONObject jsonObject) {
        JSONArray videoArray = null;
        try {
            if (jsonObject.has("Videos")) {
                videoArray = jsonObject.getJSONArray("Videos");
            }

            if (jsonObject.has("totalpage")) {
                int totalpage = jsonObject.getInt("totalpage");
                this.totalPages = totalpage;
            }
            int threshold = 0;
            if (jsonObject.has("threshold")) {
                 threshold = jsonObject.getInt("threshold");
            }
            if (videoArray != null) {
                ArrayList<CommonNewsModel> responseList = gson.fromJson(videoArray.toString(), itemType);
                for (CommonNewsModel model : responseList) {
                    // Items with an empty news_type default to "videos".
                    if (TextUtils.isEmpty(model.getNews_type()))
                        model.setNews_type("videos");
                }
                // Page 0 replaces the whole list, with old rows removed and notified first, so
                // cached page-0 rows are swapped for fresh ones rather than duplicated.
                if (page == 0) {
                    int size = videoList.size();
                    videoList.clear();
                    if (adapter != null) {
                        adapter.notifyItemRangeRemoved(0, size);
                    }
                }

                ArrayList<CommonNewsModel> items = insertAds(responseList);
                // Index of the first appended row, passed to updateAdapter for the insert
                // notification.
                int start = videoList.size();
                videoList.addAll(items);
                updateAdapter(start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the ATF_50 banner into the sticky slot when adsMap has it, so loadAdsMap must run
     * first.
     */
    private void showTopAd() {
        if (adsMap != null && adsMap.containsKey("ATF_50")) {
            HomeBannerAdsModel bannerAds = adsMap.get("ATF_50");
            AdsViewHolder.loadBanner(bannerAds, stickyAdsLayout, null, activity, false);
        }
    }


    /**
     * Without a cache the URL is always requested. With one, the stamp stored under sectionUrl,
     * which all pages share, must be missing or older than the configured minutes; 15 minutes
     * gives 900000 ms.
     */
    private void fetchIfStale(String url, boolean backgroundUpdateCache) {
        if (!backgroundUpdateCache) {
            requestVideoPage(url,22,true,false);
            return;
        }
        if (sectionUrl!=null) {


            long prefLastUpdatetime = PrefsHelper.getLong(sectionUrl,activity);
            if(prefLastUpdatetime==0){
                Log.e("updateTime","SL-0");
                requestVideoPage(url,22,true,false);
            }else{
                long currentTime = System.currentTimeMillis();
                long updateTimeDiff = currentTime - prefLastUpdatetime;
                // cache time is configured in minutes
                long threshold = 60 * 1000 * RemoteConfigHelper.getListingSessionCacheTime();
                if(updateTimeDiff>threshold) {
                    Log.e("updateTime","SL-1");
                    requestVideoPage(url,22,true,false);
                }
            }
        }
    }
    /**
     * The list position is stored under the "pos" key.
     */
    public static Fragment newInstance(Context context, String url, String s3URL, int position) {
        Bundle args = new Bundle();
        args.putInt("pos", position);
        args.putString("sectionUrl", url);
        args.putString("sectionS3Url", s3URL);
        Fragment fragment = new SubSectionVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Takes the size before clearing so the adapter is told how many rows went away; page and
     * totalPages return to 0.
     */
    private void clearVideos() {
        int size = 0;
        if (videoList != null) {
            size = videoList.size();
            videoList.clear();
        }
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(0, size);
        }
        page = 0;
        totalPages = 0;
    }

    /**
     * Changes responseList in place and returns it. With at least 6 items, page 0 gets ATF_250 and
     * page 1 gets BTF_1_250 at index 5, before the sixth video. The former sixth item then sits at
     * index 6, so no second ad is added.
     */
    private ArrayList<CommonNewsModel> insertAds(ArrayList<CommonNewsModel> responseList) {

        for (int i = 0; i < responseList.size(); i++) {
            if (i == 5 && page == 0) {
                addAdView(responseList, "ATF_250", i);
            }
            if (i == 5 && page == 1) {
                addAdView(responseList, "BTF_1_250", i);
            }


        }
        return responseList;
    }

    /**
     * Empty lists are ignored, so the adapter is created only once rows exist; later calls notify
     * the range from pos to the end. recyclerView must already be bound.
     */
    private void updateAdapter(int pos) {
        if (videoList == null || videoList.size()<=0){
            return;
        }
        if (adapter ==null) {
            recyclerView.getRecycledViewPool().clear();
            adapter = new VideoGalleryAdapter(videoList, activity, SubSectionVideoFragment.this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setItemAnimator(null);
        }else{
            recyclerView.getRecycledViewPool().clear();
            adapter.notifyItemRangeInserted(pos, videoList.size() - pos);
        }
    }

    /**
     * Code 22 is the one onJsonResponse accepts. Every caller in this class passes userAction
     * false, so this path leaves needsRefresh unset.
     */
    private void requestVideoPage(String url, int msgCode, boolean backgroundUpdate, boolean userAction) {
        if (page == 0 && userAction) {
            needsRefresh = true;

        }
        loadUrlForced(url,msgCode,backgroundUpdate);

    }


    @SuppressLint("StaticFieldLeak")
    class VideoCacheCheckTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Object... objects) {
            // Reads the Videos arrays of the fresh and cached replies; a missing fresh array
            // causes an exception below that is caught, giving false.
            JSONArray jsonArray = null, freshArray = null;
            try {
                if (freshJson.has("Videos")) {
                    freshArray = freshJson.getJSONArray("Videos");
                }

                if (cachedJson != null && cachedJson.has("Videos")) {
                    jsonArray = cachedJson.getJSONArray("Videos");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                ArrayList<CommonNewsModel> newposts = gson.fromJson(freshArray.toString(), itemType);
                ArrayList<CommonNewsModel> oldposts = null;
                if (jsonArray != null) {
                    oldposts = gson.fromJson(jsonArray.toString(), itemType);
                }
                if (jsonArray != null) {
                    oldposts = gson.fromJson(jsonArray.toString(), itemType);
                }
                // Returns true only for page 0, when both lists are non-empty and their first ids
                // differ ignoring case.
                if (oldposts != null && oldposts.size() > 0 && newposts != null && newposts.size() > 0 && page == 0) {

                    if (!newposts.get(0).getId().equalsIgnoreCase(oldposts.get(0).getId())) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean needsLatestCacheUpdate) {
            super.onPostExecute(needsLatestCacheUpdate);
            // A changed first video on page 0 clears all rows and resets paging before the fresh
            // page is parsed.
            if (needsLatestCacheUpdate && page == 0) {
                clearVideos();
            }
            if (page != 0) {
                // For later pages the list, the cached start index and the adapter go to
                // removeStoredPage before the fresh rows are appended.
                removeStoredPage(videoList, cachedStart, adapter);
            }
            if (freshJson != null) {
                parseVideos(freshJson);
                CachedResponse2 cr = new CachedResponse2();
                // Saved under the URL reported with the reply, for a later findGalleryEntry
                // lookup.
                cr.setUrl(responseUrl);
                cr.setResponse(freshJson.toString());
                RealmController.getInstance().saveGalleryEntry(cr);
            }
        }
    }


    public void refresh() {

        String url = buildRequestUrl();

        loadData();
    }



    @Override
    public boolean onJsonResponse(int msgCode, String url, JSONObject jsonObject) {
        needsRefresh = false;
        hideBusy();
        // Only code 22 replies are used, though busy state and needsRefresh are cleared for every
        // reply.
        if (msgCode == 22 && jsonObject!=null) {

            responseUrl = url;
            freshJson = jsonObject;
            try {
                if (sectionUrl != null) {
                    // The stamp is keyed by sectionUrl, so one reply marks every page of the
                    // section as fresh.
                    PrefsHelper.putLong(sectionUrl, System.currentTimeMillis(),activity);
                    new VideoCacheCheckTask().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return true;
    }

    @Override
    public void onNetworkError(int msgCode, String method, com.android.volley.VolleyError errorResponse) {
        super.onNetworkError(msgCode, method, errorResponse);
        needsRefresh = false;
        hideBusy();
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so adsMap, itemType and recyclerView are set when refresh
        // parses the first page.
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            sectionUrl = getArguments().getString("sectionUrl");
        }
        refresh();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other Context type throws ClassCastException here.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sub_section_news_fragment, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycleView);
        stickyAdsLayout = view.findViewById(R.id.stickyAdsView);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.black));

        swipeRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        itemType = new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once, and clearVideos resets to page 0 so refresh reloads
                // the first page.
                SubSectionVideoFragment.this.swipeRefreshLayout.setRefreshing(false);
                clearVideos();
                refresh();
            }
        });

        Analytics2.trackScreen(activity, 1);
        // adsMap must be built before showTopAd reads it and before any page is parsed for ad
        // rows.
        loadAdsMap();
        showTopAd();
        if (activity != null) {
            activity.maybeShowInterstitial();
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Shows the busy indicator when the fragment's visibility changes while needsRefresh is
        // set.
        if (needsRefresh) {
            showBusy();
        }
    }

    /**
     * Builds adsMap from the selected channel's section ads, copying each model with a fresh
     * nanoTime and keying it by ads type, so a later entry with the same type replaces an earlier
     * one. With no application, channel or ads, the map is left empty.
     */
    public void loadAdsMap() {
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null) {
            ArrayList<HomeBannerAdsModel> bannerAds11 = WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();

            if (bannerAds11 != null && bannerAds11.size() > 0) {
                adsMap = new HashMap<>();
                for (HomeBannerAdsModel e : bannerAds11) {
                    HomeBannerAdsModel homeBannerAds = new HomeBannerAdsModel();
                    homeBannerAds.setAdsid(e.getAdsid());
                    homeBannerAds.setAdsType(e.getAdsType());
                    homeBannerAds.setShowAds(e.isShowAds());
                    homeBannerAds.setAdsPosition(e.getAdsPosition());
                    homeBannerAds.setAdsHeight(e.getAdsHeight());
                    homeBannerAds.setAdsWidth(e.getAdsWidth());
                    homeBannerAds.setFulid(e.isFulid());
                    homeBannerAds.setShowAds(e.isShowAds());
                    homeBannerAds.setNanoTime(System.nanoTime());
                    homeBannerAds.setSectionName(e.getSectionName());
                    adsMap.put(e.getAdsType(), homeBannerAds);

                }
            } else {
                adsMap = new HashMap<>();
            }
        } else {
            adsMap = new HashMap<>();
        }
    }




}

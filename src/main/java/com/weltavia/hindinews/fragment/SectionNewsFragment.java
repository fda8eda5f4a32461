/*
 * Shows a paged list of photo gallery items for one section in a RecyclerView, with banner ads
 * spliced into the list and a sticky banner below it. Once the activity is created,
 * loadFromArguments reads the section URL and loadData first renders any Realm-cached JSON for the
 * page URL. It then requests the page from the network (request code 21) when there is no cache or
 * the stored fetch time is older than the remote-configured cache period. onJsonResponse records
 * the fetch time and starts SectionRefreshTask, which compares fresh and cached first items off
 * the main thread and then, on the main thread, clears or trims the list, parses the fresh
 * response and stores it back to Realm.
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
import com.weltavia.hindinews.adapter.PhotoGalleryListAdapter;
import com.weltavia.hindinews.realmmodel.CacheEntry;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.viewholder.AdsViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionNewsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout stickyAdsLayout;
    private PhotoGalleryListAdapter adapter;

    /**
     * Backing list handed to PhotoGalleryListAdapter by reference, so every add or remove here
     * must be followed by the matching notifyItemRange call.
     */
    private ArrayList<CommonNewsModel> newsList = new ArrayList<>();
    /**
     * Set in onViewCreated; Gson needs this generic type to turn a JSON array into an ArrayList of
     * CommonNewsModel.
     */
    private Type listType;
    /**
     * Page read by buildPageUrl, parseNewsList, insertAdSlots and the refresh task; 0 means the
     * first page, which replaces the list instead of appending to it.
     */
    public int pageIndex;
    /**
     * Taken from the response's totalpage field and reset to 0 by resetList.
     */
    public int totalPages = 0;
    private String sectionUrl;
    /**
     * Latest network response for request 21, kept together with responseUrl so SectionRefreshTask
     * can parse it and cache it under that URL.
     */
    private JSONObject responseJson;
    /**
     * Cached JSON last shown by loadData; it stays null when no cache entry was found, which the
     * refresh task checks before comparing.
     */
    private JSONObject cachedJson;
    private String responseUrl;
    /**
     * List size just before the cached page was appended, or -1 when no cached page was shown;
     * handed to removeStoredPage for pages after the first.
     */
    private int cachedStart = -1;
    /**
     * While true, setMenuVisibility shows the busy indicator; it is set only by fetchPage for page
     * 0 and cleared on any response or network error.
     */
    boolean needsRefresh = false;
    /**
     * Ad models keyed by ads type; null until loadBannerAds runs, after which it is always a map,
     * possibly empty.
     */
    public HashMap<String, HomeBannerAdsModel> bannerAds = null;

    /**
     * Inserts an ad row with holder type 203 at index, shifting later items down by one; when
     * bannerAds has no entry for adsType the list is left untouched.
     */
    private void insertBannerAd(ArrayList<CommonNewsModel> items, String adsType, int index) {
        if (adsType != null && bannerAds != null && bannerAds.containsKey(adsType)) {
            HomeBannerAdsModel homeBannerAdsModel = bannerAds.get(adsType);
            if (homeBannerAdsModel != null) {
                CommonNewsModel model = new CommonNewsModel();
                model.setAdsId(homeBannerAdsModel.getAdsid());
                model.setAdView(true);
                model.setHolderType(203);
                model.setHomeBannerAdsModel(homeBannerAdsModel);
                items.add(index, model);
            }
        }
    }


    /**
     * Entry point for loading the page at pageIndex; loadData builds the page URL again itself.
     */
    private void reload() {
        buildPageUrl();
        loadData();
    }

    /**
     * Method to build the URL of the page to parse for next data
     *
     * @return String next page url.
     */
    private String buildPageUrl() {
        // With pageIndex 2 a section URL S becomes S?page=2, while page 0 leaves S unchanged, so
        // the first page's cache key is the bare section URL.
        String pageUrl = sectionUrl;
        if (pageIndex != 0) {
            pageUrl += "?page=" + pageIndex;
        }
        return pageUrl;
    }

    /**
     * Logs and swallows any parse failure, so both loadData and the refresh task carry on after a
     * malformed payload.
     */
    private void parseResponse(JSONObject response) {
        try {
            parseNewsList(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on loadBannerAds having filled bannerAds first, which onViewCreated does just before
     * calling this.
     */
    private void applyStickyAd() {
        stickyAdsLayout.setBackgroundColor(getResources().getColor(R.color.black));
        AdsViewHolder.loadBanner(bannerAds.get("STICKY_50"), stickyAdsLayout, null, activity, false);
    }

    /**
     * Without a cache entry the page is always fetched. With one, it is fetched only when no fetch
     * time is stored for sectionUrl or that time is too old. The timestamp is keyed by sectionUrl,
     * not the page URL, so every page of a section shares it.
     */
    private void loadWithCacheCheck(String url, boolean fromCache) {
        if (!fromCache) {
            fetchPage(url, 21, true, false);
        } else {
            long updateTime = 0;
            if (sectionUrl != null) {
                if (PrefsHelper.getLong(sectionUrl, activity) == 0) {
                    Log.e("updateTime", "SL-0");
                    fetchPage(url, 21, true, false);
                } else {

                    long currentMilliseconds = System.currentTimeMillis();
                    updateTime = currentMilliseconds - PrefsHelper.getLong(sectionUrl, activity);
                    // The config value is in minutes: with 5 the limit is 5 × 60 × 1000 = 300000
                    // ms, so a last fetch 6 minutes ago (360000 ms) triggers a new request.
                    if (updateTime > RemoteConfigHelper.getListingSessionCacheTime() * 60 * 1000) {
                        Log.e("updateTime", "SL-1");
                        fetchPage(url, 21, true, false);
                    }
                }
            }
        }
    }

    /**
     * The arguments are read back in loadFromArguments once the activity is created.
     */
    public static Fragment newInstance(Context context, String sectionUrl, String section, int position) {
        Bundle b = new Bundle();
        b.putInt("pos", position);
        b.putString("sectionUrl", sectionUrl);
        b.putString("sectionS3Url", section);
        Fragment f = new SectionNewsFragment();
        f.setArguments(b);
        return f;
    }


    /**
     * Method to get photogallery data from a JSON response and add it to the list.
     *
     * @param newsObj the response to parse
     * @throws JSONException if the response cannot be read
     */
    private void parseNewsList(JSONObject newsObj) throws JSONException {
        JSONArray jsonArr = null;
        if (newsObj.has("Photos")) {
            jsonArr = newsObj.getJSONArray("Photos");
        }

        if (newsObj.has("totalpage")) {
            totalPages = newsObj.getInt("totalpage");
        }


        if (newsObj.has("threshold")) {
            newsObj.getInt("threshold");
        }

        // Without a Photos array the list is left unchanged, though totalPages may still have been
        // updated above.
        if (jsonArr != null) {
            ArrayList<CommonNewsModel> items = gson.fromJson(jsonArr.toString(), listType);
            for (CommonNewsModel commonNewsModel : items) {
                // Items with no type are treated as photo galleries.
                if (TextUtils.isEmpty(commonNewsModel.getNews_type())) {
                    commonNewsModel.setNews_type("photogallery");
                }
            }

            // Page 0 replaces the whole list, so the old rows are removed and the adapter told
            // before the new page is appended.
            if (pageIndex == 0) {
                int size = this.newsList.size();
                this.newsList.clear();
                if (this.adapter != null) {
                    adapter.notifyItemRangeRemoved(0, size);
                }
            }

            // Ads are placed using indexes within this page's items, before they are appended to
            // the full list.
            items = insertAdSlots(items);


            // Size before appending is the first new position; refreshAdapter uses it to notify
            // only the inserted range.
            int startPosition = this.newsList.size();
            this.newsList.addAll(items);

            refreshAdapter(startPosition);

        }


    }

    /**
     * Request code 21 routes the reply to the matching branch of onJsonResponse. The busy flag is
     * set only for page 0 and only when the caller asks for it.
     */
    private void fetchPage(String url, int what, boolean isHttpPost, boolean needsRefresh) {
        if (pageIndex == 0 && needsRefresh) {
            this.needsRefresh = true;
        }
        loadUrlForced(url, what, isHttpPost);
    }

    /**
     * Notifies removal while the old size is still known, then resets the paging counters so the
     * next load starts at page 0; used by swipe refresh and when the refresh task sees new
     * first-page content.
     */
    private void resetList() {
        int size = this.newsList.size();
        this.newsList.clear();
        if (this.adapter != null) {
            adapter.notifyItemRangeRemoved(0, size);
        }
        pageIndex = 0;
        totalPages = 0;
    }

    /**
     * Only index 5 on page 0 (ATF_250) or page 1 (BTF_1_250) gets an ad. With 10 items on page 0
     * the ad lands at 5 and the old item 5 moves to 6; i then moves past 5, so at most one ad is
     * added. Pages with 5 or fewer items get none.
     */
    private ArrayList<CommonNewsModel> insertAdSlots(ArrayList<CommonNewsModel> items) {
        int i = 0;
        while (i < items.size()) {
            String adsType = null;
            if (i == 5 && pageIndex == 0) {
                adsType = "ATF_250";
            } else if (i == 5 && pageIndex == 1) {
                adsType = "BTF_1_250";
            } else {
                i++;
                continue;
            }
            insertBannerAd(items, adsType, i);
            i++;
        }
        return items;
    }


    public void loadData() {
        String pageUrl = buildPageUrl();
        try {


            // The cache is looked up by the same URL that is requested, so each page has its own
            // entry.
            CacheEntry cacheEntry = RealmController.getInstance().findGalleryItem(pageUrl);
            if (cacheEntry != null) {
                String data = cacheEntry.getJson();
                cachedJson = new JSONObject(data);
                // Records where the cached page begins before parseResponse appends it.
                cachedStart = this.newsList.size();
                parseResponse(cachedJson);
                hideBusy();
                // The network is checked only in the cache branch; without a cache the fetch is
                // attempted regardless.
                if (AppUtils.isNetworkAvailable(activity)) {
                    logPagination(pageUrl);
                    loadWithCacheCheck(pageUrl, true);
                }
            } else {
                cachedStart = -1;
                logPagination(pageUrl);
                loadWithCacheCheck(pageUrl, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The first call creates and attaches the adapter over newsList. Later calls only notify the
     * new range: with 20 rows and 11 appended it reports 11 rows inserted at 20. The recycled view
     * pool is cleared on both paths.
     */
    private void refreshAdapter(int startPosition) {
        if (this.adapter == null) {
            recyclerView.getRecycledViewPool().clear();
            adapter = new PhotoGalleryListAdapter(this.newsList, activity, this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setItemAnimator(null);

        } else {
            recyclerView.getRecycledViewPool().clear();
            adapter.notifyItemRangeInserted(startPosition, this.newsList.size() - startPosition);
        }
    }


    /**
     * Called when the activity is created and again on swipe refresh after resetList, so
     * sectionUrl is re-read before each reload.
     */
    public void loadFromArguments() {
        if (getArguments() != null) {
            sectionUrl = getArguments().getString("sectionUrl");
        }

        if (getArguments() != null) {
            getArguments().getString("sectionS3Url");
        }

        reload();
    }

    /**
     * Leaves bannerAds as a non-null map on every path. Each channel ad model is copied with a
     * fresh nanoTime; models sharing an ads type overwrite one another, so the last one wins.
     */
    public void loadBannerAds() {
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null) {
            ArrayList<HomeBannerAdsModel> bannerAdsModels = WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();
            if (bannerAdsModels != null && bannerAdsModels.size() > 0) {
                bannerAds = new HashMap<>();
                for (HomeBannerAdsModel bannerAdsModel : bannerAdsModels) {
                    HomeBannerAdsModel homeBannerAdsModel = new HomeBannerAdsModel();
                    homeBannerAdsModel.setAdsid(bannerAdsModel.getAdsid());
                    homeBannerAdsModel.setAdsType(bannerAdsModel.getAdsType());
                    homeBannerAdsModel.setShowAds(bannerAdsModel.isShowAds());
                    homeBannerAdsModel.setAdsPosition(bannerAdsModel.getAdsPosition());
                    homeBannerAdsModel.setAdsHeight(bannerAdsModel.getAdsHeight());
                    homeBannerAdsModel.setAdsWidth(bannerAdsModel.getAdsWidth());
                    homeBannerAdsModel.setFulid(bannerAdsModel.isFulid());
                    homeBannerAdsModel.setShowAds(bannerAdsModel.isShowAds());
                    homeBannerAdsModel.setNanoTime(System.nanoTime());
                    homeBannerAdsModel.setSectionName(bannerAdsModel.getSectionName());
                    bannerAds.put(bannerAdsModel.getAdsType(), homeBannerAdsModel);
                }
            } else {
                bannerAds = new HashMap<>();
            }
        } else {
            bannerAds = new HashMap<>();
        }
    }


    /**
     * Only request 21 with a body is handled. The fetch time is stored under sectionUrl before the
     * refresh task starts, so loadWithCacheCheck measures the cache age from this reply. The
     * method returns true in every case.
     */
    @Override
    public boolean onJsonResponse(int what, String itemUrl, JSONObject response) {
        hideBusy();
        if (what == 21 && response != null) {
            needsRefresh = false;
            this.responseJson = response;
            this.responseUrl = itemUrl;
            try {
                if (sectionUrl != null) {
                    PrefsHelper.putLong(sectionUrl, System.currentTimeMillis(), activity);
                    new SectionRefreshTask().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return true;
    }

    @Override
    public void onNetworkError(int what, String url, com.android.volley.VolleyError e) {
        super.onNetworkError(what, url, e);
        // Clearing the flag stops setMenuVisibility from showing the busy indicator again after a
        // failed request.
        needsRefresh = false;
        hideBusy();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here rather than in onViewCreated, after the views, listType and
        // bannerAds have been set up.
        loadFromArguments();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other context makes this cast throw.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.sub_section_news_fragment, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.black));
        refreshLayout = view.findViewById(R.id.swipRefreshLayout);
        stickyAdsLayout = view.findViewById(R.id.stickyAdsView);
        listType = new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        // Stops the spinner at once, empties the list and reloads from page 0.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
                resetList();
                loadFromArguments();
            }
        });
        Analytics2.trackEvent(activity, 1);
        loadBannerAds();
        applyStickyAd();
        if (activity != null) {
            activity.maybeShowInterstitial();
        }
    }


    /**
     * Decides off the main thread whether fresh first-page data differs from the cached copy, then
     * applies the response on the main thread in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    class SectionRefreshTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {
            JSONArray jsonArraySub = null;
            JSONArray jsonArraySubCache = null;
            ArrayList<CommonNewsModel> newsListTemp = null;
            ArrayList<CommonNewsModel> newsListTempCache = null;
            try {
                if (responseJson.has("Photos")) {
                    jsonArraySub = responseJson.getJSONArray("Photos");
                }

                // cachedJson is null when loadData found no cache entry, in which case there is
                // nothing to compare.
                if (cachedJson != null && cachedJson.has("Photos")) {
                    jsonArraySubCache = cachedJson.getJSONArray("Photos");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                newsListTemp = gson.fromJson(jsonArraySub.toString(), listType);
                if (jsonArraySubCache != null) {
                    newsListTempCache = gson.fromJson(jsonArraySubCache.toString(), listType);
                }

                // Returns true only on page 0 when both lists are non-empty and their first ids
                // differ, ignoring case: cached first id A against fresh first id B gives true.
                // Every other case, including parse failures, ends in false.
                if (newsListTempCache != null && newsListTempCache.size() > 0) {
                    if (newsListTemp != null && newsListTemp.size() > 0) {
                        if (pageIndex == 0) {
                            String newsId = newsListTemp.get(0).getId();
                            String cacheNewsId = newsListTempCache.get(0).getId();
                            if (!newsId.equalsIgnoreCase(cacheNewsId)) {
                                return true;
                            }


                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // On page 0 a false result still ends with the list cleared inside parseNewsList; true
            // also resets pageIndex and totalPages through resetList.
            if (result) {
                if (pageIndex == 0) {
                    resetList();
                }
            }
            if (pageIndex != 0) {
                // Passes the list, the index where this page's cached copy began (or -1 when none
                // was shown) and the adapter to removeStoredPage before the fresh items are
                // appended.
                removeStoredPage(newsList, cachedStart, adapter);
            }
            if (responseJson != null) {
                // The fresh response is shown first and then written to Realm under responseUrl,
                // where the next loadData looks it up.
                parseResponse(responseJson);
                CacheEntry entry = new CacheEntry();
                entry.setUrl(responseUrl);
                entry.setJson(responseJson.toString());
                RealmController.getInstance().saveGalleryItem(entry);
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Shows the busy indicator when a first-page request flagged by fetchPage is still
        // pending.
        if (needsRefresh) {
            showBusy();
        }
    }


}

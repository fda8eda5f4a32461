/*
 * Shows a paged list of news rows for one section URL, reading each page from a Realm cache first
 * and from the network second. loadCurrentPage builds the page URL and passes it to
 * loadFromCacheOrNetwork. That method renders any cached JSON at once, and goes to the network
 * when nothing is cached or the page-0 timestamp in PrefsHelper is older than the remote-config
 * cache time. A reply with code 14 is kept in freshJson and handed to CacheCheckTask, whose
 * onPostExecute appends the page through applyNewsPage and writes it back to Realm. newsList, page
 * and totalPages are shared by every step.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.SectionNewsAdapter;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.realmmodel.CachedResponse;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.viewholder.AdsViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubSectionNewsFragment extends BaseFragment {

    /**
     * Base listing URL from the "sectionUrl" argument; buildPageUrl appends page numbers to it.
     */
    private String sectionUrl;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list handed to SectionNewsAdapter; rows are only appended or cleared, and each
     * change is followed by a matching notify call.
     */
    private ArrayList<CommonNewsModel> newsList = new ArrayList<>();

    private RecyclerView recyclerView;
    private SectionNewsAdapter adapter;
    /**
     * Gson target type ArrayList<CommonNewsModel>, set in onViewCreated; parseNewsList needs it,
     * so no page can be parsed before the view exists.
     */
    private Type itemType;
    private ArrayList<String> myList = new ArrayList<>();
    private LinearLayout stickyAdsLayout;
    private int position;
    /**
     * Zero-based page index; 0 means the bare section URL, and only page 0 gets inline ads,
     * clearing and background freshness checks.
     */
    private int page = 0;
    /**
     * Value of "totalpage" from the latest parsed page; 0 means unknown and blocks loadNextPage.
     */
    private int totalPages = 0;
    /**
     * True while page 0 loads from the network with nothing cached, so onResume and
     * setMenuVisibility show the busy indicator; any reply or network error resets it.
     */
    boolean needsRefresh = false;
    /**
     * freshJson is the last network reply and cachedJson the last Realm copy; CacheCheckTask reads
     * both on a background thread.
     */
    private JSONObject freshJson, cachedJson;
    private String responseUrl;

    /**
     * Inserts a banner-ad row at pos when AppUtils.getBannerAd finds a model for id; otherwise the
     * list is left unchanged.
     */
    private void addAdView(ArrayList<CommonNewsModel> items, String id, int pos) {
        if (id != null) {
            HomeBannerAdsModel bannerAds = AppUtils.getBannerAd(id);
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

    private void loadCurrentPage() {
        String url = buildPageUrl();

        Log.d("getCustonPaginationUrl","::::"+url);
        logPagination(url);
        // Code 14 is the one onJsonResponse checks before using the reply.
        requestPage(url,14,true);
    }

    /**
     * Gives each parsed item a holder type and, on page 0, inserts up to two ad rows; the caller
     * appends the returned list to newsList.
     */
    private ArrayList<CommonNewsModel> buildItemsWithAds(ArrayList<CommonNewsModel> responseList) {
        WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();
        ArrayList<CommonNewsModel> list = new ArrayList<>();
        for (int i = 0; i < responseList.size(); i++) {
            CommonNewsModel model = responseList.get(i);
            // 24: first item of the listing, 25: regular item
            model.setHolderType(newsList.size() == 0 && list.size() == 0 ? 24 : 25);
            list.add(model);
            // At i == 5 the list holds items 0 to 5, so inserting at 5 puts ATF_250 before the
            // sixth item. At i == 15 it holds 16 items plus that ad, so inserting at 15 puts
            // BTF_1_250 between items 13 and 14 (zero-based). Pages with fewer than 6 items get no
            // ads.
            if (i == 5 && page == 0) {
                addAdView(list,"ATF_250", i);
            }
            if (i == 15 && page == 0) {
                addAdView(list,"BTF_1_250", i);
            }

        }
        return list;
    }

    /**
     * Advances one page only when totalPages is known and not yet reached; with totalpage 3,
     * successive calls request pages 1, 2 and 3, and later calls do nothing.
     */
    public void loadNextPage(){

        if (totalPages != 0 && page < totalPages) {
            page = page + 1;
            Log.d("totalpage:::","::::"+totalPages+"::>"+page);
            loadCurrentPage();
        }
    }

    /**
     * Page 0 returns sectionUrl unchanged. A later page appends "&page=N" when the URL has a
     * sectionid= query, otherwise "?page=N" for a .php URL, so "list.php" on page 2 becomes
     * "list.php?page=2". A URL matching neither comes back without a page number.
     */
    private String buildPageUrl() {
        if (sectionUrl != null && sectionUrl.contains("sectionid=") && page != 0) {
            return sectionUrl + "&page=" + page;
        } else if (sectionUrl != null && sectionUrl.contains(".php") && page != 0) {
            return sectionUrl + "?page=" + page;
        }
        return sectionUrl;
    }



    @Override
    public boolean onJsonResponse(int msgCode, String url, JSONObject jsonObject) {
        // Busy state and needsRefresh are cleared for every reply, not only code 14.
        hideBusy();
        needsRefresh = false;
        if (msgCode == 14 && jsonObject != null) {
            responseUrl = url;
            freshJson = jsonObject;
            try {
                if (buildPageUrl() != null) {
                    // Stamps the current page URL with the reply time; fetchIfStale compares
                    // against this stamp before refetching page 0.
                    PrefsHelper.putLong(buildPageUrl(), System.currentTimeMillis(),activity);
                    new CacheCheckTask().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Picks the array key in the order news, blognews, latestnews, then the object's first key,
     * and deserializes that array with Gson. Returns null when no key is found, and throws
     * JSONException when the chosen value is not an array.
     */
    private ArrayList<CommonNewsModel> parseNewsList(JSONObject jsonObject) throws JSONException {
        String key = null;
        if (jsonObject.has("news")) {
            key = "news";
        } else if (jsonObject.has("blognews")){
            key  = "blognews";
        }else if (jsonObject.has("latestnews")){
            key  = "latestnews";
        } else {
            if (jsonObject.keys() != null) {
                String s = jsonObject.keys().next();
                if (!TextUtils.isEmpty(s)) {
                    key = s;
                }
            }
        }
        if (key != null) {
            JSONArray object = jsonObject.getJSONArray(key);
            return gson.fromJson(object.toString(), itemType);
        }

        return null;
    }

    /**
     * A cached page renders at once and ends the busy state, after which page 0 alone may refresh
     * in the background. With no cache and no network nothing is requested.
     */
    private void loadFromCacheOrNetwork(String url, int msgCode, boolean backgroundUpdate) {
        try {
            CachedResponse cachedResponse = RealmController.getInstance(). findSectionNews(url);
            if (cachedResponse != null) {
                cachedJson = new JSONObject(cachedResponse.getResponse());

                applyNewsPage(cachedJson);
                hideBusy();
                if (AppUtils.isNetworkAvailable(activity) && page == 0) {
                    fetchIfStale(url, msgCode, backgroundUpdate, true);
                }
            } else if (AppUtils.isNetworkAvailable(activity)) {

                if (page == 0){
                    // Marks the first page as a blocking load so the busy indicator shows until a
                    // reply or error.
                    needsRefresh = true;
                }
                fetchIfStale(url, msgCode, backgroundUpdate, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a cached copy the URL is always fetched. With one, a missing stamp (0) or an age
     * past the configured minutes forces a fetch: 10 minutes gives a 600000 ms threshold, so a
     * page stamped 11 minutes ago is reloaded and one stamped 5 minutes ago is not.
     */
    private void fetchIfStale(String url, int msgCode, boolean backgroundUpdate, boolean backgroundUpdateCache) {
        if (!backgroundUpdateCache) {
            loadUrlForced(url, msgCode, backgroundUpdate);
            return;
        }
        if (buildPageUrl() != null) {
            long prefLastUpdatetime = PrefsHelper.getLong(buildPageUrl(), activity);
            if (prefLastUpdatetime == 0) {
                Log.e("updateTime", "SL-0");
                loadUrlForced(url, msgCode, backgroundUpdate);
            } else {
                long updateTimeDiff = System.currentTimeMillis() - prefLastUpdatetime;
                // cache time is configured in minutes
                long threshold = RemoteConfigHelper.getListingSessionCacheTime() * 60 * 1000;
                if (updateTimeDiff > threshold) {
                    Log.e("updateTime", "SL-1");
                    loadUrlForced(url, msgCode, backgroundUpdate);
                }
            }
        }
    }

    /**
     * Records totalpage, appends the parsed rows, and keeps the old list size as the insertion
     * start for the adapter update.
     */
    private void applyNewsPage(JSONObject jsonResponse) {
        int pos = 0;
        try {
            if (jsonResponse.has("totalpage")) {
                int totalpage = jsonResponse.getInt("totalpage");
                this.totalPages = totalpage;
            }

            pos = newsList.size();

            ArrayList<CommonNewsModel> responseList = parseNewsList(jsonResponse);

            if (responseList != null) {
                ArrayList<CommonNewsModel> items = buildItemsWithAds(responseList);
                newsList.addAll(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {

            int pos1 = pos;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateAdapter(pos1);
                }
            },400);
        }
    }

    public static Fragment newInstance(Context context, String url, String s3URL, int position) {
        Log.d("SubSectionNewsFragment", "New instance");
        Bundle args = new Bundle();
        args.putString("sectionUrl", url);
        args.putString("sectionS3Url", s3URL);
        args.putInt("position", position);
        Fragment fragment = new SubSectionNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first call creates the adapter over newsList and installs the layout manager. Later
     * calls notify only the rows from pos to the end, so pos 20 with 45 rows reports 25 inserted
     * rows. Nothing happens before recyclerView is bound.
     */
    private void updateAdapter(int pos) {
        if (adapter != null && recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
            adapter.notifyItemRangeInserted(pos, newsList.size() - pos);
        } else if (newsList != null && recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
            adapter = new SectionNewsAdapter(newsList, activity, SubSectionNewsFragment.this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(activity, RecyclerView.VERTICAL, false));
            recyclerView.setItemAnimator(null);

        }
    }


    /**
     * The count is taken before clearing so the adapter is told the old size; page and totalPages
     * reset so the next load uses the bare URL.
     */
    private void clearNews() {
        int size = newsList.size();
        newsList.clear();
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(0, size);
        }
        page = 0;
        totalPages = 0;
    }

    @Override
    public void onNetworkError(int msgCode, String method, com.android.volley.VolleyError errorResponse) {
        super.onNetworkError(msgCode, method, errorResponse);
        logPagination(errorResponse.getMessage());
        hideBusy();
        // Keeps a later onResume or menu change from showing the busy indicator for a load that
        // failed.
        needsRefresh = false;
    }

    /**
     * Copies the section-page ad config for id into a fresh model and loads it into
     * stickyAdsLayout; any exception is printed and the sticky slot is left as it was.
     */
    private void showStickyAd(String id, BaseActivity activity, String adTag) {
        try {
            HomeBannerAdsModel bannerAds = new HomeBannerAdsModel();

            ArrayList<HomeBannerAdsModel> sectionPageAds = (WeltaViaApplication.getInstance() != null) ? WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds() : null;
            AppUtils.copyBannerAd(sectionPageAds,id,bannerAds);

            AdsViewHolder.loadBanner(bannerAds, stickyAdsLayout, null, activity, false);
        } catch (Exception ae) {
            ae.printStackTrace();
        }
    }

    /**
     * The background step returns true when there is no cached JSON, or when page 0's first item
     * id differs from the cached one (ignoring case). onPostExecute runs on the UI thread, clears
     * the rows on page 0, and then appends the fresh page and stores it under responseUrl.
     */
    @SuppressLint("StaticFieldLeak")
    class CacheCheckTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Object... objects) {
            try {
                if (cachedJson == null) {
                    return true;
                }

                // Both copies are parsed only to compare their first ids; an exception anywhere
                // here yields false.
                ArrayList<CommonNewsModel> cachedList = parseNewsList(cachedJson);
                ArrayList<CommonNewsModel> freshList = parseNewsList(freshJson);
                if (cachedList != null
                        && cachedList.size() > 0
                        && freshList != null
                        && freshList.size() > 0
                        && page == 0) {

                    if (!freshList.get(0).getId().equalsIgnoreCase(cachedList.get(0).getId())) {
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
            // On page 0 the old rows, including cached ones shown earlier, are removed before the
            // fresh page is added, so the page is not listed twice.
            if (page == 0) {
                clearNews();
            }

            if (freshJson != null) {
                applyNewsPage(freshJson);
                CachedResponse cr = new CachedResponse();
                // Stored under the URL reported with the reply, for a later findSectionNews lookup
                // on that URL.
                cr.setUrl(responseUrl);
                cr.setResponse(freshJson.toString());
                RealmController.getInstance().saveSectionNews(cr);
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments()!=null){
            sectionUrl = getArguments().getString("sectionUrl");
        }
        if (getArguments()!=null){
            position = getArguments().getInt("position");
        }

        Log.d("SubSectionNewsFragment", "subsection url: "+sectionUrl);


        // Runs after onViewCreated, so itemType and recyclerView are already set when the first
        // page is parsed.
        loadCurrentPage();

        // The ZEE24GHANTA channel gets no sticky ad.
        if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
            loadStickyAd();
        }
    }

    private void loadStickyAd() {
        showStickyAd(AppUtils.getAdPlacementName(901), activity,String.valueOf(position));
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

    private void requestPage(String url, int msgCode, boolean backgroundUpdate) {
        loadFromCacheOrNetwork(url,msgCode,backgroundUpdate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the busy indicator again if page 0 is still waiting on its first network reply.
        if (needsRefresh) {
            showBusy();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycleView);
        stickyAdsLayout = view.findViewById(R.id.stickyAdsView);
        itemType = new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();

        swipeRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner stops at once; progress shows only through showBusy, and only
                // for an uncached page 0.
                SubSectionNewsFragment.this.swipeRefreshLayout.setRefreshing(false);
                clearNews();
                loadCurrentPage();
            }
        });


        Analytics2.trackScreen(activity, 1);
        if (activity != null) {
            activity.maybeShowInterstitial();
        }

    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (needsRefresh) {
            showBusy();
        }
    }


}

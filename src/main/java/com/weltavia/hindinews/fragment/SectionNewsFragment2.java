/*
 * Shows one news section either as a paged, pull-to-refresh list or, when the section has
 * sub-sections, as a tab strip over a pager of child pages. In list mode each page URL is first
 * looked up in the Realm cache and shown at once. It is then fetched from the network when there
 * is no cache entry, or when the stored fetch time for that URL is older than the
 * remote-configured listing cache time. Responses for request code 14 record the fetch time and
 * start a background task, after which the page-0 list is cleared and the response is appended and
 * saved as the cache entry. Items get holder types, page 0 gets banner ads spliced in, and one
 * adapter over the shared newsItems list is told about each inserted range.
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
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.SectionNewsAdapter;
import com.weltavia.hindinews.adapter.SectionPagerAdapter3;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.realmmodel.CachedResponse;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.CustomViewPager;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindinews.viewholder.AdsViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionNewsFragment2 extends BaseFragment {

    public HomeActivity homeActivity;
    /**
     * currentPage is the page index appended to the URL, where 0 means the bare section URL;
     * totalPages comes from the response's "totalpage" and bounds loadNextPage. clearNews resets
     * both to 0.
     */
    private int currentPage,totalPages;
    private RecyclerView newsList;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private SectionNewsAdapter newsAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private String sectionUrl;
    private String tabName;
    private LinearLayout adsContainer;
    private int position;
    /**
     * Set only when page 0 has no cached copy and a network fetch starts; while set, onResume and
     * setMenuVisibility show the busy indicator again. A response or a network error clears it.
     */
    boolean pendingRefresh = false;
    /**
     * The latest response and its URL, kept so CacheCheckTask and its onPostExecute can read them
     * after the callback returns.
     */
    private String responseUrl;
    private JSONObject responseJson;
    /**
     * The cached JSON last shown; CacheCheckTask compares its first item with the fresh response.
     */
    private JSONObject cachedJson;
    /**
     * Built with TypeToken because Gson needs the full generic type to produce CommonNewsModel
     * elements rather than untyped maps.
     */
    private Type itemType;

    /**
     * Passes no tab model, so the fragment opens in plain list mode.
     */
    public static Fragment newInstance(Context context, String sectionUrl, String sectionS3Url, int current) {
        return newInstanceWithModel(context, sectionUrl, sectionS3Url, null, current);
    }

    /**
     * The tab model decides the layout: with a non-empty sub-section list the fragment shows tabs,
     * otherwise the news list.
     */
    public static Fragment newInstanceWithModel(Context context, String sectionUrl, String sectionS3Url, TabNameModel tabNameModel, int current) {
        SectionNewsFragment2 f = new SectionNewsFragment2();
        Bundle args = new Bundle();
        args.putString("sectionUrl", sectionUrl);
        args.putString("sectionS3Url", sectionS3Url);
        args.putInt("position", current);
        args.putParcelable("tabNameModel",tabNameModel);
        f.setArguments(args);
        return f;
    }

    /**
     * The same list instance is handed to SectionNewsAdapter, so every change here must be
     * followed by an adapter notification.
     */
    ArrayList<CommonNewsModel> newsItems = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated has looked up the views, which both branches below need.
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            sectionUrl = getArguments().getString("sectionUrl");
            TabNameModel tabNameModel = getArguments().getParcelable("tabNameModel");
            // An empty or missing sub-section list falls back to list mode, so tabs are never
            // built from nothing.
            if (tabNameModel != null && tabNameModel.getSub_sections() != null && tabNameModel.getSub_sections().size() > 0) {
                tabName = tabNameModel.getTabName();
                ArrayList<Sections> tabList = tabNameModel.getSub_sections();
                newsList.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                adsContainer.setVisibility(View.GONE);
                setupSubSections(tabList);
            } else {
                viewPager.setVisibility(View.GONE);
                newsList.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                // currentPage is still 0 here, so the first load uses the bare section URL.
                loadCurrentPage();
            }
        }
        if (getArguments() != null) {
            // Read before showStickyAd, which passes the position on as the ad slot id.
            position = getArguments().getInt("position");
        }
        if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {
            showStickyAd();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity; any other activity makes the second cast throw
        // ClassCastException.
        activity = (BaseActivity) context;
        homeActivity = ((HomeActivity) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.section_news_list_fragment, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Stops the host's pager from swiping while this fragment is resumed.
        if (homeActivity != null && homeActivity.viewPager != null)
            homeActivity.viewPager.setCanScroll(false);

        // Re-shows the busy indicator for a fetch that started before the fragment became visible.
        if (pendingRefresh)
            showBusy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newsList = view.findViewById(R.id.recycleView);

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.pager);
        // ViewPager raises limits below 1 to 1, so one neighbouring page is still kept.
        viewPager.setOffscreenPageLimit(0);
        adsContainer = view.findViewById(R.id.stickyAdsView);
        itemType = new TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        swipeRefresh = view.findViewById(R.id.swipRefreshLayout);
        swipeRefresh.setOnRefreshListener(() -> {
            // The swipe indicator is dismissed at once instead of waiting for the request;
            // clearNews resets currentPage to 0, so the reload fetches the first page.
            swipeRefresh.setRefreshing(false);
            clearNews();            // wipe old news
            loadCurrentPage();      // fetch + insert fresh data
        });
        Analytics2.trackScreen(activity, 1);

        if (activity != null)
            activity.maybeShowInterstitial();
    }


    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (pendingRefresh)
            showBusy();
    }

    /**
     * Loads the page given by currentPage; loadNextPage increases currentPage before calling this.
     */
    private void loadCurrentPage() {
        String url = buildPageUrl();
        Log.d("getCustonPaginationUrl", "::::"+url);
        logPagination(url);
        // 14 is the only request code onJsonResponse acts on.
        loadUrl(url, 14,true);
    }

    /**
     * The old size is captured before clearing so the adapter can be told exactly which range
     * disappeared, e.g. 22 items gives notifyItemRangeRemoved(0, 22).
     */
    private void clearNews() {

        int size = newsItems.size();
        newsItems.clear();

        if (newsAdapter != null) {
            newsAdapter.notifyItemRangeRemoved(0, size);
        }

        currentPage = 0;
        totalPages = 0;
    }

    /**
     * Page 0 and URLs matching neither pattern come back unchanged; for example "a.php" on page 2
     * becomes "a.php?page=2", and a URL with "sectionid=5" becomes "...sectionid=5&page=2". A null
     * sectionUrl returns null.
     */
    private String buildPageUrl() {

        if (sectionUrl != null && sectionUrl.contains("sectionid=") && currentPage != 0) {
            return sectionUrl + "&page=" + currentPage;

        } else if (sectionUrl != null && sectionUrl.contains(".php") && currentPage != 0) {
            return sectionUrl + "?page=" + currentPage;

        }

        return sectionUrl;
    }

    /**
     * Looks for the array under "news", then "blognews", then "latestnews", and otherwise takes
     * the first key the iterator returns.
     */
    private ArrayList<CommonNewsModel> parseNewsList(JSONObject json)
            throws JSONException {
        String arrayKey = null;
        if (json.has("news")) {
            arrayKey = "news";
        } else if (json.has("blognews")) {
            arrayKey = "blognews";
        } else if (json.has("latestnews")) {
            arrayKey = "latestnews";
        } else if (json.keys() != null && !TextUtils.isEmpty(json.keys().next())) {
            arrayKey = json.keys().next();
        } else {
            return null;
        }

        // getJSONArray throws when the value is not an array; callers catch and print it.
        JSONArray jsonArray = json.getJSONArray(arrayKey);

        ArrayList<CommonNewsModel> itemsList = gson.fromJson(jsonArray.toString(), itemType);
        return itemsList;
    }

    /**
     * Returns a new list of tagged items plus any banner ads, leaving newsItems untouched; the
     * caller appends it.
     */
    private ArrayList<CommonNewsModel> assignHolderTypes(ArrayList<CommonNewsModel> itemsList) {
        ArrayList<CommonNewsModel> items = new ArrayList<>();

        for (int i = 0; i < itemsList.size(); i++) {
            CommonNewsModel item = itemsList.get(i);

            int holderType = 25;

            // First news item gets its own holder type
            if (newsItems.size() == 0 && items.size() == 0) {
                holderType = 24;
            }

            item.setHolderType(holderType);
            items.add(item);

            // On page 0 the first ad is inserted at index 5 after the sixth item is added, putting
            // it between the fifth and sixth news items; news item i then sits at index i + 1, so
            // the second ad at index 15 lands just before the fifteenth news item.
            if (i == 5 && currentPage == 0) {
                addBannerAd(items, "ATF_250", i);
            }

            if (i == 15 && currentPage == 0) {
                addBannerAd(items,"BTF_1_250",i);
            }
        }

        return items;
    }

    /**
     * Adds nothing when no banner config exists for the slot, so the list keeps only news items.
     */
    private void addBannerAd(ArrayList<CommonNewsModel> items, String adId, int i) {
        if ( adId != null) {
            HomeBannerAdsModel homeBannerAdsModel = AppUtils.getBannerAd(adId);

            if ( homeBannerAdsModel != null) {
                CommonNewsModel adItem = new CommonNewsModel();
                adItem.setAdsId(homeBannerAdsModel.getAdsid());
                adItem.setAdView(true);
                adItem.setHolderType(203);
                adItem.setHomeBannerAdsModel(homeBannerAdsModel);
                items.add(i, adItem);
            }
        }
    }


    /**
     * A cached copy is shown immediately and hides the busy indicator; only without a cache entry
     * does the user wait for the network.
     */
    private void loadCachedOrFetch(String sectionUrl,
                                   int requestCode,
                                   boolean showError) {
        try {
            CachedResponse cacheResponse = RealmController.getInstance().findSectionNews(sectionUrl);
            if (cacheResponse != null) {

                cachedJson = new JSONObject(cacheResponse.getResponse());
                appendNewsFromJson(cachedJson);
                hideBusy();
                if (AppUtils.isNetworkAvailable(activity)) {
                    // Only page 0 is revalidated; a later page found in the cache is shown without
                    // a network check.
                    if (currentPage == 0)
                        fetchIfStale(sectionUrl, requestCode, showError, true);
                }
            } else {
                if (AppUtils.isNetworkAvailable(activity)) {
                    // else fetch from network
                    if (currentPage == 0) {
                        // Marks the first page as loading with nothing on screen, so the busy
                        // indicator is reshown on resume.
                        pendingRefresh = true;
                    }
                    fetchIfStale(sectionUrl, requestCode, showError, false);
                }
            }
        } catch (Exception e) {
            // Any failure, including bad cached JSON, is printed and leaves the list as it was.
            e.printStackTrace();
        }
    }

    /**
     * Uncached requests go straight to the network. Cached ones fetch only when the stored
     * timestamp for the current page URL is missing or older than the configured minutes.
     */
    private void fetchIfStale(String sectionUrl, int requestCode, boolean showError, boolean fromCache) {

        if (!fromCache) {
            loadUrlForced(sectionUrl, requestCode, showError);
            return;
        }

        if(this.sectionUrl != null){
            // Zero means no fetch time was ever stored for this page URL, so the code falls
            // through to the network.
            if(PrefsHelper.getLong(buildPageUrl(),activity) == 0){
                Log.e("updateTime","SL-0");
            }else{
                // Minutes are turned into milliseconds: with a cache time of 5 the window is
                // 300000 ms, so a page fetched 4 minutes ago is not requested again.
                if((System.currentTimeMillis() - PrefsHelper.getLong(buildPageUrl(),activity)) <= (RemoteConfigHelper.getListingSessionCacheTime() * 60*1000)){
                    return;
                }else{
                    Log.e("updateTime","SL-1");
                }
            }

            loadUrlForced(sectionUrl, requestCode, showError);
        }
    }

    private void loadUrl(String sectionUrl, int requestCode, boolean showError) {
        loadCachedOrFetch(sectionUrl, requestCode, showError);
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        hideBusy();
        pendingRefresh = false;
        if (requestCode == 14 && response != null) {
            responseUrl = url;
            responseJson = response;
            try {
                if(buildPageUrl() != null){
                    // Keyed by the same page URL that fetchIfStale reads, so this timestamp starts
                    // the next freshness window.
                    PrefsHelper.putLong(buildPageUrl(), System.currentTimeMillis(), activity);
                    new CacheCheckTask().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    class CacheCheckTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {
            try {
                if (cachedJson == null) {
                    return true;
                }
                ArrayList<CommonNewsModel> cacheItems = parseNewsList(cachedJson);
                ArrayList<CommonNewsModel> latestitems = parseNewsList(responseJson);
                if (cacheItems != null && cacheItems.size() > 0 && latestitems != null && latestitems.size() > 0 && currentPage == 0) {
                    if (!latestitems.get(0).getId().equalsIgnoreCase(cacheItems.get(0).getId())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean isCacheClear) {
            super.onPostExecute(isCacheClear);
            // Clearing applies only to page 0, whose cached copy may already be shown. Later pages
            // are always appended, and the response is then stored as the new cache entry for its URL.
            if (currentPage == 0) {
                clearNews();
            }
            if (responseJson != null) {
                appendNewsFromJson(responseJson);
                CachedResponse cacheResponse = new CachedResponse();
                cacheResponse.setUrl(responseUrl);
                cacheResponse.setResponse(responseJson.toString());
                RealmController.getInstance().saveSectionNews(cacheResponse);
            }
        }
    }

    @Override
    public void onNetworkError(int requestCode, String url, VolleyError error) {
        super.onNetworkError(requestCode, url, error);
        logPagination(error.getMessage());
        hideBusy();
        pendingRefresh = false;
    }

    /**
     * Parses a response, tags its items and appends them. The adapter update is posted 400 ms
     * later through the finally block, so it runs even if parsing fails.
     */
    private void appendNewsFromJson(JSONObject jsonResponse) {
        int firstNewItemPosition = 0;
        try {
            if (jsonResponse.has("totalpage")) {
                totalPages = jsonResponse.getInt("totalpage");
            }
            // The old size is the adapter position of the first new item, e.g. 20 items already
            // shown means insertion starts at 20.
            firstNewItemPosition = newsItems.size();
            ArrayList<CommonNewsModel> itemsList = parseNewsList(jsonResponse);
            if (itemsList != null) {
                ArrayList<CommonNewsModel> itemsWithHolderTypes = assignHolderTypes(itemsList);
                newsItems.addAll(itemsWithHolderTypes);
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Copied into a final local so the Runnable can capture it.
            int insertPosition = firstNewItemPosition;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNewItems(insertPosition);
                }
            }, 400);
        }

    }

    /**
     * The adapter is created once over newsItems; later calls only report the newly inserted
     * range.
     */
    private void showNewItems(int firstNewItemPosition) {


        if (newsAdapter != null && newsList != null) {
            // Clearing the recycled pool keeps views built for other holder types from being
            // reused.
            newsList.getRecycledViewPool().clear();
            // Count is the growth since firstNewItemPosition, e.g. 20 before and 32 now notifies
            // 12 inserted items.
            newsAdapter.notifyItemRangeInserted(firstNewItemPosition, newsItems.size() - firstNewItemPosition);
        } else if (newsItems != null && newsList != null) {
            newsList.getRecycledViewPool().clear();
            newsAdapter = new SectionNewsAdapter(newsItems, activity, this);
            newsList.setHasFixedSize(true);
            newsList.setAdapter(newsAdapter);
            newsList.setLayoutManager(new LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false));
            // No item animator, so bulk inserts and removals appear without animation.
            newsList.setItemAnimator(null);
        }
    }

    /**
     * The slot name comes from AppUtils for placement 901, and the fragment position serves as the
     * id.
     */
    private void showStickyAd() {
        // Sticky ad load
        showAdSlot(AppUtils.getAdPlacementName(901), activity, position + "");
    }

    private void showAdSlot(String slotName, BaseActivity activity, String id) {
        try {
            HomeBannerAdsModel homeBannerAdsModel = new HomeBannerAdsModel();
            // Copies the slot's banner config from the selected channel's section-page ads into a
            // new model, or from null when there is no application instance, then loads it into
            // the sticky container.
            AppUtils.copyBannerAd(WeltaViaApplication.getInstance() != null ? WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds() : null, slotName, homeBannerAdsModel);
            AdsViewHolder.loadBanner(homeBannerAdsModel, adsContainer, null, activity, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tabs are built only for a non-empty list.
     */
    private void setupSubSections(ArrayList<Sections> sectionsList) {
        if (sectionsList != null && sectionsList.size() > 0) {
            setupTabs(sectionsList);
        }
    }


    /**
     * Replaces each tab's default view with a custom view whose title is in sentence case, e.g.
     * "WORLD NEWS" becomes "World news".
     */
    private void styleTabTitles() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i) != null) {
                View tabItemView = LayoutInflater.from(activity).inflate(R.layout.sub_tab_layout, null);
                WeltaViaTextView textView = tabItemView.findViewById(R.id.tabNameTV);
                textView.setText(Objects.requireNonNull(tabLayout.getTabAt(i)).getText());
                String value = textView.getText().toString();
                value = value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
                textView.setText(value);
                textView.setTextColor(activity.getResources().getColor(R.color.white));
                textView.setTypeface(WeltaViaApplication.getInstance().nunitoSansExtraBold);
                Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabItemView);
            }
        }
    }

    /**
     * Selected tabs get the selected background and all caps; unselected tabs go back to white,
     * sentence-case text. Tabs without a custom view are left alone.
     */
    private void styleTab(boolean isSelected, TabLayout.Tab tab) {
        View tabItemView = tab.getCustomView();
        if (tabItemView != null) {
            WeltaViaTextView textView = tabItemView.findViewById(R.id.tabNameTV);
            LinearLayout layout = tabItemView.findViewById(R.id.tabLL);
            if (isSelected) {
                layout.setBackground(activity.getDrawable(R.drawable.sub_tab_selected_bg));
                textView.setTextAppearance(activity, R.style.sub_tab_unselect_style);
                textView.setAllCaps(true);
            } else {
                layout.setBackground(activity.getDrawable(R.drawable.sub_tab_unselected_bg));
                textView.setTextColor(activity.getResources().getColor(R.color.white));
                textView.setAllCaps(false);
                String value = textView.getText().toString();
                value = value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
                textView.setText(value);
            }
            textView.setTypeface(WeltaViaApplication.getInstance().nunitoSansExtraBold);
            tab.setCustomView(tabItemView);
        }
    }

    /**
     * Adds one tab per section and wires the pager so tab and page stay in step.
     */
    private void setupTabs(ArrayList<Sections> sectionsList) {
        Sections sections = new Sections();
        sections.setSection_url(sectionUrl);
        sections.setTitle(tabName);
        // The parent section (its URL and tab name) becomes the first tab unless the first
        // sub-section already has that title, ignoring case; this changes the list passed in.
        if (!tabName.equalsIgnoreCase(sectionsList.get(0).getTitle()))
            sectionsList.add(0, sections);
        for (Sections names : sectionsList) {
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setText(names.getTitle());
            tabLayout.addTab(newTab);
        }

        styleTabTitles();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Moves the tab indicator when the user swipes the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        setupPager(sectionsList);
    }

    /**
     * Child pages use the child fragment manager, so their lifecycle follows this fragment.
     */
    private void setupPager(ArrayList<Sections> sectionsList) {
        SectionPagerAdapter3 adapter = new SectionPagerAdapter3
                (activity, getChildFragmentManager(), sectionsList);

        viewPager.setAdapter(adapter);
        // A swipe restyles the newly selected tab; the previous tab is restyled through
        // onTabUnselected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Sections selectedSection = sectionsList.get(position);
                System.out.print("");
                styleTab(true, Objects.requireNonNull(tabLayout.getTabAt(position)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A tap moves the pager to the tapped tab and restyles it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                styleTab(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.setCurrentItem(0);
        // The first tab is already selected when the listener is attached, so no callback has
        // styled it yet.
        styleTab(true, Objects.requireNonNull(tabLayout.getTabAt(0)));
        // Replaces the GRAVITY_FILL set in setupTabs.
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    /**
     * Does nothing until a response has set totalPages; with totalPages 3, calls move currentPage
     * to 1, 2, then 3, after which it stops.
     */
    public void loadNextPage() {
        if (totalPages != 0 && currentPage < totalPages) {
            currentPage += 1;
            Log.d("totalpage:::", "::::"+totalPages + "::>"+currentPage);
            loadCurrentPage();
        }
    }
}

/*
 * Shows a section's videos as a vertical list that plays the fully visible item, or, when the
 * section has sub-sections, a tab strip over a pager of child section fragments instead.
 * onActivityCreated picks the mode. In list mode, refreshData and loadVideos parse a cached page
 * from Realm at once, then may request the network. onJsonResponse hands the fresh JSON to
 * SectionFeedLoadTask, which compares it with the cache, re-parses it through parseVideoList and
 * saves it back. Playback is tracked through one holder slot on the application instance, which
 * setCurrentHolder swaps. The lifecycle callbacks pause, resume and release a shared banner ad
 * kept there too.
 */
package com.weltavia.hindinews.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.SectionPagerAdapter;
import com.weltavia.hindinews.adapter.VideoGalleryAdapter2;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.realmmodel.CachedResponse2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ExceptionLogger;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindinews.view.CustomViewPager;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindinews.viewholder.AdsViewHolder;
import com.weltavia.hindinews.viewholder.VideoViewHolder;
import com.weltavia.hindinews.viewholder.VideoViewHolder2;
import com.weltavia.hindinews.viewholder.YoutubeVideoPlayItemHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields such as activity, gson and handler, and calls such as showBusy, hideBusy, loadUrlForced,
 * logPagination and removeStoredPage, come from the base class; this class only overrides the JSON
 * and network-error callbacks.
 */
public class SectionVideoListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private VideoGalleryAdapter2 adapter;
    /**
     * The adapter is built on this same list instance and is told about changes by index ranges,
     * so the list is changed in place and never replaced.
     */
    private ArrayList<CommonNewsModel> videoItems = new ArrayList<>();
    /**
     * Both stay null until the first non-empty parse; after setupAdapter they refer to the same
     * manager, because layoutManager is read back from the RecyclerView right after
     * firstLayoutManager is set on it.
     */
    CustomGridLayoutManager layoutManager;
    CustomGridLayoutManager firstLayoutManager;

    /**
     * Set by requestSection for a first-page section request and cleared by either network
     * callback; while set, setMenuVisibility shows the busy indicator.
     */
    boolean needsReload = false;
    private String sectionUrl;
    private TabLayout tabLayout;
    private String tabName;
    private CustomViewPager subViewPager;
    private LinearLayout stickyAdsLayout;
    /**
     * Latest network response and the url reported with it; SectionFeedLoadTask parses the first
     * and uses the second as the cache key when saving.
     */
    private JSONObject fetchedJson;
    private String serverMessage;
    private Type listType;
    /**
     * Last response read from the cache; kept so the background task can compare its first video
     * id with the fresh feed.
     */
    private JSONObject cachedJson;
    /**
     * Size of videoItems just before a cached page was appended, or -1 when the page had no cache
     * entry; for pages after the first it tells removeStoredPage where the cached rows begin.
     */
    private int cachedStart = -1;

    /**
     * Ad settings keyed by ad type, for example "ATF_250" or "STICKY_50"; buildBannerAds always
     * leaves it non-null, empty when there are no ads.
     */
    public HashMap<String, HomeBannerAdsModel> bannerAdsBySection = null;

    /**
     * Adapter position of the item most recently made current for playback;
     * scheduleScrollAfterDelay steps it forward by one.
     */
    int currentPosition;
    /**
     * Zero-based page being loaded; 0 means the bare section url and also triggers replacement
     * instead of appending in parseVideoList, while totalPages comes from the response's
     * "totalpage" value.
     */
    public int pageIndex = 0;
    public int totalPages = 0;

    /**
     * Raised for one second during a programmatic scroll so that the scroll listener does not
     * rebind the item under the scroll.
     */
    boolean autoScrolling = false;

    /**
     * Packs the section url and position into the arguments bundle; of these, this class reads
     * back only sectionUrl.
     */
    public static Fragment newInstance(Context context, String sectionUrl, String sectionS3Url, int i) {
        SectionVideoListFragment f = new SectionVideoListFragment();
        Bundle args = new Bundle();
        args.putInt("pos", i);
        args.putString("sectionUrl", sectionUrl);
        args.putString("sectionS3Url", sectionS3Url);
        f.setArguments(args);
        return f;
    }

    /**
     * Adds the tab model; if it carries sub-sections, onActivityCreated shows tabs and a pager
     * instead of the video list.
     */
    public static Fragment newInstanceWithTab(Context context, String sectionUrl, String sectionS3Url, int i, TabNameModel tabNameModel) {
        SectionVideoListFragment f = new SectionVideoListFragment();
        Bundle args = new Bundle();
        args.putInt("pos", i);
        args.putString("sectionUrl", sectionUrl);
        args.putString("sectionS3Url", sectionS3Url);
        args.putParcelable("tabNameModel", tabNameModel);
        f.setArguments(args);
        return f;
    }

    /**
     * Takes the first attached child, which may be only partly on screen, makes it the current
     * holder and binds its video when it is a VideoViewHolder; any exception is logged, not
     * thrown.
     */
    private void bindFirstVisibleItem() {
        try {
            if (recyclerView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(0));
                setCurrentHolder(viewHolder);
                int adapterPosition = viewHolder.getAdapterPosition();
                currentPosition = adapterPosition;
                // Positions past the data list cannot be bound, so such holders are only made
                // current.
                if (adapterPosition < videoItems.size()) {
                    if (viewHolder instanceof VideoViewHolder) {
                        ((VideoViewHolder) viewHolder).bindVideo((VideoViewHolder) viewHolder, videoItems.get(adapterPosition), activity, this, adapterPosition, recyclerView);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException("VideoListFragmentNew", e);
        }
    }

    /**
     * Skips everything while the application records another activity on top, so no video starts
     * behind it. A holder is found only if the position is laid out. With calculateVisibility
     * false, a holder that is already the running one is left alone; for example, settling again
     * on position 3 while 3 plays does nothing, whereas scheduleScrollAfterDelay passes true to
     * force a rebind.
     */
    private void bindItemAt(int position, boolean calculateVisibility) {
        try {
            if (WeltaViaApplication.getInstance() != null &&
                    (WeltaViaApplication.getInstance().topActivity != null ||
                            WeltaViaApplication.getInstance().previousActivity != null)) {
                return;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().viewHolder != null) {
                    int runningAdapterPosition = WeltaViaApplication.getInstance().viewHolder.getAdapterPosition();
                    if (!calculateVisibility && runningAdapterPosition == adapterPosition) {
                        return;
                    }
                }

                // Any pending auto-scroll suppression ends once an item is actually bound.
                autoScrolling = false;
                setCurrentHolder(viewHolder);
                currentPosition = adapterPosition;
                if (adapterPosition < videoItems.size()) {
                    if (viewHolder instanceof VideoViewHolder) {
                        ((VideoViewHolder) viewHolder).bindVideo((VideoViewHolder) viewHolder, videoItems.get(adapterPosition), activity, this, adapterPosition, recyclerView);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException("VideoListFragmentNew", e);
        }
    }

    /**
     * The old size is captured before clearing so the adapter hears the exact removed range, for
     * example 12 rows gives notifyItemRangeRemoved(0, 12); paging restarts at the first page.
     */
    private void clearVideos() {
        int removeSize = 0;
        if (videoItems != null) {
            removeSize = videoItems.size();
            videoItems.clear();
        }
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(0, removeSize);
        }
        pageIndex = 0;
        totalPages = 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState); //must be called
        if (getArguments() != null) {
            sectionUrl = this.getArguments().getString("sectionUrl");
        }
        TabNameModel tabNameModel = getArguments().getParcelable("tabNameModel");
        // Tab mode needs a non-empty sub-section list; the views used here were found in
        // onViewCreated, which runs before this callback.
        if (tabNameModel != null && tabNameModel.getSub_sections() != null && tabNameModel.getSub_sections().size() > 0) {
            // tabName must be set before setupSections, because setupTabs compares it with the
            // first sub-section title.
            tabName = tabNameModel.getTabName();
            final ArrayList<Sections> subSections = tabNameModel.getSub_sections();
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            subViewPager.setVisibility(View.VISIBLE);
            stickyAdsLayout.setVisibility(View.GONE);
            setupSections(subSections);
        } else {
            subViewPager.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            // Starts the list at pageIndex 0, so the bare section url is requested.
            refreshData();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One layout holds both the list views and the tab and pager views; onActivityCreated
        // hides whichever set is not used.
        return inflater.inflate(R.layout.section_news_list_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().secondaryBannerAd != null) {
            Log.d("VideoListFragmentNew", "going to onPause ---- pause");
            WeltaViaApplication.getInstance().secondaryBannerAd.release();
            WeltaViaApplication.getInstance().secondaryBannerAd = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().secondaryBannerAd != null) {
            Log.d("VideoListFragmentNew", "going to onPause ---- pause");
            WeltaViaApplication.getInstance().secondaryBannerAd.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().secondaryBannerAd != null) {
            Log.d("VideoListFragmentNew", "going to play");
            if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().topActivity == null &&
                    WeltaViaApplication.getInstance().previousActivity == null) {
                WeltaViaApplication.getInstance().secondaryBannerAd.play(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().secondaryBannerAd != null) {
            Log.d("VideoListFragmentNew", "going to play");
            if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().topActivity == null &&
                    WeltaViaApplication.getInstance().previousActivity == null) {
                WeltaViaApplication.getInstance().secondaryBannerAd.play(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().secondaryBannerAd != null) {
            Log.d("VideoListFragmentNew", "going to onPause ---- pause");
            WeltaViaApplication.getInstance().secondaryBannerAd.pause();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tab_layout);
        subViewPager = view.findViewById(R.id.pager);
        subViewPager.setOffscreenPageLimit(0);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        stickyAdsLayout = (LinearLayout) view.findViewById(R.id.stickyAdsView);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.black));
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipRefreshLayout);
        listType = new TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Hides the pull spinner at once, then clears the list and paging so refreshData
            // reloads from the first page.
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                clearVideos();
                refreshData();
            }
        });
        Analytics2.trackScreen(activity, 1);
        // The ad map must be built before showStickyAd reads its "STICKY_50" entry and before any
        // parse inserts banner rows.
        buildBannerAds();
        showStickyAd();

        if (activity != null) {
            activity.maybeShowInterstitial();
        }

        // Runs on every scroll state change, not only when scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Returns -1 when no row is fully visible; the holder lookup then finds nothing
                // and no binding happens.
                int visibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(visibleItemPosition);

                // Hide the overlay image of the fully visible video item
                if (viewHolder != null) {
                    if (viewHolder instanceof VideoViewHolder2) {
                        VideoViewHolder2 videoViewHolder = (VideoViewHolder2) viewHolder;
                        if (videoViewHolder.transparentImage.getWindowVisibility() == View.VISIBLE) {
                            videoViewHolder.transparentImage.setVisibility(View.GONE);
                        }
                    } else if (viewHolder instanceof YoutubeVideoPlayItemHolder) {
                        YoutubeVideoPlayItemHolder videoViewHolder = (YoutubeVideoPlayItemHolder) viewHolder;
                        if (videoViewHolder.transparentImage.getWindowVisibility() == View.VISIBLE) {
                            videoViewHolder.transparentImage.setVisibility(View.GONE);
                        }
                    }
                }

                int last = firstLayoutManager.findLastCompletelyVisibleItemPosition();
                int first = visibleItemPosition;
                // The fully visible row becomes current and is bound, unless a programmatic scroll
                // is running.
                if (first != -1) {
                    if (!autoScrolling) {
                        currentPosition = first;
                        bindItemAt(first, false);
                    }
                }
            }


        });

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (needsReload) {
            showBusy();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bindFirstVisibleItem();
            }
        }, 2000);
    }

    /**
     * Loads the "STICKY_50" banner into the sticky strip; without that entry the strip stays empty
     * on a black background.
     */
    private void showStickyAd() {
        stickyAdsLayout.setBackgroundColor(getResources().getColor(R.color.black));
        if (bannerAdsBySection != null && bannerAdsBySection.containsKey("STICKY_50")) {
            HomeBannerAdsModel homeBannerAdsModel50 = bannerAdsBySection.get("STICKY_50");
            AdsViewHolder.loadBanner(homeBannerAdsModel50, stickyAdsLayout, null, activity, false);
        }
    }

    /**
     * Tabs are built only for a non-empty list; otherwise nothing is shown in tab mode.
     */
    private void setupSections(final ArrayList<Sections> sections) {
        if (sections != null && sections.size() > 0) {
            setupTabs(sections);
        }
    }


    /**
     * Reads the "Videos" array and "totalpage"; a response without "Videos" changes nothing.
     * Entries with no news type get "videos". On page 0 the old rows are removed first, so a
     * cached parse followed by a fresh parse replaces rather than duplicates. Example: 10 rows
     * exist on page 1 and the batch is 8 videos plus one ad, so the list grows to 19 and
     * setupAdapter(10) announces 9 inserted rows.
     */
    private void parseVideoList(JSONObject jsonObject) {
        try {
            JSONArray items = null;
            if (jsonObject.has("Videos")) {
                items = jsonObject.getJSONArray("Videos");
            }
            if (jsonObject.has("totalpage")) {
                totalPages = jsonObject.getInt("totalpage");
            }
            if (jsonObject.has("threshold")) {
                int threshold = jsonObject.getInt("threshold");
            }

            if (items != null) {
                ArrayList<CommonNewsModel> commonNewsModelArrayList = gson.fromJson(items.toString(), listType);
                for (CommonNewsModel c : commonNewsModelArrayList) {
                    if (TextUtils.isEmpty(c.getNews_type())) {
                        c.setNews_type("videos");
                    }
                }
                if (pageIndex == 0) {
                    int removeSize = videoItems.size();
                    videoItems.clear();
                    if (adapter != null) {
                        adapter.notifyItemRangeRemoved(0, removeSize);
                    }
                }
                commonNewsModelArrayList = insertBannerAds(commonNewsModelArrayList);
                videoItems.addAll(commonNewsModelArrayList);
                setupAdapter(videoItems.size() - commonNewsModelArrayList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Adds one ad row at index 5 only on pages 0 and 1, of type "ATF_250" and "BTF_1_250"
     * respectively. The insert pushes the old item 5 to index 6 and the loop moves on, so it fires
     * once. A 10-video first page becomes 11 rows; a batch of five or fewer gets no ad. The same
     * list is returned.
     */
    private ArrayList<CommonNewsModel> insertBannerAds(ArrayList<CommonNewsModel> items) {
        for (int i = 0; i < items.size(); i++) {
            String adsType = null;
            if (i == 5 && pageIndex == 0) {
                adsType = "ATF_250";
                insertBannerAd(items, adsType, i);
            } else if (i == 5 && pageIndex == 1) {
                adsType = "BTF_1_250";
                insertBannerAd(items, adsType, i);
            }

        }

        return items;
    }

    /**
     * Builds a placeholder row that carries the ad model; an unknown type or a null model adds
     * nothing.
     */
    private void insertBannerAd(ArrayList<CommonNewsModel> items, String adsType, int index) {
        if (adsType != null && bannerAdsBySection != null) {
            if (bannerAdsBySection.containsKey(adsType)) {
                HomeBannerAdsModel homeBannerAdsModel = bannerAdsBySection.get(adsType);
                if (homeBannerAdsModel != null) {
                    CommonNewsModel adsModel = new CommonNewsModel();
                    adsModel.setAdsId(homeBannerAdsModel.getAdsid());
                    adsModel.setAdView(true);
                    // Holder type of a banner ad row
                    adsModel.setHolderType(203);
                    adsModel.setHomeBannerAdsModel(homeBannerAdsModel);
                    items.add(index, adsModel);
                }
            }
        }
    }

    /**
     * Copies each section-page ad of the selected channel into a new model stamped with
     * System.nanoTime and keys it by ad type, so a later entry of the same type replaces an
     * earlier one. With no channel or no ads the map is empty.
     */
    public void buildBannerAds() {
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null) {
            ArrayList<HomeBannerAdsModel> sectionPageAds = WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();
            if (sectionPageAds != null && sectionPageAds.size() > 0) {
                bannerAdsBySection = new HashMap<>();
                for (HomeBannerAdsModel homeBannerAdsModel : sectionPageAds) {
                    HomeBannerAdsModel adsModel = new HomeBannerAdsModel();
                    adsModel.setAdsid(homeBannerAdsModel.getAdsid());
                    adsModel.setAdsType(homeBannerAdsModel.getAdsType());
                    adsModel.setShowAds(homeBannerAdsModel.isShowAds());
                    adsModel.setAdsPosition(homeBannerAdsModel.getAdsPosition());
                    adsModel.setAdsHeight(homeBannerAdsModel.getAdsHeight());
                    adsModel.setAdsWidth(homeBannerAdsModel.getAdsWidth());
                    adsModel.setFulid(homeBannerAdsModel.isFulid());
                    adsModel.setShowAds(homeBannerAdsModel.isShowAds());
                    adsModel.setNanoTime(System.nanoTime());
                    adsModel.setSectionName(homeBannerAdsModel.getSectionName());
                    bannerAdsBySection.put(homeBannerAdsModel.getAdsType(), adsModel);
                }

            } else {
                bannerAdsBySection = new HashMap<>();
            }

        } else {
            bannerAdsBySection = new HashMap<>();
        }
    }

    /**
     * Loads whatever page pageIndex currently names; loadVideos builds the url itself.
     */
    public void refreshData() {
        String params = buildPageUrl();
        loadVideos();
    }

    /**
     * The same string is the request url and the cache key. Page 0 gives sectionUrl unchanged;
     * page 2 gives sectionUrl + "?page=2".
     */
    private String buildPageUrl() {
        String params = null;
        params = sectionUrl;
        if (pageIndex != 0) {
            params = params + "?page=" + pageIndex;
        }
        return params;
    }

    /**
     * Puts a tab for the parent section itself in front, using sectionUrl and tabName, unless the
     * first sub-section already has that title ignoring case, which changes the passed list in
     * place. Example: parent "Sports" with "Cricket" and "Football" gives three tabs; sub-sections
     * starting with "sports" give two.
     */
    private void setupTabs(final ArrayList<Sections> sections) {
        Sections section = new Sections();
        section.setSection_url(sectionUrl);
        section.setTitle(tabName);
        if (!tabName.equalsIgnoreCase(sections.get(0).getTitle())) {
            sections.add(0, section);
        }
        for (Sections tab : sections) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.getTitle()));
        }
        addSubTabs();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Keeps the tab indicator in step with pager swipes; the reverse direction is handled by
        // the tab listener in setupSubSectionPager.
        subViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        setupSubSectionPager(sections);
    }

    /**
     * Gives every tab a custom view whose title is changed to sentence case, for example "CRICKET
     * NEWS" becomes "Cricket news"; each title needs at least one character for substring(0, 1).
     */
    private void addSubTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i) != null) {
                View inflateView = LayoutInflater.from(activity)
                        .inflate(R.layout.sub_tab_layout, null);
                WeltaViaTextView tabNameTV = (WeltaViaTextView) inflateView.findViewById(R.id.tabNameTV);
                tabNameTV.setText(Objects.requireNonNull(tabLayout.getTabAt(i)).getText());
                String value = tabNameTV.getText().toString();
                value = value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
                tabNameTV.setText(value);
                tabNameTV.setTextColor(activity.getResources().getColor(R.color.white));
                tabNameTV.setTypeface(WeltaViaApplication.getInstance().nunitoSansExtraBold);
                Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(inflateView);
            }
        }
    }

    /**
     * The pager adapter uses the child fragment manager, so the section fragments are nested in
     * this one. Page changes and tab clicks both route through updateTabStyle, and tab 0 is styled
     * directly to match the pager's starting page.
     */
    private void setupSubSectionPager(final ArrayList<Sections> sections) {
        SectionPagerAdapter adapter = new SectionPagerAdapter(activity, getChildFragmentManager(), sections);
        subViewPager.setAdapter(adapter);
        subViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Sections section = sections.get(i);
                updateTabStyle(true, Objects.requireNonNull(tabLayout.getTabAt(i)));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                subViewPager.setCurrentItem(tab.getPosition());
                updateTabStyle(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        subViewPager.setCurrentItem(0);
        updateTabStyle(true, Objects.requireNonNull(tabLayout.getTabAt(0)));
    }

    /**
     * Only tabs with a custom view from addSubTabs are restyled. Selected tabs get the selected
     * background and all caps; unselected ones get white text and their title put back in sentence
     * case, since all caps changes only how the text is shown.
     */
    private void updateTabStyle(boolean isSelected, TabLayout.Tab tab) {
        View inflateView = tab.getCustomView();
        if (inflateView != null) {
            WeltaViaTextView tabNameTV = (WeltaViaTextView) inflateView.findViewById(R.id.tabNameTV);
            LinearLayout tabLL = (LinearLayout) inflateView.findViewById(R.id.tabLL);
            if (isSelected) {
                tabLL.setBackground(activity.getDrawable(R.drawable.sub_tab_selected_bg));
                tabNameTV.setTextAppearance(activity, R.style.sub_tab_unselect_style);
                tabNameTV.setAllCaps(true);
            } else {
                tabLL.setBackground(activity.getDrawable(R.drawable.sub_tab_unselected_bg));
                tabNameTV.setTextColor(activity.getResources().getColor(R.color.white));
                tabNameTV.setAllCaps(false);
                String name = tabNameTV.getText().toString();
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
                tabNameTV.setText(name);
            }

            tabNameTV.setTypeface(WeltaViaApplication.getInstance().nunitoSansExtraBold);
            tab.setCustomView(inflateView);
        }
    }

    /**
     * Moves to the next row, for example from 4 to 5, and makes it current at once. After one
     * second it raises autoScrolling for another second, smooth-scrolls to that row and forces a
     * bind. A row that is an ad holder becomes current but is not bound as a video.
     */
    public void scheduleScrollAfterDelay() {
        int last = currentPosition + 1;
        currentPosition = last;
        bindHolderAt(last, true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoScrolling = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoScrolling = false;
                    }
                }, 1000);

                layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), currentPosition);
                bindItemAt(currentPosition, true);
            }
        }, 1000);
    }


    /**
     * Does nothing for an empty list. The first data creates the adapter and layout manager; later
     * calls announce only the new block, for example itemPosition 10 with 19 rows gives
     * notifyItemRangeInserted(10, 9). Both paths clear the recycled pool so rows get new holders
     * instead of reused ones.
     */
    private void setupAdapter(int itemPosition) {
        if (videoItems != null && videoItems.size() > 0) {
            if (adapter == null) {
                recyclerView.getRecycledViewPool().clear();
                firstLayoutManager = new CustomGridLayoutManager(activity);
                adapter = new VideoGalleryAdapter2(videoItems, activity, this);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(firstLayoutManager);
                layoutManager = (CustomGridLayoutManager) recyclerView.getLayoutManager();
                recyclerView.setItemAnimator(null);
            } else {
                recyclerView.getRecycledViewPool().clear();
                adapter.notifyItemRangeInserted(itemPosition, videoItems.size() - itemPosition);
            }
        }
    }

    /**
     * The application holds a single current holder; if the old one is a VideoViewHolder its
     * player is hidden before the slot is overwritten, even when the same holder is passed again.
     */
    public void setCurrentHolder(RecyclerView.ViewHolder viewHolder) {
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().viewHolder != null &&
                    WeltaViaApplication.getInstance().viewHolder instanceof VideoViewHolder) {
                ((VideoViewHolder) WeltaViaApplication.getInstance().viewHolder).hidePlayer();
            }
            WeltaViaApplication.getInstance().viewHolder = viewHolder;
        }
    }


    /**
     * Like bindItemAt but only switches the current holder: it does not check for activities on
     * top, bind a video or touch autoScrolling.
     */
    private void bindHolderAt(int position, boolean calculateVisibility) {
        try {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().viewHolder != null) {
                    int runningAdapterPosition = WeltaViaApplication.getInstance().viewHolder.getAdapterPosition();
                    if (!calculateVisibility && runningAdapterPosition == adapterPosition) {
                        return;
                    }
                }

                setCurrentHolder(viewHolder);
            }
        } catch (Exception e) {
            ExceptionLogger.logException("VideoListFragmentNew", e);
        }
    }

    /**
     * On a cache hit the page is shown at once and cachedStart records where its rows begin, for
     * example 0 when the list was empty; a refresh is tried only when online. On a miss the
     * network is always asked. A bad cached JSON string is printed and nothing loads.
     */
    private void loadVideos() {
        try {
            String params = buildPageUrl();
            CachedResponse2 cached = RealmController.getInstance().findGalleryEntry(params);
            if (cached != null) {
                cachedJson = new JSONObject(cached.getResponse());
                hideBusy();
                cachedStart = videoItems.size();
                parseVideoList(cachedJson);
                if (AppUtils.isNetworkAvailable(activity)) {
                    logPagination(params);
                    loadFromNetworkOrCache(params, true);
                }
            } else {
                cachedStart = -1;
                logPagination(params);
                loadFromNetworkOrCache(params, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The sectionUrl parameter is the page url to request, while this.sectionUrl is the key of the
     * last-refresh time that onJsonResponse stores. With a cache present, a request goes out only
     * if no time was ever stored ("SL-0") or it is older than the remote-config minutes: with 5
     * minutes the limit is 300000 ms, so a time saved 6 minutes earlier (360000 ms) is refreshed
     * ("SL-1").
     */
    private void loadFromNetworkOrCache(String sectionUrl, boolean isCacheExist) {
        if (!isCacheExist) {
            requestSection(sectionUrl, 22, true, false);
        } else {
            // Cache freshness is tracked per section, not per page
            if (this.sectionUrl != null) {
                String logContent = "";
                if (PrefsHelper.getLong(this.sectionUrl, activity) == 0) {
                    logContent = "SL-0";
                } else if ((System.currentTimeMillis() - PrefsHelper.getLong(this.sectionUrl, activity))
                        > RemoteConfigHelper.getListingSessionCacheTime() * 60 * 1000) {
                    logContent = "SL-1";
                } else {
                    return;
                }
                Log.e("updateTime", logContent);
                requestSection(sectionUrl, 22, true, false);
            }
        }
    }

    /**
     * Request code 22 is the one onJsonResponse handles; shouldCache is passed on to the base
     * loader as it is.
     */
    private void requestSection(String sectionUrl, int requestCode, boolean shouldCache, boolean makeSectionRequest) {
        if (pageIndex == 0 && makeSectionRequest) {
            needsReload = true;
        }
        loadUrlForced(sectionUrl, requestCode, shouldCache);
    }


    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject json) {
        needsReload = false;
        hideBusy();
        if (requestCode == 22 && null != json) {
            serverMessage = url;
            fetchedJson = json;
            try {
                if (sectionUrl != null) {
                    PrefsHelper.putLong(sectionUrl, System.currentTimeMillis(), activity);
                    new SectionFeedLoadTask().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public void onNetworkError(int requestCode, String response, com.android.volley.VolleyError error) {
        super.onNetworkError(requestCode, response, error);
        needsReload = false;
        hideBusy();
    }

    /**
     * As an inner class the task reads and changes the fragment's fields, so it must run after
     * fetchedJson is set and uses whatever pageIndex holds when it runs.
     */
    @SuppressLint("StaticFieldLeak")
    class SectionFeedLoadTask extends AsyncTask<Object, Integer, Boolean> {

        // Returns true when the first item of the fresh feed differs from the cached one
        @Override
        protected Boolean doInBackground(Object... objects) {
            // A fresh response without "Videos" leaves listItems null; the next block's exception
            // is caught and the result is false, meaning no clear.
            JSONArray listItems = null;
            ArrayList<CommonNewsModel> serverList = null;
            ArrayList<CommonNewsModel> cacheList = null;
            JSONArray cacheListItems = null;
            try {
                if (fetchedJson.has("Videos")) {
                    listItems = fetchedJson.getJSONArray("Videos");
                }
                if (cachedJson != null && cachedJson.has("Videos")) {
                    cacheListItems = cachedJson.getJSONArray("Videos");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                serverList = gson.fromJson(listItems.toString(), listType);
                if (cacheListItems != null) {
                    cacheList = gson.fromJson(cacheListItems.toString(), listType);
                }
                if (cacheListItems != null) {
                    cacheList = gson.fromJson(cacheListItems.toString(), listType);
                }
                if (cacheList != null && cacheList.size() > 0) {
                    if (serverList != null && serverList.size() > 0) {
                        // Only the first page is compared, and ids match ignoring case: a cached
                        // first id "a1" against a fresh "A1" counts as unchanged.
                        if (pageIndex == 0) {
                            String serverId = serverList.get(0).getId();
                            String cacheId = cacheList.get(0).getId();
                            if (!serverId.equalsIgnoreCase(cacheId)) {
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
        protected void onPostExecute(Boolean shouldClearOldList) {
            super.onPostExecute(shouldClearOldList);
            if (shouldClearOldList) {
                if (pageIndex == 0) {
                    clearVideos();
                }
            }
            if (pageIndex != 0) {
                removeStoredPage(videoItems, cachedStart, adapter);
            }
            if (fetchedJson != null) {
                parseVideoList(fetchedJson);
                CachedResponse2 toSave = new CachedResponse2();
                toSave.setUrl(serverMessage);
                toSave.setResponse(fetchedJson.toString());
                RealmController.getInstance().saveGalleryEntry(toSave);
            }
        }

    }
}

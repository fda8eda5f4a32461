/*
 * Shows one news section either as tabs or as a paged list, with an optional stock ticker above
 * it. In onCreate, sub-sections parsed from the subSectionUrl extra become tabs in a ViewPager,
 * with the parent section first; without them the list is loaded page by page, from the network as
 * request 11 or from the Realm cache when offline. Every request goes through requestData and
 * comes back in onJsonResponse, which branches on reqId: 11 feeds parseResponse and appendNews,
 * and 4 feeds the NSE/BSE marquee. The marquee's views, timers and scroll loop exist only after
 * setupMarquee, and onDestroy cancels the timers and the scroll loop.
 */
package com.weltavia.hindinews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.MarqueeAdapter;
import com.weltavia.hindinews.adapter.SectionNewsAdapter;
import com.weltavia.hindinews.adapter.SectionPagerAdapter2;
import com.weltavia.hindinews.realmmodel.CachedResponse;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.MarqueeResponseModel;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.piStats.PiStatsHelper;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.CustomSmoothLayoutManager;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindinews.viewholder.AdsViewHolder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySectionSubSectionList extends BaseActivity {
    /**
     * Backing list of the list adapter. It holds news rows (holder type 24 for the first, 25
     * after), ad rows (203) and one footer row (28) at the end after each page. The adapter wraps
     * this same list, so changing it and notifying is enough to redraw.
     */
    private ArrayList<CommonNewsModel> newsList = new ArrayList<>();
    private String sectionUrl;
    private String keyTitle;
    /**
     * Gson type for ArrayList<CommonNewsModel>. It is set in onCreate before any request is sent,
     * and parseNewsList and parseResponse rely on it.
     */
    private Type newsListType;
    private ViewPager pager;
    private TabLayout tabLayout;
    private RecyclerView newsRecyclerView;
    private SectionNewsAdapter newsAdapter;
    private LinearLayout stickyAdsView;
    /**
     * 0 means no "totalpage" has been read yet, and loadMore then does nothing.
     */
    private int totalPages = 0;
    /**
     * Page 0 is the first page and uses sectionUrl unchanged; later pages get a page parameter in
     * buildPageUrl.
     */
    private int pageNumber = 0;
    BaseActivity activity;
    View marqueeLayout;
    MarqueeResponseModel nseMarqueeModel, bseMarqueeModel;
    MarqueeAdapter marqueeAdapter;
    RecyclerView marqueeRecycler;
    private LinearLayout dropdownLayout;
    private LinearLayout dropdownBottomLayout;
    private View marqueeLine;
    private WeltaViaTextView dropdownText;
    private WeltaViaTextView dropdownBottomText;
    private WeltaViaTextView lastUpdateText;
    private ImageView dropdownIcon;
    private LinearLayout dropdownSelect;
    /**
     * The NSE timer runs for 60 s and the BSE timer for 300 s. Each one replaces itself on finish,
     * so the fields always hold the live timer that onDestroy cancels.
     */
    private CountDownTimer nseRefreshTimer, bseRefreshTimer;
    /**
     * These remember the running scroll loop, so stopMarqueeScroll can cancel it before a new one
     * starts or when the screen is destroyed.
     */
    private Handler marqueeHandler;
    private Runnable marqueeRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_subsection_list);

        final CardView subsectionCardFloatingBtn = (CardView) findViewById(R.id.subsectionCardFloatingBtn);
        final TextView subsectionCardFloatingTV = (TextView) findViewById(R.id.subsectionCardFloatingTV);

        activity = ActivitySectionSubSectionList.this;

        // The anonymous subclass keeps the generic element type at runtime, so Gson builds
        // CommonNewsModel items rather than plain maps.
        newsListType = new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        pager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        newsRecyclerView = (RecyclerView) findViewById(R.id.sectionNewsRecycleView);
        stickyAdsView = (LinearLayout) findViewById(R.id.stickyAdsView);

        sectionUrl = getIntent().getStringExtra("sectionUrl");
        keyTitle = getIntent().getStringExtra("keyTitle");
        setupHeader(keyTitle);
        final String subSectionUrl = getIntent().getStringExtra("subSectionUrl");

        MenuAndSettingModel menuAndSettingsObj = null;
        // The extra holds JSON for a MenuAndSettingModel; Gson returns null for a null string,
        // which leaves sectionNewsList empty.
        menuAndSettingsObj = new Gson().fromJson(subSectionUrl, MenuAndSettingModel.class);

        ArrayList<CommonNewsModel> sectionNewsList = new ArrayList<>();
        // For example, two sub-sections give three tabs: the parent titled keyTitle, then both
        // sub-sections in their given order.
        if (menuAndSettingsObj != null && menuAndSettingsObj.getSub_sections() != null && menuAndSettingsObj.getSub_sections().size() > 0) {
            // The parent section becomes the first tab
            CommonNewsModel parentSection = new CommonNewsModel();
            parentSection.setTitle(keyTitle);
            parentSection.setSection_url(sectionUrl);
            parentSection.setSection_s3_url(sectionUrl);
            sectionNewsList.add(parentSection);

            int size = menuAndSettingsObj.getSub_sections().size();
            for (int i = 0; i < size; i++) {
                Sections section = menuAndSettingsObj.getSub_sections().get(i);
                CommonNewsModel model = new CommonNewsModel();
                model.setTitle(section.getTitle());
                model.setSection_url(section.getSection_url());
                model.setSection_s3_url(section.getSection_s3_url());
                model.setNews_type(section.getNews_type());
                sectionNewsList.add(model);
            }
        }
        // A non-empty list means tabs, each loading its own content; otherwise this screen loads
        // sectionUrl itself into the RecyclerView.
        if (sectionNewsList.size() > 0) {
            newsRecyclerView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            showSubSections(sectionNewsList);
        } else {
            newsRecyclerView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            loadPage();
        }
        // Marquee views and timers exist only when this is enabled. Every reqId 4 request comes
        // from code set up in setupMarquee, so onJsonResponse can use the marquee views for those
        // responses.
        if (RemoteConfigHelper.isTickerEnabled()) {
            setupMarquee();
        }
        setupPromoBanner(subsectionCardFloatingBtn, subsectionCardFloatingTV);
    }

    /**
     * The footer is always the last element, which lets appendNews drop it with a single remove of
     * the last index when the next page arrives.
     */
    private void addFooterItem(ArrayList<CommonNewsModel> sectionNewsList) {
        CommonNewsModel model = new CommonNewsModel();
        model.setHolderType(28);
        sectionNewsList.add(model);
    }

    /**
     * Appends at the current end of newsList, so appendNews calls it just before adding the next
     * news row. A null id, or no banner config for it, adds nothing.
     */
    private void addAdItem(String adsid) {
        if (adsid != null) {
            HomeBannerAdsModel model = AppUtils.getBannerAd(adsid);
            if (model != null) {
                CommonNewsModel adItem = new CommonNewsModel();
                adItem.setAdsId(model.getAdsid());
                adItem.setAdView(true);
                adItem.setHolderType(203);
                adItem.setHomeBannerAdsModel(model);
                newsList.add(adItem);
            }
        }
    }

    private void scheduleBseRefresh() {

        // Runs once after 300000 ms (5 minutes), with empty 1 s ticks. onFinish fetches BSE data
        // and starts a new timer, so refreshes repeat until onDestroy cancels the current one.
        bseRefreshTimer = new CountDownTimer(300000, 1000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                fetchMarketData("BSE");

                scheduleBseRefresh();

            }
        }.start();
    }

    /**
     * A null or empty type does nothing. The shared reqId 4 response is matched to its market by
     * its request url.
     */
    private void fetchMarketData(String marketType) {
        // NSE and BSE each map to their configured ticker url. The response comes back as reqId 4
        // for both, so onJsonResponse tells them apart by that url.
        if (marketType != null) {
            if (!marketType.equals("")) {
                String url = "";
                if (marketType.equals("NSE")) {
                    url = RemoteConfigHelper.getNseUrl();
                } else if (marketType.equals("BSE")) {
                    url = RemoteConfigHelper.getBseUrl();
                }

                if (url != null) {
                    requestData(4, true, url);
                }
            }
        }
    }

    /**
     * Both list pages (11) and ticker data (4) use this path, and the reqId chooses the branch in
     * onJsonResponse or onNetworkError.
     */
    private void requestData(int reqId, boolean showLoader, String url) {
        refreshRequest(url, reqId, showLoader);
    }

    private void scheduleNseRefresh() {
        // Same self-restarting chain as the BSE timer, but every 60000 ms (1 minute).
        nseRefreshTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                fetchMarketData("NSE");

                scheduleNseRefresh();

            }
        }.start();
    }


    /**
     * Builds the url for the current pageNumber. An empty url only shows a toast. Offline, it
     * shows whatever is cached for that exact url, then a toast. Otherwise it fetches the page as
     * request 11.
     */
    private void loadPage() {
        String url = buildPageUrl();

        if (TextUtils.isEmpty(url)) {
            showToast("can't find story url");
            return;
        }

        if (!AppUtils.isNetworkAvailable(this)) {
            loadCachedResponse(url);
            showToast("Internet connection not available");
            return;
        }

        Log.d("pagination", url);
        Log.d("pagination", "__________________________________________________________________");

        loadFromNetwork(url);
    }

    /**
     * The adapter gets the same list used for the tabs, so page i and tab i refer to the same
     * section.
     */
    private void setupViewPager(final ArrayList<CommonNewsModel> sectionNewsModelList) {
        SectionPagerAdapter2 adapter = new SectionPagerAdapter2(ActivitySectionSubSectionList.this,
                getSupportFragmentManager(), sectionNewsModelList);

        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indexing is safe because the pages come from this same list, and it reports each
                // selected section as its own screen view.
                CommonNewsModel model = sectionNewsModelList.get(position);
                trackScreenView(AppUtils.buildAnalyticsKey("Section Listing", model.getTitle(), ""));
                System.out.print("");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Tab taps move the pager here; the TabLayoutOnPageChangeListener added in
                // setupTabs handles the reverse direction, so the two stay in step.
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });

        // Opens on the first tab, which for intent-built tabs is the parent section.
        pager.setCurrentItem(0);
    }

    /**
     * The first call builds the adapter and layout manager around newsList; later calls just clear
     * cached holders and rebind all rows. Rows change type between pages as footers are removed
     * and ads are added.
     */
    private void refreshNewsAdapter() {
        if (newsAdapter != null && newsRecyclerView != null) {
            newsRecyclerView.getRecycledViewPool().clear();
            newsAdapter.notifyDataSetChanged();
        } else if (newsList != null && newsRecyclerView != null) {
            newsRecyclerView.getRecycledViewPool().clear();
            newsAdapter = new SectionNewsAdapter(newsList, ActivitySectionSubSectionList.this, null);
            newsRecyclerView.setHasFixedSize(true);
            newsRecyclerView.setAdapter(newsAdapter);
            LinearLayoutManager manager = new LinearLayoutManagerWrapper(ActivitySectionSubSectionList.this, LinearLayoutManager.VERTICAL, false);
            newsRecyclerView.setLayoutManager(manager);
            newsRecyclerView.setAnimation(null);
        }
    }

    // ------------------------------------------------- MAPPING RESPONSE ------------------------------------------------------------------
    private String buildPageUrl() {
        // For example, at page 2 "…?sectionid=5" becomes "…?sectionid=5&page=2" and "…/list.php"
        // becomes "…/list.php?page=2". At page 0, or when neither marker is present, sectionUrl is
        // returned unchanged.
        if (sectionUrl != null && sectionUrl.contains("sectionid=") && pageNumber != 0) {
            return new StringBuilder().append(sectionUrl).append("&page=").append(pageNumber).toString();
        } else if (sectionUrl != null && sectionUrl.contains(".php") && pageNumber != 0) {
            return new StringBuilder().append(sectionUrl).append("?page=").append(pageNumber).toString();
        }

        return sectionUrl;
    }

    /**
     * Picks the array key: "news" first, then "blognews", then the first key in the object. An
     * empty first key returns null. With no keys at all, next() throws, and the exception reaches
     * handleResponse's catch.
     */
    private ArrayList<CommonNewsModel> parseNewsList(JSONObject rootObject) throws JSONException {
        String key = "";
        if (rootObject.has("news")) {
            key = "news";
        } else if (rootObject.has("blognews")) {
            key = "blognews";
        } else if (rootObject.keys() != null) {
            if (!TextUtils.isEmpty(rootObject.keys().next())) {
                key = (String) rootObject.keys().next();
            } else {
                return null;
            }
        } else {
            return null;
        }

        JSONArray newsArray = rootObject.getJSONArray(key);
        return gson.fromJson(newsArray.toString(), newsListType);
    }

    /**
     * Looks the response up by the page url. Any exception is printed, and a missing entry does
     * nothing at all, not even an adapter refresh.
     */
    private void loadCachedResponse(String path) {
        String response = null;

        try {
            CachedResponse cachedResponse = RealmController.getInstance().findSectionNews(path);
            if (cachedResponse != null) {
                response = cachedResponse.getResponse();
                JSONObject jsonResponse = new JSONObject(response);
                handleResponse(jsonResponse);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The adapter refresh is in finally, so rows appended before a parse failure are still shown.
     */
    private void handleResponse(JSONObject response) {
        try {
            parseResponse(response);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            refreshNewsAdapter();
        }
    }

    /**
     * totalPages is updated from every response. A "sub_sections" or "sub_section" array takes
     * precedence and switches the screen to tabs; only without it are the news items appended to
     * the list.
     */
    private void parseResponse(JSONObject response) throws JSONException {
        if (response.has("totalpage")) {
            int totalPage = response.getInt("totalpage");
            totalPages = totalPage;
        }

        ArrayList<CommonNewsModel> subSectionModels = null;
        if (response.has("sub_sections")) {
            JSONArray array = response.getJSONArray("sub_sections");
            subSectionModels = gson.fromJson(array.toString(), newsListType);
        } else if (response.has("sub_section")) {
            JSONArray array = response.getJSONArray("sub_section");
            subSectionModels = gson.fromJson(array.toString(), newsListType);
        }

        ArrayList<CommonNewsModel> sectionNewsList = parseNewsList(response);

        if (subSectionModels != null && subSectionModels.size() > 0) {
            this.newsRecyclerView.setVisibility(View.GONE);
            this.tabLayout.setVisibility(View.VISIBLE);
            showSubSections(subSectionModels);
        } else if (sectionNewsList != null && sectionNewsList.size() > 0) {
            // The sticky banner is a single view, so it is loaded only with the first page.
            if (pageNumber == 0) {
                loadSectionAds();
            }
            appendNews(sectionNewsList);
            this.newsRecyclerView.setVisibility(View.VISIBLE);
            this.tabLayout.setVisibility(View.GONE);
        }
    }

    private void loadSectionAds() {
        String placement = AppUtils.getAdPlacementName(901);
        loadAds(placement, ActivitySectionSubSectionList.this);
    }

    /**
     * Copies the selected channel's section-page ad config for this placement into a new model and
     * loads it into stickyAdsView. Any exception is printed and no banner appears.
     */
    private void loadAds(String placement, BaseActivity activity) {
        try {
            HomeBannerAdsModel model = new HomeBannerAdsModel();
            if (WeltaViaApplication.getInstance() != null) {
                AppUtils.copyBannerAd(WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds(), placement, model);
                AdsViewHolder.loadBanner(model, stickyAdsView, null, activity, false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null or empty list leaves the tabs as they are.
     */
    private void showSubSections(ArrayList<CommonNewsModel> sectionNewsList) {
        if (sectionNewsList != null && sectionNewsList.size() > 0) {
            setupTabs(sectionNewsList);
        }
    }

    /**
     * Binds the ticker views, selects NSE 100 ms later, wires the dropdown, and starts both
     * refresh timers. Touches on the ticker list are swallowed, so it moves only by the
     * auto-scroll loop. Tapping clickLL opens the detail with whichever NSE and BSE models have
     * arrived so far.
     */
    private void setupMarquee() {
        marqueeLayout = findViewById(R.id.marqueelayout);
        dropdownLayout = marqueeLayout.findViewById(R.id.dropdown_layout);
        dropdownBottomLayout = marqueeLayout.findViewById(R.id.dropdown_bottomlayout);
        marqueeLine = marqueeLayout.findViewById(R.id.marquee_line);
        dropdownText = marqueeLayout.findViewById(R.id.dropdown_text);
        dropdownBottomText = marqueeLayout.findViewById(R.id.dropdown_bottomtext);
        dropdownIcon = marqueeLayout.findViewById(R.id.dropdown_icon);
        dropdownSelect = marqueeLayout.findViewById(R.id.dropdown_select);
        lastUpdateText = marqueeLayout.findViewById(R.id.lastupdatetime);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectMarket("default");
            }
        }, 100);


        dropdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the row offering the other market, along with its divider and arrow.
                if (dropdownBottomLayout.getVisibility() == View.VISIBLE) {
                    dropdownBottomLayout.setVisibility(View.GONE);
                    marqueeLine.setVisibility(View.GONE);
                    dropdownIcon.setImageResource(R.drawable.dropdown);
                } else {
                    dropdownBottomLayout.setVisibility(View.VISIBLE);
                    marqueeLine.setVisibility(View.VISIBLE);
                    dropdownIcon.setImageResource(R.drawable.dropdown_up);
                }

                // The label shows the saved fetch time of the market currently on top, which
                // onJsonResponse stores under "nseUpdateTime" or "bseUpdateTime".
                if (dropdownText.getText().toString().equals("NSE")) {
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(PrefsHelper.getLong("nseUpdateTime", activity)));
                } else if (dropdownText.getText().toString().equals("BSE")) {
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(PrefsHelper.getLong("bseUpdateTime", activity)));
                }
            }
        });

        dropdownBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom row always names the market that is not selected, so tapping it swaps
                // the selection and requests that market's data.
                if (dropdownBottomText.getText().toString().equals("NSE")) {
                    selectMarket("NSE");

                    fetchMarketData("NSE");
                } else if (dropdownBottomText.getText().toString().equals("BSE")) {
                    selectMarket("BSE");

                    fetchMarketData("BSE");
                }
                dropdownBottomLayout.setVisibility(View.GONE);
                marqueeLine.setVisibility(View.GONE);
            }
        });

        marqueeRecycler = marqueeLayout.findViewById(R.id.recycler_marquee);
        marqueeRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, which blocks manual scrolling and flinging
                // of the ticker.
                return true;
            }
        });

        // The first fetch comes from the delayed default selection above, and these timers then
        // repeat it every 1 and every 5 minutes.
        scheduleNseRefresh();

        scheduleBseRefresh();

        LinearLayout liner = marqueeLayout.findViewById(R.id.clickLL);
        liner.setOnClickListener(v -> {
            openTickerDetail(nseMarqueeModel, bseMarqueeModel);
        });

    }


    /**
     * The busy dialog shown here is dismissed in onJsonResponse or onNetworkError.
     */
    private void loadFromNetwork(String url) {
        showBusyDialog();
        requestData(11, true, url);
    }


    /**
     * Appends one page of news to newsList. Ads are inserted when the list reaches 5 or 15 rows,
     * then a footer is added at the end. For example, a first page of 20 items gives news at
     * indices 0–4, an ad at 5, news at 6–14, an ad at 15, news at 16–21 and the footer at 22. A
     * second page first removes that footer (size 22), so neither ad slot matches again.
     */
    private void appendNews(ArrayList<CommonNewsModel> sectionNewsList) {
        String adPlacement = null;
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();
            // Drop the footer row left by the previous page
            boolean removeLoadAdapter = pageNumber > 0;
            if (removeLoadAdapter) {
                this.newsList.remove(this.newsList.size() - 1);
                this.newsRecyclerView.getRecycledViewPool().clear();
                this.newsAdapter.notifyDataSetChanged();
            }

            for (int i = 0; i < sectionNewsList.size(); i++) {
                CommonNewsModel model = sectionNewsList.get(i);
                // Only the very first row of the whole list gets type 24; every later news row, on
                // any page, gets 25.
                model.setHolderType(this.newsList.size() == 0 ? 24 : 25);
                // The size is checked before the news row is added, so the ad lands at index 5 or
                // 15 and pushes the news row after it.
                if (this.newsList.size() == 5) {
                    adPlacement = "ATF_250";
                    addAdItem(adPlacement);
                } else if (this.newsList.size() == 15) {
                    adPlacement = "BTF_1_250";
                    addAdItem(adPlacement);
                }

                this.newsList.add(model);
            }

            addFooterItem(newsList);
        }
    }


    /**
     * Sets up the included header: a back icon, the title in upper case when one is given, and a
     * hidden menu icon that would open MenuAndSetting over a cleared task top.
     */
    private void setupHeader(String tabTitle) {
        View header = findViewById(R.id.included);
        TextView headerText = (WeltaViaTextView) header.findViewById(R.id.headerText);
        ImageView leftHeaderIcon = (ImageView) header.findViewById(R.id.leftHeaderIcon);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));
        leftHeaderIcon.setVisibility(View.VISIBLE);

        ImageView rightHeaderIcon = (ImageView) header.findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.hamburger_new));
        rightHeaderIcon.setVisibility(View.GONE);
        rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setting = new Intent(ActivitySectionSubSectionList.this, MenuAndSetting.class);
                setting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PiStatsHelper.putReferrerExtras(setting, "Menu Setting", "Menu Setting", "Campation Icon");
                startActivity(setting);
            }
        });


        if (tabTitle != null) {
            headerText.setText(tabTitle.toUpperCase());
        }

    }

    // ------------------------------------ SHOW MARQUEE LOGIC ----------------------------------------------------

    private void showMarquee(MarqueeResponseModel marqueeResponseModel) {
        // Each response gets a new adapter, view pool and layout manager, then the scroll loop
        // restarts from the first item.
        marqueeRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        marqueeAdapter = new MarqueeAdapter(marqueeResponseModel.getTable());
        marqueeRecycler.setAdapter(marqueeAdapter);
        marqueeAdapter.notifyDataSetChanged();
        marqueeRecycler.setNestedScrollingEnabled(false);
        setupMarqueeLayoutManager();
        startMarqueeScroll();
    }

    /**
     * Adds one tab per model in list order. The TabLayoutOnPageChangeListener moves the selected
     * tab when the pager is swiped.
     */
    private void setupTabs(ArrayList<CommonNewsModel> sectionNewsList) {
        for (CommonNewsModel model : sectionNewsList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(model.getTitle());
            tabLayout.addTab(tab);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        setupViewPager(sectionNewsList);
    }

    private void setupMarqueeLayoutManager() {
        CustomSmoothLayoutManager layoutManager = new CustomSmoothLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        marqueeRecycler.setLayoutManager(layoutManager);
    }


    /**
     * "default" also closes the dropdown and then acts like "NSE". The top label shows the chosen
     * market and the bottom row the other. Any other value changes nothing.
     */
    private void selectMarket(String marketType) {
        if (marketType.equals("default")) {
            dropdownLayout.setVisibility(View.VISIBLE);
            dropdownBottomLayout.setVisibility(View.GONE);
            marqueeLine.setVisibility(View.GONE);
        }
        // "default" also selects NSE
        if (marketType.equals("default") || marketType.equals("NSE")) {
            dropdownText.setText("NSE");
            dropdownIcon.setImageResource(R.drawable.dropdown);
            dropdownBottomText.setText("BSE");
            fetchMarketData("NSE");
        } else if (marketType.equals("BSE")) {
            dropdownText.setText("BSE");
            dropdownIcon.setImageResource(R.drawable.dropdown);
            dropdownBottomText.setText("NSE");
            fetchMarketData("BSE");
        }
    }

    /**
     * Stops any earlier loop first, so only one runs at a time. With a delay of 0 the runnable
     * reposts itself on each turn of the message loop and smooth-scrolls one item further. When
     * position reaches the item count it wraps to 0 and scrolls to 1. With an empty adapter the
     * check 0 < 0 fails and the loop ends.
     */
    public void startMarqueeScroll() {
        stopMarqueeScroll();
        final int scrollSpeed = 0;
        final int[] index = {0};
        final Handler handler = new Handler();
        final Runnable scrollRecyclerRunnable = new Runnable() {
            int position = 0;

            @Override
            public void run() {
                if (position == marqueeAdapter.getItemCount())
                    position = 0;
                if (position < marqueeAdapter.getItemCount()) {
                    marqueeRecycler.smoothScrollToPosition(++position);
                    handler.postDelayed(this, scrollSpeed);
                }
            }
        };

        Log.e("marquee", "INDEX:" + index[0]);
        marqueeHandler = handler;
        marqueeRunnable = scrollRecyclerRunnable;
        handler.postDelayed(scrollRecyclerRunnable, scrollSpeed);

    }

    /**
     * Removes only the runnable recorded by the last startMarqueeScroll.
     */
    private void stopMarqueeScroll() {
        if (marqueeHandler != null && marqueeRunnable != null) {
            marqueeHandler.removeCallbacks(marqueeRunnable);
        }
    }


    // -------------------------------------------- LISTENERS ---------------------------------------------------------------------


    @Override
    public boolean onJsonResponse(int reqId, String rawRequest, JSONObject responseObject) {
        // Every response dismisses the dialog, including ticker responses that never showed it.
        dismissBusyDialog();
        // List pages are shown, and the raw JSON is then saved under rawRequest for
        // loadCachedResponse to find when offline.
        if (reqId == 11 && responseObject != null) {
            handleResponse(responseObject);
            CachedResponse cacheObj = new CachedResponse();
            cacheObj.setUrl(rawRequest);
            cacheObj.setResponse(responseObject.toString());
            RealmController.getInstance().saveSectionNews(cacheObj);
        } else if (reqId == 4 && responseObject != null) {
            dismissBusyDialog();
            MarqueeResponseModel marqueeResponseModel = gson.fromJson(responseObject.toString(), MarqueeResponseModel.class);
            // The market is found by comparing rawRequest with the configured urls; if both urls
            // are the same, NSE wins.
            boolean isNse = rawRequest != null && rawRequest.equals(RemoteConfigHelper.getNseUrl());
            boolean isBse = !isNse && rawRequest != null && rawRequest.equals(RemoteConfigHelper.getBseUrl());
            String selected = dropdownText.getText() != null ? dropdownText.getText().toString() : "";
            // A response for the market not on top is not shown, so a late reply cannot replace
            // the visible ticker. It is still stored below for the detail screen.
            if ((isNse && selected.equalsIgnoreCase("NSE")) || (isBse && selected.equalsIgnoreCase("BSE"))) {
                showMarquee(marqueeResponseModel);
                marqueeLayout.setVisibility(View.VISIBLE);
            }
            // The market is taken from the request url. Each response is stored, and its fetch
            // time is saved for the Last Updated label.
            if (isNse) {
                nseMarqueeModel = marqueeResponseModel;
                long time = System.currentTimeMillis();

                if (dropdownText.getText() != null && dropdownText.getText().toString().equalsIgnoreCase("NSE")) {
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(time));
                }

                PrefsHelper.putLong("nseUpdateTime", time, this);
            } else if (isBse) {
                bseMarqueeModel = marqueeResponseModel;
                long time = System.currentTimeMillis();

                if (dropdownText.getText() != null && dropdownText.getText().toString().equalsIgnoreCase("BSE")) {
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(time));
                }

                PrefsHelper.putLong("bseUpdateTime", time, this);
            }
        }

        return true;
    }

    @Override
    public void onNetworkError(int reqId, String rawRequest, VolleyError error) {
        super.onNetworkError(reqId, rawRequest, error);
        dismissBusyDialog();
    }


    public void loadMore() {
        // Paging stops once pageNumber reaches totalPages; for example, with totalPages 3,
        // successive calls load pages 1, 2 and 3 and then return.
        if (totalPages == 0 || pageNumber >= totalPages) {
            return;
        }

        pageNumber += 1;
        loadPage();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, so returning to the screen counts as another view of this
        // section.
        trackScreenView(AppUtils.buildAnalyticsKey("Section Listing", keyTitle, ""));
    }

    @Override
    protected void onDestroy() {
        // The timers restart themselves on finish, so without these cancels they would keep
        // fetching after the screen is gone. The scroll loop is stopped for the same reason.
        if (nseRefreshTimer != null) {
            nseRefreshTimer.cancel();
        }
        if (bseRefreshTimer != null) {
            bseRefreshTimer.cancel();
        }
        stopMarqueeScroll();
        super.onDestroy();
    }

}

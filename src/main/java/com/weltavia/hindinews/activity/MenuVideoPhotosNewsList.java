/*
 * Hosts a photo or video section listing chosen by the intent's news type, with an optional stock
 * ticker strip above it. onCreate reads the intent extras and puts a section fragment into the
 * frame layout, or closes the screen for any other type. When remote config enables the ticker, it
 * also wires the exchange dropdown and starts two repeating refresh timers. Every ticker request
 * goes out with request id 4 and comes back through onJsonResponse, which uses the request url to
 * tell the two exchanges apart, keeps the latest model of each and persists its fetch time.
 * Section JSON with request id 11 fills the activity's own recycler with items and interleaved ad
 * rows.
 */
package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.MarqueeAdapter;
import com.weltavia.hindinews.adapter.PhotoGalleryListAdapter;
import com.weltavia.hindinews.adapter.VideoGalleryAdapter;
import com.weltavia.hindinews.fragment.SectionNewsFragment;
import com.weltavia.hindinews.fragment.SectionVideoListFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.CommonSectionModel;
import com.weltavia.hindinews.model.MarqueeResponseModel;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.CustomSmoothLayoutManager;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.view.WeltaViaTextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Relies on inherited members used below: gson, refreshRequest, trackScreenView,
 * dismissBusyDialog, setupHeaderWithMenu and maybeShowInterstitial.
 */
public class MenuVideoPhotosNewsList extends BaseActivity {
    RecyclerView latestNewsRecycler;
    FrameLayout fragmentContainer;
    String newsType, keyTitle;
    /**
     * Shared list behind the section adapters; handleSectionResponse clears it before each refill,
     * and ad placeholder rows are inserted into it in place.
     */
    ArrayList<CommonNewsModel> newsItems = new ArrayList<>();
    BaseActivity activity;
    //marquee
    View marqueeLayout;
    /**
     * Latest ticker data per exchange, set from id 4 responses and handed to the ticker detail
     * screen; each stays null until its first response arrives.
     */
    MarqueeResponseModel nseMarquee, bseMarquee;
    RecyclerView marqueeRecycler;
    MarqueeAdapter marqueeAdapter;
    private LinearLayout dropdownLayout, dropdownBottomLayout;
    private View marqueeLine;
    private WeltaViaTextView dropdownText, lastUpdateText, dropdownBottomText;
    private ImageView dropdownIcon;
    private LinearLayout dropdownSelect;
    /**
     * Each timer field is replaced on every restart, so onDestroy cancels whichever timer is
     * currently running.
     */
    private CountDownTimer nseRefreshTimer, bseRefreshTimer;
    /**
     * Handler and runnable of the running scroll loop, kept so stopMarqueeScroll can remove the
     * loop before a new one starts or on destroy.
     */
    private Handler marqueeHandler;
    private Runnable marqueeRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_section_news_listing);

        CardView floatingBtn = findViewById(R.id.photovideoCardFloatingBtn);
        TextView floatingBtnTV = findViewById(R.id.photovideoCardFloatingTV);

        activity = MenuVideoPhotosNewsList.this;
        new TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        latestNewsRecycler = findViewById(R.id.latestNewsRecycleView);
        fragmentContainer = findViewById(R.id.frameLayout);

        // Missing extras leave newsType and keyTitle null; a null newsType matches neither branch
        // below, so the activity finishes.
        if (getIntent().getStringExtra("keyNewsType") != null) {
            newsType = getIntent().getStringExtra("keyNewsType");
        }
        if (getIntent().getStringExtra("keyTitle") != null) {
            keyTitle = getIntent().getStringExtra("keyTitle");
        }


        setupHeaderWithMenu(keyTitle, this);

        // The url extras default to empty strings rather than null before they are passed to the
        // fragments.
        String section_url = "";
        if (getIntent().getStringExtra("sectionUrl") != null)
            section_url = getIntent().getStringExtra("sectionUrl");

        String section_s3_url = "";
        if (getIntent().getStringExtra("sectionS3Url") != null) {
            section_s3_url = getIntent().getStringExtra("sectionS3Url");
        }

        if ("photogallery".equalsIgnoreCase(newsType)) {

            // On recreation the fragment manager restores the earlier fragment, so a new one is
            // added only on first creation.
            if (savedInstanceState == null) {
                Fragment fragment = SectionNewsFragment.newInstance(getApplicationContext(), section_url, section_s3_url, 0);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.frameLayout, fragment);
                transaction.commit();
            }


        } else if ("video".equalsIgnoreCase(newsType) || "videos".equalsIgnoreCase(newsType)) {

            TabNameModel videoTabModel = null;
            try {
                // The cached menu JSON is stored per language, under the current language followed
                // by menuList.
                String lang = PrefsHelper.getString("CURRENT_LANGUAGE", this);
                String json = PrefsHelper.getString(lang + "menuList", this);
                MySelection menuData = gson.fromJson(json, MySelection.class);
                ArrayList<TabNameModel> tabNameArrayList = buildTabList(menuData, "states", "West Bengal", lang);
                TabNameModel lastVideoTab = null;
                // Without a break, the last tab whose trimmed ui type is videos wins; with video
                // tabs at positions 2 and 6, the one at 6 is passed to the fragment. An empty or
                // unparsed menu yields no tab and the plain fragment is used.
                for (TabNameModel tabNameModel : tabNameArrayList) {
                    if ("videos".equalsIgnoreCase(tabNameModel.getUiType().trim())) {
                        lastVideoTab = tabNameModel;
                    }
                }
                videoTabModel = lastVideoTab;
            } catch (Exception e) {
                // without readable menu data the plain video list is shown
            }

            // The fragment is built even on recreation, but it is only added when
            // savedInstanceState is null.
            Fragment fragment;
            if (null != videoTabModel) {
                fragment = SectionVideoListFragment.newInstanceWithTab(getApplicationContext(), section_url, section_s3_url, 0, videoTabModel);
            } else {
                fragment = SectionVideoListFragment.newInstance(getApplicationContext(), section_url, section_s3_url, 0);
            }
            if (savedInstanceState == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.frameLayout, fragment);
                transaction.commit();
            }
        } else {
            // Any other or missing news type closes the screen.
            finish();
        }

        // Ticker views, dropdown listeners and refresh timers are set up only when remote config
        // enables the ticker; otherwise those fields stay null.
        if (RemoteConfigHelper.isTickerEnabled()) {
            initMarqueeViews();
        }
        maybeShowInterstitial();
    }

    /**
     * Repeats every 300000 ms (five minutes): the empty onTick ignores the 1000 ms ticks, and
     * onFinish fetches BSE data and then starts a fresh timer that replaces the field.
     */
    private void startBseRefreshTimer() {
        bseRefreshTimer = new CountDownTimer(300000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                fetchMarquee("BSE");
                startBseRefreshTimer();
            }
        }.start();
    }

    /**
     * Only "NSE" and "BSE" send a request; the response is matched to its market by its url. A
     * null URL from remote config skips the request.
     */
    private void fetchMarquee(String type) {
        if (type != null && !type.equals("")) {
            String url = "";
            if (type.equals("NSE")) {
                url = RemoteConfigHelper.getNseUrl();
            } else if (type.equals("BSE")) {
                url = RemoteConfigHelper.getBseUrl();
            }
            if (url != null) {
                requestMarquee(4, true, url);
            }
        }
    }

    /**
     * Hands the url to the inherited refreshRequest; the answer comes back through onJsonResponse
     * under the given id.
     */
    private void requestMarquee(int requestId, boolean isPriority, String url) {
        refreshRequest(url, requestId, isPriority);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildAnalyticsKey("MenuVideoPhotosNewsList", "", ""));
    }

    @Override
    protected void onDestroy() {
        // Timers and the scroll loop are stopped here so their callbacks do not keep posting
        // ticker requests and scrolls after the activity is destroyed.
        if (nseRefreshTimer != null) nseRefreshTimer.cancel();
        if (bseRefreshTimer != null) bseRefreshTimer.cancel();
        stopMarqueeScroll();
        super.onDestroy();
    }

    /**
     * Repeats every 60000 ms (one minute) for NSE: the empty onTick ignores ticks, and onFinish
     * fetches NSE data and then restarts the timer.
     */
    private void startNseRefreshTimer() {
        nseRefreshTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                fetchMarquee("NSE");
                startNseRefreshTimer();
            }
        }.start();
    }

    /**
     * Called for request id 11. newsItems is cleared first, so a repeated response replaces the
     * list rather than appending to it.
     */
    private void handleSectionResponse(final String content) {
        CommonSectionModel model = gson.fromJson(content, CommonSectionModel.class);
        newsItems.clear();
        if (newsType.equalsIgnoreCase("photogallery")) {
            showPhotoSection(model);
        } else if ("video".equalsIgnoreCase(newsType) || "videos".equalsIgnoreCase(newsType)) {
            showVideoSection(model);
        }
    }

    private void initMarqueeViews() {
        marqueeLayout = findViewById(R.id.marqueelayout);
        dropdownLayout = (LinearLayout) marqueeLayout.findViewById(R.id.dropdown_layout);
        dropdownBottomLayout = (LinearLayout) marqueeLayout.findViewById(R.id.dropdown_bottomlayout);
        marqueeLine = (View) marqueeLayout.findViewById(R.id.marquee_line);
        dropdownText = (WeltaViaTextView) marqueeLayout.findViewById(R.id.dropdown_text);
        dropdownBottomText = (WeltaViaTextView) marqueeLayout.findViewById(R.id.dropdown_bottomtext);
        dropdownIcon = (ImageView) marqueeLayout.findViewById(R.id.dropdown_icon);
        dropdownSelect = (LinearLayout) marqueeLayout.findViewById(R.id.dropdown_select);
        lastUpdateText = (WeltaViaTextView) marqueeLayout.findViewById(R.id.lastupdatetime);
        // Selecting the default tab is posted 100 ms later on this thread's looper instead of
        // running at once; it sets NSE as the shown exchange and requests its data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectExchangeTab("default");
            }
        }, 100);

        // The header toggles the drop-down that holds the other exchange, swaps the arrow icon and
        // shows the stored fetch time of the exchange named in the header.
        dropdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dropdownBottomLayout.getVisibility() == View.VISIBLE) {
                    dropdownBottomLayout.setVisibility(View.GONE);
                    marqueeLine.setVisibility(View.GONE);
                    dropdownIcon.setImageResource(R.drawable.dropdown);
                } else {
                    dropdownBottomLayout.setVisibility(View.VISIBLE);
                    marqueeLine.setVisibility(View.VISIBLE);
                    dropdownIcon.setImageResource(R.drawable.dropdown_up);
                }
                if (dropdownText.getText().toString().equals("NSE")) {
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(PrefsHelper.getLong("nseUpdateTime", activity)));
                } else if (dropdownText.getText().toString().equals("BSE")) {
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(PrefsHelper.getLong("bseUpdateTime", activity)));
                }
            }
        });
        // The drop-down row always holds the exchange that is not shown, so tapping it swaps the
        // two, requests data for the new one and closes the drop-down.
        dropdownBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dropdownBottomText.getText().toString().equals("NSE")) {
                    selectExchangeTab("NSE");
                    fetchMarquee("NSE");
                } else if (dropdownBottomText.getText().toString().equals("BSE")) {
                    selectExchangeTab("BSE");
                    fetchMarquee("BSE");
                }
                dropdownBottomLayout.setVisibility(View.GONE);
                marqueeLine.setVisibility(View.GONE);
            }
        });

        marqueeRecycler = marqueeLayout.findViewById(R.id.recycler_marquee);
        // Consuming every touch keeps users from scrolling the strip, which leaves its position to
        // the auto-scroll loop.
        marqueeRecycler.setOnTouchListener((v, event) -> {
            return true;
        });

        // Both timers start here, so each exchange is refreshed in the background even while the
        // other is shown; a response only rebuilds the strip when it matches the selected
        // exchange.
        startNseRefreshTimer();
        startBseRefreshTimer();

        LinearLayout clickLL = marqueeLayout.findViewById(R.id.clickLL);
        // The detail screen receives both latest models, and either one may still be null before
        // its first response.
        clickLL.setOnClickListener(view -> openTickerDetail(nseMarquee, bseMarquee));

    }

    private void setupMarqueeAdapter(MarqueeResponseModel data) {
        // Each response gets a new view pool, adapter and layout manager, and restarts the
        // scroll loop.
        marqueeRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        marqueeAdapter = new MarqueeAdapter(data.getTable());
        marqueeRecycler.setAdapter(marqueeAdapter);
        marqueeAdapter.notifyDataSetChanged();
        marqueeRecycler.setNestedScrollingEnabled(false);

        // The layout manager is set after the adapter, and startMarqueeScroll stops any earlier
        // loop before posting a new one.
        setupMarqueeLayoutManager();
        startMarqueeScroll();
    }

    private void showPhotoSection(CommonSectionModel model) {
        String mAnalytKey = AppUtils.buildAnalyticsKey("Photo Section Listing",keyTitle,"");
        trackScreenView(mAnalytKey);
        // Photos are appended to the just-cleared shared list, and ad rows are inserted into it
        // before the adapter sees it.
        newsItems.addAll(model.getSection().getPhotos());
        insertAdBanners(newsItems);
        // Clearing the pool drops view holders left over from an earlier adapter before the new
        // adapter is set.
        latestNewsRecycler.getRecycledViewPool().clear();
        PhotoGalleryListAdapter photoGalleryListAdapter = new PhotoGalleryListAdapter(newsItems, this);
        latestNewsRecycler.setHasFixedSize(true);
        latestNewsRecycler.setAdapter(photoGalleryListAdapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this, LinearLayout.VERTICAL, false);
        latestNewsRecycler.setLayoutManager(layoutManager);
        // With no item animator, list changes appear without animation.
        latestNewsRecycler.setItemAnimator(null);
    }

    private void showVideoSection(CommonSectionModel model) {
        String mAnalytKey = AppUtils.buildAnalyticsKey("Video Section Listing",keyTitle,"");
        trackScreenView(mAnalytKey);
        // Follows the same flow as the photo section, using the section's videos and the video
        // adapter.
        newsItems.addAll(model.getSection().getVideos());
        insertAdBanners(newsItems);
        latestNewsRecycler.getRecycledViewPool().clear();
        VideoGalleryAdapter videoGalleryListAdapter = new VideoGalleryAdapter(newsItems, this);
        latestNewsRecycler.setHasFixedSize(true);
        latestNewsRecycler.setAdapter(videoGalleryListAdapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this, LinearLayout.VERTICAL, false);
        latestNewsRecycler.setLayoutManager(layoutManager);
        latestNewsRecycler.setItemAnimator(null);
    }

    private void insertAdBanners(ArrayList<CommonNewsModel> items) {
        try {
            // Inserts an ad placeholder at indexes 5, 10, 15 and so on, counting rows already
            // shifted by earlier inserts, so the first ad follows five items and each later ad
            // follows four. For 12 items, the insert at 5 makes 13 rows, the insert at 10 makes
            // 14, and 15 ends the loop. Because the test is i < size, no ad lands at the end, and
            // 5 or fewer items get none.
            for (int i = 5; i < items.size(); i += 5) {
                CommonNewsModel adModel = new CommonNewsModel();
                adModel.setAdView(true);
                items.add(i, adModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupMarqueeLayoutManager() {
        // The horizontal layout keeps normal order, so the strip moves sideways as the scrolled
        // position increases.
        CustomSmoothLayoutManager linearLayoutManager = new CustomSmoothLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        marqueeRecycler.setLayoutManager(linearLayoutManager);
    }

    /**
     * Only the default value also closes the drop-down. Default and NSE put NSE in the header and
     * BSE in the drop-down, BSE does the reverse, and each then requests data for the exchange it
     * shows. Any other name leaves the views unchanged.
     */
    private void selectExchangeTab(String tabName) {
        if (tabName.equals("default")) {
            dropdownLayout.setVisibility(View.VISIBLE);
            dropdownBottomLayout.setVisibility(View.GONE);
            marqueeLine.setVisibility(View.GONE);
        }
        // the default tab shows NSE
        if (tabName.equals("default") || tabName.equals("NSE")) {
            dropdownText.setText("NSE");
            dropdownIcon.setImageResource(R.drawable.dropdown);
            dropdownBottomText.setText("BSE");
            fetchMarquee("NSE");

        } else if (tabName.equals("BSE")) {
            dropdownText.setText("BSE");
            dropdownIcon.setImageResource(R.drawable.dropdown);
            dropdownBottomText.setText("NSE");
            fetchMarquee("BSE");
        }
    }

    /**
     * Posts a runnable with no delay that reposts itself and asks the recycler to smooth-scroll
     * one position further on each pass; INDEX climbs to the item count and then wraps to 0. With
     * an empty adapter, INDEX equals the count of 0, is reset, fails the bound check, and the loop
     * ends without reposting.
     */
    public void startMarqueeScroll() {
        stopMarqueeScroll();
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            // Start from the 2nd item, as the 1st one is already visible
            int INDEX = 0;

            @Override
            public void run() {
                if (INDEX == marqueeAdapter.getItemCount()) {
                    INDEX = 0;
                }
                if (INDEX < marqueeAdapter.getItemCount()) {
                    marqueeRecycler.smoothScrollToPosition(++INDEX);
                    handler.postDelayed(this, 0);
                }
            }
        };
        Log.e("marquee", "INDEX:" + 0);
        // The handler and runnable are stored so the next call or onDestroy can remove this loop.
        marqueeHandler = handler;
        marqueeRunnable = r;
        handler.postDelayed(r, 0);
    }

    private void stopMarqueeScroll() {
        if (marqueeHandler != null && marqueeRunnable != null) {
            marqueeHandler.removeCallbacks(marqueeRunnable);
        }
    }


    @Override
    public boolean onJsonResponse(int requestId, String requestUrl, JSONObject data) {
        // Every response first dismisses the busy dialog, and the method returns true whatever the
        // id or data.
        dismissBusyDialog();
        if (requestId == 11) {
            if (data != null) {
                handleSectionResponse(data.toString());
            }
        } else if (requestId == 4) {
            if (data != null) {
                dismissBusyDialog();
                MarqueeResponseModel model = gson.fromJson(data.toString(), MarqueeResponseModel.class);
                // isBse requires isNse to be false, so if both config urls are equal a response
                // counts only as NSE. A url that matches neither leaves both false, and the model
                // is then neither shown nor stored.
                boolean isNse = requestUrl != null && requestUrl.equals(RemoteConfigHelper.getNseUrl());
                boolean isBse = !isNse && requestUrl != null && requestUrl.equals(RemoteConfigHelper.getBseUrl());
                String selected = dropdownText.getText() != null ? dropdownText.getText().toString() : "";
                // The ticker is rebuilt only from a response of the exchange that is shown.
                if ((isNse && selected.equalsIgnoreCase("NSE")) || (isBse && selected.equalsIgnoreCase("BSE"))) {
                    setupMarqueeAdapter(model);
                    marqueeLayout.setVisibility(View.VISIBLE);
                }
                // Both exchanges share request id 4, so the request url decides which exchange a
                // response belongs to.
                if (isNse) {
                    // The fetch time is persisted so a later header click can show it, even when
                    // this exchange is not the one on screen.
                    nseMarquee = model;
                    long currentTime = System.currentTimeMillis();
                    if (dropdownText.getText() != null && dropdownText.getText().toString().equalsIgnoreCase("NSE")) {
                        lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(currentTime));
                    }
                    PrefsHelper.putLong("nseUpdateTime", currentTime, MenuVideoPhotosNewsList.this);
                } else if (isBse) {
                    bseMarquee = model;
                    long currentTime = System.currentTimeMillis();
                    if (dropdownText.getText() != null && dropdownText.getText().toString().equalsIgnoreCase("BSE")) {
                        lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(currentTime));
                    }
                    PrefsHelper.putLong("bseUpdateTime", currentTime, MenuVideoPhotosNewsList.this);
                }
            }
        }
        return true;
    }

    /**
     * Maps each menu section to a tab model in menu order; a null menu gives an empty list.
     */
    public ArrayList<TabNameModel> buildTabList(MySelection menuData, String curMenuTabTitle, String curUserSelectedLocation, String lang) {
        ArrayList<TabNameModel> arrayList = new ArrayList<>();
        if (menuData == null) return arrayList;

        // Stays -1 when no section is titled Home; when several are, the last one wins because the
        // loop does not break.
        int homeTabIndex = -1;
        for (int i = 0; i < menuData.getSections().size(); i++) {
            if (menuData.getSections().get(i).getTitle().equals("Home")) {
                homeTabIndex = i;
            }
            TabNameModel tabNameModel = new TabNameModel();
            tabNameModel.setTabName(menuData.getSections().get(i).getTitle());
            tabNameModel.setUiType(menuData.getSections().get(i).getNews_type());
            tabNameModel.setSection_s3_url(menuData.getSections().get(i).getSection_s3_url());
            tabNameModel.setSectionUrl(menuData.getSections().get(i).getSection_url());
            tabNameModel.setSub_sections(menuData.getSections().get(i).getSub_sections());
            arrayList.add(tabNameModel);
        }
        // For the channel and English language checked here, one extra tab from
        // AppUtils.findTabModel goes right after Home. With Home at index 0 it lands at 1, and
        // without Home (index -1) it lands at 0.
        if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA) && lang.equalsIgnoreCase("english")) {
            TabNameModel president = AppUtils.findTabModel(menuData, curMenuTabTitle, curUserSelectedLocation, arrayList, homeTabIndex);
            arrayList.add(homeTabIndex + 1, president);
        }
        return arrayList;
    }
}

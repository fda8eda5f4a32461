package com.weltavia.hindinews.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.ArticleSlidePagerAdapter;
import com.weltavia.hindinews.realmmodel.PhotoGalleryList;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.BannerAdsLoader;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.view.CirclePageIndicator;
import com.weltavia.hindinews.view.CoachMarkNewsView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Hosts a swipeable news detail experience backed by {@link ViewPager} and {@link CirclePageIndicator}.
 * <p>The activity loads the initial article URL plus optional next/related stories and builds a slide deck
 * displayed by {@link ArticleSlidePagerAdapter}.
 */
public class ArticleSlideActivity extends BaseActivity {


    public String articleType;
    public boolean firstLoad = true;
    public String newsDetailUrl;
    ArrayList<String> slideUrls = new ArrayList<>();
    ArrayList<CommonNewsModel> nextNewsList = new ArrayList<>();
    ViewPager slidePager;
    ArticleSlidePagerAdapter pagerAdapter;
    private CirclePageIndicator pagerIndicator;
    Integer currentPosition = 0;
    public String title;
    CoachMarkNewsView coachMarkView;
    ArrayList<CommonNewsModel> displayedNewsList = new ArrayList<>();
    private String deeplinkUrl = "";

    /**
     * Refreshes the {@link ViewPager} adapter and sets an off-screen page limit based on available slides.
     * <p>The work is posted to the main handler and only updates when a {@link ViewPager} instance exists.</p>
     */
    private void updateOffscreenLimit() {
        // Runs after a one-second delay, then caps the off-screen page limit at 3. With 2 slides
        // the limit is 2, and ViewPager raises values below 1 (an empty list) to 1. The adapter
        // refresh also waits for this delay.
        mainHandler.postDelayed(() -> {
            if (slideUrls != null && slideUrls.size() > 3 && slidePager!=null) {
                slidePager.setOffscreenPageLimit(3);
            } else if (slideUrls != null && slidePager!=null) {
                slidePager.setOffscreenPageLimit(slideUrls.size());
            }

            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }


    /**
     * Adds the next batch of articles from the provided list or from the shared news cache to the visible slide list.
     * <p>For the "article" type the bundled next list is used, otherwise the shared news cache.
     * At most up to the next multiple of ten items is appended.</p>
     *
     * @param initialAppendPointer starting index from where the next stories are appended
     */
    private void addNextBatch(int initialAppendPointer) {
        // Requires articleType to be non-null. readIntentExtras sets it from the "brief" extra, so
        // it must run before this method.
        if (articleType.equalsIgnoreCase("article")){
            for (int i = initialAppendPointer; i < nextNewsList.size(); i++) {
                displayedNewsList.add(nextNewsList.get(i));
                // Every appended item without an id raises the app-wide newsCount, including the
                // item that ends the batch.
                if (nextNewsList.get(i).getId()==null){
                    WeltaViaApplication.newsCount ++;
                }
              // Stops once the displayed list reaches a multiple of ten, so one call appends at
              // most ten items. For example, with 7 already displayed only 3 are added, and with
              // 10 displayed the next call adds up to 10 more.
              if (displayedNewsList.size() % 10 == 0) {
                    break;
                }
            }
        }else{
            for (int i = initialAppendPointer; i < WeltaViaApplication.newsCache.size(); i++) {
                displayedNewsList.add(WeltaViaApplication.newsCache.get(i));
                if (WeltaViaApplication.newsCache.get(i).getId()==null){
                    WeltaViaApplication.newsCount ++;
                }
                // Same ten-item batching as the article branch, applied to the shared cache.
                if (displayedNewsList.size() % 10 == 0) {
                    break;
                }
            }
        }


    }

    /**
     * Processes extras supplied to the activity, including URLs, source metadata, and bundled articles.
     * <p>The method also initializes UI references and the page change listener.</p>
     *
     * @param intent intent delivering navigation metadata and optional serialized articles
     */
    private void readIntentExtras(Intent intent) {
        // The empty default is kept when the extra is absent.
        if (intent.getStringExtra("keyDeeplinkUrl") != null) {
            deeplinkUrl = getIntent().getStringExtra("keyDeeplinkUrl");
        }

        intent.getStringExtra("refferMedium");
        intent.getStringExtra("refferOrigin");
        intent.getIntExtra("refferIndexing", -1);
        intent.getStringExtra("campaignId");


        newsDetailUrl = intent.getStringExtra("keyNewsDetailUrl");
        // Keeps the initial empty list when the extra is absent, so nextNewsList stays non-null.
        if (getIntent().getSerializableExtra("keyArticleNextList") != null) {
            nextNewsList = (ArrayList<CommonNewsModel>) getIntent().getSerializableExtra("keyArticleNextList");
        }
        articleType = intent.getStringExtra("brief");
        title = intent.getStringExtra("keyTitle");
        pagerIndicator = findViewById(R.id.pagerIndicator);
        slidePager = findViewById(R.id.articleSlidePager);
        slidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Any page change records that the user has swiped. That flag makes
                // scheduleCoachMark skip the coach mark from then on.
                PrefsHelper.putBoolean("KEY_FIRST_SWIPE", true, ArticleSlideActivity.this);
                if(coachMarkView != null){
                    coachMarkView.setVisibility(View.GONE);
                }



                AppLogger.debug("ArticleSlideActivity->>", "setSliderNews: slideNewsUrl list -->>addMorenews " + "tempSIZE::>>" + displayedNewsList.size() + "POS" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        coachMarkView = findViewById(R.id.mCoachMarkNewsView);


        // When a detail URL is given, it is always the first slide; later URLs are appended after
        // it.
        if (newsDetailUrl != null) {
            slideUrls.add(newsDetailUrl);
        }

    }
    /*
    This method is used to setup the slider on the screen, all the view are initialized in this method
     */
            /**
     * Assembles the {@link ViewPager}, populates the {@link ArticleSlidePagerAdapter}, and styles the indicator.
     * <p>The method collects the first batch of next articles before rendering.</p>
     */
    private void setupSlider() {

        AppLogger.debug("ArticleSlideActivity->>", "setSliderNews: slideNewsUrlList list SIZE -->> " + slideUrls.size());
        // addNextBatch must fill displayedNewsList before saveAndCollectNews turns it into slide
        // URLs. Both must finish before the adapter below is built from slideUrls.
        if (nextNewsList != null) {
            addNextBatch(0);
            saveAndCollectNews(displayedNewsList,newsDetailUrl);
        }

        pagerAdapter = new ArticleSlidePagerAdapter(getSupportFragmentManager(), slideUrls, nextNewsList, this, articleType, deeplinkUrl);
        slidePager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        updateOffscreenLimit();
        styleIndicator(pagerIndicator, this);
        // The indicator is bound with the slide count as it stands after the first batch.
        pagerIndicator.attachPager(slideUrls.size(), slidePager);

    }

    /**
     * Styles the {@link CirclePageIndicator} with theme-specific colors and sizing values.
     *
     * @param indicator page indicator widget to style
     * @param context   context used for resolving resources
     */
    private void styleIndicator(CirclePageIndicator indicator, Context context) {
        int white = context.getResources().getColor(R.color.white);
        indicator.setPageColor(white);
        // getDimension returns pixels, and dividing by density converts them back to dp. For
        // example, 12 px on a density-3 screen gives 4.
        indicator.setRadius(context.getResources().getDimension(R.dimen.indicater_radius) / context.getResources().getDisplayMetrics().density);
        indicator.setStrokeWidth(context.getResources().getDimension(R.dimen.stock_width));
        indicator.setStrokeColor(context.getResources().getColor(R.color.red_header_color));
        indicator.setFillColor(context.getResources().getColor(R.color.red_header_color));
    }

    /**
     * Makes the coach mark overlay visible to guide the user through swipe gestures.
     */
    private void showCoachMark() {
        if (coachMarkView != null) {
            coachMarkView.setVisibility(View.VISIBLE);
            coachMarkView.startCoachMark();
        }
    }




    /**
     * Stores the news list when online and appends the URLs of its news items to the slides.
     */
    public void saveAndCollectNews(ArrayList<CommonNewsModel> tempNews,String newsUrl){
        if (tempNews != null) {
            try {
                // The list is cached under newsUrl only while online; slide URLs are collected
                // either way.
                if (AppUtils.isNetworkAvailable(this)) {
                    // The anonymous TypeToken keeps the generic List<CommonNewsModel> type, which
                    // erasure would otherwise hide from Gson.
                    Type token = new TypeToken<List<CommonNewsModel>>() {
                    }.getType();
                    String result = new Gson().toJson(tempNews, token);

                    PhotoGalleryList photoGalleryList = new PhotoGalleryList();
                    photoGalleryList.setNewsUrl(newsUrl);
                    photoGalleryList.setNewsJson(result);

                    RealmController.getInstance().saveGalleryList(photoGalleryList);
                }

                AppLogger.debug("ArticleSlideActivity->>", "setSliderNews: slideNewsUrl list -->>addMorenews " + "SIZE::" + slideUrls.size());

                for (int i = 0; i < tempNews.size(); i++) {
                    CommonNewsModel newsModel = tempNews.get(i);
                    // Items without a URL fall back to one built from their id.
                    String webUrl = newsModel.getUrl()==null ? ConfigHelper.getNewsDetailUrl(newsModel.getId()) : newsModel.getUrl();
                    String newsType = newsModel.getNews_type();
                    // Skips the article already shown on the first slide, empty URLs, and any item
                    // whose type is not "news".
                    if (!newsDetailUrl.equalsIgnoreCase(webUrl) && !TextUtils.isEmpty(webUrl) && newsType.equalsIgnoreCase("news")) {
                        slideUrls.add(webUrl);
                    }

                }
            } catch (Exception e) {

            }
        }
    }

    public void refreshSlider() {
        try {
            if (pagerAdapter != null && nextNewsList != null) {
                // A new adapter is built instead of refreshing the old one. Setting it returns the
                // pager to the first page, so the last selected position is restored.
                pagerAdapter = new ArticleSlidePagerAdapter(getSupportFragmentManager(), slideUrls, nextNewsList, ArticleSlideActivity.this, articleType, deeplinkUrl);
                slidePager.setAdapter(pagerAdapter);
                slidePager.setCurrentItem(currentPosition);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onJsonResponse(int requestType, String url, JSONObject response) {
        // Only request type 31 with failure data dismisses the busy dialog. Every request type
        // returns true.
        if (requestType == 31 && response != null) {
            try {

                dismissBusyDialog();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
    /**
     * Handles the back press, routing to the home screen for deep-links.
     * <p>When the article type is not a deep-link, the default back behavior occurs instead.</p>
     */
    @Override
    public void onBackPressed() {
        try {
            // A deep-linked article goes to the home screen and then finishes, so back does not
            // return here.
            if (articleType.equalsIgnoreCase("deeplink")){
                openHomeActivity(this, null,false);
                finish();
            }else{
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Initializes the article slide screen, configures the slider and the floating card.
     * <p>Memory is freed and garbage collection requested before any UI work begins.</p>
     *
     * @param savedInstanceState saved instance snapshot provided by Android
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        BannerAdsLoader.getInstance().adCache.clear();
        // Views must exist before readIntentExtras looks them up. readIntentExtras must run before
        // setupSlider, which relies on the pager, articleType and the first URL it sets.
        setContentView(R.layout.article_slide_activity);
        CardView mcardView = (CardView) findViewById(R.id.articledetailCardFloatingBtn);
        TextView textView = (TextView) findViewById(R.id.articledetailCardFloatingTV);

        readIntentExtras(getIntent());
        setupSlider();
        setupPromoBanner(mcardView, textView);


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Records the screen view when the activity becomes interactive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildAnalyticsKey("Article Slide", "", ""));

    }

    public void scheduleCoachMark() {
        // Check if user already swiped
        if (PrefsHelper.getBoolean("KEY_FIRST_SWIPE",this)) {
            return;
        }



        // Show the coach mark after 4 seconds unless the user swiped meanwhile
        mainHandler.postDelayed(() -> {
             // The flag is checked again when the delay fires, so a swipe within the 4 seconds
             // cancels the coach mark. Setting the flag before showing it means it appears at most
             // once.
             if (!PrefsHelper.getBoolean("KEY_FIRST_SWIPE", this)) {
                 PrefsHelper.putBoolean("KEY_FIRST_SWIPE", true, this);
                 showCoachMark();
             }
        }, 4000);
    }




}

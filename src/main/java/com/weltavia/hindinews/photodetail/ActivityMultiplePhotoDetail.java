/*
 * Shows a swipeable photo-gallery detail screen: a ViewPager backed by NewsPagerAdapter over
 * CommonNewsModel items, with a screen-view event for the first item and for each page selected
 * later. The items come from the application's latestNews list, which newsList refers to directly.
 * When the intent's brief is "deeplink" and a detail URL was passed, a DeepLinkTask fetches the
 * story and appends it to that list; only then are the pager, promo banner and interstitial set
 * up. If the fetch yields no usable item, the deeplink URL opens in a web view and this screen
 * finishes.
 */
package com.weltavia.hindinews.photodetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.task.DeepLinkTask;
import com.weltavia.hindinews.settings.AppSettings2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

public class ActivityMultiplePhotoDetail extends BaseActivity {
    public   ViewPager pager;
    public String referMedium;
    public String referOrigin;
    public String brief;
    String campaignId;

    public ArrayList<CommonNewsModel> newsList = new ArrayList<>();
    public static boolean keepScreenOnEnabled;
    int referIndex;
    private String deeplinkUrl;
    String analyticsSource;
    private String newsDetailUrl;
    private ProgressBar progressBar;

    /**
     * The adapter receives the referral extras, so onCreate must read them before any pager setup.
     */
    private void setupPagerAdapter(ArrayList<CommonNewsModel> newsList) {

        NewsPagerAdapter adapter = new NewsPagerAdapter(this, getSupportFragmentManager(), newsList, referMedium, referOrigin, referIndex, campaignId, brief);
        pager.setAdapter(adapter);
    }

    /**
     * Needs a non-empty list because it reads item 0; both callers check the size first. Page 0 is
     * tracked here because the change listener is attached only after that page is already shown.
     */
    private void setupPager() {
        setupPagerAdapter(newsList);
        CommonNewsModel news = newsList.get(0);
        trackScreenView(AppUtils.buildAnalyticsKey("Photo Gallery Detail:" + news.getId(), news.getSection(), ""));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CommonNewsModel item = newsList.get(position);
                trackScreenView(AppUtils.buildAnalyticsKey("Photo Gallery Detail:" + item.getId(), item.getSection(), ""));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float position) {
                // Fades each page by its distance from the centre: alpha is 1 at 0 and 0.5 at
                // ±0.5. Both side branches amount to scrollX = width × position, truncated toward
                // zero; with width 1000, position -0.3 gives -300 and position 0.3 gives 300.
                view.setAlpha(1 - Math.abs(position));
                if (position < 0) {
                    // This is the page to the left
                    view.setScrollX((int) (view.getWidth() * position));
                } else if (position > 0) {
                    // This is the page to the right
                    view.setScrollX(-(int) (view.getWidth() * -position));
                } else {
                    // This is the page you're currently viewing
                    view.setScrollX(0);
                }

            }

        });

    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on this window; onCreate turns it on, so the screen stays
     * awake while this activity is shown.
     */
    public void setKeepScreenOn(boolean on)
    {
        if (on)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }



    @Override
    public void onBackPressed() {
        // For a deeplink brief, back opens the home activity and finishes this one instead of the
        // default back handling. Any exception, such as one from a null brief, is printed and
        // swallowed, and the screen stays.
        try {
            if(brief.equalsIgnoreCase("deeplink")){
                openHomeActivity(this,null,false);
                finish();
            }else {
                super.onBackPressed();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_photo_detail);
        setKeepScreenOn(true);
        // The header title defaults to the AppSettings2 photos label. It is replaced by
        // AppUtils.getPhotosLabel() only when the network is ready and a device id is known.
        analyticsSource = AppSettings2.getInstance().photosLabel;
        if (WeltaViaApplication.getInstance().isNetworkReady &&WeltaViaApplication.getInstance().deviceId!=null){
            analyticsSource = AppUtils.getPhotosLabel();
        }
        setupHeaderWithBack(analyticsSource,false);
        Intent intent = getIntent();

        referMedium = intent.getStringExtra("refferMedium");
        referOrigin = intent.getStringExtra("refferOrigin");
        // referIndex is -1 when the extra is absent.
        referIndex = intent.getIntExtra("refferIndexing",-1);
        campaignId = intent.getStringExtra("campaignId");
        brief = getIntent().getStringExtra("brief");

        // The deeplink URL is read only together with a detail URL; without keyNewsDetailUrl both
        // stay null.
        if(intent.getStringExtra("keyNewsDetailUrl")!=null){
            newsDetailUrl = getIntent().getStringExtra("keyNewsDetailUrl");
            deeplinkUrl = getIntent().getStringExtra("keyDeeplinkUrl");
        }
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);



        pager = (ViewPager) findViewById(R.id.pager);
        // newsList now points at the application's own list, so a deeplink story added below lands
        // in that list too.
        newsList = WeltaViaApplication.getInstance().latestNews;
        if (brief.equalsIgnoreCase("deeplink")) {
            // With a deeplink brief but no detail URL, neither the pager nor the banner is set up.
            if(newsDetailUrl != null){
                progressBar.setVisibility(View.VISIBLE);
                DeepLinkTask deepLinkTask = new DeepLinkTask(new DeepLinkTask.DeepLinkCallback() {
                    @Override
                    public CommonNewsModel onNewsLoaded(CommonNewsModel deeplinkNews) {
                        // On the task's result, an item counts as usable only if both it and its
                        // news type are non-null.
                        progressBar.setVisibility(View.GONE);
                        if(deeplinkNews!=null && deeplinkNews.getNews_type()!=null){
                            newsList.add(deeplinkNews);
                            if(newsList!= null && newsList.size()> 0) {
                                setupPager();
                            }
                            CardView cardView = findViewById(R.id.mulitplephotoCardFloatingBtn);
                            TextView textView = findViewById(R.id.multiplephotoCardFloatingTV);
                            setupPromoBanner(cardView,textView);
                            maybeShowInterstitial();
                        }else{
                            // Falls back to the raw deeplink URL in a web view, forwarding the
                            // webview_is_ipl_key flag and the brief from the launching intent.
                            openWebViewWithComeFrom(ActivityMultiplePhotoDetail.this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
                            finish();
                        }
                        return null;
                    }
                });

                deepLinkTask.execute(newsDetailUrl);
            }
        }else {
            if(newsList!= null && newsList.size()> 0) {
                setupPager();
            }
            CardView cardView = findViewById(R.id.mulitplephotoCardFloatingBtn);
            TextView textView = findViewById(R.id.multiplephotoCardFloatingTV);
            setupPromoBanner(cardView,textView);
            maybeShowInterstitial();
        }
    }

}

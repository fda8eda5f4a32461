package com.weltavia.hindinews.utillity;

import android.view.View;

import com.weltavia.hindinews.activity.BaseActivity;

import java.util.HashMap;

/**
 * Loads the banner ads of the story and home pages. No ad network is reached from this build, so
 * a load shows nothing: the ad view is hidden and nothing is added to adCache.
 */
public class BannerAdsLoader {

    private static BannerAdsLoader instance;

    /**
     * Loaded ad views by key; callers clear it when it grows or the screen changes.
     */
    public final HashMap<String, View> adCache = new HashMap<>();

    private BannerAdsLoader() {
    }

    public static synchronized BannerAdsLoader getInstance() {
        if (instance == null) {
            instance = new BannerAdsLoader();
        }
        return instance;
    }

    public void loadStoryPageAd(String adType, String key, View adView, BaseActivity activity) {
        hide(adView);
    }

    public void loadHomeBannerAd(String adType, String key, View adView, BaseActivity activity) {
        hide(adView);
    }

    private void hide(View adView) {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }
}

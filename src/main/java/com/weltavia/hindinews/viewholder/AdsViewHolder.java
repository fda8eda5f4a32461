/*
 * Shows banner ads inside a LinearLayout, either a RecyclerView row's slot or any container a
 * caller passes in. Each ad is keyed by the model's getNanoTime value. Loaded views are kept on
 * BaseActivity in two maps: adCacheById for Google Ad Manager views and nativeAdCacheById for
 * OpenWrap POBBannerView views. A later bind with the same key re-attaches the stored view instead
 * of requesting again. bindBanner and loadBanner choose a path from
 * RemoteConfigHelper.isOpenWrapEnabled(). The Ad Manager path goes through showAdMob or
 * showCachedAd, which call requestAdMobBanner on a cache miss; load callbacks fill and show the
 * container, and failure callbacks empty and hide it.
 */
package com.weltavia.hindinews.viewholder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.WeltaViaTextView;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler;

public class AdsViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row's ad slot; each bind empties it before a cached or new ad view is added, so a
     * recycled row never keeps the previous row's banner.
     */
    private LinearLayout adsLayout;

    public AdsViewHolder(View itemView) {
        super(itemView);
        adsLayout = itemView.findViewById(R.id.adsLayout);
        adsLayout.setDrawingCacheEnabled(false);
    }

    /**
     * Binds the Ad Manager path for the holder passed in, which need not be this one. The slot is
     * cleared first, so a null model leaves it empty. On a cache hit the stored AdManagerAdView is
     * moved into the slot and shown. On a miss the slot is hidden and a new request is made with
     * caching on, so its onAdLoaded stores the view under the same key for the next bind.
     * synchronized locks only this holder instance, not the shared caches.
     */
    public synchronized void showAdMob(AdsViewHolder homeAdsHolder, HomeBannerAdsModel homeBannerAdsModel, BaseActivity activity) {

        homeAdsHolder.adsLayout.removeAllViews();
        homeAdsHolder.adsLayout.removeAllViewsInLayout();

        if (homeBannerAdsModel == null) {
            return;
        }

        // The key is the model's nano time, the same value requestAdMobBanner's listener stores
        // the loaded view under.
        if (activity.adCacheById.containsKey(homeBannerAdsModel.getNanoTime())) {
            AdManagerAdView admobadview = activity.adCacheById.get(homeBannerAdsModel.getNanoTime());
            try {
                homeAdsHolder.adsLayout.removeAllViews();
                homeAdsHolder.adsLayout.removeAllViewsInLayout();
                homeAdsHolder.adsLayout.removeView(admobadview);
                homeAdsHolder.adsLayout.removeViewInLayout(admobadview);
                homeAdsHolder.adsLayout.setDrawingCacheEnabled(false);

                // After recycling, a cached view can still sit in another row's layout. Android
                // throws IllegalStateException when a view that already has a parent is added, so
                // it is detached from that parent first.
                if (admobadview.getParent() != null) {
                    ((ViewGroup) admobadview.getParent()).removeView(admobadview);
                }

                homeAdsHolder.adsLayout.addView(admobadview);
                homeAdsHolder.adsLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Hidden while loading so no blank gap shows; onAdLoaded in requestAdMobBanner makes
            // the slot visible once a view arrives.
            homeAdsHolder.adsLayout.setVisibility(View.GONE);
            requestAdMobBanner(homeBannerAdsModel, homeAdsHolder.adsLayout, null, activity, true);
        }
    }

    /**
     * Entry point for binding an ad row. It hides and clears the slot, then chooses a path. With
     * OpenWrap enabled, it reuses a POBBannerView from nativeAdCacheById or builds and loads a new
     * one. Otherwise it delegates to showAdMob. A null model leaves the slot hidden and empty.
     */
    public synchronized void bindBanner(AdsViewHolder homeAdsHolder, HomeBannerAdsModel homeBannerAdsModel, BaseActivity activity) {
        Log.e("tag", "=========================homeAdsHolder:");
        homeAdsHolder.adsLayout.setVisibility(View.GONE);
        homeAdsHolder.adsLayout.removeAllViews();
        homeAdsHolder.adsLayout.removeAllViewsInLayout();

        if (homeBannerAdsModel == null) {
            return;
        }
        if (RemoteConfigHelper.isOpenWrapEnabled()) {
            long nanotime = homeBannerAdsModel.getNanoTime();
            // Cache hit path: the stored OpenWrap view is moved here the same way showAdMob moves
            // an Ad Manager view, including detaching it from any earlier parent.
            if (activity.nativeAdCacheById.containsKey(homeBannerAdsModel.getNanoTime())) {
                com.pubmatic.sdk.openwrap.banner.POBBannerView admobadview = activity.nativeAdCacheById.get(nanotime);
                try {
                    homeAdsHolder.adsLayout.removeAllViews();
                    homeAdsHolder.adsLayout.removeAllViewsInLayout();
                    homeAdsHolder.adsLayout.removeView(admobadview);
                    homeAdsHolder.adsLayout.removeViewInLayout(admobadview);
                    homeAdsHolder.adsLayout.setDrawingCacheEnabled(false);

                    if (admobadview.getParent() != null) {
                        ((ViewGroup) admobadview.getParent()).removeView(admobadview);
                    }

                    homeAdsHolder.adsLayout.addView(admobadview);
                    homeAdsHolder.adsLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // On a miss, the Ad Manager unit id and the model's width and height go into a
                // DFPBannerEventHandler. That handler is passed to the POBBannerView together with
                // the publisher and profile ids resolved from remote config or bundled resources.
                AdSize adSize = new AdSize(homeBannerAdsModel.getAdsWidth(), homeBannerAdsModel.getAdsHeight());
                DFPBannerEventHandler adRequest = new DFPBannerEventHandler(activity, homeBannerAdsModel.getAdsid(), adSize);
                com.pubmatic.sdk.openwrap.banner.POBBannerView adView = new com.pubmatic.sdk.openwrap.banner.POBBannerView(activity.getApplicationContext(), getPublisherId(activity), getProfileId(activity), homeBannerAdsModel.getAdsid(), adRequest);
                adsLayout.addView(adView);
                adView.loadAd();
                // The slot stays hidden until PobBannerListener.onAdReceived puts the view into
                // the container, shows it and stores it in nativeAdCacheById under nanotime.
                adView.setListener(new PobBannerListener(activity, homeAdsHolder.adsLayout, null, nanotime));
            }
        } else {
            showAdMob(homeAdsHolder, homeBannerAdsModel, activity);
        }

    }

    // Falls back to the bundled profile id when remote config has none.
    public static int getProfileId(BaseActivity context) {
        // A remote value of zero or less counts as unset. For example, 0 returns the integer
        // resource, while 42 returns 42.
        if (RemoteConfigHelper.getOpenWrapProfileId() <= 0) {
            return context.getResources().getInteger(R.integer.operwrap_profile_id);
        } else {
            return (int) RemoteConfigHelper.getOpenWrapProfileId();
        }
    }

    // Falls back to the bundled publisher id when remote config has none.
    public static String getPublisherId(BaseActivity context) {
        // Only an empty remote value (compared ignoring case) selects the bundled string resource;
        // any other value from remote config is returned unchanged.
        if (RemoteConfigHelper.getOpenWrapPublisherId().equalsIgnoreCase("")) {
            return context.getResources().getString(R.string.operwrap_publisher_id);
        } else {
            return RemoteConfigHelper.getOpenWrapPublisherId();
        }
    }

    /**
     * Static loader for containers outside a RecyclerView row. The container is hidden first, and
     * nothing further happens unless both the model and the container are non-null. The OpenWrap
     * path always builds a new POBBannerView without consulting the cache, though its listener
     * still stores the received view. The Ad Manager path goes through showCachedAd, so it reuses
     * a cached view when one exists.
     */
    public static void loadBanner(final HomeBannerAdsModel homeBannerAdsModel, final LinearLayout container,
                                  final WeltaViaTextView textView, final BaseActivity activity, final boolean cacheable) {

        if (container != null) {
            container.setVisibility(View.GONE);
        }

        if (homeBannerAdsModel != null && container != null) {
            if (RemoteConfigHelper.isOpenWrapEnabled()) {
                long nanotime = homeBannerAdsModel.getNanoTime();
                AdSize adSize = new AdSize(homeBannerAdsModel.getAdsWidth(), homeBannerAdsModel.getAdsHeight());
                DFPBannerEventHandler adRequest = new DFPBannerEventHandler(activity, homeBannerAdsModel.getAdsid(), adSize);
                com.pubmatic.sdk.openwrap.banner.POBBannerView adView = new com.pubmatic.sdk.openwrap.banner.POBBannerView(activity.getApplicationContext(), getPublisherId(activity), getProfileId(activity), homeBannerAdsModel.getAdsid(), adRequest);
                container.addView(adView);
                adView.loadAd();
                adView.setListener(new PobBannerListener(activity, container, null, nanotime));
            } else {
                showCachedAd(container, homeBannerAdsModel, activity);
            }
        }
    }

    /**
     * Callback for one OpenWrap banner. It holds the container to fill, an optional label shown
     * together with the ad, and the cache key. position carries the model's nano time, not a list
     * index.
     */
    static class PobBannerListener extends com.pubmatic.sdk.openwrap.banner.POBBannerView.POBBannerViewListener {
        LinearLayout container;
        BaseActivity activity;
        WeltaViaTextView textView;
        long position;

        PobBannerListener(BaseActivity activity, LinearLayout container, WeltaViaTextView textView, long position) {
            this.container = container;
            this.position = position;
            this.activity = activity;
            this.textView = textView;
        }

        @Override
        public void onAdClosed(com.pubmatic.sdk.openwrap.banner.POBBannerView bannerView) {
            Log.d("POBBannerViewListener", "Ad Closed");
        }

        @Override
        public void onAdFailed(com.pubmatic.sdk.openwrap.banner.POBBannerView bannerView, POBError pobError) {
            Log.e("POBBannerViewListener", pobError.toString());
            // On failure the container is emptied and hidden. Codes 0 to 3 are logged under their
            // names, and any other code is not logged here.
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
                if (pobError.getErrorCode() == 0) {
                    Log.e("errorCode", "ERROR_CODE_INTERNAL_ERROR : " + pobError.getErrorCode());
                } else if (1 == pobError.getErrorCode()) {
                    Log.e("errorCode", "ERROR_CODE_INVALID_REQUEST : " + pobError.getErrorCode());
                } else if (2 == pobError.getErrorCode()) {
                    Log.e("errorCode", "ERROR_CODE_NETWORK_ERROR : " + pobError.getErrorCode());
                } else if (3 == pobError.getErrorCode()) {
                    Log.e("errorCode", "ERROR_CODE_NO_FILL : " + pobError.getErrorCode());
                }
            }
        }

        @Override
        public void onAdOpened(com.pubmatic.sdk.openwrap.banner.POBBannerView bannerView) {
            Log.d("POBBannerViewListener", "Ad Opened");
        }

        @Override
        public void onAdReceived(com.pubmatic.sdk.openwrap.banner.POBBannerView bannerView) {
            Log.d("POBBannerViewListener", "Ad Received");
            try {

                // Clearing before adding keeps exactly one banner in the container, even if it
                // already held a view.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(bannerView);
                    container.setVisibility(View.VISIBLE);
                }
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }

                // When the key is absent from adCacheById, the received view is stored in
                // nativeAdCacheById under position. bindBanner reads that map on the next bind
                // with the same key.
                if (!activity.adCacheById.containsKey(position)) {
                    activity.nativeAdCacheById.put(position, bannerView);
                    Log.d("bannerAds", "==pobAdViewHashMap onAdLoaded|position:-" + position);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAppLeaving(com.pubmatic.sdk.openwrap.banner.POBBannerView bannerView) {
            Log.d("POBBannerViewListener", "App Leaving");
        }
    }

    /**
     * Static counterpart of showAdMob for any container. A cache hit re-attaches the stored view,
     * and a miss hides the container and requests a new banner with caching on. The container is
     * cleared before the null check, so a null model leaves it empty. A null container fails at
     * the first line.
     */
    public static void showCachedAd(LinearLayout container, HomeBannerAdsModel homeBannerAdsModel, BaseActivity
            activity) {
        container.removeAllViews();
        container.removeAllViewsInLayout();

        if (homeBannerAdsModel == null) {
            return;
        }

        if (activity.adCacheById.containsKey(homeBannerAdsModel.getNanoTime())) {
            AdManagerAdView admobadview = (AdManagerAdView) activity.adCacheById.get(homeBannerAdsModel.getNanoTime());
            try {
                container.removeAllViews();
                container.removeAllViewsInLayout();
                container.removeView(admobadview);
                container.removeViewInLayout(admobadview);
                container.setDrawingCacheEnabled(false);

                if (admobadview.getParent() != null) {
                    ((ViewGroup) admobadview.getParent()).removeView(admobadview);
                }

                container.addView(admobadview);
                container.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            container.setVisibility(View.GONE);
            // Hidden until the new request's onAdLoaded adds the view and makes the container
            // visible.
            requestAdMobBanner(homeBannerAdsModel, container, null, activity, true);
        }
    }

    /**
     * Builds, sizes and loads a new AdManagerAdView for the model's unit id, then reacts to the
     * result through its AdListener. The container and label are only touched from callbacks, and
     * each is null-checked there. Any exception while setting up, such as a null model failing at
     * getNanoTime, is caught and ends with the container emptied.
     */
    public static void requestAdMobBanner(final HomeBannerAdsModel homeBannerAdsModel, final LinearLayout container, final WeltaViaTextView textView, final BaseActivity activity, final boolean cacheable) {
        try {
            // Captured as final so the listener callbacks can use it as the cache key.
            final long nanotime = homeBannerAdsModel.getNanoTime();
            final AdManagerAdView adView = new AdManagerAdView(activity);
            AdSize adSize;
            if (homeBannerAdsModel.isFulid()) {
                adSize = new AdSize(homeBannerAdsModel.getAdsWidth(), homeBannerAdsModel.getAdsHeight());
                adView.setAdSizes(adSize, AdSize.FLUID);
            } else {
                adSize = new AdSize(homeBannerAdsModel.getAdsWidth(), homeBannerAdsModel.getAdsHeight());
            }
            adView.setAdSizes(adSize);
            adView.setAdUnitId(homeBannerAdsModel.getAdsid());
            Log.d("ADCODE : ", homeBannerAdsModel.getAdsid());

            adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (container != null) {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                        // Codes 0 to 3 are logged under their names, and other codes only reach
                        // the nano-time log line; in every case the container has already been
                        // emptied and hidden.
                        if (errorCode.getCode() == 0) {
                            Log.e("errorCode", "ERROR_CODE_INTERNAL_ERROR : " + errorCode.getCode());
                        } else if (1 == errorCode.getCode()) {
                            Log.e("errorCode", "ERROR_CODE_INVALID_REQUEST : " + errorCode.getCode());
                        } else if (2 == errorCode.getCode()) {
                            Log.e("errorCode", "ERROR_CODE_NETWORK_ERROR : " + errorCode.getCode());
                        } else if (3 == errorCode.getCode()) {
                            Log.e("errorCode", "ERROR_CODE_NO_FILL : " + errorCode.getCode());
                        }
                        Log.d("bannerAds", "onAdFailedToLoad|nanoTime:-" + nanotime);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // The loaded view replaces whatever the container held, and the optional label
                    // is shown with it.
                    if (container != null) {
                        container.removeAllViews();
                        container.addView(adView);
                        container.setVisibility(View.VISIBLE);
                    }
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }

                    // Only the first view loaded for a key is cached. A second request with the
                    // same key still displays its view but does not replace the stored one. With
                    // cacheable false, nothing is stored.
                    if (cacheable && !activity.adCacheById.containsKey(nanotime)) {
                        activity.adCacheById.put(nanotime, adView);
                        Log.d("bannerAds", "==onAdLoaded|position:-" + nanotime);
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {

            // The emptying is posted to the UI thread with runOnUiThread because view changes must
            // happen there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (container != null) {
                        container.removeAllViews();
                    }
                }
            });
        }
    }
}

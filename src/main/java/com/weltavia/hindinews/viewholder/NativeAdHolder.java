/*
 * Requests Google Mobile Ads native ads for list slots and hands them to the UI.
 * requestNextNativeAds and requestNextCustomAds scan a list from a position for the next ad slot.
 * When that slot has no ad yet, they start a background thread that builds an AdLoader for the
 * slot's ad unit id. On load, the ad is stored on the slot's model from the UI thread, and for
 * news lists it is also passed to onAdBound. Load failures with codes 0 to 3 are reported through
 * requestAdsLogged.
 */
package com.weltavia.hindinews.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.CustomHomeModel;

import java.util.ArrayList;

public class NativeAdHolder extends RecyclerView.ViewHolder {

    /**
     * Ad container looked up once at construction; it is null if the inflated layout has no view
     * with that id.
     */
    public LinearLayout adLayout;

    public NativeAdHolder(View view) {
        super(view);
        this.adLayout = view.findViewById(R.id.llADViewBase);
    }

    static void requestAdsLogged(String str, String msg){
        logAdEvent(str, msg);
    }

    /**
     * The NativeAdHolder class lock, shared with requestNextCustomAds, is held only for the scan
     * and the thread start, since the ad load itself runs later on another thread. The scan starts
     * at position itself and stops at the first item whose holder type is 204, so a call makes at
     * most one request. Example: with 204 items at indexes 5 and 8 and position 3, only index 5 is
     * considered; if it already has an ad, nothing is requested and index 8 is never reached.
     */
    public synchronized static void requestNextNativeAds(NativeAdHolder nativeHolder, ArrayList<CommonNewsModel> newsModelList, int position, BaseActivity activity){
        try {
            logAdEvent("bannerAdsTagNative", "nextNativeAdsRequest==|position:-" + position);

            // request an ad only for the first native ad slot from the given position on
            for (int pos = position; pos < newsModelList.size(); pos++) {
                CommonNewsModel newsItems = newsModelList.get(pos);
                if (newsItems != null && newsItems.getHolderType() == 204) {
                    if (newsItems.getUnifiedNativeAd() == null) {
                        requestNativeAdAsync(nativeHolder, activity, newsItems.getAdsId(), newsModelList.get(pos), true);
                    }
                    break;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Each call starts its own thread running loadNativeAd, so two calls for the same slot made
     * before its ad is stored each start a load.
     */
    public static void requestNativeAdAsync(NativeAdHolder holder, BaseActivity activity, String oid, CommonNewsModel newsItems, boolean logged) {
        new Thread(new Runnable() {
            public void run() {
                loadNativeAd(holder, activity, oid, newsItems, logged);
            }
        }).start();
    }

    public static void requestCustomAdAsync(BaseActivity activity, String oid, CustomHomeModel model){
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadCustomNativeAd(activity,  oid,  model);
            }
        }).start();
    }


    /**
     * Builds one AdLoader for the unit id oid with default native options and issues one default
     * request. logged decides whether the loaded ad is also stored on model; the ad is handed to
     * onAdBound either way.
     */
    public static void loadNativeAd(NativeAdHolder holder, BaseActivity activity, String oid, CommonNewsModel model, boolean logged) {

        logAdEvent("bannerAdsTagNative", "AdsRequest ID:-"+oid);

        AdLoader.Builder builder = new AdLoader.Builder(activity, oid);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Posting to the UI thread makes the model update and onAdBound run there,
                // whichever thread delivers the ad; an exception from either is printed and logged
                // instead of escaping.
                activity.runOnUiThread(() -> {
                    try {

                        if (logged) {
                            model.setUnifiedNativeAd(unifiedNativeAd);
                        }

                        holder.onAdBound(holder, unifiedNativeAd, activity);

                    } catch (Exception exception) {
                        exception.printStackTrace();
                        requestAdsLogged("bannerAdsTagNative", "Exception| " + " " + exception.getMessage());
                    }

                });

            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // Only codes 0 through 3 produce a log line, each tagged with its name, and code 3
                // also carries the ad unit id; any other code is not logged.
                if (error.getCode() == 0) {
                    requestAdsLogged("bannerAdsTagNative", "ERROR_CODE_INTERNAL_ERROR : " + error.getCode());
                } else if (1 == error.getCode()) {
                    requestAdsLogged("bannerAdsTagNative", "ERROR_CODE_INVALID_REQUEST : " + error.getCode());
                } else if (2 == error.getCode()) {
                    requestAdsLogged("bannerAdsTagNative", "ERROR_CODE_NETWORK_ERROR : " + error.getCode());
                } else if (3 == error.getCode()) {
                    requestAdsLogged("bannerAdsTagNative", "ERROR_CODE_NO_FILL : " + error.getCode() + " ||AdsId = "+oid);
                }

            }
        };

        builder.withAdListener(adListener);
        NativeAdOptions optionsBuilder = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(optionsBuilder);
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same request flow as loadNativeAd for home-page models, except the loaded ad is always
     * stored on the model and no holder is notified.
     */
    public static void loadCustomNativeAd(BaseActivity activity, String oid, CustomHomeModel model) {

        logAdEvent("bannerAdsTagNative", "AdsRequest ID:-"+oid);

        AdLoader.Builder builder = new AdLoader.Builder(activity, oid);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                activity.runOnUiThread(() -> {
                    try {
                        model.setUnifiedNativeAd(unifiedNativeAd);
                        } catch (Exception exception) {
                        exception.printStackTrace();
                        requestAdsLogged("bannerAdsTagNative", "Exception| " + " " + exception.getMessage());
                    }

                });

            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                if (error.getCode() == 0) {
                    requestAdsLogged("bannerAdsTagNative", "ERROR_CODE_INTERNAL_ERROR : " + error.getCode());
                } else if (1 == error.getCode()) {
                    requestAdsLogged("bannerAdsTagNative", "ERROR_CODE_INVALID_REQUEST : " + error.getCode());
                } else if (2 == error.getCode()) {
                    requestAdsLogged("bannerAdsTagNative", "ERROR_CODE_NETWORK_ERROR : " + error.getCode());
                } else if (3 == error.getCode()) {
                    requestAdsLogged("bannerAdsTagNative", "ERROR_CODE_NO_FILL : " + error.getCode() + " ||AdsId = "+oid);
                }

            }
        };

        builder.withAdListener(adListener);
        NativeAdOptions optionsBuilder = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(optionsBuilder);
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Unlike requestNextNativeAds, the scan begins at position + 1 and looks for view type 24; for
     * example, position 4 scans from index 5. There is no try block here, so an exception from the
     * list reaches the caller.
     */
    public synchronized static void requestNextCustomAds(ArrayList<CustomHomeModel> newsModelList , int position, BaseActivity activity) {

        logAdEvent("bannerAdsTagNative", "nextNativeAdsRequest==|position:-"+position);

        for(int pos = position + 1; pos < newsModelList.size(); pos++){
            CustomHomeModel newsItems = newsModelList.get(pos);
            if (newsItems != null && newsItems.getViewType() == 24) {
                if (newsItems.getUnifiedNativeAd() == null) {
                    requestCustomAdAsync(activity, newsItems.getAdsId(), newsModelList.get(pos));
                }
                break;
            }
        }
    }

    private static void logAdEvent(String str, String msg){
    }

    /**
     * Called on the UI thread with each ad that loadNativeAd loads; its body here is empty, and a
     * subclass can override it to render the ad.
     */
    public void onAdBound(NativeAdHolder holder, UnifiedNativeAd ad, BaseActivity activity) {

    }
}

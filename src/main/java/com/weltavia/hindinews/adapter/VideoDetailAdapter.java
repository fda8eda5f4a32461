/*
 * Feeds a RecyclerView on the video detail screen with three kinds of rows, chosen per item:
 * YouTube players, other video players (VideoViewHolder2) and banner ads. getItemViewType picks a
 * type code, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * passes the shared item list and activity to that holder's bind. Video holders receive the
 * header, footer, layout manager and RecyclerView given to the constructor. Players are released
 * when their rows leave the window. Banner rows show either a PubMatic OpenWrap banner or a Google
 * Ad Manager view, and loaded Ad Manager views are reused through the activity's adsById map,
 * keyed by each ad model's nano time.
 */
package com.weltavia.hindinews.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.ActivityVideoDetail2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindinews.viewholder.VideoViewHolder2;
import com.weltavia.hindinews.viewholder.YoutubeVideoPlayItemHolder;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler;

import java.util.ArrayList;

public class VideoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CommonNewsModel> newsList = new ArrayList<>();
    private ActivityVideoDetail2 activity;
    /**
     * Holds the position of the most recent bind, which is not always the row in view, since
     * RecyclerView also binds rows ahead of scrolling.
     */
    public int currentPosition;

    private View headerView;
    private View footerView;
    private CustomGridLayoutManager layoutManager;
    private RecyclerView recyclerView;

    public VideoDetailAdapter(ArrayList<CommonNewsModel> newsList,
                              ActivityVideoDetail2 activity,
                              View headerView,
                              View footerView,
                              CustomGridLayoutManager layoutManager,
                              RecyclerView recyclerView) {
        this.newsList = newsList;
        this.activity = activity;
        this.headerView = headerView;
        this.footerView = footerView;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;

    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Codes are 1 for YouTube, 203 for ads and 2 for other videos. The YouTube check runs first,
     * so an item flagged both "yes" for YouTube and as an ad view gets 1.
     */
    @Override
    public int getItemViewType(int position) {
        CommonNewsModel newsModel = newsList.get(position);
        if ("Yes".equalsIgnoreCase(newsModel.getIsyoutube()))
            return 1;
        else if (newsModel.isAdView)
            return 203;
        else
            return 2;
    }

    /**
     * Only logs. The parameter shadows the field and is not stored.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        Log.d("videoposition", "onAttachedToRecyclerView :- ");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        currentPosition = position;
        // Resets the flag on every bind; the two player branches then turn it off so RecyclerView
        // keeps those holders instead of reusing them, while banner holders stay recyclable.
        holder.setIsRecyclable(true);
        // Holders are matched by class first, then by type 203. Any holder that is left is cast to
        // YoutubeVideoPlayItemHolder, which matches the else branch of onCreateViewHolder.
        if (holder instanceof VideoViewHolder2) {
            ((VideoViewHolder2) holder).setIsRecyclable(false);
            ((VideoViewHolder2) holder).bind(activity, newsList, ((VideoViewHolder2) holder), position);
        } else if (holder.getItemViewType() == 203) {
            CommonNewsModel newsModel = newsList.get(position);
            ((BannerAdViewHolder) holder).bindBannerAd((BannerAdViewHolder) holder, newsModel.getHomeBannerAdsModel(), activity);
        } else {
            ((YoutubeVideoPlayItemHolder) holder).setIsRecyclable(false);
            ((YoutubeVideoPlayItemHolder) holder).bind(activity, newsList, ((YoutubeVideoPlayItemHolder) holder), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 builds VideoViewHolder2, type 203 a banner holder, and any other code, in
        // practice 1, a YouTube holder, which gets no footer view.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_video_detail_row, parent, false);
            VideoViewHolder2 videoViewHolder = new VideoViewHolder2(view, headerView, footerView, layoutManager, recyclerView);
            return videoViewHolder;
        } else if (viewType == 203) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_ads_row, parent, false);
            return new BannerAdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_video_row, parent, false);
            YoutubeVideoPlayItemHolder viewHolder = new YoutubeVideoPlayItemHolder(view, headerView, layoutManager, recyclerView);
            return viewHolder;
        }

    }

    /**
     * Logging only; nothing is started when a row comes into view.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Log.d("videoposition", "ATTTACH :- " + holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {

        // Releases the row's player once it scrolls out of the window. Setting the field to null
        // means a later detach finds nothing and skips a second release.
        if (holder instanceof VideoViewHolder2) {
            VideoViewHolder2 videoViewHolder = ((VideoViewHolder2) holder);
            if (videoViewHolder.exoPlayerManager != null) {
                videoViewHolder.exoPlayerManager.release();
                videoViewHolder.exoPlayerManager = null;
            }
        } else if (!(holder instanceof BannerAdViewHolder)) {
            YoutubeVideoPlayItemHolder viewHolder = ((YoutubeVideoPlayItemHolder) holder);
            if (viewHolder.youTubePlayer != null) {
                viewHolder.youTubePlayer.release();
                viewHolder.youTubePlayer = null;
            }
        }

    }


    /**
     * Holds the adsLayout container and the PubMatic view last attached to it, so bindBannerAd can
     * destroy the old PubMatic view before the holder is used for another item.
     */
    public static class BannerAdViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout adContainer;
        private POBBannerView pobBannerView;


        public BannerAdViewHolder(View mMediacontrollerCcBtn) {
            super(mMediacontrollerCcBtn);

            adContainer = (LinearLayout) mMediacontrollerCcBtn.findViewById(R.id.adsLayout);
            adContainer.setDrawingCacheEnabled(false);


        }
        /*
         ***********
         * PubMatic
         **************/

        private static int resolveProfileId(ActivityVideoDetail2 activity) {
            // A remote-config profile id of 0 or less falls back to the app's resource integer,
            // and a positive one is cast to int. For example, 0 uses the resource value and 1234
            // is used as is.
            if (RemoteConfigHelper.getPubmaticProfileId()<=0) {
                return activity.getResources().getInteger(R.integer.operwrap_profile_id);

            } else {
                return (int) RemoteConfigHelper.getPubmaticProfileId();

            }
        }

        private static String resolvePublisherId(ActivityVideoDetail2 activity) {
            // An empty remote-config publisher id falls back to the app's string resource.
            if (RemoteConfigHelper.getPubmaticPublisherId().equalsIgnoreCase("")) {
                return activity.getResources().getString(R.string.operwrap_publisher_id);
            } else {
                return RemoteConfigHelper.getPubmaticPublisherId();

            }
        }

        /**
         * Shows the delivered view in the container when onAdReceived fires, and empties and hides
         * the container when onAdFailed fires. placeholderText may be null; bindBannerAd passes null.
         */
        static class PobBannerListener extends POBBannerView.POBBannerViewListener {
            LinearLayout container;
            WeltaViaTextView placeholderText;

            PobBannerListener(LinearLayout container, WeltaViaTextView placeholderText) {
                this.container = container;
                this.placeholderText = placeholderText;
            }

            @Override
            public void onAdReceived(POBBannerView pobBannerView) {
                Log.d("POBBannerViewListener", "Ad Received");
                try {
                    if (container != null) {
                        // The banner view is already inside the container from bindBannerAd.
                        // Removing all children first detaches it, because addView throws
                        // IllegalStateException for a child that still has a parent.
                        container.removeAllViews();
                        container.addView(pobBannerView);
                        container.setVisibility(View.VISIBLE);
                    }


                    if (placeholderText != null) {
                        placeholderText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClosed(POBBannerView pobAdView) {
                Log.d("POBBannerViewListener", "Ad Closed");
            }

            @Override
            public void onAdFailed(POBBannerView pobAdView, POBError errCode) {
                Log.e("POBBannerViewListener", errCode.toString());
                if (container != null) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                    // Codes 0 to 3 are only given readable names in the log, and the container is
                    // emptied and hidden for any code.
                    if (0 == errCode.getErrorCode()) {
                        Log.e("errorCode", "ERROR_CODE_INTERNAL_ERROR : " + errCode.getErrorCode());
                    } else if (1 == errCode.getErrorCode()) {
                        Log.e("errorCode", "ERROR_CODE_INVALID_REQUEST : " + errCode.getErrorCode());
                    } else if (2 == errCode.getErrorCode()) {
                        Log.e("errorCode", "ERROR_CODE_NETWORK_ERROR : " + errCode.getErrorCode());
                    } else if (3 == errCode.getErrorCode()) {
                        Log.e("errorCode", "ERROR_CODE_NO_FILL : " + errCode.getErrorCode());
                    }
                }
            }

            @Override
            public void onAdOpened(POBBannerView pobAdView) {
                Log.d("POBBannerViewListener", "Ad Opened");
            }

            @Override
            public void onAppLeaving(POBBannerView pobAdView) {
                Log.d("POBBannerViewListener", "App Leaving");
            }
        }

        /**
         * Builds a new AdManagerAdView for each call, with the model's size and ad unit id, then
         * requests an ad. On load the view goes into the container, and when isFromCache is true
         * it is stored in activity.adsById under the model's nano time, where showCachedBanner can
         * find it later. If setup throws, the container is emptied instead.
         */
        public static void loadBannerAd(HomeBannerAdsModel homeBannerAdsModel, LinearLayout container, WeltaViaTextView placeholderText, ActivityVideoDetail2 activity, boolean isFromCache) {
            try {
                // The nano time is the cache key, not a list position, despite the variable's
                // name.
                long pos = homeBannerAdsModel.getNanoTime();

                AdManagerAdView adView = new AdManagerAdView(activity);
                AdSize size;
                if (homeBannerAdsModel.isFulid()) {
                    size = new AdSize(homeBannerAdsModel.getAdsWidth(), homeBannerAdsModel.getAdsHeight());
                    adView.setAdSizes(size, AdSize.FLUID);
                } else {
                    size = new AdSize(homeBannerAdsModel.getAdsWidth(), homeBannerAdsModel.getAdsHeight());
                }

                adView.setAdSizes(size);

                adView.setAdUnitId(homeBannerAdsModel.getAdsid());
                Log.d("ADCODE : ", homeBannerAdsModel.getAdsid());
                // A default request with no targeting or extras.
                com.google.android.gms.ads.admanager.AdManagerAdRequest adRequest = new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build();
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Code to be executed when an ad request fails.
                        super.onAdFailedToLoad(adError);
                        // On failure the container is emptied and hidden, so the row takes no
                        // space and nothing is cached.
                        if (container != null) {
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                            if (0 == adError.getCode()) {
                                Log.e("errorCode", "ERROR_CODE_INTERNAL_ERROR : " + adError.getCode());
                            } else if (1 == adError.getCode()) {
                                Log.e("errorCode", "ERROR_CODE_INVALID_REQUEST : " + adError.getCode());
                            } else if (2 == adError.getCode()) {
                                Log.e("errorCode", "ERROR_CODE_NETWORK_ERROR : " + adError.getCode());
                            } else if (3 == adError.getCode()) {
                                Log.e("errorCode", "ERROR_CODE_NO_FILL : " + adError.getCode());
                            }
                            Log.d("bannerAds", "onAdFailedToLoad|nanoTime:-" + pos);
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        if (container != null) {
                            container.removeAllViews();
                            container.addView(adView);
                            container.setVisibility(View.VISIBLE);
                        }

                        if (placeholderText != null) {
                            placeholderText.setVisibility(View.VISIBLE);
                        }

                        // The first view loaded for a key stays in the map, so a later load with
                        // the same nano time is shown but not stored.
                        if (isFromCache && !activity.adsById.containsKey(pos)) {
                            activity.adsById.put(pos, adView);
                            Log.d("bannerAds", "==onAdLoaded|position:-" + pos);
                        }

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });


            } catch (Exception ex) {
                // Clears the container on the main thread, whichever thread the exception was
                // caught on.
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

        /**
         * Synchronized on this holder, the same object onBindViewHolder passes as
         * bannerAdViewHolder. Empties the container, and with a null model returns with it empty.
         * A cached view for the model's nano time is moved into this container. Otherwise the
         * container is hidden and loadBannerAd runs with isFromCache true, so the next bind for
         * that model can reuse the view. For example, a row bound at nano time N loads and caches
         * a view; after it scrolls away, a holder bound to the same model finds N and moves that
         * view.
         */
        public synchronized void showCachedBanner(BannerAdViewHolder bannerAdViewHolder, HomeBannerAdsModel homeBannerAdsModel, ActivityVideoDetail2 activity) {
            bannerAdViewHolder.adContainer.removeAllViews();
            bannerAdViewHolder.adContainer.removeAllViewsInLayout();
            if (homeBannerAdsModel == null)
                return;

            if (activity.adsById.containsKey(homeBannerAdsModel.getNanoTime())) {
                AdManagerAdView adview = activity.adsById.get(homeBannerAdsModel.getNanoTime());
                try {
                    bannerAdViewHolder.adContainer.removeAllViews();
                    bannerAdViewHolder.adContainer.removeAllViewsInLayout();

                    bannerAdViewHolder.adContainer.removeView(adview);
                    bannerAdViewHolder.adContainer.removeViewInLayout(adview);
                    bannerAdViewHolder.adContainer.setDrawingCacheEnabled(false);
                    // A cached view may still sit in the container of another holder. It must be
                    // detached first, because a View can have only one parent.
                    if (adview.getParent() != null) {
                        ((ViewGroup) adview.getParent()).removeView(adview);
                    }
                    bannerAdViewHolder.adContainer.addView(adview);
                    bannerAdViewHolder.adContainer.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bannerAdViewHolder.adContainer.setVisibility(View.GONE);
                loadBannerAd(homeBannerAdsModel, bannerAdViewHolder.adContainer, null, activity, true);
            }
        }

        public synchronized void bindBannerAd(BannerAdViewHolder bannerAdViewHolder, final HomeBannerAdsModel homeBannerAdsModel, ActivityVideoDetail2 activity) {
            // The container is hidden and cleared before anything new is set up, so the previous
            // item's ad never shows for this item. A null model leaves it hidden and empty.
            bannerAdViewHolder.adContainer.setVisibility(View.GONE);
            if (bannerAdViewHolder.pobBannerView != null) {
                // Destroying the old PubMatic view when the holder is rebound keeps one live
                // OpenWrap banner per holder.
                bannerAdViewHolder.pobBannerView.destroy();
                bannerAdViewHolder.pobBannerView = null;
            }
            bannerAdViewHolder.adContainer.removeAllViews();
            bannerAdViewHolder.adContainer.removeAllViewsInLayout();
            if (homeBannerAdsModel == null)
                return;
            // Remote config decides the path. When enabled, OpenWrap runs the request through a
            // DFP event handler. Otherwise the Ad Manager path with its adsById cache is used.
            if (RemoteConfigHelper.isPubmaticEnabled()) {
                // The same width and height are passed to the DFP handler, whose ad unit id also
                // serves as the OpenWrap ad unit.
                AdSize size = new AdSize(homeBannerAdsModel.getAdsWidth(), homeBannerAdsModel.getAdsHeight());
                DFPBannerEventHandler adRequest = new DFPBannerEventHandler(activity, homeBannerAdsModel.getAdsid(), size);
                POBBannerView pbBannerView = new POBBannerView(activity.getApplicationContext(), resolvePublisherId(activity), resolveProfileId(activity),
                        homeBannerAdsModel.getAdsid(), adRequest);
                // The view is added while the container is still hidden.
                // PobBannerListener.onAdReceived later re-adds it and makes the container visible.
                bannerAdViewHolder.pobBannerView = pbBannerView;
                bannerAdViewHolder.adContainer.addView(pbBannerView);
                pbBannerView.loadAd();
                // The listener gets a null placeholder, so onAdReceived only touches the
                // container.
                pbBannerView.setListener(new PobBannerListener(bannerAdViewHolder.adContainer, null));
            } else {
                showCachedBanner(bannerAdViewHolder, homeBannerAdsModel, activity);
            }

        }
    }

}

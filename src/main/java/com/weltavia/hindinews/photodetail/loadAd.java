/*
 * Pages through a photo gallery, where each GalleryImages entry becomes either a zoomable image
 * page with an HTML caption or a page holding a 300x250 Ad Manager banner, chosen by the entry's
 * ad flag. The static loadAd method builds the banner and puts it into the target layout only once
 * it has loaded, clearing the layout on failure. Page views are added to the pager container in
 * instantiateItem and removed in destroyItem. isViewFromObject works because the page view itself
 * is the key object.
 */
package com.weltavia.hindinews.photodetail;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.newsdetailmodel.GalleryImages;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.TouchImageView;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class loadAd extends PagerAdapter {

    /**
     * All pages share this one object, and applyLandscapeLayout changes it in place, so the height
     * and gravity set for one page stay on it for later pages.
     */
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    private ArrayList<GalleryImages> galleryImages;
    private Activity activity;

    public loadAd(Activity activ, ArrayList<GalleryImages> galleryImages) {
        this.galleryImages = galleryImages;
        this.activity = activ;
    }


    /**
     * adCode is the ad unit id. The ad view joins linearLayout only in onAdLoaded, so the slot
     * keeps whatever it already held until an ad arrives.
     */
    public static void loadAd(String adCode, LinearLayout linearLayout, Activity activity) {
        try {
            final com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(activity);
            AdSize adSize = new AdSize(300, 250);
            final LinearLayout layout = linearLayout;
            adView.setAdSizes(adSize);
            adView.setAdUnitId(adCode);
            Log.d("ADCODE : ", adCode);
            adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // On failure, anything already in the slot is cleared, so no stale content
                    // stays on screen.
                    if (null != layout) {
                        layout.removeAllViews();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clearing first leaves this single ad view as the slot's only child.
                    layout.removeAllViews();
                    layout.addView(adView);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Acts only in landscape when the application's isMobile value is 0. The caption text is then
     * set to size 15, and the caption scroll area is pinned to the bottom with a fixed height of
     * 270 pixels.
     */
    private void applyLandscapeLayout(WeltaViaTextView weltaViaTextView, ScrollView scrollView) {
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        int isMobileConfig = WeltaViaApplication.getInstance().isMobile;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE
                && isMobileConfig == 0) {
            weltaViaTextView.setTextSize(15);
            layoutParams.height = 270;
            layoutParams.gravity = Gravity.BOTTOM;
            scrollView.setLayoutParams(layoutParams);
        }
    }


    @Override
    public int getCount() {
        return galleryImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page view as the key object, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GalleryImages galleryImages1 = galleryImages.get(position);
        // Ad entries and image entries share one position range, so an ad takes up a full swipe
        // page of its own.
        if (!galleryImages1.isAdView()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.photo_detail_zoomable_row, null);
            TouchImageView imageView = view.findViewById(R.id.zoomabeImagel);
            FrameLayout topLayout = view.findViewById(R.id.topLayout);
            WeltaViaTextView weltaViaTextView = view.findViewById(R.id.imageContent);
            ScrollView scrollView = view.findViewById(R.id.scrollView);
            String content = galleryImages1.getContent();
            // The caption is stored as HTML and shown as rendered text.
            weltaViaTextView.setText(Html.fromHtml(AppUtils.nullToEmpty(content)));
            applyLandscapeLayout(weltaViaTextView, scrollView);

            ImageLoader.load(activity, galleryImages1.getThumbnail_url(), imageView);
            ((ViewPager) container).addView(view);
            return view;
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.single_photo_detail_banner_ad_layout, null);
            LinearLayout linearLayoutBannerAd = view.findViewById(R.id.publisherLinearLayout);
            // The ad unit id comes from the selected channel's photo-detail 300x250 setting.
            loadAd(WeltaViaApplication.getInstance().selectedChannel.getPhotoDetail300x250(), linearLayoutBannerAd, activity);
            ((ViewPager) container).addView(view);
            return view;
        }

    }
}

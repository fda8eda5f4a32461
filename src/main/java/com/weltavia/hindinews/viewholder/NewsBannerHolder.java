/*
 * Binds a news row with a title, a thumbnail and an optional banner ad. bindWithPrimaryListener
 * and bindWithoutAd store one listener and call bindBanner. bindBanner requests an "ATF_250"
 * story-page ad into the banner view only when asked to. Row taps go to the first non-null of
 * three listener slots.
 */
package com.weltavia.hindinews.viewholder;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.BannerAdsLoader;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.HashMap;

/**
 * View holder for a news item with an optional banner ad slot.
 */
public class NewsBannerHolder extends RecyclerView.ViewHolder {

    private WeltaViaTextView titleText;
    private ImageView thumbnailImage;
    private View dividerView;
    private Button arrowButton;
    private View bannerAdView;

    /**
     * performItemClick checks these slots in declaration order and calls only the first non-null
     * one.
     */
    private BannerTertiaryListener primaryListener;
    private BannerSecondaryListener secondaryListener;
    private BannerPrimaryListener tertiaryListener;

    public NewsBannerHolder(View itemView) {
        super(itemView);
        new HashMap<>();

        titleText = itemView.findViewById(R.id.newsTitle);
        thumbnailImage = itemView.findViewById(R.id.thumbNailImage);
        dividerView = itemView.findViewById(R.id.view);
        arrowButton = itemView.findViewById(R.id.hpSectionRightArrowImg);
        bannerAdView = itemView.findViewById(R.id.articleAtfBannerAdview);
    }

    /**
     * The divider and arrow change only when ad is true, so a recycled holder bound without an ad
     * keeps whatever visibility its last ad bind set. model must be non-null, because the title
     * line and the ad request read it without a check.
     */
    private void bindBanner(final String newsTypeId, final BaseActivity activity, final NewsBannerHolder holder, final int pos, final CommonNewsModel model, final String sectionName, boolean ad) {

        if (ad) {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.arrowButton.setVisibility(View.GONE);

            // The arrow is hidden just above, so this listener can only fire while the arrow is
            // visible.
            holder.arrowButton.setOnClickListener(view -> {
                if (model != null && model.getSection_url() != null) {
                    Log.d("DATA", "newsTypeId--" + newsTypeId + "--getMain_section_s3_url---" + model.getMain_section_s3_url());
                    activity.openSectionSubSectionList(activity, sectionName,
                            model.getSection_url(), model.getMain_section_s3_url(), null, model, "home my selection");
                }
            });

            // Passes the slot name, section url, target view and activity to the shared
            // BannerAdsLoader; every bind with ad set issues this call again.
            BannerAdsLoader.getInstance().loadStoryPageAd("ATF_250", model.getSection_url(), bannerAdView, activity);
        }

            AppUtils.setToggleImage(thumbnailImage, false);

        titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));
        ImageLoader.loadImage(activity, model.getThumbnail_url(), thumbnailImage);

        itemView.setOnClickListener(view -> performItemClick(newsTypeId, holder, model, pos));
    }

    /**
     * Calls only the first non-null listener, in the order primaryListener, secondaryListener,
     * tertiaryListener; with none set, only the debug line runs.
     */
    private void performItemClick(String newsTypeId, NewsBannerHolder holder, CommonNewsModel newsItems, int adapterPosition) {

        AppLogger.debug("FeaturedNewsMoreHolder-->>","performItemViewClick: position :: "+adapterPosition + " :: newsTypeId :: "+newsTypeId);

        if (primaryListener != null) {
            primaryListener.onTertiaryItemClick(newsTypeId, holder, newsItems, adapterPosition);
        } else if (secondaryListener != null) {
            secondaryListener.onSecondaryItemClick(newsTypeId, holder, newsItems, adapterPosition);
        } else if (tertiaryListener != null){
            tertiaryListener.onPrimaryItemClick(newsTypeId, holder, newsItems, adapterPosition);
        }
    }

    private void setPrimaryListener(BannerTertiaryListener listener) {
        this.primaryListener = listener;
    }

    public void bindWithPrimaryListener(String newsTypeId, final BaseActivity activity, final NewsBannerHolder newsAdHolder, final int pos, CommonNewsModel item, BannerTertiaryListener listener, String sectionName) {
        setPrimaryListener(listener);
        bindBanner(newsTypeId, activity, newsAdHolder, pos, item, sectionName, true);
    }

    /**
     * Fills the same listener slot as bindWithPrimaryListener, but with an empty section name, no
     * ad request and no divider or arrow change.
     */
    public void bindWithoutAd(String newsTypeId, final BaseActivity activity, final NewsBannerHolder newsAdHolder, final int pos, CommonNewsModel item, BannerTertiaryListener listener) {
        setPrimaryListener(listener);
        bindBanner(newsTypeId, activity, newsAdHolder, pos, item, "", false);
    }

    public interface BannerTertiaryListener {
        void onTertiaryItemClick(String newsTypeId, NewsBannerHolder holder, CommonNewsModel articleListData, int adapterPosition);
    }

    public interface BannerSecondaryListener {
        void onSecondaryItemClick(String newsTypeId, NewsBannerHolder holder, CommonNewsModel articleListData, int adapterPosition);
    }

    public interface BannerPrimaryListener {
        void onPrimaryItemClick(String newsTypeId, NewsBannerHolder holder, CommonNewsModel articleListData, int adapterPosition);
    }
}

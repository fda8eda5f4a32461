/*
 * Binds a news row in a RecyclerView and, separately, an inline banner ad. bindWithLastListener
 * and bindWithFallbackListener store a click listener and then fill the optional section header,
 * arrow, time-ago text, tag, title and thumbnail through bindNewsItem. Taps on the row or on the
 * summary icon go to the first non-null of three listener slots. bindAdView keeps one AdView per
 * adapter position in a per-holder map. A position with no entry starts a fluid-size load and
 * checks the map again 150 ms later, while a cached view is reattached at once.
 */
package com.weltavia.hindinews.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.fragment.HomeNewsFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * View holder for a news item with an optional section header and an inline banner ad.
 */
public class NewsAdHolder extends RecyclerView.ViewHolder {

    private WeltaViaTextView titleText, tagText, countryText, timeText, timeAgoText;
    private ImageView dividerImage, summaryIcon, arrowImage, thumbnailImage;
    private TextView headerText;
    private ImageView headerLine;
    private LinearLayout headerLayout;
    /**
     * The click dispatchers check the three slots in the order featured, fallback, last. Each
     * setter replaces only its own slot, so a slot set by an earlier bind stays in force after
     * later binds.
     */
    private LastResortClickListener lastListener;
    private PrimaryClickListener featuredListener;
    private FallbackClickListener fallbackListener;
    private FrameLayout adContainer;

    public NewsAdHolder(View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.newsTitle);
        tagText = itemView.findViewById(R.id.newsTag);
        countryText = itemView.findViewById(R.id.countryText);
        dividerImage = itemView.findViewById(R.id.dividerImage);
        timeText = itemView.findViewById(R.id.timeText);
        timeAgoText = itemView.findViewById(R.id.timeAgoTV);
        summaryIcon = itemView.findViewById(R.id.summaryIcon);
        arrowImage = itemView.findViewById(R.id.hpSectionRightArrowImg);
        thumbnailImage = itemView.findViewById(R.id.thumbNailImage);
        headerText = itemView.findViewById(R.id.headerText);
        headerLine = itemView.findViewById(R.id.headerLine);
        headerLayout = itemView.findViewById(R.id.llHeader);
        adContainer = itemView.findViewById(R.id.llAdsView);
    }

    /**
     * Instance initializers run before the constructor body, so the map exists before any bind
     * even though it is declared below the constructor. The map belongs to this holder, so only
     * this holder finds the AdViews it loaded. Keys are adapter positions, and entries are never
     * removed.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, AdView> adViewCache = new HashMap<>();

    /**
     * Creates a new AdView for the position and starts its request. The view enters adViewCache
     * only from the listener's onAdLoaded callback, so until then bindAdView finds no entry for the
     * position.
     */
    private void loadAd(Context context, final int position) {
        final AdView adView = new AdView(context);
        // When the application instance is null, the request is made without an ad unit id being
        // set.
        if (WeltaViaApplication.getInstance()!=null) {
            adView.setAdUnitId(WeltaViaApplication.getInstance().selectedChannel.getHomePageNativeStandard());
            Log.d("ADCODE : ", WeltaViaApplication.getInstance().selectedChannel.getHomePageNativeStandard());
        }
        adView.setAdSize(AdSize.FLUID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewCache.put(position, adView);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Header and arrow views are reached through holder, while the other views are this instance's
     * own fields, so both refer to the same row only when holder is this instance. The click
     * listeners tolerate a null model, but the time, title and tag lines dereference it, so
     * binding requires a non-null model.
     */
    private void bindNewsItem(final String newsTypeId, final BaseActivity activity, final NewsAdHolder holder, final int position, final CommonNewsModel model, final String sectionName, boolean isHeader) {

        LinearLayout rootHeaderLayout = holder.headerLayout;
        if (isHeader) {

            //set visibility and text of header
            rootHeaderLayout.setVisibility(View.VISIBLE);
            // A null section name becomes empty; for example, "top_news" is shown as "TOP NEWS".
            // bindWithLastListener always passes "", so its header text is empty.
            final String headerTitle = AppUtils.nullToEmpty(sectionName).toUpperCase().replace("_", " ");
            holder.headerText.setText(headerTitle);
            holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerLine.setVisibility(View.VISIBLE);
            holder.headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the section list only when the model has a section url; otherwise the
                    // tap does nothing.
                    if (model!=null && model.getSection_url()!=null) {
                        Log.d("DATA", "newsTypeId--" + newsTypeId + "--getMain_section_s3_url---" + model.getMain_section_s3_url());
                        activity.openSectionSubSectionList(activity, sectionName,
                                model.getSection_url(), model.getMain_section_s3_url(), null, model, "home my selection");
                    }
                }
            });
        } else {
            // Holders are recycled, so the header must be hidden explicitly or a row could keep
            // the header from a previous bind.
            rootHeaderLayout.setVisibility(View.GONE);
        }

        AppUtils.setArrowIcon(activity, holder.arrowImage);

        holder.arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model!=null && model.getSection_url()!=null) {
                    Log.d("DATA", "newsTypeId--" + newsTypeId + "--getMain_section_s3_url---" + model.getMain_section_s3_url());
                    activity.openSectionSubSectionList(activity, sectionName,
                            model.getSection_url(), model.getMain_section_s3_url(), null, model, "home my selection");
                }
            }
        });

        AppUtils.setToggleImage(thumbnailImage,false);

        // Unlike loadAd, this line needs WeltaViaApplication.getInstance() to be non-null.
        final String timeStr = AppUtils.getTimeDifference(model.getTimestamp(), WeltaViaApplication.getInstance().dateFormat);

        // Both branches make the view visible; a null difference clears the text so a recycled row
        // does not keep an older time.
        if (timeStr != null) {
            timeAgoText.setText(timeStr);
            timeAgoText.setVisibility(View.VISIBLE);
        } else {
            timeAgoText.setVisibility(View.VISIBLE);
            timeAgoText.setText("");
        }

        countryText.setText(AppUtils.nullToEmpty(model.getSection()));
        // The section is written to countryText, but that view and the divider are hidden on every
        // bind.
        countryText.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);

        titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));
        // Tag visibility is reset on each bind so that a recycled row whose item has no tag hides
        // the tag from its previous item.
        if (model.getTag() != null) {
            tagText.setText(model.getTag());
            tagText.setVisibility(View.VISIBLE);
        }
        else
        {
            tagText.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(activity, model.getThumbnail_url(), thumbnailImage);

        summaryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSummaryClick(newsTypeId, holder, model, position);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performItemClick(newsTypeId, holder, model, position);
            }
        });
    }

    /**
     * Calls exactly one listener, the first non-null of featuredListener, fallbackListener and
     * lastListener; with none set, only the debug line runs. performSummaryClick follows the same
     * order.
     */
    private void performItemClick(String newsTypeId, NewsAdHolder holder, CommonNewsModel newsItems, int adapterPosition) {

        AppLogger.debug("FeaturedNewsMoreHolder-->>","performItemViewClick: position :: "+adapterPosition + " :: newsTypeId :: "+newsTypeId);

        if (featuredListener != null) {
            featuredListener.onPrimaryItemClick(newsTypeId, holder, newsItems, adapterPosition);
        } else if (fallbackListener != null) {
            fallbackListener.onFallbackItemClick(newsTypeId, holder, newsItems, adapterPosition);
        } else if (lastListener != null){
            lastListener.onLastResortItemClick(newsTypeId, holder, newsItems, adapterPosition);
        }
    }

    private void performSummaryClick(String newsTypeId, NewsAdHolder holder, CommonNewsModel newsItems, int adapterPosition) {

        AppLogger.debug("FeaturedNewsMoreHolder-->>","performSummaryIconClick: position :: "+adapterPosition + " :: newsTypeId :: "+newsTypeId);

        if (featuredListener != null)
            featuredListener.onPrimarySummaryClick(newsTypeId, holder, newsItems, adapterPosition);
        else if (fallbackListener != null)
            fallbackListener.onFallbackSummaryClick(newsTypeId, holder, newsItems, adapterPosition);
        else if (lastListener != null)
            lastListener.onLastResortSummaryClick(newsTypeId, holder, newsItems, adapterPosition);
    }

    private void setLastListener(LastResortClickListener listener) {
        this.lastListener = listener;
    }

    private void setFallbackListener(FallbackClickListener listener) {
        this.fallbackListener = listener;
    }

    /**
     * pos is the adapter position used as the cache key. This method must run on a thread with a
     * Looper, because the Handler binds to the calling thread. The fragment's RecyclerView must
     * use a DefaultItemAnimator, since the cast below throws otherwise.
     */
    public void bindAdView(final HomeNewsFragment fragment, String viewType, final BaseActivity activity, final NewsAdHolder newsAdHolder, final int pos, CommonNewsModel item) {
        final int position = pos;
        if (!adViewCache.containsKey(position)) {
            // Each bind for a position that has not loaded yet creates and requests a fresh
            // AdView, so binding the same position twice before the first load finishes starts two
            // requests.
            loadAd(activity, pos);
            // give the ad a moment to load before attaching it
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // If onAdLoaded has not run within the 150 ms, nothing is attached in this
                    // bind. The loaded view is attached only by a later bindAdView for the same
                    // position, which then takes the cached branch.
                    if (adViewCache.get(position) != null) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        int margin = (int) activity.getResources().getDimension(R.dimen.six_dp);
                        layoutParams.setMargins(margin, 0, margin, 0);
                        newsAdHolder.adContainer.addView(adViewCache.get(position));
                        ((DefaultItemAnimator) fragment.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                        }
                }
            }, 150);
        } else {
            // A view can have only one parent, so the container is cleared first; otherwise
            // re-adding a cached AdView still attached here from an earlier bind would make
            // addView throw.
            newsAdHolder.adContainer.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) activity.getResources().getDimension(R.dimen.six_dp);
            layoutParams.setMargins(margin, 0, margin, 0);
            newsAdHolder.adContainer.addView(adViewCache.get(position));
            ((DefaultItemAnimator) fragment.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
    }

    /**
     * Stores the last-resort listener and binds with an empty section name; a fallback listener
     * set by an earlier bindWithFallbackListener still wins on click.
     */
    public void bindWithLastListener(String newsTypeId, final BaseActivity activity, final NewsAdHolder newsAdHolder, final int pos, CommonNewsModel item, boolean header, LastResortClickListener listener) {
        setLastListener(listener);
        bindNewsItem(newsTypeId, activity, newsAdHolder, pos, item, "", header);
    }

    /**
     * Stores the fallback listener, which outranks the last-resort one but not the featured one,
     * then binds with the given section name.
     */
    public void bindWithFallbackListener(String newsTypeId, final BaseActivity activity, final NewsAdHolder newsAdHolder, final int pos, CommonNewsModel item, String sectionName, boolean header, FallbackClickListener listener) {
        setFallbackListener(listener);
        bindNewsItem(newsTypeId, activity, newsAdHolder, pos, item, sectionName, header);
    }

    /**
     * Highest-priority slot for row and summary taps; when set, it is the only listener called.
     */
    public interface PrimaryClickListener {
        void onPrimaryItemClick(String newsTypeId, NewsAdHolder holder, CommonNewsModel item, int pos);
        void onPrimarySummaryClick(String newsTypeId, NewsAdHolder holder, CommonNewsModel item, int pos);
    }

    public interface FallbackClickListener {
        void onFallbackItemClick(String newsTypeId, NewsAdHolder holder, CommonNewsModel item, int pos);
        void onFallbackSummaryClick(String newsTypeId, NewsAdHolder holder, CommonNewsModel item, int pos);
    }

    public interface LastResortClickListener {
        void onLastResortItemClick(String newsTypeId, NewsAdHolder holder, CommonNewsModel item, int pos);
        void onLastResortSummaryClick(String newsTypeId, NewsAdHolder holder, CommonNewsModel item, int pos);
    }

}

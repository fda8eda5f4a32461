/*
 * Shows a section's news feed as mixed rows: compact news items, thumbnail news items, banner ads,
 * blank placeholders and native ads. Each row's type comes from its model's holder type. Taps on
 * news rows come back through onItemClick, which narrows the list to the tapped item's news type
 * and opens the article through the host BaseActivity. getItemCount stores the position five rows
 * from the end in triggerPosition. onViewAttachedToWindow compares every attached row against that
 * position and, when it matches, asks the fragment or activity for more items.
 */
package com.weltavia.hindinews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.ActivitySectionSubSectionList;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.viewholder.AdsViewHolder;
import com.weltavia.hindinews.viewholder.NativeAdHolder;
import com.weltavia.hindinews.viewholder.PlaceholderViewHolder2;
import com.weltavia.hindinews.viewholder.NewsItemViewHolder2;
import com.weltavia.hindinews.fragment.BaseFragment;
import com.weltavia.hindinews.fragment.SectionNewsFragment2;
import com.weltavia.hindinews.fragment.SubSectionNewsFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

public class SectionNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NewsItemViewHolder2.ItemClickListener {

    private ArrayList<CommonNewsModel> items;
    private BaseActivity activity;
    private BaseFragment listener;
    /**
     * Adapter position of the row that triggers the next load; it is recomputed from the current
     * list size on every getItemCount call.
     */
    private int triggerPosition;

    public SectionNewsAdapter(ArrayList<CommonNewsModel> newsItems, BaseActivity consumer, BaseFragment listener) {
        items =newsItems;
        this.activity = consumer;
        this.listener = listener;
    }

    @Override
    public void onItemClick(String type, NewsItemViewHolder2 holder, CommonNewsModel model, int position, ArrayList<CommonNewsModel> items) {
        // this.items is the adapter's own list, while the items parameter is the list handed in by
        // the view holder. Filtering starts at the tapped position and keeps only rows of the
        // tapped item's news type.
        ArrayList<CommonNewsModel> filteredList = activity.filterNewsByType(model.getNews_type(), this.items, position);
        if (filteredList != null && filteredList.size() > 0) {
            // An empty first result opens nothing. Otherwise the result is filtered again from
            // index 0, and the top-news list is rebuilt from the holder's list around the tapped
            // position.
            ArrayList<CommonNewsModel> filterListByType = activity.filterNewsByType(model.getNews_type(), filteredList, 0);
            ArrayList<CommonNewsModel> topNewsList = AppUtils.resetTopNews(items, position);
            // The source label sent along is "Section Listing" when the host is
            // ActivitySectionSubSectionList and "Home" for any other host activity.
            activity.openNewsItem(activity, model, "SectionNews", filterListByType, position, activity instanceof ActivitySectionSubSectionList ? "Section Listing" : "Home", model.getSection(), position, topNewsList);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 20 items give a trigger of 15, so attaching row 15 requests the next page.
        triggerPosition = items.size() - 5;
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The holder type stored on each model selects both the layout in onCreateViewHolder and
        // the binding branch in onBindViewHolder, so both switches must list the same codes.
        return items.get(position).getHolderType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonNewsModel currentObject = items.get(position);
        switch (holder.getItemViewType()) {
            // Types 24 and 25 both use NewsItemViewHolder2 but bind through the compact and the
            // full method, matching their two layouts.
            case 24:
                NewsItemViewHolder2 newsItemViewHolder2 = (NewsItemViewHolder2) holder;
                newsItemViewHolder2.bindCompactNewsItem(currentObject.getNews_type(), activity, newsItemViewHolder2, position, currentObject, this, items, "");
                break;
            case 25:
                NewsItemViewHolder2 thumbnailViewHolder = (NewsItemViewHolder2) holder;
                thumbnailViewHolder.bindNewsItem(currentObject.getNews_type(), activity, thumbnailViewHolder, position, currentObject, this, items);
                break;
            case 203:
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                adsViewHolder.bindBanner(adsViewHolder, currentObject.getHomeBannerAdsModel(), activity);
                break;
            case 28:
                // Blank placeholder rows carry no data, so nothing is bound to them.
                PlaceholderViewHolder2 placeholderViewHolder2 = (PlaceholderViewHolder2) holder;
                break;
            case 204:
                NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
                UnifiedNativeAd ad = currentObject.getUnifiedNativeAd();
                // The ad layout is hidden at the start of every bind so that a recycled holder
                // shows nothing until an ad is bound. When the model has no ad yet, NativeAdHolder
                // is asked to request one for this position.
                nativeAdHolder.adLayout.setVisibility(View.GONE);
                if (ad != null) {
                    nativeAdHolder.onAdBound(nativeAdHolder, ad, activity);
                } else {
                    NativeAdHolder.requestNextNativeAds(nativeAdHolder, items, position, activity);
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        switch (type) {
            case 24:
                View convertView = LayoutInflater.from(activity).inflate(R.layout.section_top_news_view_new, viewGroup, false);
                return new NewsItemViewHolder2(convertView);
            case 25:
                View view = LayoutInflater.from(activity).inflate(R.layout.section_more_new_view_new, viewGroup, false);
                return new NewsItemViewHolder2(view);
            case 203:
                View adsView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_banner_ads_row, viewGroup, false);
                return new AdsViewHolder(adsView);
            case 28:
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.blank_row_view, viewGroup, false);
                return new PlaceholderViewHolder2(view2);
            case 204:
                View adView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zee_section_native_ads_row, viewGroup, false);
                return new NativeAdHolder(adView);
        }
        // Any view type other than the five handled codes reaches this null return.
        return null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Load the next page once the fifth-from-last item comes into view
        if (holder.getAdapterPosition() == triggerPosition) {
            // The two fragment checks are separate ifs, but the activity fallback is the else of
            // the second one only. It therefore runs for any listener that is not a
            // SubSectionNewsFragment, including a SectionNewsFragment2 hosted in
            // ActivitySectionSubSectionList.
            if (listener != null && listener instanceof SectionNewsFragment2) {
                ((SectionNewsFragment2) listener).loadNextPage();
            }
            if (listener != null && listener instanceof SubSectionNewsFragment) {
                ((SubSectionNewsFragment) listener).loadNextPage();
            } else if (activity != null && activity instanceof ActivitySectionSubSectionList) {
                ((ActivitySectionSubSectionList) activity).loadMore();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}

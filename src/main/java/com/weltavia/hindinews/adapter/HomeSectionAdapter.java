/*
 * Feeds the home news list: each CustomHomeModel row carries an int view type that getItemViewType
 * returns, onCreateViewHolder maps that number to a layout and holder class, and onBindViewHolder
 * casts the holder back and hands it the matching part of the model. The adapter is also the click
 * listener for the article holders. Every article click goes through collectSectionNews, which
 * gathers the same-typed articles of the tapped row's section, and the result then goes to the
 * activity's openNewsItem. The item list is the one the caller passed in, and delayed refreshes
 * run on the activity's mainHandler.
 */
package com.weltavia.hindinews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.ActivitySectionSubSectionList;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.fragment.HomeNewsFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.CustomHomeModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.viewholder.AdsViewHolder;
import com.weltavia.hindinews.viewholder.BreakingNewsHolder;
import com.weltavia.hindinews.viewholder.CardPagerHolder;
import com.weltavia.hindinews.viewholder.EmptyViewHolder;
import com.weltavia.hindinews.viewholder.MediaSectionViewHolder;
import com.weltavia.hindinews.viewholder.NativeAdHolder;
import com.weltavia.hindinews.viewholder.NewsAdHolder;
import com.weltavia.hindinews.viewholder.NewsBookmarkHolder;
import com.weltavia.hindinews.viewholder.NewsItemViewHolder2;
import com.weltavia.hindinews.viewholder.NewsSectionViewHolder;
import com.weltavia.hindinews.viewholder.PlaceholderViewHolder;
import com.weltavia.hindinews.viewholder.PlaceholderViewHolder2;
import com.weltavia.hindinews.viewholder.SectionRowHolder;
import com.weltavia.hindinews.viewholder.SectionViewHolder;
import com.weltavia.hindinews.viewholder.TrendingNewsViewHolder;
import com.weltavia.hindinews.viewholder.VideoCardHolder;
import com.weltavia.hindinews.viewholder.VideoSectionViewHolder;

import java.util.ArrayList;
import java.util.Collections;

// Adapter to populate list with section
public class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NewsAdHolder.PrimaryClickListener,
        NewsAdHolder.FallbackClickListener, NewsAdHolder.LastResortClickListener, NewsItemViewHolder2.ItemClickListener,
        NewsBookmarkHolder.BookmarkPrimaryListener, NewsBookmarkHolder.BookmarkSecondaryListener, NewsBookmarkHolder.BookmarkTertiaryListener {

    /**
     * Host activity; it supplies mainHandler for delayed refreshes plus filterNewsByType and
     * openNewsItem, and its concrete class picks the source label sent on each article click.
     */
    private BaseActivity activity;
    /**
     * Rows shown, held as the list object the constructor received, so the caller's later changes
     * show up after a notify call; it is also handed to NativeAdHolder.requestNextCustomAds.
     */
    private ArrayList<CustomHomeModel> items;
    /**
     * Fragment whose recyclerView getItemId reaches into, and which is passed to ad rows of type
     * 18 when they bind.
     */
    private HomeNewsFragment host;

    /**
     * Nothing is checked here; a null items list is tolerated by getItemCount but not by
     * getItemViewType or onBindViewHolder.
     */
    public HomeSectionAdapter(BaseActivity activity, HomeNewsFragment host, ArrayList<CustomHomeModel> items) {
        this.activity = activity;
        this.items = items;
        this.host = host;
    }

    // Scans for the first video or photo gallery row; the position found is not used.
    private void findFirstMediaPosition(int type) {

        if (type == 3) {

            for (int i = 0; i < items.size(); i++) {
                if ("videos".equalsIgnoreCase(items.get(i).getNewsType())) {
                    break;
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                if ("photoGallery".equalsIgnoreCase(items.get(i).getNewsType())) {
                    break;
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only the top two rows trigger the delayed full refresh; once a holder is removed,
        // getAdapterPosition reports NO_POSITION (-1), which matches neither.
        if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
            notifyLater();
        }
    }

    /**
     * Refreshes the whole list after a short delay.
     */
    private void notifyLater() {
        // Posting with a 100 ms delay runs notifyDataSetChanged after the current detach callback
        // has returned; RecyclerView rejects data-change notifications made while it is computing
        // a layout or scrolling.
        activity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 100);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Each view type number selects one layout, and several numbers share a holder class:
            // 15, 16 and 23 use the multi-card pager, 5 and 34 the media section holder, 17 and 36
            // the bookmark holder. onBindViewHolder tells these apart again by type. Any number
            // not listed, such as 1 or 19, falls to default and gets a NewsAdHolder, which the
            // binder's default branch expects.
            switch (viewType) {
                case 14:
                    View cricketCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_card_layout_holder, parent, false);
                    return new CardPagerHolder(cricketCard);
                case 15:
                case 23:
                case 16:
                    View electionCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_view_holder_layout, parent, false);
                    return new CardPagerHolder(electionCard);
                case 35:
                    View videoOfDay = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_of_day, parent, false);
                    findFirstMediaPosition(viewType);
                    return new VideoCardHolder(videoOfDay);
                case 31:
                    View sectionCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_card, parent, false);
                    return new SectionViewHolder(sectionCard);
                case 28:
                    View blankView = LayoutInflater.from(parent.getContext()).inflate(R.layout.blank_row_view, parent, false);
                    return new PlaceholderViewHolder2(blankView);
                case 30:
                    View marqueeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_marque, parent, false);
                    return new PlaceholderViewHolder(marqueeView);
                case 5:
                case 34:
                    View mediaSectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_video_layout_new, parent, false);
                    findFirstMediaPosition(viewType);
                    return new MediaSectionViewHolder(mediaSectionView);
                case 38:
                    View trendingNewsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_news_card, parent, false);
                    return new TrendingNewsViewHolder(trendingNewsView);
                case 39:
                    View newsSectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.most_read_news_card, parent, false);
                    return new SectionRowHolder(newsSectionView);
                case 33:
                    View videoCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_card_horizontal, parent, false);
                    return new NewsSectionViewHolder(videoCard);
                case 37:
                    View popularMediaSectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_popular_video_layout, parent, false);
                    findFirstMediaPosition(viewType);
                    return new VideoSectionViewHolder(popularMediaSectionView);
                case 29:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_ipl_view, parent, false);
                    return new EmptyViewHolder(view);
                case 17:
                case 36:
                    View newsItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_more_new_view, parent, false);
                    return new NewsBookmarkHolder(newsItem);
                case 20:
                    View adsSearchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_more_new_view_new, parent, false);
                    return new NewsAdHolder(adsSearchView);
                case 18:
                    View adsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ads_row, parent, false);
                    return new NewsAdHolder(adsView);
                case 22:
                    View bannerAdsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_ads_row, parent, false);
                    return new AdsViewHolder(bannerAdsView);

                case 24:
                    View nativeAdsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zee_native_ads_row, parent, false);
                    return new NativeAdHolder(nativeAdsView);
                case 21:
                    View breakingNews = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_breaking_news_pager_layout, parent, false);
                    return new BreakingNewsHolder(breakingNews);
                case 2:
                    View topNewsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_top_news_view, parent, false);
                    return new NewsItemViewHolder2(topNewsView);

                default:
                    View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_more_news_view, parent, false);
                    return new NewsAdHolder(view1);
            }
        } catch (Exception ex) {
            // Any failure while inflating is only logged, and the method then returns null.
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A bad cast or missing data in one row is logged and leaves that row unbound or partly
        // bound instead of stopping the whole list.
        try {
            // Get the data model based on position
            CustomHomeModel model = items.get(position);

            // The switch uses the holder's own view type, so each cast matches the class
            // onCreateViewHolder built for that type. The default branch sits between cases, but
            // Java checks every explicit case first, so 16, 15, 29, 14, 23, 20 and 36 below still
            // reach their own branches.
            switch (holder.getItemViewType()) {
                case 2:
                    ((NewsItemViewHolder2) holder).bindNewsItemWithActions(model.getNewsType(), activity, (NewsItemViewHolder2) holder,
                            position, model.getCommonNewsModel(), this, null, model.getSectionName());
                    break;
                case 31:
                    ((SectionViewHolder) holder).bind(activity, (SectionViewHolder) holder, position,
                            model.getSectionName(), model.getArrListCommonNewsModel(), model.getNewsType());
                    break;
                // Types 28 and 30, like 29 below, bind no model data; the holder shows its
                // inflated layout as it is.
                case 28:
                    PlaceholderViewHolder2 blankHolder = (PlaceholderViewHolder2) holder;
                    break;
                case 30:
                    PlaceholderViewHolder marqueeHolder = (PlaceholderViewHolder) holder;
                    break;

                case 17:
                    ((NewsBookmarkHolder) holder).bindWithoutAd(model.getNewsType(), activity,
                            (NewsBookmarkHolder) holder, position, model.getCommonNewsModel(), this);
                    break;
                case 18:
                    ((NewsAdHolder) holder).bindAdView(host, model.getNewsType(), activity,
                            (NewsAdHolder) holder, position, model.getCommonNewsModel());
                    break;
                case 22:
                    ((AdsViewHolder) holder).bindBanner((AdsViewHolder) holder, model.getHomeBannerAdsModel(), activity);
                    break;
                case 24:
                    ((NativeAdHolder) holder).onAdBound((NativeAdHolder) holder, model.getUnifiedNativeAd(), activity);
                    // Each time a native ad row binds, a request for the next custom ad starts,
                    // given the full item list and this row's position.
                    NativeAdHolder.requestNextCustomAds(items, position, activity);
                    break;

                case 21:
                    ((BreakingNewsHolder) holder).bindBreakingNews(activity, (BreakingNewsHolder) holder, position,
                            model.getSectionName(), model.getBreakingNewsModelArrayList());
                    break;

                case 5:
                    ((MediaSectionViewHolder) holder).bindPhotoGallery(activity, (MediaSectionViewHolder) holder, position,
                            model.getSectionName(), model.getArrListPhotoGalleryCard());
                    break;

                case 38:
                    ((TrendingNewsViewHolder) holder).bindTrendingSection(activity, (TrendingNewsViewHolder) holder, position,
                            model.getSectionName(), model.getArrListCommonNewsModel(), model.getNewsType());
                    break;

                case 39:
                    ((SectionRowHolder) holder).bind(activity, (SectionRowHolder) holder, position,
                            model.getSectionName(), model.getArrListCommonNewsModel(), model.getNewsType());
                    break;

                case 35:
                    ((VideoCardHolder) holder).bindVideoCard(activity, (VideoCardHolder) holder, position,
                            model.getSectionName(), model.getArrListVideoCard());
                    break;

                case 37:

                    ((VideoSectionViewHolder) holder).bindPopularSection(activity, (VideoSectionViewHolder) holder,
                            position, model.getSectionName(), model.getArrListVideoCard());
                    break;

                case 33:
                    ((NewsSectionViewHolder) holder).bindSection(activity, (NewsSectionViewHolder) holder, position,
                            model.getSectionName(), model.getArrListCustomHomeModelHorizontal(), model.isBannerAd());
                    break;

                case 34:
                    ((MediaSectionViewHolder) holder).bindVideoSection(activity, (MediaSectionViewHolder) holder, position,
                            model.getSectionName(), model.getArrListVideoCard());
                    break;

                default:
                    ((NewsAdHolder) holder).bindWithLastListener(model.getNewsType(), activity,
                            (NewsAdHolder) holder, position, model.getCommonNewsModel(), model.isSetSectionTitle(), this);
                    break;
                case 16:
                    ((CardPagerHolder) holder).bindElectionCards(activity, (CardPagerHolder) holder, position,
                            model.getSectionName(), model.getArrElectionCard(), model.isSetSectionTitle());
                    break;
                case 15:
                    ((CardPagerHolder) holder).bindOpinionCards(activity, (CardPagerHolder) holder, position, model.getSectionName(), model.getOpinionCard(), model.isSetSectionTitle());

                    break;

                case 29:

                    EmptyViewHolder iplHolder = (EmptyViewHolder) holder;
                    break;

                case 14:
                    ((CardPagerHolder) holder).bindCricketCard(activity, (CardPagerHolder) holder, position,
                            model.getSectionName(), model.getCricketCard(), model.isSetSectionTitle());
                    break;
                case 23:
                    ((CardPagerHolder) holder).bindSpecialCards(activity, (CardPagerHolder) holder, position, model.getSectionName(), model.getSpecialCardArrayList(), model.isSetSectionTitle());
                    break;
                case 20:
                    ((NewsAdHolder) holder).bindWithFallbackListener(model.getNewsType(), activity,
                            (NewsAdHolder) holder, position, model.getCommonNewsModel(), model.getSectionName(), model.isSetSectionTitle(), this);
                    break;
                case 36:
                    ((NewsBookmarkHolder) holder).bindWithPrimaryListener(model.getNewsType(), activity,
                            (NewsBookmarkHolder) holder, position, model.getCommonNewsModel(), this, model.getSectionName());
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns, in a wrap-around order, the articles of the tapped row's section whose newsType
     * matches category. The section bounds come from the row at position.
     */
    private ArrayList<CommonNewsModel> collectSectionNews(@NonNull String category, @NonNull int position) {

        ArrayList<CommonNewsModel> newsArrayList = new ArrayList<>();

        try {
            int n = items.get(position).getSectionIndexStart();
            int m = items.get(position).getSectionIndexEnd();

            // The first pass walks from the tapped row to the section end inclusive, and the
            // second from the section start up to just before it, so the result begins with the
            // tapped article. For example, start 3, end 7 and position 5 give rows 5, 6, 7, 3, 4,
            // each kept only if its newsType equals category ignoring case.
            for (int i = position; i <= m; i++) {
                if (category.equalsIgnoreCase(items.get(i).getNewsType())) {
                    newsArrayList.add(items.get(i).getCommonNewsModel());
                }
            }
            for (int j = n; j < position; j++) {
                if (category.equalsIgnoreCase(items.get(j).getNewsType())) {
                    newsArrayList.add(items.get(j).getCommonNewsModel());
                }
            }
            // Matching rows that carry no CommonNewsModel add null entries; all of them are
            // dropped here.
            newsArrayList.removeAll(Collections.singleton(null));
        } catch (Exception ex) {
            // If an index falls outside items, the rows gathered before the failure are still
            // returned, minus nulls.
            newsArrayList.removeAll(Collections.singleton(null));
            ex.printStackTrace();
        }

        return newsArrayList;
    }

    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {

        // Only ad rows of type 18 get their position as id. Each such call also finishes running
        // animations and turns off change animations on the host list's DefaultItemAnimator. Other
        // rows use super.getItemId.
        if (getItemViewType(position) == 18) {

            host.recyclerView.getItemAnimator().endAnimations();
            ((DefaultItemAnimator) host.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            return position;
        }

        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is stored on each model, so both onCreateViewHolder and onBindViewHolder
        // depend on that number.
        return items.get(position).getViewType();
    }

    // ItemClickListener interface
    @Override
    public void onItemClick(String key, NewsItemViewHolder2 holder, CommonNewsModel model, int position, ArrayList<CommonNewsModel> arrListCommonNewsModel) {

        // key is the news type reported by the holder; the section list built from it starts with
        // the tapped article, and nothing opens if no row matches.
        ArrayList<CommonNewsModel> newsArrayList = collectSectionNews(key, position);
        if (newsArrayList != null && newsArrayList.size() > 0) {
            // Two lists go to openNewsItem: one narrowed by the tapped model's own news type
            // through the activity, and the whole section list run through AppUtils.resetTopNews;
            // both calls get 0 as their last argument.
            ArrayList<CommonNewsModel> filteredNewsArrayList = activity.filterNewsByType(model.getNews_type(), newsArrayList, 0);

            ArrayList<CommonNewsModel> finalCommonNewsModelArrayList = AppUtils.resetTopNews(newsArrayList, 0);

            // The activity class sets the source label: the favourites screen sends "Favourites "
            // with a trailing space, the section listing sends "Section Listing", and any other
            // activity sends "Home". The position is passed in two parameter slots.
            if (activity instanceof ActivityFav) {
                activity.openNewsItem(activity, model, "SectionNews", filteredNewsArrayList, position, "Favourites ", model.getSection(), position, finalCommonNewsModelArrayList);
            } else {
                activity.openNewsItem(activity, model, "SectionNews", filteredNewsArrayList, position,

                        activity instanceof ActivitySectionSubSectionList ? "Section Listing" : "Home", model.getSection(), position, finalCommonNewsModelArrayList);
            }

        }
    }

    /**
     * The primary, fallback and last-resort item clicks of NewsAdHolder each forward their
     * arguments unchanged to showSectionNews.
     */
    @Override
    public void onPrimaryItemClick(String key, NewsAdHolder holder, CommonNewsModel model, int position) {

        showSectionNews(key, holder, model, position);
    }

    /**
     * The primary, secondary and tertiary clicks of NewsBookmarkHolder each go to
     * showFeaturedNews, which takes no holder.
     */
    @Override
    public void onPrimaryItemClick(String key, NewsBookmarkHolder holder, CommonNewsModel model, int position) {

        showFeaturedNews(key, model, position);
    }

    @Override
    public void onPrimarySummaryClick(String key, NewsAdHolder holder, CommonNewsModel model, int adapterPosition) {

        skipNews(key, holder, model, adapterPosition);
    }

    @Override
    public void onFallbackSummaryClick(String key, NewsAdHolder holder, CommonNewsModel model, int adapterPosition) {

        skipNews(key, holder, model, adapterPosition);
    }

    @Override
    public void onLastResortSummaryClick(String key, NewsAdHolder holder, CommonNewsModel model, int adapterPosition) {

        skipNews(key, holder, model, adapterPosition);
    }

    @Override
    public void onSecondaryItemClick(String key, NewsBookmarkHolder holder, CommonNewsModel model, int position) {

        showFeaturedNews(key, model, position);
    }

    @Override
    public void onFallbackItemClick(String key, NewsAdHolder holder, CommonNewsModel model, int position) {

        showSectionNews(key, holder, model, position);
    }

    @Override
    public void onTertiaryItemClick(String key, NewsBookmarkHolder holder, CommonNewsModel model, int position) {

        showFeaturedNews(key, model, position);
    }

    @Override
    public void onLastResortItemClick(String key, NewsAdHolder holder, CommonNewsModel model, int position) {

        showSectionNews(key, holder, model, position);
    }

    private void skipNews(String key, NewsAdHolder holder, CommonNewsModel model, int adapterPosition) {
    }

    /**
     * Follows the same steps as onItemClick, but also opens nothing when model is null; the holder
     * argument is not used.
     */
    private void showSectionNews(String key, NewsAdHolder holder, CommonNewsModel model, int adapterPosition) {

        ArrayList<CommonNewsModel> newsArrayList = collectSectionNews(key, adapterPosition);

        if (model != null && newsArrayList != null && newsArrayList.size() > 0) {

            ArrayList<CommonNewsModel> filteredNewsArrayList = activity.filterNewsByType(model.getNews_type(), newsArrayList, 0);
            ArrayList<CommonNewsModel> finalCommonNewsModelArrayList = AppUtils.resetTopNews(newsArrayList, 0);

            if (activity instanceof ActivityFav) {

                activity.openNewsItem(activity, model, "SectionNews", filteredNewsArrayList, adapterPosition, "Favourites ", model.getSection(),
                        adapterPosition, finalCommonNewsModelArrayList);
            } else {

                activity.openNewsItem(activity, model, "SectionNews", filteredNewsArrayList, adapterPosition,
                        activity instanceof ActivitySectionSubSectionList ? "Section Listing" : "Home", model.getSection(),
                        adapterPosition, finalCommonNewsModelArrayList);
            }
        }
    }

    /**
     * Uses the same steps as showSectionNews for bookmark-style rows; nothing opens when model is
     * null or when no row of the section matches key.
     */
    private void showFeaturedNews(String key, CommonNewsModel model, int adapterPosition) {

        ArrayList<CommonNewsModel> newsArrayList = collectSectionNews(key, adapterPosition);

        if (model != null && newsArrayList != null && newsArrayList.size() > 0) {

            ArrayList<CommonNewsModel> filteredNewsArrayList = activity.filterNewsByType(model.getNews_type(), newsArrayList, 0);
            ArrayList<CommonNewsModel> finalCommonNewsModelArrayList = AppUtils.resetTopNews(newsArrayList, 0);

            if (activity instanceof ActivityFav) {

                activity.openNewsItem(activity, model, "SectionNews", filteredNewsArrayList, adapterPosition, "Favourites ", model.getSection(),
                        adapterPosition, finalCommonNewsModelArrayList);
            } else {

                activity.openNewsItem(activity, model, "SectionNews", filteredNewsArrayList, adapterPosition,
                        activity instanceof ActivitySectionSubSectionList ? "Section Listing" : "Home", model.getSection(),
                        adapterPosition, finalCommonNewsModelArrayList);
            }
        }
    }
}

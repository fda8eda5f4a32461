/*
 * Feeds a RecyclerView from a shared list of CustomHomeModel rows, where each row carries its own
 * view-type number that picks both the layout and the holder class. onCreateViewHolder builds a
 * holder for that number, and onBindViewHolder switches on the same number to call the matching
 * bind method with the row's data. The adapter also serves as click listener for NewsAdHolder,
 * NewsBannerHolder and SectionHeaderViewHolder. Their taps gather the stories of the tapped row's
 * section, starting at that row, and hand them to the host activity to open. Positions used
 * anywhere in the adapter are indices into the same items list.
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
import com.weltavia.hindinews.fragment.BudgetFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.CustomHomeModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.viewholder.AdsViewHolder;
import com.weltavia.hindinews.viewholder.BreakingNewsHolder;
import com.weltavia.hindinews.viewholder.CardPagerHolder;
import com.weltavia.hindinews.viewholder.EmptyViewHolder;
import com.weltavia.hindinews.viewholder.FaqHolder;
import com.weltavia.hindinews.viewholder.LiveBlogSectionViewHolder;
import com.weltavia.hindinews.viewholder.MediaSectionViewHolder;
import com.weltavia.hindinews.viewholder.NativeAdHolder;
import com.weltavia.hindinews.viewholder.NewsAdHolder;
import com.weltavia.hindinews.viewholder.NewsBannerHolder;
import com.weltavia.hindinews.viewholder.NewsSectionViewHolder;
import com.weltavia.hindinews.viewholder.PlaceholderViewHolder;
import com.weltavia.hindinews.viewholder.PlaceholderViewHolder2;
import com.weltavia.hindinews.viewholder.SectionHeaderViewHolder;
import com.weltavia.hindinews.viewholder.SectionRowHolder;
import com.weltavia.hindinews.viewholder.SectionViewHolder;
import com.weltavia.hindinews.viewholder.TrendingNewsViewHolder;
import com.weltavia.hindinews.viewholder.VideoCardHolder;
import com.weltavia.hindinews.viewholder.VideoSectionViewHolder;
import com.weltavia.hindinews.viewholder.VideoSliderHolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holders receive this adapter as their listener during binding, so every tap on a news, banner or
 * header card comes back through the callback methods at the end of the class.
 */
public  class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        NewsAdHolder.PrimaryClickListener, NewsAdHolder.FallbackClickListener, NewsAdHolder.LastResortClickListener,  SectionHeaderViewHolder.HeaderClickListener,
        NewsBannerHolder.BannerTertiaryListener, NewsBannerHolder.BannerSecondaryListener,NewsBannerHolder.BannerPrimaryListener{

    /**
     * Row list held by reference, not copied, so changes the caller makes show up only after a
     * notify call such as the one in refreshAfterDelay. It can be null for getItemCount, but the
     * other methods index it directly.
     */
    private ArrayList<CustomHomeModel> items;
    /**
     * Host activity that holders bind against and that supplies mainHandler, filterNewsByType and
     * openNewsItem for the click paths.
     */
    private BaseActivity activity;
    /**
     * Read only in getItemId, which reaches into its sectionRecycler to control the item animator.
     */
    private BudgetFragment pageBinding;


    /**
     * Stores the three references without checks, so a null activity or fragment fails only later,
     * when a click, a detach or getItemId uses it.
     */
    public HomeAdapter(BaseActivity a, BudgetFragment p, ArrayList<CustomHomeModel> c) {
        this.activity = a;
        this.items = c;
        this.pageBinding=p;

    }

    /**
     * The view type comes from getItemViewType, so it is whatever number the row stored. Several
     * numbers share a holder class and differ only in layout or in the bind method chosen later.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            switch (viewType) {

                //VIEW HOLDER TYPE NEWS
                case 31: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_card, parent, false);
                    return new SectionViewHolder(view);
                }

                 // Type 21 is bound with the row's breaking-news list instead of a CommonNewsModel
                 // list.
                 case 21: {
                     View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_breaking_news_pager_layout, parent, false);
                     return new BreakingNewsHolder(view);
                 }
                // VIEW HOLDER FOR BANNER ADS
                case 22:
                    View viewGoogleBanner = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_ads_row, parent, false);
                    return new AdsViewHolder(viewGoogleBanner);

                // VIEW HOLDER FOR NATIVE ADS
                case 24:
                    View viewGoogleNative = LayoutInflater.from(parent.getContext()).inflate(R.layout.zee_native_ads_row, parent, false);
                    return new NativeAdHolder(viewGoogleNative);


                case 29:
                    View viewEmpty = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_ipl_view, parent, false);
                    return new EmptyViewHolder(viewEmpty);

                case 30:
                    View viewPlaceHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_marque, parent, false);
                    return new PlaceholderViewHolder(viewPlaceHolder);


                // Types 20, 18 and any unlisted number all produce a NewsAdHolder from different
                // layouts. Type 20 is later bound with the fallback listener, and the others with
                // the last-resort listener.
                case 20:
                    View viewNewAd = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_more_new_view_new, parent, false);
                    return new NewsAdHolder(viewNewAd);
                 // Types 17 and 36 share one layout and holder but go through different bind
                 // methods (bindWithoutAd versus bindWithPrimaryListener).
                 case 17:
                 case 36:
                     View featured = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_more_budget_new_view, parent, false);
                     return new NewsBannerHolder(featured);
                // Type 2 is the only holder bound as a section header, and its taps arrive in
                // onItemClick.
                case 2:
                    View featuredTop = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_top_news_budget_view, parent, false);
                    return new SectionHeaderViewHolder(featuredTop);
                case 18:
                    View viewAdsRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ads_row, parent, false);
                    return new NewsAdHolder(viewAdsRow);
                case 33:
                    View home_budget_video = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_card_horizontal, parent, false);
                    return new NewsSectionViewHolder(home_budget_video);
                // Types 5 and 34 inflate the same video layout into a VideoSliderHolder.
                case 5:
                case 34:
                    View home_budget_video_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_budget_video_layout, parent, false);
                    this.seekTypeIndex(viewType);
                    return new VideoSliderHolder(home_budget_video_layout);
                case 37:
                    View home_budget_exclusive_video_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_budget_exclusive_video_layout, parent, false);
                    this.seekTypeIndex(viewType);
                    return new VideoSectionViewHolder(home_budget_exclusive_video_layout);

                // Types 15, 16 and 23 share a pager layout. The bind switch decides whether
                // opinion, election or special cards are loaded into it.
                case 15:
                case 16:
                case 23:
                    View temp = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_view_holder_layout, parent, false);
                    return new CardPagerHolder(temp);
                // Type 14 uses the same holder class as 15, 16 and 23 but with its own layout, and
                // it is bound with the row's cricket card.
                case 14: {
                    View temp2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_card_layout_holder, parent, false);
                    return new CardPagerHolder(temp2);
                }
                case 39:
                    View most_read_news = LayoutInflater.from(parent.getContext()).inflate(R.layout.most_read_news_card, parent, false);
                    return new SectionRowHolder(most_read_news);
                case 38:
                    View trending_news = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_news_card, parent, false);
                    return new TrendingNewsViewHolder(trending_news);
                case 41:
                    View home_budget_faq = LayoutInflater.from(parent.getContext()).inflate(R.layout.budget_faq_card, parent, false);
                    return new FaqHolder(home_budget_faq);
                case 40:
                    View home_budget_live_blog_card = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_blog_card, parent, false);
                    return new LiveBlogSectionViewHolder(home_budget_live_blog_card);
                case 28:
                    View viewPlaceHolder2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.blank_row_view, parent, false);
                    return new PlaceholderViewHolder2(viewPlaceHolder2);
                case 35:
                    View home_budget_video_of_day = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_of_day, parent, false);
                    this.seekTypeIndex(viewType);
                    return new VideoCardHolder(home_budget_video_of_day);
                // Any number not listed, including 18 for the ads row, still gets an inflated
                // NewsAdHolder, so an unexpected type shows as a plain news row.
                default:
                    View viewDefault = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_more_news_view, parent, false);
                    return new NewsAdHolder(viewDefault);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * When a holder leaves the screen, it is compared against the first two adapter positions to
     * decide whether a full rebind is scheduled.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // getAdapterPosition is NO_POSITION (-1) for a holder whose item was removed, so such a
        // holder never triggers the refresh. Only rows 0 and 1 do.
        if (holder.getAdapterPosition()==0 || holder.getAdapterPosition()==1) {
            refreshAfterDelay();
        }
    }


    /**
     * Casts the holder to the class onCreateViewHolder made for this type and passes the row's
     * fields that class needs. Every bind call gets the activity, the holder itself and the
     * position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Throws for a position outside the list, and that exception is caught below like any
            // bind failure.
            CustomHomeModel ob = items.get(position);

            // Switches on the holder's type rather than re-reading the row, which matches because
            // RecyclerView only binds a holder to rows of the type it was created for.
            switch (holder.getItemViewType()) {
                //VIEW HOLDER TYPE NEWS
                case 31:
                    SectionViewHolder itemListHolder8 = (SectionViewHolder) holder;
                    itemListHolder8.bind(activity, itemListHolder8, position, ob.getSectionName(), ob.getArrListCommonNewsModel(),ob.getNewsType());
                    break;
                case 21:
                    BreakingNewsHolder itemListHolder81 = (BreakingNewsHolder) holder;
                    itemListHolder81.bindBreakingNews(activity, itemListHolder81, position, ob.getSectionName(), ob.getBreakingNewsModelArrayList());
                    break;
                // Passes this adapter as the fallback listener, so taps on type 20 rows come back
                // as onFallbackItemClick or onFallbackSummaryClick.
                case 20:
                    NewsAdHolder newsFallback = (NewsAdHolder) holder;
                    newsFallback.bindWithFallbackListener(ob.getNewsType(),activity,newsFallback,position,ob.getCommonNewsModel(),ob.getSectionName(),ob.isSetSectionTitle(),this);
                    break;
                // Type 17 passes no section name, so its banner taps rely on the name the holder
                // itself supplies to the callback.
                case 17:
                    NewsBannerHolder seconddary = (NewsBannerHolder) holder;
                    seconddary.bindWithoutAd(ob.getNewsType(),activity,seconddary,position,ob.getCommonNewsModel(),this);
                    break;
                // Type 36 passes the section name as well, and its taps come back through the
                // banner listener methods below.
                case 36:
                    NewsBannerHolder primary = (NewsBannerHolder) holder;
                    primary.bindWithPrimaryListener(ob.getNewsType(),activity,primary,position,ob.getCommonNewsModel(),this,ob.getSectionName());
                    break;
                // The header gets null for its story list along with the section URL. onItemClick
                // rebuilds the list from the adapter rows when tapped.
                case 2:
                    SectionHeaderViewHolder headerHolder = (SectionHeaderViewHolder) holder;
                    headerHolder.bindSectionHeader(ob.getNewsType(),activity,headerHolder,position,ob.getCommonNewsModel(),this,null,ob.getSectionName(),ob.getSectionUrl());
                    break;
                case 23:
                    CardPagerHolder multipleCardPagerHolder = (CardPagerHolder) holder;
                    multipleCardPagerHolder.bindSpecialCards(activity, multipleCardPagerHolder, position,ob.getSectionName(), ob.getSpecialCardArrayList(), ob.isSetSectionTitle());
                    break;
                // Type 33 carries a nested horizontal list of CustomHomeModel rows plus a flag
                // that the holder uses for banner ads.
                case 33:
                    NewsSectionViewHolder newsSectionViewHolder = (NewsSectionViewHolder) holder;
                    newsSectionViewHolder.bindSection(activity, newsSectionViewHolder, position,ob.getSectionName(), ob.getArrListCustomHomeModelHorizontal(), ob.isBannerAd());

                    break;
                case 34:
                    VideoSliderHolder videoSliderHolder = (VideoSliderHolder) holder;
                    videoSliderHolder.bindVideoSlider(activity, videoSliderHolder, position, ob.getSectionName(),ob.getArrListVideoCard());
                    break;
                // Both video rows (34 and 37) read the same video-card list, and only type 37 also
                // receives the section URL.
                case 37:
                    VideoSectionViewHolder videoSectionViewHolder = (VideoSectionViewHolder) holder;
                    videoSectionViewHolder.bindBudgetSection(activity, videoSectionViewHolder, position,ob.getSectionName(), ob.getArrListVideoCard(),ob.getSectionUrl());
                    break;
                case 41:
                    FaqHolder faqHolder = (FaqHolder) holder;
                    faqHolder.bindFaq(activity, faqHolder, position,ob.getSectionName(), ob.getArrListCommonNewsModel(),ob.getNewsType());
                    break;
                // The live blog row is the only one given the row's ad id and section heading in
                // addition to its story list.
                case 40:
                    LiveBlogSectionViewHolder liveBlogSectionViewHolder = (LiveBlogSectionViewHolder) holder;
                    liveBlogSectionViewHolder.bindLiveBlog(activity, liveBlogSectionViewHolder, position,ob.getSectionName(), ob.getArrListCommonNewsModel(),ob.getAdsId(),ob.getSectionHeading(),ob.getSectionUrl());
                    break;
                case 35:
                    VideoCardHolder videoCardHolder = (VideoCardHolder) holder;
                    videoCardHolder.bindVideoCard(activity, videoCardHolder, position,ob.getSectionName(), ob.getArrListVideoCard());
                    break;
                case 39:
                    SectionRowHolder sectionRowHolder = (SectionRowHolder) holder;
                    sectionRowHolder.bind(activity, sectionRowHolder, position,ob.getSectionName(), ob.getArrListCommonNewsModel(),ob.getNewsType());
                    break;
                // 14, 15 and 16 all cast to CardPagerHolder and differ only in which card data and
                // bind method they use.
                case 16:
                    CardPagerHolder cricketCard = (CardPagerHolder) holder;
                    cricketCard.bindElectionCards(activity, cricketCard, position,ob.getSectionName(), ob.getArrElectionCard(), ob.isSetSectionTitle());
                    break;
                case 14:
                    CardPagerHolder opinionCardHolder = (CardPagerHolder) holder;
                    opinionCardHolder.bindCricketCard(activity, opinionCardHolder, position,ob.getSectionName(), ob.getCricketCard(), ob.isSetSectionTitle());
                    break;
                case 15:
                    CardPagerHolder opinionCardPager = (CardPagerHolder) holder;
                    opinionCardPager.bindOpinionCards(activity, opinionCardPager, position,ob.getSectionName(), ob.getOpinionCard(), ob.isSetSectionTitle());
                    break;
                case 38:
                    TrendingNewsViewHolder trendingNewsViewHolder = (TrendingNewsViewHolder) holder;
                    trendingNewsViewHolder.bindTrendingSection(activity, trendingNewsViewHolder, position,ob.getSectionName(),ob.getArrListCommonNewsModel(),ob.getNewsType());
                    break;
                // Type 5 reads the row's photo-gallery card list.
                case 5:
                    MediaSectionViewHolder mediaSectionViewHolder = (MediaSectionViewHolder) holder;
                    mediaSectionViewHolder.bindPhotoGallery(activity, mediaSectionViewHolder, position,ob.getSectionName(), ob.getArrListPhotoGalleryCard());
                    break;

                // Catches 18 and every unlisted type, all bound with the last-resort listener, so
                // taps come back as onLastResort callbacks.
                default:
                    NewsAdHolder newsAdHolder = (NewsAdHolder) holder;
                    newsAdHolder.bindWithLastListener(ob.getNewsType(),activity,newsAdHolder,position,ob.getCommonNewsModel(),ob.isSetSectionTitle(),this);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void seekTypeIndex(int mode) {
        if (mode == 3) {
            for (int i=0;i<items.size();i++) {
                if ("videos".equalsIgnoreCase(items.get(i).getNewsType())) {
                    break;
                }
            }
        } else {
            for (int i=0;i<items.size();i++) {
                if ("photoGallery".equalsIgnoreCase(items.get(i).getNewsType())) {
                    break;
                }
            }
        }
    }


    /**
     * A null list reports zero rows, so RecyclerView makes no further calls into the adapter.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Gathers the CommonNewsModel of every row whose news type equals sectionName, ignoring case,
     * within the section bounds stored on the tapped row. The tapped row comes first and the list
     * wraps around. Example: pos 5, start 2, end 8, matches at 3, 5 and 7 give [m5, m7, m3].
     */
    private ArrayList<CommonNewsModel> collectSectionNews(String sectionName, int pos)
    {
        ArrayList<CommonNewsModel> listAllNews=new ArrayList<>();
        try {
            // The bounds are indices into items, read from the tapped row itself, so every row of
            // a section is expected to carry the same start and end.
            int startIndex = items.get(pos).getSectionIndexStart();
            int endIndex = items.get(pos).getSectionIndexEnd();
            //from current place to end of list
            for (int i = pos; i <= endIndex; i++) {
                if (sectionName.equalsIgnoreCase(items.get(i).getNewsType())) {
                    listAllNews.add(items.get(i).getCommonNewsModel());
                }
            }
            //from start to current place
            for (int i = startIndex; i < pos; i++) {
                if (sectionName.equalsIgnoreCase(items.get(i).getNewsType())) {
                    listAllNews.add(items.get(i).getCommonNewsModel());
                }
            }
            // Matching rows without a CommonNewsModel add null entries, and these are stripped
            // here so callers get only real stories.
            listAllNews.removeAll(Collections.singleton(null));
            return listAllNews;
        }
        catch (Exception e)
        {
            // On failure the partial list is still cleaned of nulls and returned, so callers never
            // receive null, but the list may be empty.
            listAllNews.removeAll(Collections.singleton(null));
            e.printStackTrace();
        }
        return listAllNews;
    }

    /**
     * Posts a full notifyDataSetChanged on the activity's main handler 100 ms later. Each
     * qualifying detach posts its own runnable, so quick scrolling can queue several rebinds.
     */
    private void refreshAfterDelay() {
        activity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * RecyclerView consults this only when stable ids are enabled. For type 18 rows it returns the
     * position as the id, and all others get the base adapter's NO_ID.
     */
    @Override
    public long getItemId(int position) {
        // Ends running animations and turns off change animations on the fragment's recycler
        // whenever a type 18 id is asked for. The cast needs that recycler's animator to be a
        // DefaultItemAnimator.
        if(getItemViewType(position) == 18){
            pageBinding.sectionRecycler.getItemAnimator().endAnimations();
            ((DefaultItemAnimator) pageBinding.sectionRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            return position;

        }
        else {
            return super.getItemId(position);
        }
    }

    /**
     * The returned number must be one of the cases in onCreateViewHolder, or the row falls to the
     * default NewsAdHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Opens a tapped news row, but only when the tapped model is non-null and its section yields
     * at least one story. Otherwise the tap does nothing.
     */
    private void openSectionNews(String sectionName, NewsAdHolder itemListHolder8, CommonNewsModel newsModel, int pos)
    {
        ArrayList<CommonNewsModel> listAllNews=collectSectionNews(sectionName,pos);
        if(newsModel !=null && listAllNews!=null&& listAllNews.size()>0){
            // Narrows the section list to stories of the tapped story's news type. The same
            // unfiltered list also feeds resetTopNews on the next line.
            ArrayList<CommonNewsModel> arrayListAllMediaList=activity.filterNewsByType(newsModel.getNews_type(),listAllNews,0);//filter all list by media type
            ArrayList<CommonNewsModel> arrayListAllNewsListWithoutAds=AppUtils.resetTopNews(listAllNews,0);



            // The screen label depends on the host activity's class, and the ActivityFav check
            // runs first. "Favourites " is passed with its trailing space, and pos is passed in
            // both index slots.
            if (activity instanceof ActivityFav) {
                activity.openNewsItem(activity, newsModel, "SectionNews", arrayListAllMediaList, pos, "Favourites ", newsModel.getSection(), pos, arrayListAllNewsListWithoutAds);

            } else if (activity instanceof ActivitySectionSubSectionList) {
                activity.openNewsItem(activity, newsModel, "SectionNews", arrayListAllMediaList, pos, "Section Listing", newsModel.getSection(), pos, arrayListAllNewsListWithoutAds);
            } else {
                activity.openNewsItem(activity, newsModel, "SectionNews", arrayListAllMediaList, pos, "Home", newsModel.getSection(), pos, arrayListAllNewsListWithoutAds);
            }
        }
    }
    /**
     * Same flow as openSectionNews for banner rows, including the non-null and non-empty checks,
     * with the same three host labels.
     */
    private void openFeaturedSection(String sectionName,CommonNewsModel newsModel, int pos)
    {
        ArrayList<CommonNewsModel> listAllNews=collectSectionNews(sectionName,pos);
        if(newsModel !=null && listAllNews!=null&& listAllNews.size()>0){
            ArrayList<CommonNewsModel> arrayListAllMediaList=activity.filterNewsByType(newsModel.getNews_type(),listAllNews,0);//filter all list by media type
            ArrayList<CommonNewsModel> arrayListAllNewsListWithoutAds=AppUtils.resetTopNews(listAllNews,0);



            if (activity instanceof ActivityFav) {
                activity.openNewsItem(activity, newsModel, "SectionNews", arrayListAllMediaList, pos, "Favourites ", newsModel.getSection(), pos, arrayListAllNewsListWithoutAds);

            } else if (activity instanceof ActivitySectionSubSectionList) {
                activity.openNewsItem(activity, newsModel, "SectionNews", arrayListAllMediaList, pos, "Section Listing", newsModel.getSection(), pos, arrayListAllNewsListWithoutAds);
            } else {
                activity.openNewsItem(activity, newsModel, "SectionNews", arrayListAllMediaList, pos, "Home", newsModel.getSection(), pos, arrayListAllNewsListWithoutAds);
            }
        }
    }
    private void skipCard(String sectionName, NewsAdHolder newsAdHolder, CommonNewsModel newsModel, int pos) {

    }

    /**
     * Header taps build the story list from the adapter's own rows for this section. The
     * listAllNews argument is not read, and the tapped model's news type drives the filter.
     */
    @Override
    public void onItemClick(String sectionName, SectionHeaderViewHolder bannerHolder, CommonNewsModel newsModel, int pos, ArrayList<CommonNewsModel> listAllNews) {
        ArrayList<CommonNewsModel> listAllNews1 = collectSectionNews(sectionName, pos);
        if (listAllNews1 != null && listAllNews1.size() > 0) {
            ArrayList<CommonNewsModel> arrayListAllMediaList = activity.filterNewsByType(newsModel.getNews_type(), listAllNews1, 0);//filter all list by media type
            ArrayList<CommonNewsModel> arrayListAllNewsListWithoutAds = AppUtils.resetTopNews(listAllNews1, 0);


            if (activity instanceof ActivityFav) {
                activity.openNewsItem(activity, newsModel, "SectionNews", arrayListAllMediaList, pos, "Favourites ", newsModel.getSection(), pos, arrayListAllNewsListWithoutAds);

            } else if (activity instanceof ActivitySectionSubSectionList) {
                activity.openNewsItem(activity, newsModel, "SectionNews", arrayListAllMediaList, pos, "Section Listing", newsModel.getSection(), pos, arrayListAllNewsListWithoutAds);
            } else {
                activity.openNewsItem(activity, newsModel, "SectionNews", arrayListAllMediaList, pos, "Home", newsModel.getSection(), pos, arrayListAllNewsListWithoutAds);
            }
        }
    }

    /**
     * The three NewsAdHolder item callbacks (primary, fallback and last resort) all lead to the
     * same openSectionNews path. Which one fires depends only on the bind method used for the
     * row's type.
     */
    @Override
    public void onPrimaryItemClick(String sectionName, NewsAdHolder newsAdHolder, CommonNewsModel newsModel, int pos) {
        openSectionNews(sectionName,newsAdHolder,newsModel,pos);
    }

    @Override
    public void onFallbackItemClick(String sectionName, NewsAdHolder newsAdHolder, CommonNewsModel newsModel, int pos) {
        openSectionNews(sectionName,newsAdHolder,newsModel,pos);
    }

    @Override
    public void onLastResortItemClick(String sectionName, NewsAdHolder newsAdHolder, CommonNewsModel newsModel, int pos) {
        openSectionNews(sectionName,newsAdHolder,newsModel,pos);
    }

    @Override
    public void onPrimarySummaryClick(String sectionName, NewsAdHolder newsAdHolder, CommonNewsModel newsModel, int pos) {
        skipCard(sectionName,newsAdHolder,newsModel,pos);
    }

    @Override
    public void onFallbackSummaryClick(String sectionName, NewsAdHolder newsAdHolder, CommonNewsModel newsModel, int pos) {
        skipCard(sectionName,newsAdHolder,newsModel,pos);

    }

    @Override
    public void onLastResortSummaryClick(String sectionName, NewsAdHolder newsAdHolder, CommonNewsModel newsModel, int pos) {
        skipCard(sectionName,newsAdHolder,newsModel,pos);
    }

    /**
     * The three NewsBannerHolder callbacks all lead to openFeaturedSection, regardless of which
     * bind method registered this adapter.
     */
    @Override
    public void onPrimaryItemClick(String sectionName, NewsBannerHolder newsAdHolder, CommonNewsModel newsModel, int pos) {
        openFeaturedSection(sectionName,newsModel, pos);
    }

    @Override
    public void onTertiaryItemClick(String sectionName, NewsBannerHolder newsAdHolder, CommonNewsModel newsModel, int pos) {
        openFeaturedSection(sectionName,newsModel, pos);
    }

    @Override
    public void onSecondaryItemClick(String sectionName, NewsBannerHolder newsAdHolder, CommonNewsModel newsModel, int pos) {
        openFeaturedSection(sectionName,newsModel, pos);
    }





}

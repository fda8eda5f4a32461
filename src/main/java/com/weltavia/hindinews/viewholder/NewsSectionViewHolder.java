/*
 * Shows a home-page section as a horizontal pager of cards, one page per CustomHomeModel.
 * bindSection either hides the header and clears the pager or builds a SectionPagerAdapter; each
 * page it instantiates holds a RecyclerView with a VerticalSectionAdapter showing one card with
 * the section name, a background chosen by page index and a view-more link. Inside that card,
 * HorizontalNewsAdapter lists at most five news items, and tapping one builds a follow-on list
 * with filterNewsByType before passing both to BaseActivity.openNewsItem. Many binding steps sit
 * in try blocks that catch Exception, so a failure leaves a page or card partly filled rather than
 * crashing.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.CustomHomeModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class NewsSectionViewHolder extends RecyclerView.ViewHolder {
    public ViewPager videoPager;
    private final TextView headerText;
    private final RecyclerView recyclerView;
    /**
     * One params object per holder, built once and reused by applySectionLayout on every bind; its
     * width stays WRAP_CONTENT while height and margins are overwritten.
     */
    private final LinearLayout.LayoutParams layoutParams;
    public NewsSectionViewHolder(@NonNull View view) {
        super(view);
        recyclerView = view.findViewById(R.id.recyclerview);
        videoPager = view.findViewById(R.id.videoScrollpager);

        headerText = view.findViewById(R.id.headerText);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The header and pager are bound only when shouldShowSectionHeader is true. Otherwise the
     * header is hidden and the pager's adapter is cleared. An exception while
     * binding is caught with no action, so the row keeps whatever was set before the throw.
     */
    public void bindSection(final BaseActivity context, NewsSectionViewHolder holder, int adapterPosition, String title, ArrayList<CustomHomeModel> arrListCustomHomeModel, boolean shouldShowSectionHeader) {

        // Null becomes "" before uppercasing, so toUpperCase cannot throw; "markets" shows as
        // "MARKETS", with the case mapping taken from the default locale.
        String newHeading = AppUtils.nullToEmpty(title);
        newHeading = newHeading.toUpperCase();
        if (shouldShowSectionHeader) {
            try {
                holder.headerText.setText(newHeading);
                holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
                holder.headerText.setVisibility(View.VISIBLE);
                // A new pager adapter is made on each bind; a null list throws in its constructor
                // when the size is read, the catch below swallows it, and the header stays shown
                // with the previous adapter still set.
                SectionPagerAdapter adapter = new SectionPagerAdapter(context, holder, adapterPosition, arrListCustomHomeModel);
                holder.videoPager.setAdapter(adapter);
                applySectionLayout(holder, context);
            } catch (Exception e) {

            }
        } else {
            holder.headerText.setVisibility(View.GONE);
            holder.videoPager.setAdapter(null);
        }
    }

    /**
     * Gives the pager the application-wide pagerCardHorizontalHeight, six_dp margins on every side
     * and 50 px of right padding; it runs right after setAdapter on each bind that shows the
     * header.
     */
    private void applySectionLayout(NewsSectionViewHolder holder, Context context) {
        holder.layoutParams.height = WeltaViaApplication.getInstance().pagerCardHorizontalHeight;
        int margin = (int) context.getResources().getDimension(R.dimen.six_dp);
        holder.layoutParams.setMargins(margin, margin, margin, margin);
        holder.videoPager.setPadding(0, 0, 50, 0);
        holder.videoPager.setLayoutParams(layoutParams);
    }

    /**
     * Backs the single-row list on one pager page, showing one card for its CustomHomeModel,
     * styled by the page index passed in as adapterPosition.
     */
    class VerticalSectionAdapter extends RecyclerView.Adapter<VerticalSectionAdapter.VerticalSectionViewHolder> {

        private CustomHomeModel customHomeModel;
        private Context mContext;
        private int sectionStyle = 0;

        public VerticalSectionAdapter(CustomHomeModel customHomeModel, Context mContext, int adapterPosition) {
            this.customHomeModel = customHomeModel;
            this.mContext = mContext;
            this.sectionStyle = adapterPosition;
        }

        @Override
        public int getItemCount() {
            // Exactly one row per page; the news items live in the card's own inner list.
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull final VerticalSectionViewHolder holder, int position) {

            final ArrayList<CommonNewsModel> arrListCommonNewsModel = customHomeModel.getArrListCommonNewsModel();
            try {
                holder.titleView.setText(customHomeModel.getSectionName());
                // The inner list may be absent from the inflated layout; the title, view-more link
                // and background are bound either way.
                if (holder.recyclerView != null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    holder.recyclerView.setNestedScrollingEnabled(true);
                    // HorizontalNewsAdapter gets the full list and caps what it shows at five
                    // items itself.
                    HorizontalNewsAdapter horizontalNewsAdapter = new HorizontalNewsAdapter(arrListCommonNewsModel, mContext);
                    holder.recyclerView.setAdapter(horizontalNewsAdapter);
                }

                // mContext is the BaseActivity handed to SectionPagerAdapter, so the cast holds;
                // the section name and news type go to openSectionSubSectionList with empty
                // strings and nulls for the remaining arguments.
                holder.viewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) mContext).openSectionSubSectionList(mContext, customHomeModel.getSectionName(), customHomeModel.getNewsType(), "", null, null, "");

                    }
                });

                // Page 1 gets customer and page 2 startup; page 0 and every page from 3 on get
                // infrastructure, e.g. page 4 falls to the inner else.
                if (sectionStyle != 0) {
                    if (sectionStyle == 1) {
                        holder.backgroundImage.setBackgroundResource(R.drawable.customer);
                    } else if (sectionStyle == 2) {
                        holder.backgroundImage.setBackgroundResource(R.drawable.startup);
                    } else {
                        holder.backgroundImage.setBackgroundResource(R.drawable.infrastructure);
                    }
                } else {
                    holder.backgroundImage.setBackgroundResource(R.drawable.infrastructure);
                }
            } catch (Exception e) {
            }
        }

        @NonNull
        @Override
        public VerticalSectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_vertical_item, parent, false );
            return new VerticalSectionViewHolder(view);
        }

        public class VerticalSectionViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView viewMore, titleView;
            ImageView backgroundImage;
            public VerticalSectionViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.headerText);
                recyclerView = itemView.findViewById(R.id.recyclerview);
                viewMore = itemView.findViewById(R.id.viewMore);
                backgroundImage = itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Lists news cards inside a section card, capped at five, and opens the tapped item with a
     * follow-on list of items of the same news type.
     */
    class HorizontalNewsAdapter extends RecyclerView.Adapter<HorizontalNewsAdapter.HorizontalCardViewHolder> {

        private ArrayList<CommonNewsModel> newsList;
        private Context context;

        public HorizontalNewsAdapter(ArrayList<CommonNewsModel> newsList, Context context) {
            this.newsList = newsList;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Shows at most five items: a list of 8 gives 5 rows, a list of 3 gives 3.
            return Math.min(newsList.size(), 5);
        }

        @Override
        public void onBindViewHolder(@NonNull HorizontalCardViewHolder holder, final int position) {
            ImageLoader.loadImage(context, newsList.get(position).getThumbnail_url(), holder.thumbnail);
            holder.titleText.setText(newsList.get(position).getTitle());
            // The handler reads getAbsoluteAdapterPosition at click time, which can differ from
            // the bind-time position also passed on; if the row is no longer in the adapter it
            // returns NO_POSITION (-1) and newsList.get(-1) throws.
            holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<CommonNewsModel> mPreviousNewsModelArrayList;
                    String newsType = AppUtils.nullToEmpty(newsList.get(holder.getAbsoluteAdapterPosition()).getNews_type());
                    // The follow-on list is drawn from the whole newsList, not only the five
                    // shown, starting at the tapped item.
                    ArrayList<CommonNewsModel> nextArrayList = filterNewsByType(newsType, newsList, holder.getAbsoluteAdapterPosition());
                    mPreviousNewsModelArrayList = AppUtils.resetTopNews(newsList, 0);
                    ((BaseActivity)context).openNewsItem(context, newsList.get(holder.getAbsoluteAdapterPosition()), "", nextArrayList, holder.getAbsoluteAdapterPosition(), "Home", "Photo Gallery Card", position, mPreviousNewsModelArrayList);
                }
            });
        }

        @NonNull
        @Override
        public HorizontalCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_card_row_horizontal, parent, false );
            return new HorizontalCardViewHolder(view);
        }

        public class HorizontalCardViewHolder extends RecyclerView.ViewHolder {

            TextView titleText;
            ImageView thumbnail;
            WeltaViaTextView timeText;
            LinearLayout topLayout;
            public HorizontalCardViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.videoText);
                thumbnail = itemView.findViewById(R.id.newsImage);
                timeText = itemView.findViewById(R.id.timeText);
                topLayout = itemView.findViewById(R.id.videoTopLayout);
            }
        }
    }
    /**
     * Creates one page per CustomHomeModel; the page count is read once in the constructor, so
     * later changes to the list are not reflected until a new adapter is set.
     */
    public class SectionPagerAdapter extends PagerAdapter {
        private int pageCount = 0;
        private LayoutInflater inflater;
        private Context context;
        private ArrayList<CustomHomeModel> arrListCustomHomeModel;
        public SectionPagerAdapter(BaseActivity context, NewsSectionViewHolder viewHolder, int adapterPosition, ArrayList<CustomHomeModel> arrListCustomHomeModel) {
            this.context = context;
            this.arrListCustomHomeModel = arrListCustomHomeModel;
            // The inflater comes from the BaseActivity passed in, so pages inflate with that
            // activity's theme.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            pageCount = arrListCustomHomeModel.size();
        }

        @Override
        public void destroyItem(@NonNull final ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, int position) {

            // Inflated with a null root, so layout attributes on the layout's root element are
            // dropped and the ViewPager supplies its own params when the view is added.
            View view = inflater.inflate(R.layout.home_news_horizontal_item, null);
            try {
                final CustomHomeModel customHomeModel = arrListCustomHomeModel.get(position);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerview);

                if (recyclerView != null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setNestedScrollingEnabled(false);
                    // The page index becomes VerticalSectionAdapter's style, which picks the card
                    // background.
                    VerticalSectionAdapter verticalSectionAdapter = new VerticalSectionAdapter(customHomeModel, context, position);
                    recyclerView.setAdapter(verticalSectionAdapter);
                }
                // Reached only when the steps above succeed; on an exception the view is still
                // returned but never attached to the container.
                container.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the match test and
            // destroyItem can cast the key straight back to a View.
            return view == object;
        }
    }

    // Collects non-ad items of the given type, starting at position and wrapping around to the front
    private ArrayList<CommonNewsModel> filterNewsByType(String newsType, ArrayList<CommonNewsModel> newsList, int position) {
        // With items A(video), B(photo), C(video, ad), D(video), type "video" and position 2, the
        // first loop skips C and adds D, the second adds A, giving [D, A]; items whose news type
        // is null never match, since equalsIgnoreCase(null) returns false.
        ArrayList<CommonNewsModel> nextArrayList = new ArrayList<>();
        for (int i = position; i < newsList.size(); i++) {
            CommonNewsModel commonNewsModel = newsList.get(i);
            if (newsType.equalsIgnoreCase(commonNewsModel.getNews_type()) && !commonNewsModel.isAdView) {
                nextArrayList.add(commonNewsModel);
            }
        }
        for (int i = 0; i < position; i++) {
            CommonNewsModel commonNewsModel = newsList.get(i);
            if (newsType.equalsIgnoreCase(commonNewsModel.getNews_type()) && !commonNewsModel.isAdView) {
                nextArrayList.add(commonNewsModel);
            }
        }
        return nextArrayList;
    }
}

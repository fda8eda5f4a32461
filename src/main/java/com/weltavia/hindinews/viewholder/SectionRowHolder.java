/*
 * Binds a home-screen section row: an upper-cased header, an arrow button and a horizontal
 * RecyclerView of news cards fed by the inner NewsCardAdapter. The header opens the section
 * listing using the first item, and the arrow opens the section by that item's section URL when
 * one is set. Each card can toggle a bookmark kept as a boolean per news id in PrefsHelper, share
 * its website URL, or open the article together with the row's items of the same type. The adapter
 * is an inner class so it can reuse the holder's bookmark-icon and type-filter helpers.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class SectionRowHolder extends RecyclerView.ViewHolder {

    private final TextView headerText;
    private final Button arrowButton;

    private final RecyclerView recyclerView;

    public SectionRowHolder(View view) {
        super(view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        this.headerText = (TextView) view.findViewById(R.id.headerText);
        this.arrowButton = (Button) view.findViewById(R.id.hpSectionRightArrowImg);
        FrameLayout.LayoutParams LayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Collects non-ad items whose news type matches newsType, ignoring case, starting at
     * startIndexPosition and wrapping round to the front. For example, items [A photo, B video, C
     * photo, D photo ad] with type photo and start 2 give [C, A]. startIndexPosition must lie
     * between 0 and the list size, and newsType must be non-null.
     */
    private ArrayList<CommonNewsModel> getNewsOfTypeFrom(String newsType, ArrayList<CommonNewsModel> newsList, int startIndexPosition) {
        ArrayList<CommonNewsModel> newsofCurrentType = new ArrayList<>();
        int newsListSize = newsList.size();
        for (int i = startIndexPosition; i < newsListSize; i++) {
            CommonNewsModel newsItem = newsList.get(i);
            if (newsType.equalsIgnoreCase(newsItem.getNews_type())) {
                if (!newsItem.isAdView) newsofCurrentType.add(newsItem);
            }
        }

        for (int i = 0; i < startIndexPosition; i++) {
            CommonNewsModel newsItem = newsList.get(i);
            if (newsType.equalsIgnoreCase(newsItem.getNews_type())) {
                if (!newsItem.isAdView) newsofCurrentType.add(newsItem);
            }
        }
        return newsofCurrentType;
    }

    /**
     * Shows the filled bookmark when the pref flag for the item's id is true, and the outline save
     * icon otherwise. Exceptions are printed and the icon is left unchanged.
     */
    private void updateBookmarkIcon(CommonNewsModel newsItem, Context context, ImageView saveImageView) {
        try {
            if (PrefsHelper.getBoolean(newsItem.getId(), context)) {
                saveImageView.setImageResource(R.drawable.bookmark_fill);
            } else {
                saveImageView.setImageResource(R.drawable.save_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the header and arrow clicks read sectionNewsList.get(0), so the list must be non-empty
     * by the time either is tapped. The adapter keeps the same list object passed in here.
     */
    public void bind(BaseActivity context, SectionRowHolder mViewHolder, int position, String title, ArrayList<CommonNewsModel> sectionNewsList, String section_eng_title) {
        String finalTitle = AppUtils.nullToEmpty(title).toUpperCase();

        mViewHolder.headerText.setText(finalTitle);
        mViewHolder.headerText.setOnClickListener(view -> {
            context.openSectionListingFromHome(context, finalTitle, sectionNewsList.get(0), "come for home");
        });

        mViewHolder.headerText.setTypeface(mViewHolder.headerText.getTypeface(), Typeface.BOLD);
        mViewHolder.headerText.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
        mViewHolder.recyclerView.setLayoutManager(layoutManager);
        mViewHolder.recyclerView.setAdapter(new NewsCardAdapter(sectionNewsList, context));

        mViewHolder.arrowButton.setOnClickListener(view -> {
            // Nothing opens when the first item has no section URL.
            if (sectionNewsList.get(0).getSection_url() != null) {
                context.openSectionSubSectionList(context, title, sectionNewsList.get(0).getSection_url(), "", null, null, "");
            }
        });
    }

    /*
      RecyclerView Adapter
     */
    class NewsCardAdapter extends RecyclerView.Adapter<NewsCardAdapter.NewsCardHolder> {
        /**
         * This is the same list object the holder's bind received, and the item count follows its
         * size.
         */
        private ArrayList<CommonNewsModel> newsList;
        private Context context;

        public NewsCardAdapter(ArrayList<CommonNewsModel> newsList, Context context) {
            this.newsList = newsList;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }

        @Override
        public void onBindViewHolder(NewsCardHolder holder, int position) {
            holder.titleText.setText(newsList.get(position).getTitle());
            holder.authorText.setText(newsList.get(position).getAuthor());

            updateBookmarkIcon(newsList.get(position), context, holder.saveIcon);

            // on Saving Current News
            holder.saveIcon.setOnClickListener(view -> {
                // The toggle is driven by the pref flag for the item's id. On save, the flag is
                // set true before the icon refresh, because updateBookmarkIcon reads that flag. On
                // removal, the flag is cleared, also before the refresh.
                CommonNewsModel newsItem = newsList.get(position);
                if (!PrefsHelper.getBoolean(newsItem.getId(), context)) {
                    PrefsHelper.putBoolean(newsItem.getId(), true, context);
                    AppUtils.saveNewsToFavourites(newsItem);
                    updateBookmarkIcon(newsItem, context, holder.saveIcon);
                    AppUtils.showFavouriteToast(context);
                } else {
                    AppUtils.showRemovedToast(context);
                    RealmController.getInstance().markNewsAsRead(newsItem.getId());
                    PrefsHelper.putBoolean(newsItem.getId(), false, context);
                    updateBookmarkIcon(newsItem, context, holder.saveIcon);
                }
            });

            // on Sharing Current News
            holder.sendIcon.setOnClickListener(view -> {
                // Sharing is skipped when the website URL is null or empty.
                if (!TextUtils.isEmpty(newsList.get(position).getWebsiteurl())) {
                    AppUtils.shareApp(context, newsList.get(position).getWebsiteurl(), newsList.get(position).getTitle());
                }
            });

            // on Clicking Card's Top Layout
            holder.topLayout.setOnClickListener(v -> {
                // Starting at index 0 leaves the wrap-around part empty, so the list is every
                // non-ad item of the clicked item's type in adapter order. position stays the
                // item's index in the full row list, not in the filtered list.
                ArrayList<CommonNewsModel> currentNewsTypeList = getNewsOfTypeFrom(AppUtils.nullToEmpty(newsList.get(position).getNews_type()), newsList, 0);
                ((BaseActivity) context).openNewsItem(context, newsList.get(position), "", currentNewsTypeList, position, "Home", "Photo Gallery Card", position, currentNewsTypeList);
            });
        }

        @Override
        public NewsCardHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates the card row without attaching it, leaving attachment to the RecyclerView.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.most_read_news_card_row, viewGroup, false);
            return new NewsCardHolder(itemView);
        }

        public class NewsCardHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            WeltaViaTextView authorText;
            WeltaViaTextView timeText;
            LinearLayout topLayout;
            ImageView saveIcon, sendIcon;

            public NewsCardHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.videoText);
                timeText = itemView.findViewById(R.id.timeText);
                authorText = itemView.findViewById(R.id.author);
                topLayout = itemView.findViewById(R.id.videoTopLayout);
                saveIcon = itemView.findViewById(R.id.save);
                sendIcon = itemView.findViewById(R.id.send);
            }
        }
    }

}

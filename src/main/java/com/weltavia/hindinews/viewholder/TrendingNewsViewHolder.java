/*
 * Shows a trending section: a bold, upper-cased header over a vertical nested RecyclerView of
 * numbered news rows. bindTrendingSection sets the header, wires header and arrow taps to section
 * listings built from the first item, and installs a new TrendingNewsAdapter over the list. Each
 * row shows its 1-based rank, title and author, and toggles a bookmark flag stored in PrefsHelper
 * under the news id. Rows also share the website URL and open the item with a list filtered to its
 * news type by reorderByNewsType. updateBookmarkIcon reads that same flag, so the icon follows
 * each toggle.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class TrendingNewsViewHolder extends RecyclerView.ViewHolder {

    private final RecyclerView recyclerView;
    private final TextView headerText;
    private final TextView arrowView;

    public TrendingNewsViewHolder(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.recyclerview);
        headerText = view.findViewById(R.id.headerText);
        arrowView = view.findViewById(R.id.hpSectionRightArrowImg);
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * An inner, non-static class, so its rows can call the enclosing holder's reorderByNewsType
     * and updateBookmarkIcon.
     */
    class TrendingNewsAdapter extends RecyclerView.Adapter<TrendingNewsAdapter.TrendingNewsItemViewHolder> {
        private ArrayList<CommonNewsModel> items;
        private Context context;

        public TrendingNewsAdapter(ArrayList<CommonNewsModel> items, Context context) {
            this.items = items;
            this.context = context;
        }

        public class TrendingNewsItemViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView countText;
            WeltaViaTextView timeText;
            WeltaViaTextView authorText;
            LinearLayout topLayout;
            View divider;
            ImageView saveIcon;
            ImageView sendIcon;

            public TrendingNewsItemViewHolder(View view) {
                super(view);
                divider = view.findViewById(R.id.view);
                titleText = view.findViewById(R.id.videoText);
                countText = view.findViewById(R.id.count);
                timeText = view.findViewById(R.id.timeText);
                authorText = view.findViewById(R.id.author);
                topLayout = view.findViewById(R.id.videoTopLayout);
                // itemView is the view passed to super, so these lookups search the same row as
                // the others.
                saveIcon = itemView.findViewById(R.id.save);
                sendIcon = itemView.findViewById(R.id.send);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(TrendingNewsItemViewHolder holder, int position) {
            // The rank is 1-based: position 0 shows "1", position 4 shows "5".
            holder.countText.setText("" + (position + 1));
            holder.titleText.setText(items.get(position).getTitle());
            holder.authorText.setText(items.get(position).getAuthor());
            updateBookmarkIcon(items.get(position), context, holder.saveIcon);
            // The preference keyed by news id acts as the bookmark flag. When it is false, the tap
            // sets it, saves the item to favourites, refreshes the icon and shows a toast. When it
            // is true, the tap shows the removal toast, calls markNewsAsRead, clears the flag and
            // refreshes the icon.
            holder.saveIcon.setOnClickListener(v -> {
                CommonNewsModel news = items.get(position);
                if (!PrefsHelper.getBoolean(news.getId(), context)) {

                    PrefsHelper.putBoolean(news.getId(), true, context);
                    AppUtils.saveNewsToFavourites(news);
                    updateBookmarkIcon(news, context, holder.saveIcon);
                    AppUtils.showFavouriteToast(context);
                } else {
                    AppUtils.showRemovedToast(context);
                    RealmController.getInstance().markNewsAsRead(news.getId());
                    PrefsHelper.putBoolean(news.getId(), false, context);
                    updateBookmarkIcon(news, context, holder.saveIcon);

                }


            });

            holder.sendIcon.setOnClickListener(view -> {
                // TextUtils.isEmpty covers both null and "", so rows without a URL ignore the
                // share tap.
                if (!TextUtils.isEmpty(items.get(position).getWebsiteurl())) {
                    AppUtils.shareApp(context, items.get(position).getWebsiteurl(), items.get(position).getTitle());
                }
            });
            holder.topLayout.setOnClickListener(v -> {

                // With selectedPosition 0, reorderByNewsType only filters; the list keeps its
                // order and the second loop runs zero times.
                ArrayList<CommonNewsModel> trendingList = reorderByNewsType(AppUtils.nullToEmpty(items.get(position).getNews_type()), items, 0);
                ((BaseActivity) context).openNewsItem(context, items.get(position), "", trendingList, position, "Home", "Photo Gallery Card", position, trendingList);
            });

            // Only the last row hides its divider, e.g. position 4 of 5 items.
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public TrendingNewsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View trendingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_news_card_row, parent, false);
            return new TrendingNewsItemViewHolder(trendingView);
        }
    }

    /**
     * Builds a rotated, filtered list. It walks from selectedPosition to the end, then from 0 up
     * to selectedPosition, and keeps non-ad items whose news_type equals newsType, ignoring case.
     * Example: types [A, B, A, A], selectedPosition 2 and type "a" give indices 2, 3, 0. An item
     * with a null type is dropped, since equalsIgnoreCase(null) is false.
     */
    private ArrayList<CommonNewsModel> reorderByNewsType(String newsType, ArrayList<CommonNewsModel> videoList, int selectedPosition) {
        ArrayList<CommonNewsModel> finalList = new ArrayList<>();

        for (int i = selectedPosition; i < videoList.size(); i++) {
            CommonNewsModel video = videoList.get(i);
            if (newsType.equalsIgnoreCase(video.getNews_type()) && !video.isAdView) {
                finalList.add(video);
            }
        }

        for (int i = 0; i < selectedPosition; i++) {
            CommonNewsModel video = videoList.get(i);
            if (newsType.equalsIgnoreCase(video.getNews_type()) && !video.isAdView) {
                finalList.add(video);
            }
        }
        return finalList;
    }

    /**
     * Any exception while reading the flag or setting the drawable is printed and swallowed,
     * leaving the icon unchanged.
     */
    private void updateBookmarkIcon(CommonNewsModel item, Context context, ImageView topIcon) {
        try {
            if (PrefsHelper.getBoolean(item.getId(), context)) {
                topIcon.setImageResource(R.drawable.bookmark_fill);
            } else {
                topIcon.setImageResource(R.drawable.save_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void bindTrendingSection(BaseActivity activity,
                                    TrendingNewsViewHolder viewHolder,
                                    int viewType,
                                    String sectionName,
                                    ArrayList<CommonNewsModel> trendingList,
                                    String type) {
        final String finalSectionName = AppUtils.nullToEmpty(sectionName).toUpperCase();
        viewHolder.headerText.setText(finalSectionName);
        // The header tap passes the upper-cased name and reads trendingList.get(0) at tap time, so
        // an empty list throws on tap rather than on bind.
        viewHolder.headerText.setOnClickListener(v -> activity.openSectionListingFromHome(activity, finalSectionName, trendingList.get(0), "come for home"));
        viewHolder.headerText.setTypeface(viewHolder.headerText.getTypeface(), Typeface.BOLD);
        viewHolder.headerText.setVisibility(View.VISIBLE);

        LinearLayoutManager lManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        viewHolder.recyclerView.setLayoutManager(lManager);
        // A new adapter is created on each bind, so the rows always reflect the list passed here.
        viewHolder.recyclerView.setAdapter(new TrendingNewsAdapter(trendingList, activity));
        viewHolder.arrowView.setOnClickListener(v -> {
            // The arrow acts only when the first item carries a section URL, and it passes the
            // original, not upper-cased, section name.
            if (trendingList.get(0).getSection_url() != null) {
                activity.openSectionSubSectionList(
                        activity,
                        sectionName,
                        trendingList.get(0).getSection_url(),
                        "",
                        null,
                        null,
                        "");
            }

        });


    }


}

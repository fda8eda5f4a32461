/*
 * Binds one home-page section row. The first story in the list fills a lead card with image,
 * title, tag, author, a save button and a share button. The remaining stories go into a horizontal
 * RecyclerView through the inner NewsCardAdapter. Save buttons on both the lead and the cards
 * toggle a per-story boolean in PrefsHelper keyed by story id. They also add the story to
 * favourites or call RealmController, then redraw the icon through updateSaveIcon. Tapping a story
 * opens it with a list of same-type, non-ad stories built by filterByType and a list from
 * BaseActivity.rotateNonAdNews.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class SectionViewHolder extends RecyclerView.ViewHolder {

    private final RecyclerView recyclerView;
    private final TextView headerText;
    private final Button imageView1;
    public ViewPager videoPager;
    TextView videoText;
    TextView tagText;
    ImageView newsImage;
    WeltaViaTextView authorText;
    ImageView saveButton;
    ImageView sendButton;
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);


    public SectionViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recyclerview);
        videoPager = itemView.findViewById(R.id.videoScrollpager);
        headerText = itemView.findViewById(R.id.headerText);
        imageView1 = itemView.findViewById(R.id.hpSectionRightArrowImg);

        this.tagText = itemView.findViewById(R.id.tag);
        this.videoText = (TextView) itemView.findViewById(R.id.videoText);
        this.newsImage = (ImageView) itemView.findViewById(R.id.newsImage);
        this.authorText = (WeltaViaTextView) itemView.findViewById(R.id.author);
        this.saveButton = itemView.findViewById(R.id.save);
        this.sendButton = itemView.findViewById(R.id.send);
    }

    // Items of the given type from pos to the end, then from the start up to pos, skipping ads.
    private ArrayList<CommonNewsModel> filterByType(String newsType, ArrayList<CommonNewsModel> videoList, int pos) {

        // Example: stories with types [A, B, A, A], type "a" and pos 2 give indices 2, 3, 0. The
        // type match ignores case and skips ad entries, and pos must be between 0 and the list
        // size.
        ArrayList<CommonNewsModel> filteredVideos = new ArrayList<>();

        for (int i = pos, j = videoList.size(); i < j; i++) {
            CommonNewsModel dbItem = videoList.get(i);
            if (newsType.equalsIgnoreCase(dbItem.getNews_type()) && !dbItem.isAdView) {
                filteredVideos.add(dbItem);
            }
        }

        for (int i = 0; i < pos; i++) {
            CommonNewsModel dbItem = videoList.get(i);
            if (newsType.equalsIgnoreCase(dbItem.getNews_type()) && !dbItem.isAdView) {
                filteredVideos.add(dbItem);
            }
        }

        return filteredVideos;
    }

    /**
     * The saved state is the PrefsHelper boolean stored under the story id. True shows the filled
     * bookmark. False shows the outline icon tinted with author_color. Any exception is only
     * printed, and the icon keeps its previous state.
     */
    private void updateSaveIcon(CommonNewsModel item, Context context, ImageView saveButton) {
        try {
            if (PrefsHelper.getBoolean(item.getId(), context)) {
                saveButton.setImageResource(R.drawable.bookmark_fill);
            } else {
                saveButton.setImageResource(R.drawable.save_new);
                saveButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.author_color)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the holder passed in from storyList and wires its click handlers. storyList must hold
     * at least one story, because index 0 is read unconditionally and an empty list throws
     * IndexOutOfBoundsException.
     */
    public void bind(final BaseActivity context, final SectionViewHolder sectionViewHolder, final int position, String storyType, final ArrayList<CommonNewsModel> storyList, String adCode) {

        String headerTitle = AppUtils.nullToEmpty(storyType).toUpperCase();

        sectionViewHolder.headerText.setText(headerTitle);
        sectionViewHolder.headerText.setTypeface(sectionViewHolder.headerText.getTypeface(), Typeface.BOLD);
        // The header text and bold typeface are set, but the header is then hidden.
        sectionViewHolder.headerText.setVisibility(View.GONE);

        ImageLoader.loadImage(context, storyList.get(0).getThumbnail_url(), sectionViewHolder.newsImage);
        sectionViewHolder.videoText.setText(storyList.get(0).getTitle());
        sectionViewHolder.tagText.setText(storyList.get(0).getTag());
        sectionViewHolder.authorText.setText(storyList.get(0).getAuthor());

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        sectionViewHolder.recyclerView.setLayoutManager(manager);

        // The list is copied so that removing the lead story does not change storyList. For
        // example, 5 stories give a lead card plus 4 carousel cards.
        ArrayList<CommonNewsModel> list = new ArrayList<>(storyList);
        list.remove(0);

        sectionViewHolder.recyclerView.setAdapter(new NewsCardAdapter(list, context));


        // The arrow opens the section listing only when the lead story has a section URL, passing
        // storyType and that URL.
        sectionViewHolder.imageView1.setOnClickListener(view -> {
            if (storyList.get(0).getSection_url() != null) {
                context.openSectionSubSectionList(context, storyType, storyList.get(0).getSection_url(), "", null, null, "");
            }
        });

        updateSaveIcon(storyList.get(0), context, sectionViewHolder.saveButton);
        // Toggles the lead story's saved state. When unsaved, it sets the flag, adds the story to
        // favourites, refreshes the icon, shows a toast and tracks an analytics event. When saved,
        // it shows a toast, calls markNewsAsRead, clears the flag and refreshes the icon. The flag
        // is written before updateSaveIcon because the icon is drawn from it.
        sectionViewHolder.saveButton.setOnClickListener(v -> {
            CommonNewsModel item = storyList.get(0);
            if (!PrefsHelper.getBoolean(item.getId(), context)) {
                PrefsHelper.putBoolean(item.getId(), true, context);
                AppUtils.saveNewsToFavourites(item);
                updateSaveIcon(item, context, sectionViewHolder.saveButton);
                AppUtils.showFavouriteToast(context);
                Analytics2.trackEvent(context, 5);

            } else {
                AppUtils.showRemovedToast(context);
                RealmController.getInstance().markNewsAsRead(item.getId());
                PrefsHelper.putBoolean(item.getId(), false, context);
                updateSaveIcon(item, context, sectionViewHolder.saveButton);
            }
        });

        sectionViewHolder.sendButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.author_color)));

        sectionViewHolder.sendButton.setOnClickListener(v -> {
            // Sharing is skipped when the lead story has no website URL.
            if (!TextUtils.isEmpty(storyList.get(0).getWebsiteurl())) {
                AppUtils.shareNews(false, context, storyList.get(0).getTitle(), storyList.get(0).getWebsiteurl());
            }
        });

        sectionViewHolder.newsImage.setOnClickListener(view -> {
            // With pos 0, filterByType returns the same-type, non-ad stories of the whole section
            // in list order, lead included. topNewsList comes from the carousel copy, which
            // excludes the lead. The lead is opened at index 0.
            ArrayList<CommonNewsModel> newsList = filterByType(AppUtils.nullToEmpty(storyList.get(0).getNews_type()), storyList, 0);
            ArrayList<CommonNewsModel> topNewsList = BaseActivity.rotateNonAdNews(list, 0);
            context.openNewsItem(context, storyList.get(0), "", newsList, 0, "Home", "Photo Gallery Card", 0, topNewsList);
        });
    }


    /**
     * Inner, not static, so each card can call the enclosing holder's filterByType and
     * updateSaveIcon. It keeps the list it is given rather than a copy.
     */
    class NewsCardAdapter extends RecyclerView.Adapter<NewsCardAdapter.CardViewHolder> {

        private ArrayList<CommonNewsModel> items;
        private Context context;

        public class CardViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            WeltaViaTextView timeText;
            WeltaViaTextView authorText;
            ImageView thumbnail;
            ImageView saveButton;
            ImageView sendButton;
            LinearLayout topLayout;

            public CardViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.videoText);
                thumbnail = (ImageView) itemView.findViewById(R.id.newsImage);
                timeText = (WeltaViaTextView) itemView.findViewById(R.id.timeText);
                authorText = (WeltaViaTextView) itemView.findViewById(R.id.author);
                topLayout = (LinearLayout) itemView.findViewById(R.id.videoTopLayout);
                this.saveButton = itemView.findViewById(R.id.save);
                this.sendButton = itemView.findViewById(R.id.send);
            }
        }

        public NewsCardAdapter(ArrayList<CommonNewsModel> list, Context ctx) {
            this.items = list;
            this.context = ctx;
        }


        @Override
        public NewsCardAdapter.CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_news_card_row, parent, false);

            return new NewsCardAdapter.CardViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final NewsCardAdapter.CardViewHolder holder, final int position) {

            // position is captured by the click lambdas below, so each handler acts on the item
            // that was at that index when the card was bound.
            ImageLoader.loadImage(context, items.get(position).getThumbnail_url(), holder.thumbnail);
            holder.titleText.setText(items.get(position).getTitle());
            holder.authorText.setText(items.get(position).getAuthor());

            // Same save toggle as the lead card, except that no analytics event is tracked here.
            updateSaveIcon(items.get(position), context, holder.saveButton);
            holder.saveButton.setOnClickListener(v -> {
                CommonNewsModel item = items.get(position);
                if (!PrefsHelper.getBoolean(item.getId(), context)) {
                    PrefsHelper.putBoolean(item.getId(), true, context);
                    AppUtils.saveNewsToFavourites(item);
                    updateSaveIcon(item, context, holder.saveButton);
                    AppUtils.showFavouriteToast(context);
                } else {
                    AppUtils.showRemovedToast(context);
                    RealmController.getInstance().markNewsAsRead(item.getId());
                    PrefsHelper.putBoolean(item.getId(), false, context);
                    updateSaveIcon(item, context, holder.saveButton);
                }
            });

            holder.sendButton.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(items.get(position).getWebsiteurl())) {
                    AppUtils.shareNews(false, context, items.get(position).getTitle(), items.get(position).getWebsiteurl());
                }
            });

            holder.topLayout.setOnClickListener(view -> {
                // newsList holds the same-type, non-ad stories of the whole carousel. openNewsItem
                // receives the tapped item together with its adapter position.
                ArrayList<CommonNewsModel> newsList = filterByType(AppUtils.nullToEmpty(items.get(position).getNews_type()), items, 0);
                ArrayList<CommonNewsModel> topNewsList = BaseActivity.rotateNonAdNews(items, 0);
                ((BaseActivity) context).openNewsItem(context, items.get(position), "", newsList, position, "Home", "Photo Gallery Card", position, topNewsList);
            });
        }

        @Override
        public int getItemCount() {
            // One card per story left after the lead was removed; it is 0 when the section held
            // only the lead.
            return items.size();
        }
    }

}

/*
 * Binds a news row with a title, an author, a thumbnail, and save and share buttons.
 * bindWithPrimaryListener and bindWithoutAd store one listener and call bindNewsItem. A story's
 * saved state is a boolean preference keyed by the model id. updateSaveIcon reads that preference
 * to pick the icon, and the save button flips it together with the favourites store. Row taps go
 * to the first non-null of three listener slots.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.HashMap;

/**
 * View holder for a news item with save and share actions.
 */
public class NewsBookmarkHolder extends RecyclerView.ViewHolder {

    private WeltaViaTextView titleText;
    private ImageView thumbnailImage;
    private WeltaViaTextView authorText;
    private ImageView saveIcon;
    private ImageView sendIcon;
    private View dividerView;
    private Button arrowButton;

    private BookmarkTertiaryListener primaryListener;
    private BookmarkSecondaryListener secondaryListener;
    private BookmarkPrimaryListener tertiaryListener;

    public NewsBookmarkHolder(View itemView) {
        super(itemView);
        new HashMap<>();

        titleText = itemView.findViewById(R.id.newsTitle);
        thumbnailImage = itemView.findViewById(R.id.thumbNailImage);
        authorText = itemView.findViewById(R.id.author);
        saveIcon = itemView.findViewById(R.id.save);
        sendIcon = itemView.findViewById(R.id.send);
        dividerView = itemView.findViewById(R.id.view);
        arrowButton = itemView.findViewById(R.id.hpSectionRightArrowImg);
    }

    /**
     * When ad is true, the divider is hidden and the arrow is shown and wired to open the section
     * list; when false, both keep the state from the holder's previous bind. model must be
     * non-null, since the title, author and preference reads use it unchecked.
     */
    private void bindNewsItem(final String newsTypeId, final BaseActivity activity, final NewsBookmarkHolder holder, final int pos, final CommonNewsModel model, final String sectionName, boolean ad) {

        if (ad) {
            holder.dividerView.setVisibility(View.GONE);
            holder.arrowButton.setVisibility(View.VISIBLE);
            holder.arrowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (model != null && model.getSection_url() != null) {
                        Log.d("DATA", "newsTypeId--" + newsTypeId + "--getMain_section_s3_url---" + model.getMain_section_s3_url());
                        activity.openSectionSubSectionList(activity, sectionName,
                                model.getSection_url(), model.getMain_section_s3_url(), null, model, "home my selection");
                    }
                }
            });
        }

        AppUtils.setToggleImage(thumbnailImage,false);
        // Refreshing the icon on every bind keeps a recycled row from showing the previous story's
        // saved state.
        updateSaveIcon(model,activity,saveIcon);

        titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));
        authorText.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getAuthor())));
        ImageLoader.loadImage(activity, model.getThumbnail_url(), thumbnailImage);

        itemView.setOnClickListener(view -> performItemClick(newsTypeId, holder, model, pos));

        // toggles the bookmark state of this story
        saveIcon.setOnClickListener(view -> {
            // The preference flag decides the direction of the toggle. When it is false, the story
            // is saved, the flag is set, the icon is refreshed and analytics event 5 is tracked;
            // when it is true, the story is removed.
            if (!PrefsHelper.getBoolean(model.getId(),activity)) {
                PrefsHelper.putBoolean(model.getId(),true,activity);
                AppUtils.saveNewsToFavourites(model);
                updateSaveIcon(model,activity,saveIcon);
                AppUtils.showFavouriteToast(activity);
                Analytics2.trackEvent(activity, 5);
            } else {
                AppUtils.showRemovedToast(activity);
                // Removing calls RealmController.markNewsAsRead with the story id and then clears
                // the flag; updateSaveIcon reads only the flag.
                RealmController.getInstance().markNewsAsRead(model.getId());
                PrefsHelper.putBoolean(model.getId(),false,activity);
                updateSaveIcon(model,activity,saveIcon);
            }
        });

        sendIcon.setOnClickListener(view -> {
            // TextUtils.isEmpty treats null and "" alike, so a share tap on a story with no
            // website url does nothing.
            if (!TextUtils.isEmpty(model.getWebsiteurl())) {
                AppUtils.shareApp(activity, model.getWebsiteurl(), model.getTitle());
            }
        });
    }

    /**
     * Calls only the first non-null listener, in the order primaryListener, secondaryListener,
     * tertiaryListener; with none set, only the debug line runs.
     */
    private void performItemClick(String newsTypeId, NewsBookmarkHolder holder, CommonNewsModel newsItems, int adapterPosition) {

        AppLogger.debug("FeaturedNewsMoreHolder-->>","performItemViewClick: position :: "+adapterPosition + " :: newsTypeId :: "+newsTypeId);

        if (primaryListener != null) {
            primaryListener.onTertiaryItemClick(newsTypeId, holder, newsItems, adapterPosition);
        } else if (secondaryListener != null) {
            secondaryListener.onSecondaryItemClick(newsTypeId, holder, newsItems, adapterPosition);
        } else if (tertiaryListener != null){
            tertiaryListener.onPrimaryItemClick(newsTypeId, holder, newsItems, adapterPosition);
        }
    }

    /**
     * Shows bookmark_fill when the story's flag is true and save_new otherwise. Any exception,
     * such as one from a null model, is printed and leaves the current icon unchanged.
     */
    private void updateSaveIcon(CommonNewsModel model, Context context, ImageView saveIcon) {
        try {
            if (PrefsHelper.getBoolean(model.getId(),context)) {
                saveIcon.setImageResource(R.drawable.bookmark_fill);
            } else {
                saveIcon.setImageResource(R.drawable.save_new);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setPrimaryListener(BookmarkTertiaryListener listener) {
        this.primaryListener = listener;
    }

    public void bindWithPrimaryListener(String newsTypeId, final BaseActivity activity, final NewsBookmarkHolder newsAdHolder, final int pos, CommonNewsModel item, BookmarkTertiaryListener listener, String sectionName) {
        setPrimaryListener(listener);
        bindNewsItem(newsTypeId, activity, newsAdHolder, pos, item, sectionName, true);
    }

    /**
     * Fills the same listener slot with an empty section name, and leaves the divider and arrow
     * unchanged.
     */
    public void bindWithoutAd(String newsTypeId, final BaseActivity activity, final NewsBookmarkHolder newsAdHolder, final int pos, CommonNewsModel item, BookmarkTertiaryListener listener) {
        setPrimaryListener(listener);
        bindNewsItem(newsTypeId, activity, newsAdHolder, pos, item, "", false);
    }

    public interface BookmarkTertiaryListener {
        void onTertiaryItemClick(String newsTypeId, NewsBookmarkHolder holder, CommonNewsModel articleListData, int adapterPosition);
    }

    public interface BookmarkSecondaryListener {
        void onSecondaryItemClick(String newsTypeId, NewsBookmarkHolder holder, CommonNewsModel articleListData, int adapterPosition);
    }

    public interface BookmarkPrimaryListener {
        void onPrimaryItemClick(String newsTypeId, NewsBookmarkHolder holder, CommonNewsModel articleListData, int adapterPosition);
    }
}

/*
 * Binds a news item into a recycled row in one of three layouts: a plain item with time, tag and
 * thumbnail, an item with a header, author and bookmark and share icons, and a compact item whose
 * header is hidden. Each bind method looks up its views by id on every call and fills them from
 * the model. It then starts the thumbnail load and sets a row click handler that passes the
 * section key, holder, model, position and list to the ItemClickListener given with that bind.
 * Bookmark state is a boolean preference keyed by the model id, which both the save icon and its
 * click handler read.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class NewsItemViewHolder2 extends RecyclerView.ViewHolder{

    public NewsItemViewHolder2(View itemView) {
        super(itemView);
    }

    /**
     * Shows the filled bookmark icon when the preference stored under the model id is true and the
     * outline icon otherwise; any exception from the lookup or the resource is printed and leaves
     * the icon as it was.
     */
    private void updateSaveIcon(CommonNewsModel model, Context context, ImageView saveIcon) {
        try {
            if (PrefsHelper.getBoolean(model.getId(), context)) {
                saveIcon.setImageResource(R.drawable.bookmark_fill);
            } else {
                saveIcon.setImageResource(R.drawable.save_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the plain row. The click handler captures sectionKey, position and list as they are at
     * this bind, so a row whose data moves must be bound again before clicks report its new
     * position.
     */
    public void bindNewsItem(String sectionKey, BaseActivity baseActivity, NewsItemViewHolder2 holder, int position, CommonNewsModel model, ItemClickListener listener, ArrayList<CommonNewsModel> list) {
        setClickListener(listener);

        TextView headLineTextView = itemView.findViewById(R.id.newsTitle);
        WeltaViaTextView headLineTextViewNew = itemView.findViewById(R.id.newsTitleNew);

        WeltaViaTextView newsTagTextView = itemView.findViewById(R.id.newsTag);
        WeltaViaTextView sectionTextView = itemView.findViewById(R.id.countryText);
        ImageView dividerImage = itemView.findViewById(R.id.dividerImage);
        WeltaViaTextView timeTextView = itemView.findViewById(R.id.timeText);
        WeltaViaTextView aboutSectionTextView = itemView.findViewById(R.id.timeAgoTV);
        ImageView summaryIcon = itemView.findViewById(R.id.summaryIcon);
        ImageView thumbNailImageView = itemView.findViewById(R.id.thumbNailImage);

        // Calls setToggleImage with false for the thumbnail on every bind, so a recycled row does
        // not keep the setting left by an earlier item.
        AppUtils.setToggleImage(thumbNailImageView, false);

        String timeStamp = AppUtils.getTimeDifference(model.getTimestamp(), WeltaViaApplication.getInstance().dateFormat);
        // A null result from getTimeDifference is shown as an empty string, and the view stays
        // visible either way.
        aboutSectionTextView.setText((timeStamp == null) ? "" : timeStamp);
        aboutSectionTextView.setVisibility(View.VISIBLE);

        sectionTextView.setText(AppUtils.nullToEmpty(model.getSection()));
        sectionTextView.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);

        headLineTextView.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));
        // The second title view is optional: only layouts that contain newsTitleNew get it, and
        // findViewById returns null in the others.
        if (headLineTextViewNew != null) {
            headLineTextViewNew.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));
        }

        // Only null hides the tag here. An empty tag string leaves the view visible with no text,
        // while the compact bind also hides it on empty.
        if (model.getTag() != null) {
            newsTagTextView.setText(model.getTag());
            newsTagTextView.setVisibility(View.VISIBLE);
        } else {
            newsTagTextView.setVisibility(View.GONE);
        }

        ImageLoader.loadThumbnail(baseActivity, model.getThumbnail_url(), thumbNailImageView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(sectionKey, holder, model, position, list);
                }
            }
        });
    }

    /**
     * Fills the row that has a header, author, bookmark and share icons. The header text is the
     * caller's header argument, not a model field, and the save icon reflects the stored bookmark
     * flag before any click.
     */
    public void bindNewsItemWithActions(String sectionKey, BaseActivity baseActivity, NewsItemViewHolder2 holder, int position, CommonNewsModel model, ItemClickListener listener, ArrayList<CommonNewsModel> list, String header) {
        WeltaViaTextView headerTextView = itemView.findViewById(R.id.headerText);

        setClickListener(listener);
        TextView headLineTextView = itemView.findViewById(R.id.newsTitle);
        WeltaViaTextView author = itemView.findViewById(R.id.author);
        ImageView thumbNailImage = itemView.findViewById(R.id.thumbNailImage);
        ImageView saveIcon = itemView.findViewById(R.id.save);
        ImageView sendIcon = itemView.findViewById(R.id.send);

        AppUtils.setToggleImage(thumbNailImage, false);
        updateSaveIcon(model, baseActivity, saveIcon);

        headerTextView.setText(header);
        headerTextView.setVisibility(View.VISIBLE);

        author.setText(model.getAuthor());
        headLineTextView.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));
        ImageLoader.loadThumbnail(baseActivity, model.getThumbnail_url(), thumbNailImage);

        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(sectionKey, holder, model, position, list);
            }
        });

        saveIcon.setOnClickListener(v -> {
            // Toggles the bookmark flag for this id. Example: a stored false becomes true, the
            // item is saved to favourites, the icon turns filled, a toast shows and analytics
            // event 5 is tracked; a stored true becomes false and the icon returns to outline.
            if (PrefsHelper.getBoolean(model.getId(), baseActivity) == false) {
                PrefsHelper.putBoolean(model.getId(), true, baseActivity);
                AppUtils.saveNewsToFavourites(model);
                updateSaveIcon(model, baseActivity, saveIcon);
                AppUtils.showFavouriteToast(baseActivity);
                Analytics2.trackEvent(baseActivity, 5);
            } else {
                AppUtils.showRemovedToast(baseActivity);
                RealmController.getInstance().markNewsAsRead(model.getId());
                PrefsHelper.putBoolean(model.getId(), false, baseActivity);
                updateSaveIcon(model, baseActivity, saveIcon);
            }
        });

        sendIcon.setOnClickListener(v -> {
            // Sharing is skipped when the website URL is null or empty, so a tap then does
            // nothing.
            if (!TextUtils.isEmpty(model.getWebsiteurl())) {
                AppUtils.shareApp(baseActivity, model.getWebsiteurl(), model.getTitle());
            }
        });
    }

    /**
     * Fills the compact row. The header text is set but the header view is hidden in this layout,
     * as are the section text and divider.
     */
    public void bindCompactNewsItem(String sectionKey, BaseActivity baseActivity, NewsItemViewHolder2 holder, int position, CommonNewsModel model, ItemClickListener listener, ArrayList<CommonNewsModel> list, String headerName) {
        WeltaViaTextView headerTextView = itemView.findViewById(R.id.headerText);
        setClickListener(listener);

        TextView headLineTextView = itemView.findViewById(R.id.newsTitle);
        WeltaViaTextView headLineTextViewNew = itemView.findViewById(R.id.newsTitleNew);

        WeltaViaTextView newsTagTextView = itemView.findViewById(R.id.newsTag);
        WeltaViaTextView sectionTextView = itemView.findViewById(R.id.countryText);
        ImageView dividerImage = itemView.findViewById(R.id.dividerImage);
        WeltaViaTextView timeTextView = itemView.findViewById(R.id.timeText);
        ImageView summaryIcon = itemView.findViewById(R.id.summaryIcon);
        ImageView thumbNailImageView = itemView.findViewById(R.id.thumbNailImage);


        AppUtils.setToggleImage(thumbNailImageView, false);

        String timeStamp = AppUtils.getTimeDifference(model.getTimestamp(), WeltaViaApplication.getInstance().dateFormat);

        headerTextView.setText(headerName);
        headerTextView.setVisibility(View.GONE);
        sectionTextView.setText(AppUtils.nullToEmpty(model.getSection()));
        sectionTextView.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);

        headLineTextView.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));
        if (headLineTextViewNew != null) {
            headLineTextViewNew.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));
        }

        // Here the tag is hidden for both null and the empty string: a tag of "Live" would show,
        // but "" would not.
        if (model.getTag() != null && !model.getTag().equals("")) {
            newsTagTextView.setText(model.getTag());
            newsTagTextView.setVisibility(View.VISIBLE);
        } else {
            newsTagTextView.setVisibility(View.GONE);
        }

        ImageLoader.loadThumbnail(baseActivity, model.getThumbnail_url(), thumbNailImageView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(sectionKey, holder, model, position, list);
                }
            }
        });
    }


    public void setClickListener(ItemClickListener listener) {

    }

    /**
     * Receives row taps from every bind method in this holder; the list and position are the ones
     * passed to the bind that set the handler.
     */
    public interface ItemClickListener {
        void onItemClick(String sectionKey, NewsItemViewHolder2 holder, CommonNewsModel newsModel, int position, ArrayList<CommonNewsModel> list);

    }
}

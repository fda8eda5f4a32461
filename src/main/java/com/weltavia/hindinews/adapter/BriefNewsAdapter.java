/*
 * Binds a list of CommonNewsModel items into numbered brief-news rows in a RecyclerView. The
 * constructor passes a non-null list through AppUtils.getStoryUrls once, before any row is bound.
 * Each bound row shows its 1-based index on a circle, HTML-rendered title and description, and a
 * thumbnail. The circle is gray when the stored flag keyed by the story's S3 URL is true, and red
 * otherwise. Tapping a row turns the circle gray, filters the list by the item's news type through
 * the activity, and asks the activity to open the item.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class BriefNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read directly by getItemCount and by the click filter, so the list must be non-null once the
     * RecyclerView queries the adapter.
     */
    private ArrayList<CommonNewsModel> newsList;
    private BaseActivity activity;

    public BriefNewsAdapter(ArrayList<CommonNewsModel> newsList, BaseActivity activity) {
        this.newsList = newsList;
        this.activity = activity;
        // Runs only at construction, so items added to the list later are not passed through
        // getStoryUrls by this adapter.
        if(newsList!=null) AppUtils.getStoryUrls(newsList);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder builds a BriefNewsViewHolder for every
            // view type.
            BriefNewsViewHolder newsViewHolder = (BriefNewsViewHolder) holder;
            // The bind-time position feeds both the displayed number and the click handler.
            newsViewHolder.bind(newsViewHolder, newsList.get(position), activity, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brief_news_row, parent, false);
        return new BriefNewsViewHolder(view);
    }

    public class BriefNewsViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        WeltaViaTextView indexText;
        WeltaViaTextView titleText;
        WeltaViaTextView descriptionText;
        FrameLayout container;

        LinearLayout.LayoutParams imgContainerLpforVideo = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        BriefNewsViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.newsImage);
            indexText = itemView.findViewById(R.id.briefNewsNoText);
            titleText = itemView.findViewById(R.id.newsTitle);
            descriptionText = itemView.findViewById(R.id.newsContent);
            container = itemView.findViewById(R.id.topFramLayout);
        }

        // Sizes the thumbnail to screen width minus margin, at a 1.77 aspect ratio
        private void applyThumbnailSize(ImageView imageView, Context context) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Resources resources = context.getResources();
            int margin = (int) resources.getDimension(R.dimen.twelve_dp);
            // Width stays 0 when the application instance is null, which makes the height 0 as
            // well.
            int width = 0;
            if(WeltaViaApplication.getInstance()!=null){
                width = WeltaViaApplication.getInstance().screenWidth-margin;
            }
            // For example, screenWidth 1080 and a 36 px margin give a width of 1044 and a height
            // of (int)(1044 / 1.77) = 589.
            int imgHeight= (int)(width  / 1.77);
            params.width = width;
            params.height = imgHeight;
             imageView.setLayoutParams(params);
        }

        void bind(BriefNewsViewHolder viewHolder, CommonNewsModel commonNewsModel, BaseActivity activity, int position) {
            try {
                // Called with false before the new image is requested, so a recycled row does not
                // keep the previous item's toggle state.
                AppUtils.setToggleImage(viewHolder.thumbnail, false);
                // Position 0 is shown as "1".
                viewHolder.indexText.setText((position + 1) + "");
                // The preference lookup reads a stored boolean keyed by the story URL; a missing
                // key is read as false and shows red.
                if (PrefsHelper.getBoolean(commonNewsModel.getStory_s3_url(), activity)) {
                    viewHolder.indexText.setBackgroundResource(R.drawable.shape_gray_cricle);
                } else {
                    viewHolder.indexText.setBackgroundResource(R.drawable.shape_red_cricle);
                }
                // nullToEmpty turns a null title or description into an empty string before HTML
                // parsing.
                viewHolder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(commonNewsModel.getTitle())));
                viewHolder.descriptionText.setText(Html.fromHtml(AppUtils.nullToEmpty(commonNewsModel.getDescription())));
                applyThumbnailSize(viewHolder.thumbnail, activity);
                ImageLoader.loadImage(activity, commonNewsModel.getThumbnail_url(), viewHolder.thumbnail);

                // A new listener is attached on each bind, so it captures this bind's model and
                // position.
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the visible circle turns gray here; no preference is written by
                        // this handler.
                        viewHolder.indexText.setBackgroundResource(R.drawable.shape_gray_cricle);
                        // Filters the adapter's whole list by the tapped item's news type,
                        // relative to the tapped position.
                        ArrayList<CommonNewsModel> filterNewsList = activity.filterNewsByType
                                (AppUtils.nullToEmpty(commonNewsModel.getNews_type()), newsList, position);
                        activity.openNewsItem(activity, commonNewsModel, "brief", filterNewsList, position, "Brief", commonNewsModel.getSection(), position, filterNewsList);
                    }
                });
            } catch (Exception e) {
                // A failure anywhere in binding is only printed, which can leave the row partly
                // filled.
                e.printStackTrace();
            }
        }
    }
}

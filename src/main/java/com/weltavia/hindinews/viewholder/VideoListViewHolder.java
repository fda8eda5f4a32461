/*
 * Fills one row of a video listing with the HTML-decoded title, an optional duration and a
 * thumbnail. A tap opens the video together with a list that the activity filters to the same news
 * type. The listing label sent with the tap depends on whether the host activity is ActivityFav.
 */
package com.weltavia.hindinews.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class VideoListViewHolder extends RecyclerView.ViewHolder {

    private ImageView thumbnailImage;
    private WeltaViaTextView titleText, timeText, durationText;
    private LinearLayout cardLayout;

    public VideoListViewHolder(View view) {
        super(view);
        thumbnailImage = view.findViewById(R.id.newsImage);
        titleText = view.findViewById(R.id.videoText);
        timeText = view.findViewById(R.id.timeText);
        durationText = view.findViewById(R.id.videoDuration);
        cardLayout = view.findViewById(R.id.videoTopLayout);

    }

    public void bindVideoListItem(VideoListViewHolder holder,
                                  ArrayList<CommonNewsModel> videoList,
                                  BaseActivity activity,
                                  int position) {
        // Any exception while binding is printed and swallowed, which can leave the row partly
        // filled from an earlier bind.
        try {
            CommonNewsModel news = videoList.get(position);
            holder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(news.getTitle())));
            // The duration is hidden for a null or empty play time, so recycled rows don't show a
            // stale value.
            if (news.getPlayTime() != null && !news.getPlayTime().equals("")) {
                holder.durationText.setText(AppUtils.formatDuration(news.getPlayTime()));
                holder.durationText.setVisibility(View.VISIBLE);
            } else {
                holder.durationText.setVisibility(View.GONE);
            }
            ImageLoader.loadImage(activity, news.getThumbnail_url(), holder.thumbnailImage);
            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The filter runs at tap time, over whatever videoList holds then, starting
                    // from the position captured at bind.
                    ArrayList<CommonNewsModel> filteredList = activity.filterNewsByType(AppUtils.nullToEmpty(news.getNews_type()),
                            videoList, position);

                    // The label is "My Favourite" when the host is ActivityFav and "Menu Setting"
                    // otherwise.
                    activity.openNewsItem(activity, news, "VideoGallery", filteredList, position, activity instanceof ActivityFav ? "My Favourite" : "Menu Setting", "Video Listing", position, filteredList);

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}

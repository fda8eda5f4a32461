/*
 * Holds and fills one row of the related-videos list that ActivityVideoDetailNew shows.
 * bindRelatedVideo first records the row's layout size, once per holder. It then collapses the row
 * when its position equals the activity's currentIndex, and otherwise restores the recorded size.
 * After that it fills the title, thumbnail, relative time and duration, and sends taps back to the
 * activity's selectVideo. The activity passed in is cast to ActivityVideoDetailNew, so any other
 * BaseActivity fails with a ClassCastException.
 */
package com.weltavia.hindinews.viewholder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityVideoDetailNew;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

public class RelatedVideoViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText, timeText, timeAgoText, durationText;
    public ImageView summaryIcon, thumbnailImage, dividerImage;
    LinearLayout topLayout, parentRowLayout;
    /**
     * Width and height of parentRowLayout as inflated, kept so that a row collapsed on an earlier
     * bind can be restored when the holder is reused.
     */
    private int rowWidth, rowHeight;
    private boolean rowSizeSaved;

    public RelatedVideoViewHolder(View view) {
        super(view);
        titleText = view.findViewById(R.id.newsTitle);
        timeText = view.findViewById(R.id.timeText);
        timeAgoText = view.findViewById(R.id.timeAgoTV);
        durationText = view.findViewById(R.id.videoDuration);
        summaryIcon = view.findViewById(R.id.summaryIcon);
        thumbnailImage = view.findViewById(R.id.thumbNailImage);
        topLayout = view.findViewById(R.id.topLayout);
        parentRowLayout = view.findViewById(R.id.parentTopRowLayout);
        dividerImage = view.findViewById(R.id.dividerImage);
    }

    public void bindRelatedVideo(ArrayList<CommonNewsModel> videoList,
                                 RelatedVideoViewHolder holder,
                                 BaseActivity activity,
                                 int position) {

        // Recorded only on the first bind, before any collapse; recording later could capture the
        // 0x0 size and the row would never come back.
        if (!holder.rowSizeSaved) {
            ViewGroup.LayoutParams original = holder.parentRowLayout.getLayoutParams();
            holder.rowWidth = original.width;
            holder.rowHeight = original.height;
            holder.rowSizeSaved = true;
        }
        // The row at currentIndex is both hidden and sized 0x0; the else branch undoes both
        // changes, because a recycled holder may carry the collapsed state.
        if (((ActivityVideoDetailNew) activity).currentIndex == position) {
            holder.parentRowLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = holder.parentRowLayout.getLayoutParams();
            params.height = 0;
            params.width = 0;
            holder.parentRowLayout.setLayoutParams(params);
        } else {
            parentRowLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.parentRowLayout.getLayoutParams();
            params.width = holder.rowWidth;
            params.height = holder.rowHeight;
            holder.parentRowLayout.setLayoutParams(params);
        }
        final CommonNewsModel news = videoList.get(position);
        holder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(news.getTitle())));

        ImageLoader.loadThumbnail(activity, news.getThumbnail_url(), holder.thumbnailImage);
        // timeAgo stays null when there is no application instance or when getTimeDifference gives
        // null, and the label is then hidden rather than left with stale text.
        String timeAgo = null;
        if (WeltaViaApplication.getInstance() != null) {
            timeAgo = AppUtils.getTimeDifference(news.getTimestamp(), WeltaViaApplication.getInstance().dateFormat);
        }

        if (timeAgo != null) {
            holder.timeAgoText.setText(timeAgo);
            holder.timeAgoText.setVisibility(View.VISIBLE);
        } else {
            holder.timeAgoText.setVisibility(View.GONE);
        }
        // Duration is shown only for a non-null, non-empty play time; otherwise the view is GONE
        // so it takes no space.
        if (news.getPlayTime() != null && !news.getPlayTime().equals("")) {
            holder.durationText.setText(AppUtils.formatDuration(news.getPlayTime()));
            holder.durationText.setVisibility(View.VISIBLE);
        } else {
            holder.durationText.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the summary icon and divider in the layout space while never showing
        // them in this list.
        holder.summaryIcon.setVisibility(View.INVISIBLE);

        holder.dividerImage.setVisibility(View.INVISIBLE);

        // The listener captures the position of this bind and is replaced on every bind, so a
        // recycled holder selects its current row.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityVideoDetailNew) activity).selectVideo(position);
            }
        });


    }


}

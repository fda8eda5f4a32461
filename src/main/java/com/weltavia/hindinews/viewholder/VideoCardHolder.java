/*
 * Binds a single video card: an upper-cased bold header, plus the thumbnail and title of the first
 * VideoCard in the list. A tap on the image opens that same card. Only element 0 is read, so the
 * list must hold at least one card or binding throws.
 */
package com.weltavia.hindinews.viewholder;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

public class VideoCardHolder extends RecyclerView.ViewHolder {
    private final TextView headerText;
    TextView videoText;
    ImageView newsImage;


    public VideoCardHolder(View view) {
        super(view);
        headerText = view.findViewById(R.id.headerText);
        videoText = view.findViewById(R.id.videoText);
        newsImage = view.findViewById(R.id.newsImage);

    }


    public void bindVideoCard(final BaseActivity baseActivity, VideoCardHolder newsHolder,
                              final int position, String title, final ArrayList<VideoCard> list) {

        String sectionTitle = AppUtils.nullToEmpty(title);
        sectionTitle = sectionTitle.toUpperCase();
        newsHolder.headerText.setText(sectionTitle);
        newsHolder.headerText.setTypeface(newsHolder.headerText.getTypeface(), Typeface.BOLD);
        newsHolder.headerText.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(baseActivity, list.get(0).getThumbnail_url(), newsHolder.newsImage);
        newsHolder.videoText.setText(list.get(0).getTitle());

        newsHolder.newsImage.setOnClickListener(v -> {
            // When the first card has a news type, the list passed on is filterVideoCardsByType
            // for that type at index 0. With an empty or null type, the rotateNonAdVideos result
            // for index 0 is used instead. The same list goes into both list arguments of
            // openNewsItem.
            ArrayList<CommonNewsModel> sendModel = !TextUtils.isEmpty(list.get(0).getNews_type()) ? baseActivity.filterVideoCardsByType(AppUtils.nullToEmpty(list.get(0).getNews_type()), list, 0) : BaseActivity.rotateNonAdVideos(list, 0);
            baseActivity.openNewsItem(baseActivity, list.get(0), "VideoGalleryCard", sendModel, 0, "Home", "Video Card", 0, sendModel);
        });
    }
}

/*
 * Binds one photo-gallery news row: a thumbnail, an HTML-rendered title and an image-count label,
 * plus a click handler that opens the item through the hosting activity. The activity's
 * filterNewsByType supplies the list that is passed along with the item. The origin label sent
 * with it depends on which activity hosts the row.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.MenuVideoPhotosNewsList;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class PhotoNewsHolder extends RecyclerView.ViewHolder {
    private WeltaViaTextView titleText;
    private ImageView newsImage;
    private LinearLayout photoLayout;
    private WeltaViaTextView timeText;
    private WeltaViaTextView imageCountText;

    public PhotoNewsHolder(View view) {
        super(view);
        this.photoLayout = (LinearLayout) view.findViewById(R.id.photoTopLayout);
        this.newsImage = (ImageView) view.findViewById(R.id.newsImage);
        this.titleText = (WeltaViaTextView) view.findViewById(R.id.newsTitle);
        this.timeText = (WeltaViaTextView) view.findViewById(R.id.timeOrNoOfImage);
        this.imageCountText = (WeltaViaTextView) view.findViewById(R.id.numerOfImagesText);
    }

    /**
     * Reads the item at position from news. Any exception during binding is printed and swallowed,
     * which leaves the views as the holder last had them.
     */
    public void bindNews(PhotoNewsHolder mViewHolder, ArrayList<CommonNewsModel> news, Context context, int position) {
        final int pos = position;
        try {
            final CommonNewsModel newsModel = news.get(position);

            ImageLoader.load(context, newsModel.getThumbnail_url(), mViewHolder.newsImage);
            mViewHolder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(newsModel.getTitle())));

            // The count comes from getNumerOfImages first and falls back to getNumberOfImages.
            // When both are null or empty, the label is set INVISIBLE, so it still keeps its space
            // in the layout.
            if (newsModel.getNumerOfImages() != null && !TextUtils.isEmpty(newsModel.getNumerOfImages())) {
                mViewHolder.timeText.setText(AppUtils.nullToEmpty(newsModel.getNumerOfImages()));
                mViewHolder.timeText.setVisibility(View.VISIBLE);
            } else if (newsModel.getNumberOfImages() != null && !TextUtils.isEmpty(newsModel.getNumberOfImages())) {
                mViewHolder.timeText.setText(AppUtils.nullToEmpty(newsModel.getNumberOfImages()));
                mViewHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.timeText.setVisibility(View.INVISIBLE);
            }

            mViewHolder.photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The origin label is My Favourite inside ActivityFav, Section Listing inside
                    // MenuVideoPhotosNewsList, and Home elsewhere. The captured pos is passed both
                    // as the clicked index and as a later argument.
                    ArrayList<CommonNewsModel> news_type_list = ((BaseActivity) context).filterNewsByType(AppUtils.nullToEmpty(newsModel.getNews_type()), news, pos);
                    if (context instanceof ActivityFav) {
                        ((BaseActivity) context).openNewsItem(context, newsModel, "PhotoGallery", news_type_list, pos, "My Favourite", "Photos Listing", pos, news_type_list);
                    } else {
                        ((BaseActivity) context).openNewsItem(context, newsModel, "PhotoGallery", news_type_list, pos, (context instanceof MenuVideoPhotosNewsList) ? "Section Listing" : "Home", "Photos Listing", pos, news_type_list);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

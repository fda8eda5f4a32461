/*
 * Shows LiveTvModel videos as pages of a ViewPager, with the page count fixed at construction. A
 * non-ad item inflates a row and fills it with title, play time, thumbnail and padding, then adds
 * it to the container. An ad item yields a bare View that is not added to the container. Tapping a
 * video builds a filtered list through BaseActivity, opens the item with a label chosen by the
 * hosting activity, and then finishes the context cast as ActivityLiveTvVideoNew. The context must
 * therefore be a BaseActivity.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityLiveTvVideo;
import com.weltavia.hindinews.activity.ActivityLiveTvVideoNew;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.LiveTvModel;
import com.weltavia.hindinews.model.home.CustomHomeModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindinews.viewholder.SliderHolder;

import java.util.ArrayList;

public class HomeVideoPagerAdapter extends PagerAdapter {

    private ArrayList<CommonNewsModel> videos;
    private Context context;
    private LayoutInflater inflater;
    private CustomHomeModel homeModel;
    private SliderHolder pagerBinding;
    /**
     * Snapshot of the list size, so later changes to the video list are not reflected in getCount.
     */
    private int count = 0;

    public HomeVideoPagerAdapter(Context context, LiveTvModel liveTvModel) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.videos = liveTvModel.getVideos();
        this.context=context;
        this.count= videos.size();
        this.pagerBinding=pagerBinding;
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page key is the page view itself, including the bare placeholder returned for ads.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Inflated without a parent; the view is attached to the container only in the non-ad
        // branch.
        View itemView = inflater.inflate(R.layout.home_video_row, null);

        CommonNewsModel newsModel=videos.get(position);
       if(!newsModel.isAdView) {
           final WeltaViaTextView videoText = itemView.findViewById(R.id.videoText);

           ImageView newsImage = itemView.findViewById(R.id.newsImage);

          WeltaViaTextView playTimeText = itemView.findViewById(R.id.timeText);
           // INVISIBLE keeps the time label's space, so card layout stays the same with or without
           // a play time.
           if (newsModel.getPlayTime() != null && !TextUtils.isEmpty(newsModel.getPlayTime())) {
               playTimeText.setText(AppUtils.nullToEmpty(newsModel.getPlayTime()));
               playTimeText.setVisibility(View.VISIBLE);
           }else{
               playTimeText.setVisibility(View.INVISIBLE);
           }

           ImageLoader.loadImage(context, videos.get(position).getThumbnail_url(), newsImage);

           LinearLayout videoTopLayout = itemView.findViewById(R.id.videoTopLayout);

           // getDimension returns pixels, and dividing by density gives the dp figure; for
           // example, 30 px at density 3 gives 10, which setPadding then uses as pixels.
           final int DpPadding = (int) (context.getResources().getDimension(R.dimen.ten_dp)
                   / context.getResources().getDisplayMetrics().density);

           // Only the last page gets right padding, so the gap between two neighboring cards is a
           // single left padding.
           if (position != (videos.size() - 1)) {
               videoTopLayout.setPadding(DpPadding, DpPadding, 0, DpPadding);
           } else {
               videoTopLayout.setPadding(DpPadding, DpPadding, DpPadding, DpPadding);
           }

           videoTopLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   ArrayList<CommonNewsModel> filterList = new ArrayList<>();
                   // mPos equals position in both branches, so the opened item index is the tapped
                   // page index.
                   int mPos = position;
                   if (!TextUtils.isEmpty(newsModel.getNews_type())) {
                       filterList = ((BaseActivity) context).filterNewsByType
                               (AppUtils.nullToEmpty(newsModel.getNews_type()), videos, position);
                   } else {
                       // With no news type, the list comes from rotateNonAdNews relative to the
                       // tapped position instead of the type filter.
                       filterList = BaseActivity.rotateNonAdNews(videos, position);
                       mPos = position;
                   }
                   // The analytics-style labels differ only by host: "Live Tv" inside
                   // ActivityLiveTvVideo, "Home" elsewhere.
                   if (context instanceof ActivityLiveTvVideo) {
                       ((BaseActivity) context).openNewsItem(context, newsModel, "VideoGalleryCard", filterList, mPos, "Live Tv", "Video Card", mPos, filterList);
                   } else {
                       ((BaseActivity) context).openNewsItem(context, newsModel, "VideoGalleryCard", filterList, mPos, "Home", "Video Card", mPos, filterList);
                   }
                   ((ActivityLiveTvVideoNew) context).finish();
               }
           });
           videoText.setText(videos.get(position).getTitle());
           container.addView(itemView);
       }else{
           if(pagerBinding!=null){
               pagerBinding.viewPager.setOffscreenPageLimit(homeModel.getArrListCommonNewsModel().size());
               pagerBinding.pageIndicator.attachPager(homeModel.getArrListCommonNewsModel().size(),pagerBinding.viewPager);
           }
           // The placeholder is returned without being added to the container, so an ad page shows
           // nothing.
           View itemView1 = new View(context);
           return itemView1;
       }
        return itemView;
    }

}

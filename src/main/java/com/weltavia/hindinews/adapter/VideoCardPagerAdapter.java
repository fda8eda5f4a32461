/*
 * Shows VideoCard items as ViewPager pages, with the page count fixed at construction. A non-ad
 * card inflates a row with a thumbnail and padding, and opens its video section through
 * BaseActivity on tap. An ad card instead widens the pager's offscreen limit to all cards,
 * attaches the page indicator through the supplied view holder, and returns an unattached bare
 * View.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.viewholder.MediaSectionViewHolder;

import java.util.ArrayList;

public class VideoCardPagerAdapter extends PagerAdapter {

    private ArrayList<VideoCard> cards;
    private Context context;
    private LayoutInflater inflater;
    private MediaSectionViewHolder pagerBinding;
    private int count = 0;

    public VideoCardPagerAdapter(BaseActivity homeActivity, MediaSectionViewHolder mediaSectionViewHolder, int ii, ArrayList<VideoCard> videoCards) {
        context=homeActivity;
        cards = videoCards;
        pagerBinding=mediaSectionViewHolder;
        inflater = (LayoutInflater) homeActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Snapshot of the card count; later changes to the list do not change getCount.
        count= cards.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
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
        View itemView = inflater.inflate(R.layout.home_video_row_new, null);
        // Any exception in building the page is printed, and the inflated view is returned,
        // possibly without having been added to the container.
        try {
        VideoCard videoCard = cards.get(position);
        if(!videoCard.isAdView) {
            ImageView newsImage = itemView.findViewById(R.id.newsImage);
            // Card thumbnails go through loadCardImage rather than loadImage.
            ImageLoader.loadCardImage(context, cards.get(position).getThumbnail_url(), newsImage);

            LinearLayout videoTopLayout = itemView.findViewById(R.id.videoTopLayout);

            // Same pixel-to-dp division as the other pagers; only the last card gets right
            // padding.
            final int DpPadding = (int) (context.getResources().getDimension(R.dimen.ten_dp)
                    / context.getResources().getDisplayMetrics().density);
            if (position != (cards.size() - 1)) {
                videoTopLayout.setPadding(DpPadding, DpPadding, 0, DpPadding);
            } else {
                videoTopLayout.setPadding(DpPadding, DpPadding, DpPadding, DpPadding);
            }
            videoTopLayout.setOnClickListener(view -> {
                ((BaseActivity)context).openVideosSection(context,videoCard);
            });
            container.addView(itemView);
        }else{
            if(pagerBinding!=null){
                // Repeated on each ad page instantiation, so every card stays created and the
                // indicator is re-attached for the full card count.
                pagerBinding.viewPager.setOffscreenPageLimit(cards.size());
                pagerBinding.pageIndicator.attachPager(cards.size(),pagerBinding.viewPager);
            }
            View itemView1 = new View(context);
            return itemView1;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return itemView;
    }
}

/*
 * Shows a horizontal pager of cards, each inflated from budget_row with a thumbnail loaded by
 * ImageLoader. Tapping a card builds a gallery list of same-type, non-ad cards that starts at the
 * tapped card and wraps around. That list is passed to the activity's openNewsItem. Ad entries get
 * an empty placeholder View instead of a card.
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
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

public class VideoCardPagerAdapter2 extends PagerAdapter {
    private ArrayList<VideoCard> cards;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The context is kept as a plain Context and cast back to BaseActivity in the click handler.
     */
    public VideoCardPagerAdapter2(BaseActivity context, ArrayList<VideoCard> cards) {
        this.context = context;
        this.cards = cards;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page View itself as its key, so identity comparison is
        // enough here.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = null;

        try {
            // Inflating with a null root drops the layout_ attributes of the row's root element.
            view = inflater.inflate(R.layout.budget_row, null);
            VideoCard photoCard;

            photoCard = cards.get(position);
            if (!photoCard.isAdView) {
                ImageView img = (ImageView) view.findViewById(R.id.newsImage);
                LinearLayout linout = (LinearLayout) view.findViewById(R.id.videoTopLayout);

                //convert pixels to dp
                int pixels = (int) (context.getResources().getDimension(R.dimen.ten_dp)
                        / context.getResources().getDisplayMetrics().density);
                // Every card but the last gets no right padding, and the last one gets padding on
                // all four sides.
                if (position != cards.size() - 1)
                    linout.setPadding(pixels, pixels, 0, pixels);
                else
                    linout.setPadding(pixels, pixels, pixels, pixels);


                // photoCard and position are captured by the lambda, so each card's click works on
                // its own index.
                linout.setOnClickListener(v -> {
                    String newstype = AppUtils.nullToEmpty(photoCard.getNews_type());
                    ArrayList<CommonNewsModel> newsList = buildGalleryList(newstype, cards, position);
                    ((BaseActivity) context).openNewsItem(context, photoCard, "PhotoGalleryCard",
                            newsList, position, "Home", "Photo Gallery Card", position, newsList);

                });


                ImageLoader.loadImage(context, cards.get(position).getThumbnail_url(), img);

                container.addView(view);

            } else {
                // Ad entries get a blank View that is never added to the container.
                return new View(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return view;
    }

    /**
     * Scans from itemPosition to the end, then from 0 up to itemPosition, and keeps non-ad cards
     * whose type matches case-insensitively. For types [A,B,A,A(ad),A] and itemPosition 2 the
     * result holds cards 2, 4 and 0. The list is typed as CommonNewsModel, and VideoCard items fit
     * into it.
     */
    private ArrayList<CommonNewsModel> buildGalleryList(String newstype, ArrayList<VideoCard> infoNews, int itemPosition) {
        ArrayList<CommonNewsModel> tempNewsList = new ArrayList<>();

        int infoNewslistsize = infoNews.size();

        for (int i = itemPosition; i < infoNewslistsize; i++) {
            VideoCard commonNewsModel = infoNews.get(i);
            String newstype1 = commonNewsModel.getNews_type();
            if (newstype.equalsIgnoreCase(newstype1) && !commonNewsModel.isAdView) {
                tempNewsList.add(commonNewsModel);
            }
        }

        for (int i = 0; i < itemPosition; i++) {
            VideoCard commonNewsModel = infoNews.get(i);
            String newstype1 = commonNewsModel.getNews_type();
            if (newstype.equalsIgnoreCase(newstype1) && !commonNewsModel.isAdView) {
                tempNewsList.add(commonNewsModel);
            }
        }

        return tempNewsList;
    }


    /**
     * Removes the page View passed in, which is the object instantiateItem returned.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

/*
 * Gives a ViewPager one page per PhotoGalleryCard. Non-ad cards get a gallery row with a thumbnail
 * loaded through ImageLoader, a title and an image count. Ad cards get an empty View that is never
 * added to the pager. Tapping a page builds a list of the non-ad cards in the same section,
 * starting at the tapped card and wrapping round, and passes it to BaseActivity.openNewsItem. The
 * constructor takes a BaseActivity, which the click handler relies on when it casts the context.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.PhotoGalleryCard;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class PhotoGalleryPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private ArrayList<PhotoGalleryCard> cards;

    private Context context;

    public PhotoGalleryPagerAdapter(BaseActivity context, ArrayList<PhotoGalleryCard> cards) {

        this.context = context;
        this.cards = cards;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the non-ad cards whose type matches sectionName, ignoring case, with the card at
     * selectedIndex first and wrapping back to the start. For example, with [A sports, B ad, C
     * sports, D tech, E sports] and selectedIndex 2 the result is [C, E, A]. Cards with a null
     * type never match a non-empty name.
     */
    private ArrayList<CommonNewsModel> collectMatchingCards(String sectionName,
                                                            ArrayList<PhotoGalleryCard> cards,
                                                            int selectedIndex) {
        ArrayList<CommonNewsModel> filteredNews = new ArrayList<>();

        int totalCards = cards.size();

        for (int i = selectedIndex; i < totalCards; i++) {
            PhotoGalleryCard newsCard = cards.get(i);
            if (sectionName.equalsIgnoreCase(newsCard.getNews_type())) {
                if (!newsCard.isAdView) {
                    filteredNews.add(newsCard);
                }
            }
        }

        for (int j = 0; j < selectedIndex; j++) {
            PhotoGalleryCard newsCard = cards.get(j);
            if (sectionName.equalsIgnoreCase(newsCard.getNews_type())) {
                if (!newsCard.isAdView) {
                    filteredNews.add(newsCard);
                }
            }
        }

        return filteredNews;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {

        parent.removeView((View) object);
    }

    @Override
    public int getCount() {

        // A null card list gives zero pages.
        if (this.cards == null)
            return 0;

        return cards.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {

        try {
            // Inflated with no root, so the root's layout parameters come from the pager when the
            // page is added.
            View convertView = inflater.inflate(R.layout.home_photo_gallery_row_new, null);

            final PhotoGalleryCard card = cards.get(position);

            if (!card.isAdView) {

                TextView description = convertView.findViewById(R.id.videoText);
                ImageView thumbnailView = convertView.findViewById(R.id.newsImage);

                WeltaViaTextView imageNoTextView = convertView.findViewById(R.id.imageNoTextView);

                WeltaViaTextView timeOrNoOfImage = convertView.findViewById(R.id.timeOrNoOfImage);

                LinearLayout topLinear = convertView.findViewById(R.id.videoTopLayout);

                // Divides the pixel size of the dimension by the screen density and then uses the
                // result as pixels. At density 2.0, a dimension of 20px gives a padding of 10px.
                int margin = (int) (context.getResources().getDimension(R.dimen.ten_dp) /
                        context.getResources().getDisplayMetrics().density);

                // Only the last page gets right padding; the other pages have none on the right.
                if (position != cards.size() - 1) {
                    topLinear.setPadding(margin, margin, 0, margin);
                } else {
                    topLinear.setPadding(margin, margin, margin, margin);
                }

                // A null or empty count hides the label. INVISIBLE still keeps its space, so the
                // layout does not shift.
                if (card.getNumberOfImages() != null && !TextUtils.isEmpty(card.getNumberOfImages())) {
                    timeOrNoOfImage.setText(AppUtils.nullToEmpty(card.getNumberOfImages()));
                    timeOrNoOfImage.setVisibility(View.VISIBLE);
                } else {
                    timeOrNoOfImage.setVisibility(View.INVISIBLE);
                }

                topLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The list starts at the tapped card, so that card sits at index 0 of the
                        // list passed on.
                        ArrayList<CommonNewsModel> nonAddedCards = collectMatchingCards(AppUtils.nullToEmpty(card.getNews_type()),
                                cards, position);

                        ((BaseActivity) context).openNewsItem(context, card, "PhotoGalleryCard", nonAddedCards, position, "Home", "Photo Gallery Card", position, nonAddedCards);


                    }
                });

                String thumbnail = cards.get(position).getThumbnail_url();
                ImageLoader.loadImage(context, thumbnail, thumbnailView);

                description.setText(cards.get(position).getTitle());

                // Only non-ad pages are added to the pager. An ad page's bare View is returned as
                // the key without being attached, so nothing is shown there.
                parent.addView(convertView);
                return convertView;
            } else {

                return new View(context);
            }

        } catch (Exception e) {
            // Any failure while building a page is printed, and null is returned as that page's
            // key.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        return view == object;
    }
}

/*
 * Shows special cards as ViewPager pages, each an image loaded from the card's thumbnail URL that
 * opens the card's web URL in the activity's web view when tapped. Pages are built in
 * instantiateItem, added to the container there, and removed in destroyItem. The page view itself
 * serves as the key.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.home.SpecialCardsModel;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

public class SpecialCardsPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SpecialCardsModel> cards;

    public SpecialCardsPagerAdapter(BaseActivity context, ArrayList<SpecialCardsModel> cards) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cards = cards;
    }


    @Override
    public int getCount() {
        // The count reads the live list, so it tracks the caller's list once the adapter is
        // notified.
        return cards.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        View itemView = inflater.inflate(R.layout.home_special_card, null);

        // The card is captured when the page is created, so a tap opens the URL of the card that
        // filled this page.
        final SpecialCardsModel card = cards.get(position);
        ImageView specialCardImage = itemView.findViewById(R.id.specialCardImage);
        AppUtils.setToggleImage(specialCardImage, false);
        // The image is loaded through the app's ImageLoader using the stored context.
        ImageLoader.loadImage(context, card.getThumbnail_url(), specialCardImage);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppLogger.debug("SpecialCardsModelScrollAdapterCopy", "onClick: openWeltaViaWebView ::");
                ((BaseActivity)context).openWebView(context, card.getWeb_url(), "Election Card",false);
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == (o);
    }


    /**
     * destroyItem casts the container to ViewPager, so this adapter must be attached to a
     * ViewPager.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}

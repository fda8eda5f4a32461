/*
 * Each page inflates home_special_card and loads its card's thumbnail into the image view. A tap
 * on any page copies the whole card list into the static WeltaViaApplication.electionNewsList and
 * then starts KeyCandidateActivity. Which card was tapped is not passed on. Pages are added on
 * instantiate, keyed by their own view and removed on destroy.
 */
package com.weltavia.hindinews.adapter;

import android.content.Intent;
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
import com.weltavia.hindinews.activity.KeyCandidateActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.home.ElectionCard;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

/**
 * Pages the election cards of the home screen: each page shows its card's image, and a tap hands
 * the cards on as the election news list and opens the key candidates screen.
 */
public class ElectionCardsAdapter extends PagerAdapter {

    /**
     * Starts KeyCandidateActivity and is the context for inflating and loading images.
     */
    private final BaseActivity activity;
    /**
     * Held by reference; getCount and every tap read the list's current contents.
     */
    private final ArrayList<ElectionCard> cards;

    public ElectionCardsAdapter(BaseActivity activity, ArrayList<ElectionCard> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.home_special_card, container, false);
        final ElectionCard card = cards.get(position);
        ImageView cardImage = itemView.findViewById(R.id.specialCardImage);
        AppUtils.setToggleImage(cardImage, false);
        ImageLoader.loadImage(activity, card.getThumbnail_url(), cardImage);

        itemView.setOnClickListener(v -> {
            // A new ArrayList, so later changes to the adapter's list do not reach the static
            // field, though the card objects themselves are shared. It is set before startActivity
            // so the value is in place when the new screen starts.
            WeltaViaApplication.electionNewsList = new ArrayList<>(cards);
            activity.startActivity(new Intent(activity, KeyCandidateActivity.class));
        });

        container.addView(itemView);
        // The view itself is the page key that isViewFromObject compares by identity.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * The container must be a ViewPager for this cast.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}

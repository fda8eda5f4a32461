/*
 * Shows a horizontal video carousel: a header above a ViewPager of video cards. bindPopularSection
 * and bindBudgetSection each set a bold header and hide the right arrow while still giving it a
 * listener. They then install a pager adapter over the VideoCard list, keep every page alive with
 * an offscreen limit equal to the list size, and size the pager through a height helper. The two
 * adapters differ only in row layout; each turns ad cards into blank pages and opens a tapped card
 * with a list rotated or filtered by news type. One FrameLayout.LayoutParams per holder is changed
 * and reapplied on every bind.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityLiveTvVideo;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

public class VideoSectionViewHolder extends RecyclerView.ViewHolder {

    public ViewPager viewPager;
    private final TextView headerText;
    /**
     * Created once per holder and reused by both height helpers; each bind overwrites its height
     * and margins.
     */
    private final FrameLayout.LayoutParams layoutParams;
    LinearLayout rightArrowView;

    public VideoSectionViewHolder(View view) {
        super(view);
        viewPager = view.findViewById(R.id.videoScrollpager);
        headerText = view.findViewById(R.id.headerText);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rightArrowView = view.findViewById(R.id.hpSectionRightArrowImg);
    }

    /**
     * Sets the pager to the application's popularPagerCardHeight; this requires
     * WeltaViaApplication.getInstance() to be non-null.
     */
    private void applyPagerHeight(VideoSectionViewHolder holder, Context context) {
        int top = (int) context.getResources().getDimension(R.dimen.six_dp);
        int bottom = (int) context.getResources().getDimension(R.dimen.six_dp);
        holder.layoutParams.height = WeltaViaApplication.getInstance().popularPagerCardHeight;
        // setMargins takes pixels, so the 50 left margin is raw pixels, while the top and bottom
        // margins come from six_dp already converted to pixels.
        holder.layoutParams.setMargins(50, top, 0, bottom);
        holder.viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Same as applyPagerHeight but uses pagerCardHeight, for the budget layout.
     */
    private void applyPagerHeightCompact(VideoSectionViewHolder holder, Context context) {
        int top = (int) context.getResources().getDimension(R.dimen.six_dp);
        int bottom = (int) context.getResources().getDimension(R.dimen.six_dp);
        holder.layoutParams.height = WeltaViaApplication.getInstance().pagerCardHeight;
        holder.layoutParams.setMargins(50, top, 0, bottom);
        holder.viewPager.setLayoutParams(layoutParams);
    }

    /**
     * itemCount is fixed when the adapter is built, so later changes to the list are not seen
     * until a new adapter is installed.
     */
    class PopularVideoPagerAdapter extends PagerAdapter {
        private final Context context;
        private final ArrayList<VideoCard> videos;
        private final LayoutInflater inflater;
        private final VideoSectionViewHolder owner;
        private int itemCount = 0;

        public PopularVideoPagerAdapter(final BaseActivity activity,
                                        VideoSectionViewHolder myOwner,
                                        int dashboardType,
                                        ArrayList<VideoCard> baseVideo) {
            context = activity;
            this.videos = baseVideo;
            this.owner = myOwner;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemCount = baseVideo.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough here.
            return view == object;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent; it is added to the container only for non-ad cards.
            View myLayout = inflater.inflate(R.layout.home_popular_video_row, null);
            try {

                VideoCard videoCard = videos.get(position);
                // An ad card yields a bare new View that is never added to the container, so its
                // page is blank; the offscreen limit is also set again to the list size.
                if (videoCard.isAdView) {
                    if (owner != null) {
                        owner.viewPager.setOffscreenPageLimit(videos.size());
                    }
                    return new View(context);
                } else {
                    TextView textView = myLayout.findViewById(R.id.videoText);
                    ImageView imageView = myLayout.findViewById(R.id.newsImage);

                    ImageLoader.loadImage(context, videos.get(position).getThumbnail_url(), imageView);

                    LinearLayout topLayout = myLayout.findViewById(R.id.videoTopLayout);
                    // getDimension returns pixels, and dividing by density gives about ten pixels
                    // on any screen: 30px at density 3 becomes 10.
                    int padding = (int) (context.getResources().getDimension(R.dimen.ten_dp) / context.getResources().getDisplayMetrics().density);

                    // Every card but the last has no left padding; the last has padding on all
                    // sides. With 4 cards, positions 0 to 2 have left 0 and position 3 is padded.
                    if (position != videos.size() - 1) {
                        topLayout.setPadding(0, padding, padding, padding);
                    } else {
                        topLayout.setPadding(padding, padding, padding, padding);
                    }
                    topLayout.setOnClickListener(view -> {
                        ArrayList<CommonNewsModel> newsModels;
                        // A card with no news type gets the list from rotateNonAdVideos; otherwise
                        // the activity filters the cards by that type, starting from this
                        // position.
                        if (TextUtils.isEmpty(videoCard.getNews_type())) {
                            newsModels = BaseActivity.rotateNonAdVideos(videos, position);
                        } else {
                            newsModels = ((BaseActivity) context).filterVideoCardsByType(AppUtils.nullToEmpty(videoCard.getNews_type()), videos, position);
                        }
                        String listingType;
                        // The listing label is "Live Tv" inside ActivityLiveTvVideo and "Home"
                        // everywhere else.
                        if (context instanceof ActivityLiveTvVideo) {
                            listingType = "Live Tv";
                        } else {
                            listingType = "Home";
                        }

                        ((BaseActivity) context).openNewsItem(context, videoCard, "VideoGalleryCard",
                                newsModels, position, listingType, "Video Card", position, newsModels);
                    });

                    textView.setText(videos.get(position).getTitle());
                    // Add the layout to the ViewPager
                    container.addView(myLayout);

                }
            } catch (Exception e) {
                // If an exception occurs before addView, it is printed and the inflated layout is
                // still returned as the key without being in the container.
                e.printStackTrace();
            }
            return myLayout;
        }
    }

    public void bindPopularSection(BaseActivity activity,
                                   VideoSectionViewHolder viewHolder,
                                   int viewType,
                                   String sectionName,
                                   ArrayList<VideoCard> videoList) {
        final String finalSectionName = AppUtils.nullToEmpty(sectionName);
        viewHolder.headerText.setText(finalSectionName);
        viewHolder.headerText.setTypeface(viewHolder.headerText.getTypeface(), Typeface.BOLD);
        viewHolder.headerText.setVisibility(View.VISIBLE);
        // The arrow is hidden, but its listener is still set, so it acts only if other code makes
        // it visible.
        viewHolder.rightArrowView.setVisibility(View.GONE);
        viewHolder.rightArrowView.setOnClickListener(v -> {
            activity.openSectionListingFromHome(activity, finalSectionName, videoList.get(0), "come for home");

        });


        PopularVideoPagerAdapter adapter = new PopularVideoPagerAdapter(
                activity,
                viewHolder,
                viewType,
                videoList);
        viewHolder.viewPager.setAdapter(adapter);
        // An offscreen limit equal to the list size keeps every page instantiated, so swiping
        // never re-inflates cards.
        viewHolder.viewPager.setOffscreenPageLimit(videoList.size());
        applyPagerHeight(viewHolder, activity);


    }


    public void bindBudgetSection(BaseActivity activity,
                                  VideoSectionViewHolder viewHolder,
                                  int viewType,
                                  String sectionName,
                                  ArrayList<VideoCard> videoList,
                                  String id) {
        final String finalSectionName = AppUtils.nullToEmpty(sectionName);
        viewHolder.headerText.setText(finalSectionName);
        viewHolder.headerText.setTypeface(viewHolder.headerText.getTypeface(), Typeface.BOLD);
        viewHolder.headerText.setVisibility(View.VISIBLE);
        viewHolder.rightArrowView.setVisibility(View.GONE);
        viewHolder.rightArrowView.setOnClickListener(v -> {
            String finalSectionUrl;
            // A case-insensitive "hindi" language preference selects the Hindi section endpoint;
            // any other value selects the other endpoint, and the section id is appended to
            // either.
            if (PrefsHelper.getString("CURRENT_LANGUAGE", activity).equalsIgnoreCase("hindi")) {
                finalSectionUrl = "https://www.news-portal.example/hindi/api/v1/section?sectionid=" + id;
            } else {
                finalSectionUrl = "https://www.news-portal.example/mobileapi/sectionnews?sectionid=" + id;
            }
            activity.openSectionListingFromHome(activity, finalSectionName, videoList.get(0), finalSectionUrl);

        });


        BudgetVideoPagerAdapter adapter = new BudgetVideoPagerAdapter(
                activity,
                viewHolder,
                viewType,
                videoList);
        viewHolder.viewPager.setAdapter(adapter);
        viewHolder.viewPager.setOffscreenPageLimit(videoList.size());
        // The budget carousel uses the compact pagerCardHeight instead of popularPagerCardHeight.
        applyPagerHeightCompact(viewHolder, activity);


    }

    /**
     * Works like PopularVideoPagerAdapter, but each non-ad card is inflated from the
     * budget-exclusive row layout.
     */
    class BudgetVideoPagerAdapter extends PagerAdapter {
        private final Context context;
        private final ArrayList<VideoCard> videos;
        private final LayoutInflater inflater;
        private final VideoSectionViewHolder owner;
        private int itemCount = 0;

        public BudgetVideoPagerAdapter(final BaseActivity activity,
                                       VideoSectionViewHolder myOwner,
                                       int dashboardType,
                                       ArrayList<VideoCard> baseVideo) {
            context = activity;
            this.videos = baseVideo;
            this.owner = myOwner;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemCount = baseVideo.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View myLayout = inflater.inflate(R.layout.home_budget_exclusive_video_row, null);
            try {

                VideoCard videoCard = videos.get(position);
                if (videoCard.isAdView) {
                    if (owner != null) {
                        owner.viewPager.setOffscreenPageLimit(videos.size());
                    }
                    return new View(context);
                } else {
                    TextView textView = myLayout.findViewById(R.id.videoText);
                    ImageView imageView = myLayout.findViewById(R.id.newsImage);

                    ImageLoader.loadImage(context, videos.get(position).getThumbnail_url(), imageView);

                    LinearLayout topLayout = myLayout.findViewById(R.id.videoTopLayout);
                    int padding = (int) (context.getResources().getDimension(R.dimen.ten_dp) / context.getResources().getDisplayMetrics().density);

                    if (position != videos.size() - 1) {
                        topLayout.setPadding(0, padding, padding, padding);
                    } else {
                        topLayout.setPadding(padding, padding, padding, padding);
                    }
                    topLayout.setOnClickListener(view -> {
                        ArrayList<CommonNewsModel> newsModels;
                        if (TextUtils.isEmpty(videoCard.getNews_type())) {
                            newsModels = BaseActivity.rotateNonAdVideos(videos, position);
                        } else {
                            newsModels = ((BaseActivity) context).filterVideoCardsByType(AppUtils.nullToEmpty(videoCard.getNews_type()), videos, position);
                        }
                        String listingType;
                        if (context instanceof ActivityLiveTvVideo) {
                            listingType = "Live Tv";
                        } else {
                            listingType = "Home";
                        }

                        ((BaseActivity) context).openNewsItem(context, videoCard, "VideoGalleryCard",
                                newsModels, position, listingType, "Video Card", position, newsModels);
                    });

                    textView.setText(videos.get(position).getTitle());
                    // Add the layout to the ViewPager
                    container.addView(myLayout);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return myLayout;
        }
    }


}

/*
 * Shows the favourite videos held by the hosting ActivityFav in a recycler list and keeps one
 * video holder active at a time. setupAdapter runs from onActivityCreated and fills the list, and
 * after a two-second delay it binds the first attached child. Each scroll-state change binds the
 * first completely visible item unless scrollLocked is set, and scrollToNextVideo advances
 * currentPosition, scrolls to it and binds it. The active holder is recorded on the
 * WeltaViaApplication singleton through setCurrentHolder, which hides the previous
 * VideoViewHolder's player. Lifecycle callbacks play, pause and release the application's
 * secondaryBannerAd.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.VideoGalleryAdapter2;
import com.weltavia.hindinews.viewholder.VideoViewHolder;
import com.weltavia.hindinews.viewholder.VideoViewHolder2;
import com.weltavia.hindinews.viewholder.YoutubeVideoPlayItemHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.ExceptionLogger;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

/**
 * FavVideoListFragment.java
 * FavVideoListFragment holds video list of videos.
 */
public class FavVideoListFragment extends BaseFragment {
    RecyclerView recyclerView;
    CustomGridLayoutManager gridLayoutManager;

    /**
     * While true, scroll-state changes do not rebind; scrollToNextVideo sets it for about one
     * second around its smooth scroll.
     */
    boolean scrollLocked = false;
    ArrayList<CommonNewsModel> newsList;
    WeltaViaTextView messageText;
    /**
     * Adapter position of the holder last made current; scrollToNextVideo increments it before
     * selecting the next holder.
     */
    int currentPosition;
    /**
     * Assigned only when the favourite list is non-empty, and then it is the same instance as
     * gridLayoutManager.
     */
    CustomGridLayoutManager layoutManager;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws; setupAdapter further casts it to
        // ActivityFav.
        this.activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain latestNewsRecycleView and messageText, which
        // onViewCreated looks up.
        View view = inflater.inflate(R.layout.fragment_latest_news, container, false);
        view.setBackgroundColor(Color.BLACK);
        view.setPadding(5, 5, 5, 5);
        return view;
    }

    /**
     * Needs recyclerView and messageText from onViewCreated, which is why onActivityCreated calls
     * it; a null or empty list shows the message instead of an adapter.
     */
    private void setupAdapter() {
        newsList = ((ActivityFav)activity).getFavouriteList();
        if (newsList != null && newsList.size() > 0) {
            // Drops cached holders so none left over from an earlier adapter are reused with the
            // new one.
            recyclerView.getRecycledViewPool().clear();
            gridLayoutManager = new CustomGridLayoutManager(activity);
            VideoGalleryAdapter2 mAdapter = new VideoGalleryAdapter2(newsList, activity, this);
            recyclerView.setHasFixedSize(true);

            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Reads back the manager just set, so layoutManager and gridLayoutManager refer to the
            // same object.
            layoutManager = (CustomGridLayoutManager) recyclerView.getLayoutManager();
            recyclerView.setItemAnimator(null);
            messageText.setVisibility(View.GONE);
            // The 2000 ms wait gives the list time to lay out children, so getChildAt(0) has a
            // view to bind.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() { // This method will be executed once the timer is over
                    bindFirstVisibleHolder();
                }
            }, 2000);
        } else {
            messageText.setText("NO FAVOURITE VIDEOS");
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextColor(getResources().getColor(R.color.gray_light));
        }
    }

    /**
     * Child index 0 is the first attached view, which may be only partly on screen; any exception
     * here is logged rather than thrown.
     */
    private void bindFirstVisibleHolder() {
        try {
            View firstChild = recyclerView.getChildAt(0);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(firstChild);
            setCurrentHolder(holder);
            final int position = holder.getAdapterPosition();
            currentPosition = position;
            // Positions at or past the list size are skipped, and only VideoViewHolder instances
            // get a video bound.
            if (position < newsList.size() && holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).bindVideo((VideoViewHolder) holder, newsList.get(position), activity, this, position, recyclerView);
            }
        } catch (Exception e) {
            ExceptionLogger.logException("FavVideoFragment", e);
        }
    }

    /**
     * The holder is null when the position is not laid out, and then nothing changes. With
     * isWithHandler false it binds only if the application's current holder sits at another
     * position: with the current holder at 3, settling on 3 does nothing, while settling on 4
     * stops 3 and binds 4.
     */
    private void bindHolderAt(int intCurrentPosition, boolean isWithHandler) {
        try {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(intCurrentPosition);
            if (holder != null) {
                int position = holder.getAdapterPosition();
                if (isWithHandler || WeltaViaApplication.getInstance() == null || WeltaViaApplication.getInstance().viewHolder == null
                        || WeltaViaApplication.getInstance().viewHolder.getAdapterPosition() != position) {
                    // Clears the lock that scrollToNextVideo set, since a bind has now happened.
                    scrollLocked = false;
                    setCurrentHolder(holder);
                    currentPosition = position;
                    if (position < newsList.size() && holder instanceof VideoViewHolder) {
                        ((VideoViewHolder) holder).bindVideo((VideoViewHolder) holder, newsList.get(position), activity, this, position, recyclerView);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException("FavVideoFragment", e);
        }
    }

    /**
     * Same checks as bindHolderAt but only records the holder, stopping the previous player; it
     * neither binds a video nor changes currentPosition.
     */
    private void selectHolderAt(int position, boolean isWithHandler) {
        try {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                position = holder.getAdapterPosition();
                if (isWithHandler || WeltaViaApplication.getInstance() == null || WeltaViaApplication.getInstance().viewHolder == null
                        || WeltaViaApplication.getInstance().viewHolder.getAdapterPosition() != position) {

                    setCurrentHolder(holder);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException("FavVideoFragment", e);
        }
    }

    /**
     * With currentPosition 2, the holder at 3 is selected if it is laid out; after 1000 ms
     * scrolling is locked for a further 1000 ms, the list scrolls to 3 and 3 is bound even if it
     * is already current.
     */
    public void scrollToNextVideo() {
        selectHolderAt(++currentPosition, true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Keeps the scroll listener from binding the items passed over during the smooth
                // scroll.
                scrollLocked = true;
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() { // This method will be executed once the timer is over
                        scrollLocked = false;
                    }
                }, 1000);
                layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), currentPosition);
                bindHolderAt(currentPosition, true);
            }
        }, 1000);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.latestNewsRecycleView);
        messageText = view.findViewById(R.id.messageText);
        // activity was set in onAttach, which runs before the view is created.
        if (activity != null) {
            activity.maybeShowInterstitial();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // Runs on every state change, such as dragging, settling and idle, not only when
                // scrolling stops.
                int itemID = layoutManager.findFirstCompletelyVisibleItemPosition();

                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(itemID);
                if (viewHolder != null && viewHolder instanceof VideoViewHolder2) {
                    // getWindowVisibility reports the visibility of the window holding the view,
                    // not the view's own visibility flag.
                    if (((VideoViewHolder2) viewHolder).transparentImage.getWindowVisibility() == View.VISIBLE) {
                        ((VideoViewHolder2) viewHolder).transparentImage.setVisibility(View.GONE);
                    }
                } else if (viewHolder != null && viewHolder instanceof YoutubeVideoPlayItemHolder) {
                    if (((YoutubeVideoPlayItemHolder) viewHolder).transparentImage.getWindowVisibility() == View.VISIBLE) {
                        ((YoutubeVideoPlayItemHolder) viewHolder).transparentImage.setVisibility(View.GONE);
                    }
                }

                gridLayoutManager.findLastCompletelyVisibleItemPosition();
                // NO_POSITION means no item is completely visible, so nothing is bound.
                if (itemID != RecyclerView.NO_POSITION) {
                    if (!scrollLocked) {
                        // currentPosition is updated even when bindHolderAt then finds the holder
                        // already current and skips it.
                        currentPosition = itemID;
                        bindHolderAt(itemID, false);
                    }
                }
            }
        });
    }

    /**
     * WeltaViaApplication keeps one current holder for the whole app. The previous one is stopped
     * before it is replaced. With no application instance, nothing is stopped or recorded.
     */
    public void setCurrentHolder(RecyclerView.ViewHolder holder) {
        // The holder is global, so a holder recorded by another screen is also stopped here.
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().viewHolder != null) {
                if (WeltaViaApplication.getInstance().viewHolder instanceof VideoViewHolder) {
                    ((VideoViewHolder) WeltaViaApplication.getInstance().viewHolder).hidePlayer();
                }
            }
            WeltaViaApplication.getInstance().viewHolder = holder;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated comes after onViewCreated, so the views that setupAdapter uses already
        // exist.
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onStart both resume the shared banner ad, so it plays whichever of them
        // runs.
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().secondaryBannerAd != null) {
            Log.d("VideoListFragmentNew", "going to play");
            WeltaViaApplication.getInstance().secondaryBannerAd.play(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onStop both pause the shared banner ad.
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().secondaryBannerAd != null) {
            Log.d("VideoListFragmentNew", "going to onPause ---- pause");
            WeltaViaApplication.getInstance().secondaryBannerAd.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().secondaryBannerAd != null) {
            Log.d("VideoListFragmentNew", "going to onPause ---- pause");
            WeltaViaApplication.getInstance().secondaryBannerAd.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().secondaryBannerAd != null) {
            Log.d("VideoListFragmentNew", "going to play");
            WeltaViaApplication.getInstance().secondaryBannerAd.play(false);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad lives on the application, so releasing it and setting it to null here leaves it
        // null for every other screen that reads it.
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().secondaryBannerAd != null) {
            Log.d("VideoListFragmentNew", "going to onPause ---- pause");
            WeltaViaApplication.getInstance().secondaryBannerAd.release();
            WeltaViaApplication.getInstance().secondaryBannerAd = null;
        }
    }


}

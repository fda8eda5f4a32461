/*
 * Shows one video item in a list row and plays it inline with an ExoPlayerManager held by the row.
 * bind stores the activity and fills the row. Tapping the play icon, thumbnail or title leads to
 * playVideo, which releases the current player, prepares it again into the row's frame, and stores
 * it in the application's primaryBannerAd field, where resetPlayer later releases it. Player
 * orientation callbacks move the row into and out of fullscreen by hiding the views around the
 * player and locking list scrolling. Several calls cast the activity to ActivityVideoDetail2, so
 * rows must be bound with that activity.
 */
package com.weltavia.hindinews.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityVideoDetail2;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.player.ExoPlayerManager;
import com.weltavia.hindinews.player.PlayerEventListener;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class VideoViewHolder2 extends RecyclerView.ViewHolder {

    String tag = VideoViewHolder2.class.getName();
    public WeltaViaTextView titleText;
    public FrameLayout playerFrame;
    PlayerView playerView;
    public LinearLayout favLayout, shareLayout, commentLayout;
    public ImageView playIcon, thumbIcon;

    public ImageView favIcon;
    public ImageView transparentImage;
    private WeltaViaTextView favText;

    public ImageView shareImage, commentImage;
    private WeltaViaTextView shareText;
    private WeltaViaTextView commentText;
    /**
     * Passed to seekTo each time the player is prepared in loadVideoUrl.
     */
    private long playbackPosition;
    /**
     * Created in initExoPlayer only when null, then kept for later plays; loadVideoUrl releases it
     * before preparing it again.
     */
    public ExoPlayerManager exoPlayerManager;
    /**
     * relatedView and footerView lie outside this row; enterFullscreen hides them and
     * exitFullscreen shows them again.
     */
    private View relatedView;
    /**
     * Its scrolling is turned off by enterFullscreen.
     */
    private CustomGridLayoutManager layoutManager;
    /**
     * Set only by bind; enterFullscreen, exitFullscreen and resetPlayer read it.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    private View footerView;

    /**
     * relatedLayout, customGridLayoutManager and recyclerView can be replaced later by the values
     * passed to playVideo; footerLayout is kept for the holder's lifetime.
     */
    public VideoViewHolder2(View itemView, View relatedLayout, View footerLayout, CustomGridLayoutManager customGridLayoutManager, RecyclerView recyclerView) {
        super(itemView);
        relatedView = relatedLayout;
        footerView = footerLayout;
        layoutManager = customGridLayoutManager;
        this.recyclerView = recyclerView;

        this.titleText = (WeltaViaTextView) itemView.findViewById(R.id.newsTitle);
        this.playerFrame = (FrameLayout) itemView.findViewById(R.id.playerFrameLayout);
        this.playerView = (PlayerView) itemView.findViewById(R.id.player_view);
        this.favLayout = (LinearLayout) itemView.findViewById(R.id.favLayout);
        this.shareLayout = (LinearLayout) itemView.findViewById(R.id.sharelayout);
        this.commentLayout = (LinearLayout) itemView.findViewById(R.id.commentLayout);

        this.playIcon = (ImageView) itemView.findViewById(R.id.playIcon);
        this.thumbIcon = (ImageView) itemView.findViewById(R.id.thumbIcon);
        this.favIcon = (ImageView) itemView.findViewById(R.id.favIcon);
        this.transparentImage = (ImageView) itemView.findViewById(R.id.transprentImage);
        this.shareImage = (ImageView) itemView.findViewById(R.id.shareImageView);
        this.commentImage = (ImageView) itemView.findViewById(R.id.commentsImageView);

        this.favText = (WeltaViaTextView) itemView.findViewById(R.id.favTextView);
        this.shareText = (WeltaViaTextView) itemView.findViewById(R.id.shareTextView);
        this.commentText = (WeltaViaTextView) itemView.findViewById(R.id.commentTextView);
    }


    /**
     * The existing manager is released first, so its previous stream stops before the same
     * instance is set up and prepared again. The story argument to prepare is always null here.
     */
    private void loadVideoUrl(String videoUrlTypeQualities, Activity activity, boolean playWhenReady) {
        String autoQuality = ConfigHelper.getAutoQuality();
        String s3Story = null;
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }

        initExoPlayer(activity);

        if (null != exoPlayerManager) {
            exoPlayerManager.prepare(activity, s3Story, videoUrlTypeQualities, autoQuality, playerFrame, playerView, null, playWhenReady, true, true, null);
            // The seek comes after prepare, so it applies to the newly prepared media.
            exoPlayerManager.getPlayer().seekTo(playbackPosition);
            // With orientation handling on, rotating the device triggers the onLandscape and
            // onPortrait callbacks set in initExoPlayer.
            exoPlayerManager.setOrientationHandling(true);

            if (WeltaViaApplication.getInstance() != null) {
                // The manager is kept in a field shared across the application, so resetPlayer, on
                // this row or another, can release whichever player was published last.
                WeltaViaApplication.getInstance().primaryBannerAd = exoPlayerManager;
            }
        }
    }

    /**
     * Each listener returns true and so consumes the whole gesture. The colours reset on UP, SCROLL
     * or CANCEL, but the favourite, share or comments action runs only on UP.
     */
    private void bindActions(final VideoViewHolder2 holder, final Activity activity, final CommonNewsModel model) {
        holder.favLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.favText.setTextColor(activity.getResources().getColor(R.color.white));

                } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_SCROLL) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    holder.favText.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }
                    // Favourite state is a preferences flag keyed by the item id. A first tap sets
                    // it and saves the item through AppUtils; a second tap clears it and passes
                    // the id to markNewsAsRead.
                    if (!PrefsHelper.getBoolean(model.getId(), activity)) {

                        PrefsHelper.putBoolean(model.getId(), true, activity);
                        AppUtils.saveNewsToFavourites(model);
                        // updateFavIcon reads the flag back from preferences, so it must run after
                        // putBoolean or the icon would show the old state.
                        updateFavIcon(holder, model, activity);
                        AppUtils.showFavouriteToast(activity);
                    } else {

                        AppUtils.showRemovedToast(activity);
                        RealmController.getInstance().markNewsAsRead(model.getId());
                        PrefsHelper.putBoolean(model.getId(), false, activity);
                        updateFavIcon(holder, model, activity);
                    }

                }
                return true;
            }
        });

        holder.shareLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.shareText.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.shareImage.setImageResource(R.drawable.share_gray);

                } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_SCROLL) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    holder.shareText.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    holder.shareImage.setImageResource(R.drawable.share_gray_icon);
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }

                    // Sharing is skipped when the website URL is null or empty, but the share
                    // analytics event below is logged in either case.
                    if (!TextUtils.isEmpty(model.getWebsiteurl()))
                        AppUtils.shareApp(activity, model.getWebsiteurl(), model.getTitle());

                    // The analytics event records the item id as content and fixes the content
                    // type to "Video".
                    Bundle bundle = new Bundle();
                    bundle.putString("content", model.getId());
                    bundle.putString("content_type", "Video");

                    WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", bundle);
                }
                return true;
            }
        });

        holder.commentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.commentText.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.commentImage.setImageResource(R.drawable.comment);

                } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_SCROLL) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    holder.commentText.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    holder.commentImage.setImageResource(R.drawable.comment_gray_icon);
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }

                    // Opens the comments for the item's website URL, using "Video Detail" as the
                    // screen label.
                    BaseActivity baseActivity = new BaseActivity();
                    baseActivity.openFacebookComments(activity, model.getWebsiteurl(), "Video Detail");

                }
                return true;
            }
        });
    }


    /**
     * The listener is replaced on every call, even when the manager is reused, so callbacks always
     * act on the views of this holder.
     */
    private void initExoPlayer(Activity activity) {
        Log.i(tag, "setExoPlayerManagerInstance: ");
        if (exoPlayerManager == null) {
            exoPlayerManager = new ExoPlayerManager(activity);
        }
        exoPlayerManager.setFullscreen(false);
        exoPlayerManager.setPlayerEventListener(new PlayerEventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.i(tag, "onLoadingChanged: isLoading :: " + isLoading);
                if (exoPlayerManager != null && exoPlayerManager.getPlaybackState() == Player.STATE_BUFFERING && isLoading) {
                    AppUtils.isNetworkAvailable(activity.getApplicationContext());
                }
            }

            @Override
            public void onPortrait() {
                Log.i(tag, "onPortrait: ");
                exitFullscreen();
            }

            @Override
            public void onLandscape() {
                Log.i(tag, "onLandScape: ");
                enterFullscreen();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playerState) {

                switch (playerState) {
                    case Player.STATE_BUFFERING :

                        // Buffering is only logged when there is no network
                        if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
                            return;
                        }
                        Log.i(tag, "onPlayerStateChanged: Player.STATE_BUFFERING :: 2");
                        break;
                    // When playback finishes, the activity is asked to schedule the next video.
                    case Player.STATE_ENDED :

                        Log.i(tag, "onPlayerStateChanged: Player.STATE_ENDED :: 4");
                        ((ActivityVideoDetail2)activity).scheduleNextVideo();
                        break;
                    case Player.STATE_IDLE :

                        Log.i(tag, "onPlayerStateChanged: Player.STATE_IDLE :: 1");
                        break;
                    case Player.STATE_READY :

                        Log.i(tag, "onPlayerStateChanged: Player.STATE_READY :: 3");
                        break;
                }
            }

            @Override
            public void onError(Exception error) {
                Log.e(tag, "onError: ", error);
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {

            }
        });
    }

    /**
     * Uses fill_fill-style fav_fill when the id's flag is true and the outline favourite drawable
     * otherwise.
     */
    private void updateFavIcon(VideoViewHolder2 holder, CommonNewsModel model, Context context) {

        boolean isFav = PrefsHelper.getBoolean(model.getId(), context);

        holder.favIcon.setImageDrawable(isFav ? context.getResources().getDrawable(R.drawable.fav_fill) : context.getResources().getDrawable(R.drawable.favourite));

    }


    /**
     * Visibility is reset to VISIBLE because enterFullscreen hides these same views on this
     * holder, and a reused row must not stay hidden.
     */
    private void populate(final VideoViewHolder2 holder, final CommonNewsModel model, final Activity activity) {

        holder.favLayout.setVisibility(View.VISIBLE);
        holder.shareLayout.setVisibility(View.VISIBLE);
        holder.commentLayout.setVisibility(View.VISIBLE);
        holder.titleText.setVisibility(View.VISIBLE);

        AppUtils.setToggleImage(holder.thumbIcon, false);
        updateFavIcon(holder, model, activity);

        holder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));

        ImageLoader.loadImage(activity, model.getThumbnail_url(), holder.thumbIcon);

        // The activity drops its reference to the current item before playback starts. A model
        // without a video URL leaves the thumbnail in place and plays nothing.
        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityVideoDetail2)activity).ensureBaseActivity("Play", null);
                ((ActivityVideoDetail2)activity).releaseItemRef(holder);
                if (model.getVideourl() != null) {

                    holder.thumbIcon.setVisibility(View.GONE);
                    holder.playerView.setVisibility(View.VISIBLE);
                    holder.playVideo(holder, model, activity, 0, relatedView, layoutManager, recyclerView);
                }
            }
        });

        // The thumbnail and title both forward to the play icon, so all three entry points share
        // one play path.
        holder.thumbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.playIcon.performClick();
            }
        });

        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.playIcon.performClick();
            }
        });

        bindActions(holder, activity, model);
    }

    /**
     * Hides every view around the player, stops the list from scrolling, and scrolls to this row's
     * adapter position so the player stays on screen. It uses the activity field, so bind must
     * have run first.
     */
    public void enterFullscreen() {
        ((ActivityVideoDetail2)shareLayout.getContext()).ensureBaseActivity("Video_Fullscreen", null);
        shareLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        favLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        relatedView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        layoutManager.setScrollEnabled(false);
        int adapterPosition = getAdapterPosition();
        recyclerView.scrollToPosition(adapterPosition);

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Undoes enterFullscreen's window flag and view visibility; the layout manager's scrolling is
     * not changed here.
     */
    public void exitFullscreen() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        shareLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        favLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        relatedView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
    }


    /**
     * The related view, layout manager and RecyclerView given here replace the stored ones, and
     * fullscreen uses these later. The title turns white while the video plays, and resetPlayer
     * sets it back to gray_dark.
     */
    public void playVideo(VideoViewHolder2 holder, CommonNewsModel model, final Activity activity, int position, View relatedView, CustomGridLayoutManager layoutManager, RecyclerView recyclerView) {
        ((ActivityVideoDetail2)activity).showNoInternetToast();
        this.relatedView = relatedView;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        ((ActivityVideoDetail2)activity).trackVideoEvent(model.getId(), model.getSection());
        if (titleText != null) {
            titleText.setTextColor(Color.WHITE);
        }

        // Nothing is prepared when the item has no video URL or the row has no player frame.
        // Otherwise position is stored in the activity's scrollState, and the player starts as
        // soon as it is ready.
        if (model.getVideourl() != null && playerFrame != null) {
            ((ActivityVideoDetail2) activity).scrollState = position;
            Uri videoUri;
            videoUri = Uri.parse(model.getVideourl());

            playerFrame.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);

            loadVideoUrl(model.getVideourl(), activity, true);

        }
    }

    /**
     * Returns the row to its thumbnail state and releases the manager stored in primaryBannerAd,
     * which may belong to another row, then clears that field so it is not released twice.
     */
    public void resetPlayer() {
        if (null != playerFrame) {
            playerFrame.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
        }

        if (null != thumbIcon) {
            thumbIcon.setVisibility(View.VISIBLE);
        }

        if (null != playIcon) {
            playIcon.setVisibility(View.VISIBLE);
        }

        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().primaryBannerAd != null) {
            WeltaViaApplication.getInstance().primaryBannerAd.release();
            WeltaViaApplication.getInstance().primaryBannerAd = null;
        }

        // The title colour is restored only after bind has set the activity, because the colour
        // resource is read through it.
        if (titleText != null && activity != null) {
            titleText.setTextColor(activity.getResources().getColor(R.color.gray_dark));;
        }
    }

    /**
     * Stores the activity for later fullscreen and reset calls, then fills holder with the item at
     * position, which must be a valid index into newsItems.
     */
    public void bind(Activity activity, ArrayList<CommonNewsModel> newsItems, VideoViewHolder2 holder, int position) {
        this.activity = activity;
        CommonNewsModel newsItem = newsItems.get(position);
        populate(holder, newsItem, activity);
    }
}

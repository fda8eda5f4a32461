/*
 * Shows one video row in a list and plays it in place through the YouTube Android Player API. bind
 * picks the model at a position, and bindData fills the title, thumbnail and bookmark icon, routes
 * the play icon, thumbnail and title to one play path, and adds press handling to the bookmark,
 * share and comment buttons. Playing hides the thumbnail and calls playVideo, which stores the
 * activity and initialises the player view. The initialised player is kept in this holder and in
 * the application singleton. resetViewState undoes this and releases the shared player, and it
 * reads the activity that playVideo stored.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityVideoDetail2;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.listener.YouTubeInitListener;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class YoutubeVideoPlayItemHolder extends RecyclerView.ViewHolder {

    public LinearLayout favLayout, shareLayout, commentLayout;
    public ImageView transparentImage, favIcon, commentImage, shareImage, thumbnailImage, playIcon;
    /**
     * Player from the last successful, non-restored initialisation of this holder's view;
     * resetViewState releases the application-wide copy, not this field.
     */
    public YouTubePlayer youTubePlayer;
    public WeltaViaTextView newsTitleView;
    public YouTubePlayerView youTubePlayerView;
    RecyclerView recyclerView;
    /**
     * Null until playVideo assigns it; resetViewState reads it for the title colour.
     */
    Activity activity;
    WeltaViaTextView favTextView, shareTextView, commentTextView;
    /**
     * containerView and layoutManager start as the constructor arguments and are overwritten on
     * each playVideo call with the values passed there.
     */
    View containerView;
    CustomGridLayoutManager layoutManager;

    /**
     * Looks up every child view once here, so later binds reuse these references; the extra view,
     * layout manager and list are kept for the play path.
     */
    public YoutubeVideoPlayItemHolder(View itemView, View view, CustomGridLayoutManager layoutManager, RecyclerView recyclerView) {
        super(itemView);
        this.containerView = view;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        newsTitleView = itemView.findViewById(R.id.newsTitle);
        youTubePlayerView = itemView.findViewById(R.id.youTubePlayerView);
        favLayout = itemView.findViewById(R.id.favLayout);
        shareLayout = itemView.findViewById(R.id.sharelayout);
        commentLayout = itemView.findViewById(R.id.commentLayout);

        playIcon = itemView.findViewById(R.id.playIcon);
        thumbnailImage = itemView.findViewById(R.id.youTubeThumbnailView);
        favIcon = itemView.findViewById(R.id.favIcon);
        transparentImage = itemView.findViewById(R.id.transprentImage);
        shareImage = itemView.findViewById(R.id.shareImageView);
        commentImage = itemView.findViewById(R.id.commentsImageView);
        favTextView = itemView.findViewById(R.id.favTextView);
        shareTextView = itemView.findViewById(R.id.shareTextView);
        commentTextView = itemView.findViewById(R.id.commentTextView);
    }

    /**
     * Each of the three buttons handles raw touches and returns true, consuming the gesture. Its
     * action therefore runs on ACTION_UP rather than through a click listener, and DOWN only
     * brightens the label.
     */
    private void setupTouchListeners(YoutubeVideoPlayItemHolder holder, Activity activity, CommonNewsModel model) {
        holder.favLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                try {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        holder.favTextView.setTextColor(activity.getResources().getColor(R.color.white));
                    } else if ((motionEvent.getAction() == MotionEvent.ACTION_UP) || (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_SCROLL)) {
                        // The colour is restored on UP and on CANCEL, but only UP flips the
                        // bookmark.
                        holder.favTextView.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                        if (motionEvent.getAction() != MotionEvent.ACTION_UP) return true;
                        // The preference keyed by the model id flips; only a false-to-true flip
                        // also saves the item to favourites.
                        if (PrefsHelper.getBoolean(model.getId(), activity) == false) {
                            PrefsHelper.putBoolean(model.getId(), true, activity);
                            AppUtils.saveNewsToFavourites(model);
                            updateFavIcon(holder, model, activity);
                            AppUtils.showFavouriteToast(activity);
                        } else {
                            AppUtils.showRemovedToast(activity);
                            RealmController.getInstance().markNewsAsRead(model.getId());
                            PrefsHelper.putBoolean(model.getId(), false, activity);
                            updateFavIcon(holder, model, activity);
                        }
                    }
                } catch (NullPointerException e) {
                    // NullPointerException is logged apart from other exceptions; in both cases
                    // the touch is still consumed.
                    AppLogger.error("YoutubeVideoPlayItemHolder", "onTouch: NullPointerException :: ", e);
                } catch (Exception e) {
                    AppLogger.error("YoutubeVideoPlayItemHolder", "onTouch: Exception :: ", e);
                }
                return true;
            }
        });

        holder.shareLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.shareTextView.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.shareImage.setImageResource(R.drawable.share_gray);
                } else if ((motionEvent.getAction() == MotionEvent.ACTION_UP) || (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_SCROLL)) {
                    holder.shareTextView.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    holder.shareImage.setImageResource(R.drawable.share_gray_icon);
                    if (motionEvent.getAction() != MotionEvent.ACTION_UP) return true;
                    // The share sheet opens only for a non-empty website URL, but the share
                    // analytics event below is logged on every UP, carrying the model id and the
                    // content type Video.
                    if (!TextUtils.isEmpty(model.getWebsiteurl())) {
                        AppUtils.shareApp(activity, model.getWebsiteurl(), model.getTitle());
                    }
                    //share event for analytics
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
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.commentTextView.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.commentImage.setImageResource(R.drawable.comment);
                } else if ((motionEvent.getAction() == MotionEvent.ACTION_UP) || (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_SCROLL)) {
                    holder.commentTextView.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    holder.commentImage.setImageResource(R.drawable.comment_gray_icon);
                    if (motionEvent.getAction() != MotionEvent.ACTION_UP) return true;
                    BaseActivity baseActivity = new BaseActivity();
                    baseActivity.openFacebookComments(activity, model.getWebsiteurl(), "Video Detail");
                }
                return true;
            }
        });
    }

    /**
     * Sets the bookmark heart from the same id-keyed preference that the touch handler flips; true
     * shows the filled drawable.
     */
    private void updateFavIcon(YoutubeVideoPlayItemHolder holder, CommonNewsModel model, Context context) {
        if (PrefsHelper.getBoolean(model.getId(), context) == true) {
            holder.favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_fill));
        } else {
            holder.favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite));
        }
    }

    /**
     * Makes the action row and title visible on every bind, so a recycled row always shows them,
     * then sets the icon, title and thumbnail.
     */
    private void bindData(YoutubeVideoPlayItemHolder holder, CommonNewsModel model, Activity activity) {
        holder.favLayout.setVisibility(View.VISIBLE);
        holder.shareLayout.setVisibility(View.VISIBLE);
        holder.commentLayout.setVisibility(View.VISIBLE);
        holder.newsTitleView.setVisibility(View.VISIBLE);

        updateFavIcon(holder, model, activity);

        holder.newsTitleView.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));
        ImageLoader.loadVideoThumbnail(activity, model.getThumbnail_url(), holder.thumbnailImage);

        // The thumbnail and title share this play path through performClick. The activity is cast
        // to ActivityVideoDetail2 before any check. Playback starts only when the model has a
        // video URL, and always with position 0.
        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityVideoDetail2) activity).ensureBaseActivity("Play", null);
                ((ActivityVideoDetail2) activity).releaseItemRef(holder);
                if (model.getVideourl() != null) {
                    holder.thumbnailImage.setVisibility(View.GONE);
                    holder.playVideo(holder, model, activity, 0, containerView, layoutManager);
                }
            }
        });

        holder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.playIcon.performClick();
            }
        });

        holder.newsTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.playIcon.performClick();
            }
        });

        setupTouchListeners(holder, activity, model);
    }

    /**
     * Initialises the player view with the assembled key and a listener that carries scrollState
     * as its position. On success the video is cued, not played, and playback starts in onLoaded
     * once loading finishes. A restored player is left untouched, and a failure is only logged.
     */
    public void initYouTubePlayer(String videoUrl, Activity activity, int scrollState) {
        // the API key is split over four string resources
        String apiKey = activity.getResources().getString(R.string.youtubeapikeypart1) + activity.getResources().getString(R.string.youtubeapikeypart2)
                + activity.getResources().getString(R.string.youtubeapikeypart3) + activity.getResources().getString(R.string.youtubeapikeypart4);
        youTubePlayerView.initialize(apiKey, new YouTubeInitListener(scrollState) {
            @Override
            public void onInitSuccess(int position, YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                if (!wasRestored) {
                    YoutubeVideoPlayItemHolder.this.youTubePlayer = youTubePlayer;
                    // The application also keeps this player, so resetViewState on any holder can
                    // release it.
                    WeltaViaApplication.getInstance().youTubePlayer = youTubePlayer;
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    Log.i("DATA", "position " + position);
                    Log.i("DATA", "provider " + provider);
                    Log.i("DATA", "youTubePlayer " + youTubePlayer);
                    youTubePlayer.cueVideo(videoUrl);
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onAdStarted() {

                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason errorReason) {

                        }

                        @Override
                        public void onLoaded(String s) {
                            // Starts playback as soon as cueing has loaded the video, so no second
                            // tap is needed.
                            youTubePlayer.play();
                        }

                        @Override
                        public void onVideoStarted() {

                        }

                        @Override
                        public void onVideoEnded() {

                        }
                    });
                }
            }

            @Override
            public void onInitFailure(int position, YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
                Log.i("DATA", "Error YouTubePlayerView");
                Log.i("DATA", "InitializationFailure " + errorReason);
            }
        });
    }

    /**
     * Stores the activity, container and layout manager for later calls, tracks the video event
     * and turns the title white. Then, if a video URL and player view exist, it stores position as
     * the activity's scroll state and initialises the player with it. Any exception, including a
     * ClassCastException when the activity is not ActivityVideoDetail2, is printed and ends the
     * call.
     */
    public void playVideo(YoutubeVideoPlayItemHolder holder, CommonNewsModel model, Activity activity, int position, View containerView, CustomGridLayoutManager layoutManager) {
        try {
            ((ActivityVideoDetail2) activity).showNoInternetToast();
            this.containerView = containerView;
            this.layoutManager = layoutManager;
            this.activity = activity;
            ((ActivityVideoDetail2) activity).trackVideoEvent(model.getId(), model.getSection());
            if (newsTitleView != null)
                newsTitleView.setTextColor(Color.WHITE);

            if (model.getVideourl() != null && youTubePlayerView != null) {
                ((ActivityVideoDetail2) activity).scrollState = position;
                Uri videoUri = Uri.parse(model.getVideourl());
                youTubePlayerView.setVisibility(View.VISIBLE);
                initYouTubePlayer(model.getVideourl(), activity, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the row to its idle look: player hidden, thumbnail and play icon shown, and the
     * title back to dark grey. The shared player is released and cleared, so a later reset does
     * not release it twice.
     */
    public void resetViewState() {

        if (youTubePlayerView != null)
            youTubePlayerView.setVisibility(View.GONE);

        if (thumbnailImage != null)
            thumbnailImage.setVisibility(View.VISIBLE);

        if (playIcon != null)
            playIcon.setVisibility(View.VISIBLE);

        if (WeltaViaApplication.getInstance().youTubePlayer != null) {
            WeltaViaApplication.getInstance().youTubePlayer.release();
            WeltaViaApplication.getInstance().youTubePlayer = null;
        }

        if (newsTitleView != null)
            newsTitleView.setTextColor(activity.getResources().getColor(R.color.gray_dark));
    }

    /**
     * Binds the item at position into the given holder, whose views bindData writes, not
     * necessarily this instance's; a position outside the list throws IndexOutOfBoundsException
     * from list.get.
     */
    public void bind(Activity activity, ArrayList<CommonNewsModel> list, YoutubeVideoPlayItemHolder holder, int position) {
        CommonNewsModel commonNewsModel = list.get(position);
        bindData(holder, commonNewsModel, activity);
    }
}

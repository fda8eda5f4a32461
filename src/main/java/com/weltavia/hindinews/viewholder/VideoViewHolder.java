/*
 * Binds a video list row and can play that video inline through an ExoPlayerManager. bindVideoItem
 * fills in the title, duration and thumbnail and sets the row and mute click handlers. bindVideo
 * starts inline playback when the model has a video URL. startPlayback releases any previous
 * player, sets up a manager through initPlayer, prepares and plays it, and publishes it on the
 * application instance as secondaryBannerAd. hidePlayer is the counterpart: it hides the player
 * views, then releases and clears whichever manager is published there. When playback ends, the
 * stored fragment is asked to move on to the next video.
 */
package com.weltavia.hindinews.viewholder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.player.ExoPlayerManager;
import com.weltavia.hindinews.player.PlayerEventListener;
import com.weltavia.hindinews.fragment.BaseFragment;
import com.weltavia.hindinews.fragment.FavVideoListFragment;
import com.weltavia.hindinews.fragment.SectionVideoListFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    private ImageView newsImage;
    private WeltaViaTextView titleText;
    private WeltaViaTextView timeText;
    private WeltaViaTextView durationText;
    private LinearLayout topLayout;
    String tag=VideoViewHolder.class.getName();
    /**
     * Position handed to seekTo each time playback starts.
     */
    private long playbackPosition;
    private RecyclerView recyclerView;
    PlayerView playerView;
    /**
     * Set by bindVideo; it decides which fragment is told to advance when playback ends.
     */
    Fragment fragment;
   public ExoPlayerManager playerManager;
    public FrameLayout playerFrame;
   /**
    * State of the mute toggle; it starts true, matching startPlayback turning sound on.
    */
   boolean soundOn=true ;
    LinearLayout muteLayout ;
    TextView muteText ;
    ImageView muteImage ;

    public VideoViewHolder(View itemView) {
        super(itemView);

        newsImage = (ImageView) itemView.findViewById(R.id.newsImage);
        titleText = (WeltaViaTextView) itemView.findViewById(R.id.videoText);
        timeText = (WeltaViaTextView) itemView.findViewById(R.id.timeText);
        durationText = (WeltaViaTextView) itemView.findViewById(R.id.videoDuration);
        topLayout = (LinearLayout) itemView.findViewById(R.id.videoTopLayout);
        playerView = itemView.findViewById(R.id.player_view);
        playerFrame =  itemView.findViewById(R.id.playerFrameLayout);
        muteLayout =  itemView.findViewById(R.id.muteUnmuteLV);
        muteText =  itemView.findViewById(R.id.muteUnMuteTV);
        muteImage =  itemView.findViewById(R.id.muteUnmuteImg);

    }

    /**
     * The previous manager is released before initPlayer runs. initPlayer creates a new manager
     * only when the field is null, so on a rebind the same instance is set up and prepared again.
     */
    private void startPlayback(String videoURL, Activity context, boolean autoPlay) {

        String pickcode = ConfigHelper.getPickCode();
        if (playerManager != null) {
            playerManager.release();
        }
        initPlayer(context);

        if (playerManager != null) {


            playerManager.preparePlayer(context, null, videoURL, pickcode, playerFrame, playerView, null, autoPlay,
                    false, false, null);
            // seekTo follows preparePlayer so playback resumes at playbackPosition, and
            // setPlayWhenReady(true) starts playback whatever autoPlay was.
            playerManager.getPlayer().seekTo(playbackPosition);
            playerManager.setPlayWhenReady(true);
            if (WeltaViaApplication.getInstance() != null) {
                // Publishing the manager here is what lets hidePlayer release it later.
                WeltaViaApplication.getInstance().secondaryBannerAd = playerManager;
            }
            playerManager.setSoundEnabled(true);
            // The mute controls appear only once a player has been prepared; hidePlayer hides them
            // again.
            muteLayout.setVisibility(View.VISIBLE);
        }

    }

    private void initPlayer(Activity context) {
        Log.i(tag, "setExoPlayerManagerInstance: ");

            if (playerManager == null) {
                playerManager = new ExoPlayerManager(context);
            }

        // A new listener is set on every call; it logs through the context passed to this call and
        // reads the fragment field when an event arrives.
        playerManager.setFullscreen(false);

        playerManager.setPlayerEventListener(new PlayerEventListener() {
            @Override
            public void onPlayerStateChanged(boolean z, int playbackState) {


                switch (playbackState) {
                    case Player.STATE_IDLE:

                        Log.i(tag, "onPlayerStateChanged: Player.STATE_IDLE :: " + playbackState);
                        break;

                    case Player.STATE_BUFFERING:
                        // buffering is only logged while the network is unavailable
                        if (AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                            break;
                        }

                        Log.i(tag, "onPlayerStateChanged: Player.STATE_BUFFERING :: " + playbackState);

                        break;

                    case Player.STATE_READY:
                        Log.i(tag, "onPlayerStateChanged: Player.STATE_READY :: " + playbackState);
                        break;

                    case Player.STATE_ENDED:
                        Log.i(tag, "onPlayerStateChanged: Player.STATE_ENDED :: " + playbackState);

                        // The end of a video advances the list: a section list schedules a delayed
                        // scroll, and a favourites list scrolls straight to the next item. Other
                        // fragments do nothing.
                        if(fragment instanceof SectionVideoListFragment){
                            ((SectionVideoListFragment)fragment).scheduleScrollAfterDelay();
                        }else if (fragment instanceof FavVideoListFragment){
                            ((FavVideoListFragment)fragment).scrollToNextVideo();
                        }

                        break;

                    default:
                        break;

                }

            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.i(tag, "onLoadingChanged: isLoading :: " + isLoading);

                if (playerManager != null) {
                    if (playerManager.getPlaybackState() == Player.STATE_BUFFERING && isLoading) {
                        AppUtils.isNetworkAvailable(context.getApplicationContext());
                    }
                }
            }

            @Override
            public void onPortrait() {
                Log.i(tag, "onPortrait: ");
            }

            @Override
            public void onLandscape() {
                Log.i(tag, "onLandScape: ");
            }

            @Override
            public void onError(Exception err) {
                Log.e(tag, "onError: ", err);
            }
        });

    }

    public void bindVideo(VideoViewHolder holder, final CommonNewsModel newsModel, Activity activity,
                          Fragment fragment, final int position, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
      this.fragment=fragment;
        // Playback starts only when the model has a video URL and the layout has the player frame;
        // otherwise the player views keep their current visibility.
        if (newsModel.getVideourl()!=null && playerFrame!=null) {
            Uri videoUri = Uri.parse(newsModel.getVideourl());
            playerFrame.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.VISIBLE);
            startPlayback(newsModel.getVideourl(), activity, true);
        }
    }


    /**
     * Releases the manager currently published on the application, which may come from any bind,
     * and nulls it so the release happens once. This holder's playerManager field still refers to
     * it.
     */
    public void hidePlayer() {
        playerFrame.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
        muteLayout.setVisibility(View.GONE);
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().secondaryBannerAd != null) {
            WeltaViaApplication.getInstance().secondaryBannerAd.release();
            WeltaViaApplication.getInstance().secondaryBannerAd = null;
        }
    }

    public void bindVideoItem(VideoViewHolder holder, final ArrayList<CommonNewsModel> newsList,
                              final BaseActivity baseActivity, final BaseFragment baseFragment,
                              final int position) {

        try {
            final CommonNewsModel newsModel = newsList.get(position);
            holder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(newsModel.getTitle())));

            // The duration is shown only for a non-empty play time and hidden otherwise, so a
            // recycled row does not keep an old value.
            if (newsModel.getPlayTime() != null && !newsModel.getPlayTime().equals("")) {
                holder.durationText.setText(AppUtils.formatDuration(newsModel.getPlayTime()));
                holder.durationText.setVisibility(View.VISIBLE);
            } else {
                holder.durationText.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(baseActivity, newsModel.getThumbnail_url(), holder.newsImage);

            holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list passed to the opened item is filterNewsByType for the tapped
                    // model's news type at its position. The source label is My Favourite inside
                    // ActivityFav and Menu Setting elsewhere.
                    ArrayList<CommonNewsModel> sendModel = baseActivity.filterNewsByType(AppUtils.nullToEmpty(newsModel.getNews_type()), newsList, position);
                    baseActivity.openNewsItem(baseActivity, newsModel, "VideoGallery", sendModel, position, baseActivity instanceof ActivityFav ? "My Favourite" : "Menu Setting", "Video Listing", position, sendModel);

                }
            });

            muteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playerManager!=null) {
                        Drawable unmuteIcon,muteIcon;
                        muteIcon=baseActivity.getDrawable(R.drawable.ic_baseline_volume_unmute_24);
                        unmuteIcon=baseActivity.getDrawable(R.drawable.ic_baseline_volume_mute_24);
                        // Turning sound off shows the text Mute with the
                        // ic_baseline_volume_unmute_24 drawable, and turning it on shows UnMute
                        // with the mute drawable. Taps do nothing until a player exists.
                        if (soundOn) {
                            playerManager.setSoundEnabled(false);
                            muteText.setText("Mute");
                            muteImage.setImageDrawable(muteIcon);
                            soundOn = false;
                        } else {
                            playerManager.setSoundEnabled(true);
                            muteText.setText("UnMute");
                            muteImage.setImageDrawable(unmuteIcon);
                            soundOn = true;
                        }
                    }
                }
            });

        } catch (Exception e) {

            // Any failure while binding, such as a position outside newsList, is printed and
            // leaves the row partly bound.
            e.printStackTrace();
        }
    }

}

package com.weltavia.hindinews.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.CommonNewsModel;

/**
 * Plays one video URL at a time in a PlayerView with ExoPlayer, and reports the player's events
 * to a PlayerEventListener. With orientation handling on, turning the device to landscape puts
 * the player full screen (the activity turns to landscape, the listener hears onLandscape and
 * WeltaViaApplication.isDarkMode is set, which the screens read as "full screen"), and turning
 * it back to portrait leaves full screen (onPortrait).
 *
 * <p>The manager outlives its players: release() lets the current player go, and the next
 * prepare builds a new one with the same sound setting and listener.
 */
public class ExoPlayerManager {

    private Activity activity;
    private ExoPlayer player;
    private PlayerView playerView;
    private PlayerEventListener eventListener;
    private OrientationEventListener orientationListener;
    private boolean soundEnabled = true;
    private boolean fullscreen;
    /**
     * The last orientation the sensor reported: 1 portrait, 2 landscape, 0 not known yet.
     */
    private int sensedOrientation;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (eventListener != null && player != null) {
                eventListener.onPlayerStateChanged(player.getPlayWhenReady(), playbackState);
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            if (eventListener != null) {
                eventListener.onPlayWhenReadyChanged(playWhenReady, reason);
            }
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            if (eventListener != null) {
                eventListener.onLoadingChanged(isLoading);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            if (eventListener != null) {
                eventListener.onError(error);
            }
        }
    };

    public ExoPlayerManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a player for videoUrl, shows it in playerView and prepares it; it starts when ready
     * if playWhenReady is set. The story's title goes into the media metadata. The DRM type is
     * accepted as the config gives it, but no licence server is configured, so the stream is
     * played as it is; no ad is played either (adTagUrl is not used). useController shows
     * ExoPlayer's controls; handleOrientation turns orientation handling on (see
     * setOrientationHandling). The tag is kept on the media item.
     */
    public void preparePlayer(Activity activity, CommonNewsModel newsModel, String videoUrl, String drmType,
                              FrameLayout playerFrame, PlayerView playerView, String adTagUrl,
                              boolean playWhenReady, boolean useController, boolean handleOrientation, Object tag) {
        release();
        this.activity = activity;
        this.playerView = playerView;

        player = new ExoPlayer.Builder(activity).build();
        player.addListener(playerListener);
        player.setVolume(soundEnabled ? 1f : 0f);
        playerView.setUseController(useController);
        playerView.setPlayer(player);

        MediaItem.Builder mediaItem = new MediaItem.Builder().setUri(videoUrl).setTag(tag);
        if (newsModel != null) {
            mediaItem.setMediaMetadata(new MediaMetadata.Builder().setTitle(newsModel.getTitle()).build());
        }
        player.setMediaItem(mediaItem.build());
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
        setOrientationHandling(handleOrientation);
    }

    /**
     * As preparePlayer, for a video known only by its URL; storyUrl names the story the video
     * belongs to and is not needed to play it, nor is the quality code.
     */
    public void prepare(Activity activity, String storyUrl, String videoUrl, String quality,
                        FrameLayout playerFrame, PlayerView playerView, String adTagUrl,
                        boolean playWhenReady, boolean useController, boolean handleOrientation, Object tag) {
        preparePlayer(activity, null, videoUrl, quality, playerFrame, playerView, adTagUrl,
                playWhenReady, useController, handleOrientation, tag);
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * One of Player.STATE_*; STATE_IDLE when there is no player.
     */
    public int getPlaybackState() {
        return player != null ? player.getPlaybackState() : Player.STATE_IDLE;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * Plays on, preparing the media again first if the player has stopped (after an error).
     * showController shows the playback controls for a moment.
     */
    public void play(boolean showController) {
        if (player == null) {
            return;
        }
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        }
        resume(showController);
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Continues a paused video. showController shows the playback controls for a moment.
     */
    public void resume(boolean showController) {
        if (player == null) {
            return;
        }
        player.play();
        if (showController && playerView != null) {
            playerView.showController();
        }
    }

    /**
     * Lets the player go, and stops orientation handling. The full screen state stays, so the
     * next video of a full screen player is full screen too.
     */
    public void release() {
        setOrientationHandling(false);
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
        }
    }

    /**
     * Sound on or off (volume 1 or 0); it applies to later players too.
     */
    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
        if (player != null) {
            player.setVolume(soundEnabled ? 1f : 0f);
        }
    }

    public void setPlayerEventListener(PlayerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Full screen turns the activity to landscape and tells the listener onLandscape; leaving it
     * turns the activity back to portrait and tells it onPortrait. Asking for the state the
     * player is already in does nothing.
     */
    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        activity.setRequestedOrientation(fullscreen
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().isDarkMode = fullscreen;
        }
        if (eventListener != null) {
            if (fullscreen) {
                eventListener.onLandscape();
            } else {
                eventListener.onPortrait();
            }
        }
    }

    public void exitFullscreen() {
        setFullscreen(false);
    }

    /**
     * Leaves full screen and puts the activity in portrait in any case.
     */
    public void restorePortrait() {
        setFullscreen(false);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * While on, the device's turns drive full screen: a turn to landscape (60 to 120 or 240 to
     * 300 degrees) enters it and a turn back to portrait (within 30 degrees of upright) leaves
     * it. Only a change of the sensed orientation acts, so leaving full screen by hand while the
     * device is held sideways sticks until the device turns again.
     */
    public void setOrientationHandling(boolean enabled) {
        if (enabled) {
            if (orientationListener == null) {
                orientationListener = new OrientationEventListener(activity) {
                    @Override
                    public void onOrientationChanged(int degrees) {
                        onDeviceTurned(degrees);
                    }
                };
            }
            orientationListener.enable();
        } else if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    private void onDeviceTurned(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int sensed;
        if ((degrees >= 60 && degrees <= 120) || (degrees >= 240 && degrees <= 300)) {
            sensed = 2;
        } else if (degrees <= 30 || degrees >= 330) {
            sensed = 1;
        } else {
            return;
        }
        if (sensed == sensedOrientation) {
            return;
        }
        sensedOrientation = sensed;
        setFullscreen(sensed == 2);
    }
}

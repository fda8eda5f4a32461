package com.weltavia.hindinews.player;

/**
 * What ExoPlayerManager reports about its player and screen orientation.
 */
public interface PlayerEventListener {

    /**
     * The playback state changed; playbackState is one of Player.STATE_IDLE, STATE_BUFFERING,
     * STATE_READY and STATE_ENDED.
     */
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    /**
     * Play or pause was requested; reason is a Player.PLAY_WHEN_READY_CHANGE_REASON_* value.
     */
    void onPlayWhenReadyChanged(boolean playWhenReady, int reason);

    /**
     * The player started or stopped loading media.
     */
    void onLoadingChanged(boolean isLoading);

    /**
     * The player left full screen and the screen is back in portrait.
     */
    void onPortrait();

    /**
     * The player went full screen in landscape.
     */
    void onLandscape();

    void onError(Exception error);
}

package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player. No player is ever handed out on this
 * host (see YouTubePlayerView), so only the types and calls the app codes against are here.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    void play();

    void release();

    void setPlayerStyle(PlayerStyle style);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum PlayerStyle {
        DEFAULT
    }

    enum ErrorReason {
        UNKNOWN
    }
}

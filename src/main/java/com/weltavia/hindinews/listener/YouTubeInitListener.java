package com.weltavia.hindinews.listener;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * A YouTube player initialisation listener that remembers which list position asked for the
 * player and hands that position on with either outcome.
 */
public abstract class YouTubeInitListener implements YouTubePlayer.OnInitializedListener {

    private final int position;

    public YouTubeInitListener(int position) {
        this.position = position;
    }

    public abstract void onInitSuccess(int position, YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored);

    public abstract void onInitFailure(int position, YouTubePlayer.Provider provider, YouTubeInitializationResult result);

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        onInitSuccess(position, provider, youTubePlayer, wasRestored);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        onInitFailure(position, provider, result);
    }
}

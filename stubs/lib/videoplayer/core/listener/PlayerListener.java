package lib.videoplayer.core.listener;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Stand-in for the live video player SDK's listener, through which the player reports to the app.
 * The stand-in plays no ads, has no tiles and sends no analytics events, so the ad callbacks,
 * onTilesAvailable and onPlaybackEvent are never called; nor is onException, since all its
 * failures are playback errors (onPlayerError).
 */
public interface PlayerListener {
    void onTilesAvailable(boolean hasTiles);

    void onPlayerReady();

    void onPlaybackEnded();

    void onPlayerError(PlaybackException error);

    void onException(Exception e);

    void onBuffering();

    void onPlaying();

    void onPlaybackEvent(boolean hasStarted, String eventName);

    void onPaused();

    void onAdStarted(Ad imaAd);

    void onAdSkipped();

    void onAdsCompleted();

    void onAudioToggleVisibilityChanged(boolean showAudioToggle);

    void onFullscreenEntered();

    void onFullscreenExited();

    void onAdCompleted(Ad imaAd);

    void onAdFailed();
}

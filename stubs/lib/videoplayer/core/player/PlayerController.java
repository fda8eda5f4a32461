package lib.videoplayer.core.player;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Build;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.vidgyor.screen_handler.ScreenHandler;

import lib.videoplayer.config.PlayerConfig;
import lib.videoplayer.core.listener.PlayerListener;

/**
 * Stand-in for the live video player SDK's player, handing on to ExoPlayer. The SDK looks the
 * channel id up at its own service; the stand-in has none, so it plays the channel id as the address
 * of the stream, starting at once in the given PlayerView. ExoPlayer's events reach the app's
 * PlayerListener: buffering, ready (the first time), playing, paused (play-when-ready turned off),
 * ended and playback errors. isPlaying follows the player, and while the player exists the screen
 * state receiver ScreenHandler is registered with the activity.
 */
public class PlayerController extends video.player.common.controls.PlayerController {

    private final Activity activity;
    private final PlayerView playerView;
    private final ScreenHandler screenHandler = new ScreenHandler();
    private ExoPlayer player;
    private PlayerListener playerListener;
    private boolean ready;
    private boolean fullscreen;
    private boolean audioOnly;

    public PlayerController(Activity activity, PlayerView playerView, String channelId, PlayerConfig playerConfig) {
        this.activity = activity;
        this.playerView = playerView;
        player = new ExoPlayer.Builder(activity).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playerListener == null) {
                    return;
                }
                if (playbackState == Player.STATE_BUFFERING) {
                    playerListener.onBuffering();
                } else if (playbackState == Player.STATE_READY && !ready) {
                    ready = true;
                    playerListener.onPlayerReady();
                    playerListener.onAudioToggleVisibilityChanged(!audioOnly);
                } else if (playbackState == Player.STATE_ENDED) {
                    playerListener.onPlaybackEnded();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean playing) {
                isPlaying = playing;
                if (playing && playerListener != null) {
                    playerListener.onPlaying();
                }
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                if (!playWhenReady && playerListener != null) {
                    playerListener.onPaused();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (playerListener != null) {
                    playerListener.onPlayerError(error);
                }
            }
        });
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(channelId));
        player.prepare();
        player.setPlayWhenReady(true);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        activity.registerReceiver(screenHandler, screenFilter);
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Tells the listener when the player enters or leaves fullscreen; the activity lays itself out.
     * The second argument is not read.
     */
    public void setFullscreen(boolean fullscreen, boolean fromUser) {
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        if (playerListener != null) {
            if (fullscreen) {
                playerListener.onFullscreenEntered();
            } else {
                playerListener.onFullscreenExited();
            }
        }
    }

    /**
     * Leaves fullscreen. The stand-in adds nothing to the overlay, so there is nothing to take off
     * it.
     */
    public void resetPlayerLayout(Activity activity, PlayerView playerView, FrameLayout overlay) {
        setFullscreen(false, false);
    }

    /**
     * Whether the app may use picture-in-picture: from Android O on, as the app-ops setting allows;
     * on N always; before N never.
     */
    public boolean isPipEnabled(Activity activity, String packageName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            return appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), packageName)
                    == AppOpsManager.MODE_ALLOWED;
        }
        return true;
    }

    /**
     * In picture-in-picture the playback controls are hidden.
     */
    public void setPipMode(boolean pipMode) {
        playerView.setUseController(!pipMode);
    }

    /**
     * Audio only turns the video track off; the listener is then told to show the video toggle, and
     * the audio toggle again when video is back.
     */
    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
        if (player != null) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, audioOnly)
                    .build());
        }
        if (playerListener != null) {
            playerListener.onAudioToggleVisibilityChanged(!audioOnly);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.play();
        }
    }

    /**
     * Releases the player; later calls of the other methods do nothing to it.
     */
    public void release() {
        if (player == null) {
            return;
        }
        activity.unregisterReceiver(screenHandler);
        playerView.setPlayer(null);
        player.release();
        player = null;
        isPlaying = false;
    }
}

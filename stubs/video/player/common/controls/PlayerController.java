package video.player.common.controls;

/**
 * Stand-in for the live video player SDK's common player controls. isPlaying tells whether one of
 * the SDK's players is playing now; the live player (lib.videoplayer.core.player.PlayerController,
 * a subclass) keeps it up to date.
 */
public class PlayerController {

    public static boolean isPlaying;
}

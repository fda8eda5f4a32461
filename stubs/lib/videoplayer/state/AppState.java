package lib.videoplayer.state;

/**
 * Stand-in for the live video player SDK's app state: playerReleased is set by the app when it
 * releases the player.
 */
public class AppState {

    public static boolean playerReleased;
}

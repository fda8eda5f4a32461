package com.weltavia.hindinews.player;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.android.exoplayer2.Player;

/**
 * Holder of ControlDispatcher, the way player controls (from a media session or the app's own
 * buttons) reach a Player.
 */
public class PlaybackController {

    /**
     * Carries out a control on the given player; an implementation may change or refuse it.
     */
    public interface ControlDispatcher {

        void play(Player player);

        void pause(Player player);

        void stop(Player player);

        void rewind(Player player);

        void fastForward(Player player);

        void seekTo(Player player, long positionMs);

        void setRepeatMode(Player player, int repeatMode);

        void setShuffleMode(Player player, int shuffleMode);

        /**
         * The controls this dispatcher offers for the player, as a bit mask of actions.
         */
        long getAvailableCommands(Player player);

        String[] getCustomActions();

        void onCustomAction(Player player, String action, Bundle extras, ResultReceiver receiver);
    }
}

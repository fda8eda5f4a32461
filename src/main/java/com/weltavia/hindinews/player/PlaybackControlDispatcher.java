package com.weltavia.hindinews.player;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.weltavia.hindinews.player.PlaybackController;

import com.google.android.exoplayer2.Player;

/**
 * Default {@link com.weltavia.hindinews.player.PlaybackController.ControlDispatcher} that dispatches operations to the player unchanged.
 */
public class PlaybackControlDispatcher implements PlaybackController.ControlDispatcher {

  protected final long rewindMs;
  protected final long fastForwardMs;
  protected final int repeatModeMask;

  /**
   * Creates a new instance.
   *
   * <p>The available repeat modes are given as a bit mask: bit 1 allows repeat mode 1 and bit 2
   * allows repeat mode 2. Setting the repeat mode to an unavailable mode has no effect. Repeat
   * mode 0 (off) is always available.
   *
   * @param rewindMs The rewind increment in milliseconds.
   * @param fastForwardMs The fast forward increment in milliseconds.
   * @param repeatModeMask The available repeat modes.
   */
  public PlaybackControlDispatcher(long rewindMs, long fastForwardMs, int repeatModeMask) {
    this.rewindMs = rewindMs;
    this.fastForwardMs = fastForwardMs;
    this.repeatModeMask = repeatModeMask;
  }

  /**
   * Creates an instance with a default rewind increment, fast forward increment, and repeat mode
   * mask.
   */
  public PlaybackControlDispatcher() {
    // Rewind 5 s, fast forward 15 s; mask 3 sets bits 1 and 2, so repeat modes 1 and 2 are both
    // allowed.
    this(
        5000L,
        15000L,
        3);
  }

  @Override
  public void setRepeatMode(Player player, int repeatMode) {

    // Starts from the current mode so a request for a disallowed mode leaves the player unchanged.
    int selectedRepeatMode = player.getRepeatMode();
    // Only allow repeat mode to change to modes contained in the available modes bit mask.
    switch (repeatMode) {
      case 1:
        if ((repeatModeMask & 1) != 0) {
          selectedRepeatMode = 1;
        }
        break;
      case 2:
      // Mode 3 is treated as mode 2 and needs bit 2 of the mask.
      case 3:
        if ((repeatModeMask & 2) != 0) {
          selectedRepeatMode = 2;
        }
        break;
      // Any other value, 0 included, switches repeat off whatever the mask holds.
      default:
        selectedRepeatMode = 0;
        break;
    }
    player.setRepeatMode(selectedRepeatMode);
  }

  @Override
  public void onCustomAction(Player player, String action, Bundle extras, ResultReceiver receiver) {}

  @Override
  public void seekTo(Player player, long positionMs) {
    long durationMs = player.getDuration();
    // the minimum long value marks an unknown duration
    if (durationMs != -9223372036854775807L && positionMs > durationMs) {
      positionMs = durationMs;
    }
    if (positionMs < 0) {
      positionMs = 0;
    }

    player.seekTo(positionMs);
  }

  @Override
  public void fastForward(Player player) {
    // A zero or negative increment disables the action; getAvailableCommands then leaves out its
    // bit.
    if (fastForwardMs <= 0) {
      return;
    }
    // E.g. at 10000 ms this seeks to 25000 ms, which seekTo caps at the duration.
    seekTo(player, player.getCurrentPosition() + fastForwardMs);
  }

  @Override
  public void pause(Player player) {
    player.setPlayWhenReady(false);
  }

  @Override
  public void setShuffleMode(Player player, int shuffleMode) {
    boolean selectedShuffleMode;
    // Shuffle modes 1 and 2 both turn shuffle on; any other value turns it off.
    switch (shuffleMode) {
      case 1:
      case 2:
        selectedShuffleMode = true;
        break;
      default:
        selectedShuffleMode = false;
        break;
    }
    player.setShuffleModeEnabled(selectedShuffleMode);
  }

  @Override
  public void stop(Player player) {
    player.stop();
  }

  @Override
  public String[] getCustomActions() {
    return null;
  }

  @Override
  public void play(Player player) {
    player.setPlayWhenReady(true);
  }

  @Override
      public long getAvailableCommands(Player player) {
    // A null player yields no commands at all.
    if (player == null || player.getCurrentTimeline().isEmpty()) {
      return 0L;
    } else if (!player.isCurrentWindowSeekable()) {
      return 2359815L;
    } else {
      // This base set equals the one above plus bit 256 (2360071 - 2359815 = 256); bits 64 and 8
      // are added only for positive increments.
      long commands = 2360071L;

      // fast forward action bit
      if (fastForwardMs > 0) {
        commands |= 64L;
      }

      // rewind action bit
      if (rewindMs > 0) {
        commands |= 8L;
      }

      return commands;
    }
  }

  @Override
  public void rewind(Player player) {
    if (rewindMs <= 0) {
      return;
    }
    // Going below 0 is clamped to 0 by seekTo.
    seekTo(player, player.getCurrentPosition() - rewindMs);
  }

}

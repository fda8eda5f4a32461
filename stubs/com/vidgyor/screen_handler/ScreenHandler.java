package com.vidgyor.screen_handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the live video player SDK's screen state receiver. wasScreenOn follows the screen
 * on and off broadcasts while the live player (lib.videoplayer.core.player.PlayerController) has it
 * registered; it starts as true.
 */
public class ScreenHandler extends BroadcastReceiver {

    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            wasScreenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            wasScreenOn = true;
        }
    }
}

package com.cyratra.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Stand-in for the feed SDK's window helper.
 */
public class WindowUtils {

    /**
     * Turns on hardware acceleration for the window of the activity that the context is; does
     * nothing for another context.
     */
    public static void applyWindowFlags(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
}

package com.cyratra.android.utils;

import android.content.Context;

/**
 * Stand-in for the feed SDK's device details helper.
 */
public class TBLSdkDetailsHelper {

    /**
     * The display height in pixels.
     */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

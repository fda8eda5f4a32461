package com.cyratra.android.utils;

import android.content.Context;

/**
 * Stand-in for the feed SDK's display helper.
 */
public class DisplayUtils {

    /**
     * dp to pixels at the display's density, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

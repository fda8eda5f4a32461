package com.weltavia.hindinews.analytics;

import android.content.Context;

/**
 * Counts screens and events by their number for the analytics partner. No analytics leave this
 * build, so nothing is recorded.
 */
public class Analytics2 {

    public static void track(Context context, int id) {
    }

    public static void trackEvent(Context context, int id) {
    }

    public static void trackScreen(Context context, int id) {
    }
}

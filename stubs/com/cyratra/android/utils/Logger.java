package com.cyratra.android.utils;

import android.util.Log;

/**
 * Stand-in for the feed SDK's logger: writes to the Android log.
 */
public class Logger {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}

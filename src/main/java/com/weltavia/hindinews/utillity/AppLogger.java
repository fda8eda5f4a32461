package com.weltavia.hindinews.utillity;

import android.util.Log;

/**
 * Static logging through android.util.Log: debug and info lines at their levels, errors at error
 * level with the throwable's stack trace.
 */
public class AppLogger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}

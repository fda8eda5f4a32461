/*
 * Passes exceptions to AppLogger.error with a type label, but only while the private static
 * enabled flag is true; it starts as false by Java default.
 */
package com.weltavia.hindinews.utillity;

public class ExceptionLogger {

    private static boolean enabled;


    public static void logException(String TAG, Exception ex) {

        if (enabled) {
            AppLogger.error(TAG, "Exception -->> ", ex);
        }
    }

    public static void logNullPointerException(String TAG, NullPointerException ex) {

        if (enabled) {
            AppLogger.error(TAG, "NullPointerException -->> ", ex);
        }
    }

}

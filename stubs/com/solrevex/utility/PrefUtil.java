package com.solrevex.utility;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for the sign-in SDK's preference helper: string values in the app's default shared
 * preferences.
 */
public class PrefUtil {

    /**
     * The stored value, or null when none is stored.
     */
    public static String getPreference(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void savePreference(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}

package com.weltavia.hindinews.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * Static access to the app's default shared preferences. Every value is stored under the key the
 * caller gives: a missing boolean reads false, a missing number 0 and a missing string null.
 * Bookmarks, favourites, saved news and read stories are boolean flags keyed by the story id (or
 * the story URL), so those names are views of the same flag.
 */
public class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    public static int getInt(String key, Context context) {
        return prefs(context).getInt(key, 0);
    }

    public static long getLong(String key, Context context) {
        return prefs(context).getLong(key, 0L);
    }

    public static String getString(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    public static String getPref(String key, Context context) {
        return getString(key, context);
    }

    public static long getLastFetchTime(String key, Context context) {
        return getLong(key, context);
    }

    public static long getLastUpdateTime(String key, Context context) {
        return getLong(key, context);
    }

    public static long getLastUpdated(String key, Context context) {
        return getLong(key, context);
    }

    public static long getUpdateTime(String key, Context context) {
        return getLong(key, context);
    }

    public static boolean isBookmarked(String key, Context context) {
        return getBoolean(key, context);
    }

    public static boolean isFavourite(String key, Context context) {
        return getBoolean(key, context);
    }

    public static boolean isNewsSaved(String key, Context context) {
        return getBoolean(key, context);
    }

    public static boolean isStoryRead(String key, Context context) {
        return getBoolean(key, context);
    }

    public static boolean isFlagSet(String key, Context context) {
        return getBoolean(key, context);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * A null value removes the key, so it reads null again.
     */
    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public static void saveLong(String key, long value, Context context) {
        putLong(key, value, context);
    }

    public static void saveString(String key, String value, Context context) {
        putString(key, value, context);
    }

    public static void saveLastFetchTime(String key, long value, Context context) {
        putLong(key, value, context);
    }

    public static void saveLastUpdateTime(String key, long value, Context context) {
        putLong(key, value, context);
    }

    /**
     * Stores the object as its Gson JSON text, which getString returns.
     */
    public static void saveObject(String key, Object value, Context context) {
        putString(key, new Gson().toJson(value), context);
    }

    public static void setBookmarked(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public static void setBoolean(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public static void setFavourite(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public static void setInt(String key, int value, Context context) {
        putInt(key, value, context);
    }

    public static void setLong(String key, long value, Context context) {
        putLong(key, value, context);
    }

    public static void setLastUpdateTime(String key, long value, Context context) {
        putLong(key, value, context);
    }

    public static void setLastUpdated(String key, long value, Context context) {
        putLong(key, value, context);
    }

    public static void setNewsSaved(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public static void setPref(String key, String value, Context context) {
        putString(key, value, context);
    }

    public static void setUpdateTime(String key, long value, Context context) {
        putLong(key, value, context);
    }
}

package com.weltavia.hindinews.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * Static access to the app's default shared preferences. Every value is stored under the key the
 * caller gives: a missing boolean reads false, a missing number 0 and a missing string null.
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

    /**
     * Stores the object as its Gson JSON text, which getString returns.
     */
    public static void saveObject(String key, Object value, Context context) {
        putString(key, new Gson().toJson(value), context);
    }
}

package com.weltavia.hindinews.activity;

import com.google.gson.Gson;

/**
 * Parses JSON text into the app's model classes with Gson.
 */
public class JsonHelper {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

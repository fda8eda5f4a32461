package com.solrevex.activity;

import com.google.gson.Gson;

/**
 * Parses the sign-in server's JSON answers into their model classes with Gson.
 */
public class JsonParser {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

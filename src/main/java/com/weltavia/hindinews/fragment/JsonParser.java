package com.weltavia.hindinews.fragment;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Parses JSON text into the app's model classes with Gson, by class or by generic type (for
 * lists).
 */
public class JsonParser {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}

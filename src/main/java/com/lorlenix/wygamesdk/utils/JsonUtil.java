/*
 * Wraps one shared Gson instance that converts JSON text to objects of a given class and back.
 */
package com.lorlenix.wygamesdk.utils;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}

/*
 * Converts objects to and from JSON with a new Gson instance per call; fromJson needs a full Type
 * for generic lists.
 */
package com.example.flashlightdemo;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {

    public static Object fromJson(String json, Type typeinfo) {
        Gson gson = new Gson();
        return gson.fromJson(json, typeinfo);
    }

    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

}

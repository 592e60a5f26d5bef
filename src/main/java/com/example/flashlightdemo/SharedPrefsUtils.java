package com.example.flashlightdemo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's private preferences.
 */
public class SharedPrefsUtils {
    private final SharedPreferences preferences;

    private SharedPrefsUtils(Context context) {
        preferences = context.getSharedPreferences("SharedPrefsUtils", Context.MODE_PRIVATE);
    }

    public static SharedPrefsUtils getInstance(Context context) {
        return new SharedPrefsUtils(context);
    }

    /**
     * Returns null when the key was never saved.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

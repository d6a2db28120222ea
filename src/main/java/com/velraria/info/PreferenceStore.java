/*
 * Thin wrappers over private-mode SharedPreferences. A null context or an empty key returns the
 * default or skips the write, and any exception is swallowed. The chest helpers fix the file name
 * to "chest", with defaults of -1 for longs and "" for strings.
 */
package com.velraria.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharePreferences工具类
 */
public class PreferenceStore {


    public static long getLongOrDefault(Context context, String fileName, String key, long defaultValue) {

        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        long result = defaultValue;
        try {
            SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            // If the key holds a value of another type, getLong throws. The catch then leaves the
            // default as the result.
            result = preferences.getLong(key, defaultValue);
        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * Fixes the default at -1. getAppMd5 relies on this so that a missing time never matches a
     * real install time.
     */
    public static long getLong2(Context context, String fileName, String key) {
        return getLongOrDefault(context, fileName, key, -1);
    }

    public static String getStringOrDefault(Context context, String fileName, String key, String defaultValue) {

        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String result = defaultValue;
        try {
            SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            result = preferences.getString(key, defaultValue);
        } catch (Exception ex) {
        }

        return result;
    }

    public static void putLong(Context context, String fileName, String key, long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, value);
            // commit writes synchronously and blocks the caller until it finishes. Its boolean
            // success result is discarded.
            editor.commit();
        } catch (Exception ex) {
        }
    }

    public static void putString(Context context, String fileName, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception ex) {
        }
    }

    private static final String FILE_NAME = "chest";

    public static long getChestLong(Context context, String key) {
        return getLong2(context, FILE_NAME, key);
    }

    public static void putChestLong(Context context, String key, long value) {
        putLong(context, FILE_NAME, key, value);
    }

    public static String getChestString(Context context, String key) {
        return getStringOrDefault(context, FILE_NAME, key, "");
    }

    public static void putChestString(Context context, String key, String value) {
        putString(context, FILE_NAME, key, value);
    }


}

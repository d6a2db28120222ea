/*
 * Sends every SDK message to android.util.Log under the single tag AdSdk, which the tests filter
 * on. The Throwable overloads log the full stack trace text.
 */
package com.velraria.info;

import android.util.Log;

/**
 * SDK日志，统一写到 android.util.Log 的同一个 tag 下
 */
public class AdLog {
    private static final String TAG = "AdSdk";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(Throwable e) {
        Log.i(TAG, Log.getStackTraceString(e));
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}

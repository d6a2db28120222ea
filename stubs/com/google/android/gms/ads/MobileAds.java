/*
 * Stand-in for Google Mobile Ads (stubs/): only the members this project calls, so that its admob
 * adapters run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MobileAds {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static boolean initialized;

    /** Initializes the platform with the app's key; an empty key leaves it uninitialized. */
    public static void initialize(Context context, String appKey) {
        initialized = !TextUtils.isEmpty(appKey);
    }

    /** Answers a load later on the main looper: onError with the failure's code, or onLoaded. */
    public static void answerLoad(String adUnitId, final LoadAnswer answer) {
        // The outcome rests only on initialization and the unit id, with no network request,
        // unlike the SDK, which fetches an ad from its servers.
        final int errorCode = !initialized ? ERROR_CODE_INTERNAL_ERROR
                : TextUtils.isEmpty(adUnitId) ? ERROR_CODE_INVALID_REQUEST : -1;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (errorCode < 0) {
                    answer.onLoaded();
                } else {
                    answer.onError(errorCode);
                }
            }
        });
    }

    public static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface LoadAnswer {
        void onLoaded();

        void onError(int errorCode);
    }
}
